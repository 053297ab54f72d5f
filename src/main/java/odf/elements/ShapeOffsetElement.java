/*
 * Reads and writes an element holding two float attributes, d and sp, stored in distance and
 * spacing. Reading accepts either a percent-marked form or a plain number scaled down by 1000.
 * Writing chooses the percent form when the writer is in strict mode and the scaled encoding
 * otherwise. Child elements carry no data here and are handed to
 * RuntimeCalculations.dispatchAndReset.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeOffsetElement extends ElementBase
{
    /**
     * Declares no members of its own; it only extends MemberInfoBase.
     */
    public static abstract class ElementBase extends MemberInfoBase
    {
        
    }

    public final static AttributeNames attributes = new AttributeNames("d", "sp");

    public ShapeOffsetElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        distance =  Float.NaN;
        spacing =  Float.NaN;
    }

    public float spacing;
    public float distance;

    public ShapeOffsetElement(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void initHandlers() { }

    @Override
    public void initDefaults() { }

    @Override
    public void readContent(XmlReader reader) {
        String endName = reader.getLocalName();

        while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            boolean handled = true;
            switch (attributes.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    // When the checked character of the value is '%', the value is decoded by
                    // decodeSubstringField. Otherwise it is parsed as a float and divided by 1000,
                    // so d="25000" gives 25.0.
                    distance =  Calculations.charFromFieldEnd(reader, 1,  reader.getAttributeValue()) == '%' ?   (float)Calculations.decodeSubstringField(reader, 1,  reader.getAttributeValue(),0) : XmlValues.parseFloatValue(reader.getAttributeValue()) / 1000.0f;
                    break ;
                case 1:
                    spacing =  Calculations.charFromFieldEnd(reader, 1,  reader.getAttributeValue()) == '%' ?   (float)Calculations.decodeSubstringField(reader, 1,  reader.getAttributeValue(),0) : XmlValues.parseFloatValue(reader.getAttributeValue()) / 1000.0f;
                    break ;
                default:
                    handled = false;
                    break;
            }

            if (!handled) {
                // Applies the same conversion when the attribute matches only through the name
                // that resolvePrefixedName returns.
                switch (attributes.indexOf(resolvePrefixedName(reader))) {
                    case 0:  
                        distance =  Calculations.charFromFieldEnd(reader, 1,  reader.getAttributeValue()) == '%' ?
                                 (float)Calculations.decodeSubstringField(reader, 1,  reader.getAttributeValue(),0) : XmlValues.parseFloatValue(reader.getAttributeValue()) / 1000.0f;
                        break ;
                    case 1:  
                        spacing =  Calculations.charFromFieldEnd(reader, 1,  reader.getAttributeValue()) == '%' ?
                                 (float)Calculations.decodeSubstringField(reader, 1,  reader.getAttributeValue(),0) : XmlValues.parseFloatValue(reader.getAttributeValue()) / 1000.0f;
                        break ;
                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement()) return ;

        boolean readSucceeded = false;
        // node type 15 is an end element, 1 a start element
        while ((readSucceeded && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), endName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                // readSucceeded stays true so the loop does not read again after dispatchAndReset,
                // relying on that call to leave the reader on the next node.
                readSucceeded = true;
                RuntimeCalculations.dispatchAndReset(reader, attributes);
            }
            else {
                readSucceeded = false;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        // Both attributes are always written. Strict mode writes the formatted value followed by a
        // percent sign. Otherwise the value is multiplied by 1000 before encoding, the reverse of
        // the plain-number reading, so 25.0 becomes 25000 before formatEncodedValue.
        writer.writeAttribute("d",  writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(distance), "%") :  Calculations.formatEncodedValue(distance * 1000, 14));
        writer.writeAttribute("sp",  writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(spacing), "%") :  Calculations.formatEncodedValue(spacing * 1000, 14));

        writer.endElement(false);
    }
}
