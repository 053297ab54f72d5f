/*
 * Holds one float carried in a val attribute, with NaN meaning absent. Reading accepts either text
 * ending in % or a number in thousandths; writing uses the % form in strict mode and the
 * thousandths encoding otherwise, and leaves val out while the value is NaN.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FloatValueElement3 extends ElementBase
{

    /**
     * Stored in plain units; for example val="50000" reads as 50 and is written back as 50000 when
     * strictMode is off.
     */
    public float value;
    public static final AttributeNames valueKey = new AttributeNames("val");

    public FloatValueElement3(XmlReader xmlReader)
    {
        // NaN before reading means a missing val attribute stays unwritten later.
        value = (0.0F / 0.0F);
        readContent(xmlReader);
    }

    public FloatValueElement3()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if(!ValueConverter.isFloatNaN(value))
        {
            // Strict mode appends % to the float text, so 50 is written as its floatToString text
            // plus %; otherwise value times 1000 goes through formatEncodedValue with 14.
            String percentstring = writer.strictMode ? StringUtils.concatStrings(XmlValues.floatToString(value), "%") : Calculations.formatEncodedValue(value * 1000F, 14);
            writer.writeAttribute("val", percentstring);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        value = (0.0F / 0.0F);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        while(xmlReader.moveToNextAttribute())
        {
            if("xmlns".equals(xmlReader.getPrefix()))
                continue;
            boolean handled;
            // A lookup index of 0 means the name is val; any other result leaves the attribute for
            // the resolved-name retry below.
            if(valueKey.lookup(xmlReader.getName()) != 0)
            {
                handled = false;
            } else
            {
                // a trailing '%' marks a percentage, otherwise the value is in thousandths
                value = Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%' ? (float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0) : XmlValues.parseNumber(xmlReader.getValue()) / 1000F;
                handled = true;
            }
            // Retries with the namespace-resolved name, so a prefixed val is parsed in the same
            // two ways.
            if(!handled && valueKey.lookup(resolvePrefixedName(xmlReader)) == 0)
                value = Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%' ? (float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0) : XmlValues.parseNumber(xmlReader.getValue()) / 1000F;
        }
        // Returns from the attributes to the element so isEmptyElement reports on the element
        // itself.
        xmlReader.moveToElement();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                // Child elements are handed to dispatchAndReset; the loop step then sets nextRead
                // so the next test uses the current node instead of reading again.
                RuntimeCalculations.dispatchAndReset(xmlReader, valueKey);
            }
            return;
        }
    }

}
