/*
 * Holds six attributes of an element with no kept child content: two offsets, two scale factors, a
 * flip code and an alignment code. setDefaults marks every field as unset, using NaN for the
 * numbers and -1 for the codes. The reader constructor runs setDefaults before readContent, so
 * attributes missing from the XML stay unset and writeContent leaves them out. Offsets pass the
 * factor 12700 to the read and write helpers, and scales accept either a form ending in % or a
 * plain number.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TransformElement2 extends ElementBase {
    public int flip;
    public float scaleX;
    public double offsetY;
    public double offsetX;
    public float scaleY;
    public byte align;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("tx", "ty", "sx", "sy", "flip", "algn");

    public TransformElement2(XmlReader reader) {
        super();

        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();

        // Process attributes
        while (reader.moveToNextAttribute()) {
            // Check if the attribute is xmlns and skip
            if (!"xmlns".equals(reader.getPrefix())) {
                // flag records that the local-name lookup matched, so the resolvePrefixedName
                // lookup below runs only for names it missed.
                boolean flag = false;
                switch (ATTRIBUTES.IndexOf(reader.getAttributeLocalName())) {
                case 0:
                    // The factor 12700 goes to divideEncodedField here and to storeProductEncoded
                    // in writeContent, so reading and writing share one conversion factor.
                    offsetX = Calculations.divideEncodedField(reader, 12700.0);
                    flag = true;
                    break;

                case 1:
                    offsetY = Calculations.divideEncodedField(reader, 12700.0);
                    flag = true;
                    break;

                case 2:
                    // A value ending in % is decoded from its text by decodeSubstringField. Any
                    // other value goes through parseThousandths and is divided by 1000f, so both
                    // forms land in the unit that writeContent's two branches produce.
                    if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                        flag = true;
                        this.scaleX = (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                        break;
                    } else {
                        flag = true;
                        this.scaleX = (XmlValues.parseThousandths(reader.getAttributeValue()) / 1000f);
                        break;
                    }

                case 3:
                    if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                        flag = true;
                        this.scaleY = (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                        break;
                    } else {
                        flag = true;
                        this.scaleY = (XmlValues.parseThousandths(reader.getAttributeValue()) / 1000f);
                        break;
                    }

                case 4:
                    flag = true;
                    // FillMode's name table gives the int code, and writeContent maps it back
                    // through FillMode.positions at flip minus baseIndex.
                    this.flip = FillMode.fromName(reader.getAttributeValue());
                    break;

                case 5:
                    flag = true;
                    this.align = AnchorPosition.codeOf(reader.getAttributeValue());
                    break;
                }

                if (!flag) {
                    // This is the fallback lookup by the resolvePrefixedName form. Its branches
                    // repeat the ones above without setting flag.
                    switch (ATTRIBUTES.IndexOf(resolvePrefixedName(reader))) {
                    case 0:
                        offsetX = Calculations.divideEncodedField(reader, 12700.0);
                        break;

                    case 1:
                        offsetY = Calculations.divideEncodedField(reader, 12700.0);
                        break;

                    case 2:
                        if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                            this.scaleX = (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                            break;
                        } else {
                            this.scaleX = (XmlValues.parseThousandths(reader.getAttributeValue()) / 1000f);
                            break;
                        }

                    case 3:
                        if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                            this.scaleY = (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                            break;
                        } else {
                            this.scaleY = (XmlValues.parseThousandths(reader.getAttributeValue()) / 1000f);
                            break;
                        }

                    case 4:
                        this.flip = FillMode.fromName(reader.getAttributeValue());
                        break;

                    case 5:
                        this.align = AnchorPosition.codeOf(reader.getAttributeValue());
                        break;
                    }
                }
            }
        }

        // Process child elements
        reader.finishStartTag();
        if (!reader.isEmptyElement()) {
            // flag: the reader already stands on the next node, so no read is needed
            boolean flag = false;
            while ((flag && !reader.isEndOfElement() || reader.hasNextNode())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
                if (reader.getNodeType() != 1) {
                    flag = false;
                    continue;
                }

                // Each child node is handed to dispatchAndReset along with the attribute list, and
                // flag then records that the reader has already moved on.
                RuntimeCalculations.dispatchAndReset(reader, ATTRIBUTES);
                flag = true;
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(namespacePrefix, elementName, null);

        // NaN means the offset was absent or never set, so tx and ty are written only when they
        // hold real numbers.
        if (!Double.isNaN(this.offsetX)) {
            RuntimeCalculations.storeProductEncoded(this.offsetX, 12700.0D, 14, writer, "tx");
        }

        if (!Double.isNaN(this.offsetY)) {
            RuntimeCalculations.storeProductEncoded(this.offsetY, 12700.0D, 14, writer, "ty");
        }

        // strictMode picks the form. Strict mode writes the number with a % suffix, so 50 gives
        // "50%"; otherwise the value times 1000 is formatted, so 50 becomes 50000 before
        // formatting.
        if (!ValueConverter.isFloatNaN(this.scaleX)) {
            if (writer.strictMode) {
                writer.writeAttribute("sx", StringUtils.concatStrings(XmlValues.formatFloat(this.scaleX), "%"));
            } else {
                writer.writeAttribute("sx", Calculations.formatEncodedValue(this.scaleX * 1000f, 14));
            }
        }

        if (!ValueConverter.isFloatNaN(this.scaleY)) {
            if (writer.strictMode) {
                writer.writeAttribute("sy", StringUtils.concatStrings(XmlValues.formatFloat(this.scaleY), "%"));
            } else {
                writer.writeAttribute("sy", Calculations.formatEncodedValue(this.scaleY * 1000f, 14));
            }
        }

        // flip is stored as a code in FillMode's numbering. Subtracting baseIndex turns it into a
        // position in the names array, so a code equal to baseIndex writes names[0].
        if (this.flip != -1) {
            NameTable2 flipNames = FillMode.positions;
            writer.writeAttribute("flip", flipNames.names[this.flip - flipNames.baseIndex]);
        }

        if (this.align != -1) {
            writer.writeAttribute("algn", AnchorPosition.nameOf(this.align));
        }

        writer.endElement(false);
    }

    public TransformElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Float.NaN widens to a double NaN, so Double.isNaN in writeContent still sees offsetX and
        // offsetY as unset.
        this.offsetX = java.lang.Float.NaN;
        this.offsetY = java.lang.Float.NaN;
        this.scaleX = java.lang.Float.NaN;
        this.scaleY = java.lang.Float.NaN;
        this.flip = -1;
        this.align = -1;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
