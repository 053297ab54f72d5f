/*
 * Holds an HSL color as three floats read from the h, s and l attributes, and writes them back
 * with the inverse scaling. Hue is the parseDurationMs result divided by 60000. Saturation and
 * luminance take the percent branch when charFromFieldEnd returns %, and otherwise use the
 * parseThousandths result divided by 1000. setDefaults puts NaN in all three, and the reader
 * constructor calls it first, so an attribute missing from the input leaves NaN.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class HslColor extends ElementBase {

    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("h", "s", "l");

    public float hue;
    public float saturation;
    public float luminance;

    public HslColor(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean attributeHandled;
        // Takes the qualified name, and the end test below also uses getName, so the two must stay
        // the same kind of name.
        String elementName = reader.getName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            attributeHandled = false;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 0:
                    // The division by 60000 is undone by the multiplication in writeContent: a
                    // parsed 5400000 is stored as 90 and is written from 5400000 again.
                    hue = XmlValues.parseDurationMs(reader.getAttributeValue()) / 60000.0F;
                    attributeHandled = true;
                    break;

                case 1:
                    // In the non-percent branch the thousandths value is divided by 1000, so 50000
                    // is stored as 50.
                    saturation = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%'
                            ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0)
                            : XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                    attributeHandled = true;
                    break;

                case 2:
                    luminance = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%'
                            ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0)
                            : XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                    attributeHandled = true;
                    break;

                default:
                    break;
            }

            if (!attributeHandled) {
                // Fallback for attributes whose local name is not h, s or l; the same parsing
                // applies.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        hue = XmlValues.parseDurationMs(reader.getAttributeValue()) / 60000.0F;
                        break;

                    case 1:
                        saturation = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%'
                                ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0)
                                : XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                        break;

                    case 2:
                        luminance = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%'
                                ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0)
                                : XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                        break;

                    default:
                        break;
                }
            }
        }

        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        attributeHandled = false;
        // after a skipped element the reader already stands on the next node
        while ((attributeHandled && !reader.isEof()) || reader.moveToNext()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                attributeHandled = false;
                continue;
            }

            // Every child element is handed to dispatchAndReset. Setting the flag afterwards keeps
            // the loop from calling moveToNext itself, so that call must leave the reader on the
            // following node.
            RuntimeCalculations.dispatchAndReset(reader, ATTRIBUTE_NAMES);
            attributeHandled = true;
        }
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);
        // All three attributes are written every time, even when a value is still NaN from
        // setDefaults.
        RuntimeCalculations.storeEncodedValue(hue * 60000.0F, 14, writer, "h");
        // In strictMode, s and l are written as a formatted float with a % suffix. Otherwise they
        // are multiplied by 1000, so 50 goes out as the encoded form of 50000.
        writer.writeAttribute("s", writer.strictMode
                ? StringUtils.concatStrings(XmlValues.formatFloat(saturation), "%")
                : Calculations.formatEncodedValue(saturation * 1000.0F, 14));
        writer.writeAttribute("l", writer.strictMode
                ? StringUtils.concatStrings(XmlValues.formatFloat(luminance), "%")
                : Calculations.formatEncodedValue(luminance * 1000.0F, 14));
        writer.writeEndElement(false);
    }

    public HslColor() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // NaN marks a component that has not been read.
        hue = Float.NaN;
        saturation = Float.NaN;
        luminance = Float.NaN;
    }

    @Override
    public void initDefaults() {
        /* empty */
    }

    @Override
    public void initHandlers() {
        /* empty */
    }
}
