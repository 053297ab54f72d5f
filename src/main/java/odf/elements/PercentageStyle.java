/*
 * Holds a single float read from attribute "a", which may be either a percent string or an integer
 * in thousandths. writeContent writes the value back in the form chosen by the writer's
 * strictMode. Child elements are not stored; each one is handed to
 * RuntimeCalculations.dispatchAndReset.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class PercentageStyle extends ElementBase
{
    public static final AttributeNames attributeNames = new AttributeNames("a");
    public float value;

    public PercentageStyle(XmlReader xmlReader)
    {
        // NaN stays in place if the element has no "a" attribute, and writeContent then formats
        // NaN.
        value = Float.NaN;
        this.readContent(xmlReader);
    }

    public PercentageStyle()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String localName = xmlReader.getLocalName();
        boolean isHandled = false;
        while (xmlReader.moveToNextAttribute())
        {
            isHandled = false;
            if ("xmlns".equals(xmlReader.getPrefix())) { continue; }
            if (attributeNames.indexOf(xmlReader.getName()) == 0)
            {
                // When charFromFieldEnd reports '%', decodeSubstringField supplies the number.
                // Otherwise the text is read as an unsigned integer and divided by 1000, so
                // "50000" gives 50.0.
                value = Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%'
                    ? (float) Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)
                    : XmlValues.parseUInt32(xmlReader.getValue()) / 1000.0f;
                isHandled = true;
            }

            if (isHandled)
            {
                continue;
            }

            String prefixed = resolvePrefixedName(xmlReader);

            if (attributeNames.indexOf(prefixed) == 0)
            {
                value = Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%'
                    ? (float) Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)
                    : XmlValues.parseUInt32(xmlReader.getValue()) / 1000.0f;
            }
        }

        xmlReader.moveToElement();

        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // After a handled child the reader already stands on the next node, so it is not read again.
        isHandled = false;
        while ((isHandled && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
        {
            isHandled = false;
            if (xmlReader.getNodeType() != 1)
            {
                continue;
            }
            // Each child element goes to dispatchAndReset together with the attribute names;
            // nothing from it is kept in this object's fields.
            RuntimeCalculations.dispatchAndReset(xmlReader, attributeNames);
            isHandled = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // In strictMode the float is written with a "%" suffix. Otherwise the value is scaled by
        // 1000 before formatEncodedValue, so 50.0 is passed as 50000.0, the inverse of the read
        // path.
        writer.writeAttribute("a", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(value), "%") : Calculations.formatEncodedValue(value * 1000.0f, 14));
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        value = Float.NaN;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
