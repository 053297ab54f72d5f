/*
 * Reads and writes one gradient stop: a position attribute and at most one color child, chosen
 * from six color element kinds. COLOR_TYPES is the single name table for both parts: its first six
 * entries name color elements and its last names the "pos" attribute. Parsing walks the attributes
 * first, then the children up to the element's own closing node. The color is stored as a
 * StyleEntry tagged with its element name, and writeContent uses that tag to pick the cast back to
 * the concrete class. colorFactory gives a second way to fill the color, building an empty element
 * by name.
 */
package odf.elements;

import app.helpers.Calculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GradientStop2 extends ElementBase {
        /**
         * Index order matters: readContent, writeContent and colorFactory all switch on these
         * positions. Indexes 0 to 5 must stay paired with the same color classes, and 6 with the
         * position attribute.
         */
        public static final AttributeNames COLOR_TYPES =
                new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "pos");

        /**
         * Holds the color child read last, since readContent overwrites it on each match.
         * colorFactory, by contrast, refuses to replace a value that is already set.
         */
        public StyleEntry color;

        /**
         * NaN marks a position that was never read; writeContent still formats and writes it.
         */
        public float position;

        @Override
        public void setDefaults() {
            position = Float.NaN;
        }

        /**
         * Sets position directly instead of calling setDefaults, and installs colorFactory before
         * any content is read.
         */
        public GradientStop2(XmlReader reader) {
            position = Float.NaN;
            initHandlers();
            readContent(reader);
        }

        public GradientStop2() {
            initialize();
        }

        @Override
        public void readContent(XmlReader reader) {
            String elementName = reader.getElementName();

            // Each attribute is matched first by its local name. Only when that finds nothing is
            // the name built by resolvePrefixedName tried, and xmlns declarations are skipped.
            while (reader.moveToNextAttribute()) {
                if ("xmlns".equals(reader.getAttributePrefix()))
                    continue;

                boolean attrProcessed = false;
                switch (COLOR_TYPES.indexOf(reader.getAttributeLocalName())) {
                case 6:
                    // When charFromFieldEnd reports '%', the value goes through
                    // decodeSubstringField. Otherwise it is an unsigned integer in thousandths, so
                    // pos="50000" gives 50.0f.
                    position = (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') ?
                            (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) :
                            XmlValues.parseUnsignedInt(reader.getAttributeValue()) / 1000f;
                    attrProcessed = true;
                    break;
                }
                if (attrProcessed)
                    continue;

                switch (COLOR_TYPES.indexOf(resolvePrefixedName(reader))) {
                case 6:
                    position = (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') ?
                            (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) :
                            XmlValues.parseUnsignedInt(reader.getAttributeValue()) / 1000f;
                    break;
                }
            }
            // Returns from the attributes to the element node so isEmptyElement can tell whether
            // any children follow.
            reader.moveToElement();

            if (reader.isEmptyElement())
                return;

            // after a skipped element the reader already sits on the next node
            boolean readerAdvanced = false;
            // When readerAdvanced is true, the || short-circuits, so hasNextNode is not called and
            // the node left by skipElement is examined as it is. The loop ends at a type-15 node
            // carrying the starting element's name.
            while (((readerAdvanced && !reader.isEof()) || reader.hasNextNode())
                    && (reader.getNodeType() != 15
                            || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
                // Only type-1 nodes are handled; any other node resets the flag and leaves the
                // loop condition to move on.
                if (reader.getNodeType() != 1) {
                    readerAdvanced = false;
                    continue;
                }

                // An element named "pos" maps to index 6, so it falls to default along with every
                // unknown child and is skipped whole.
                switch (COLOR_TYPES.indexOf(reader.getElementName())) {
                case 0:
                    color = new StyleEntry("scrgbClr", new ColorElement2(reader));
                    readerAdvanced = false;
                    break;
                case 1:
                    color = new StyleEntry("srgbClr", new SRgbColorElement(reader));
                    readerAdvanced = false;
                    break;
                case 2:
                    color = new StyleEntry("hslClr", new ColorTransformsElement(reader));
                    readerAdvanced = false;
                    break;
                case 3:
                    color = new StyleEntry("sysClr", new SystemColorElement(reader));
                    readerAdvanced = false;
                    break;
                case 4:
                    color = new StyleEntry("schemeClr", new SchemeColorElement(reader));
                    readerAdvanced = false;
                    break;
                case 5:
                    color = new StyleEntry("prstClr", new ColorTransforms(reader));
                    readerAdvanced = false;
                    break;
                default:
                    reader.skipElement();
                    readerAdvanced = true;
                    break;
                }
            }
        }

        @Override
        public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
            writer.startElement(prefix, elementName, null);

            // Strict output is the number with a '%' suffix. Otherwise position is scaled back by
            // 1000, so 50.0f is passed to formatEncodedValue as 50000.
            writer.writeAttribute("pos", writer.strictMode ?
                    StringUtils.concatStrings(XmlValues.formatFloatInt(position), "%") : Calculations.formatEncodedValue(position * 1000f, 14));

            // The cast follows the stored name, so name and class must stay paired as in
            // readContent. A name outside the six color entries writes no color.
            if (color != null)
                switch (COLOR_TYPES.indexOf(color.name)) {
                case 0:
                    ((ColorElement2)color.value).writeContent("a", writer, color.name);
                    break;
                case 1:
                    ((SRgbColorElement)color.value).writeContent("a", writer, color.name);
                    break;
                case 2:
                    ((ColorTransformsElement)color.value).writeContent("a", writer, color.name);
                    break;
                case 3:
                    ((SystemColorElement)color.value).writeContent("a", writer, color.name);
                    break;
                case 4:
                    ((SchemeColorElement)color.value).writeContent("a", writer, color.name);
                    break;
                case 5:
                    ((ColorTransforms)color.value).writeContent("a", writer, color.name);
                    break;
                }

            writer.endElement(false);
        }

        public StyleEntry.StyleFactory colorFactory;

        @Override
        public void initDefaults() {}

        @Override
        public void initHandlers() {
            colorFactory = new StyleEntry.StyleFactory() {
                @Override
                public StyleEntry create(String name) {
                    // Only one color can be created this way. A second call, or a call after
                    // readContent has already stored a color, throws.
                    if (color != null)
                        throw new Exception("Color already is initialized.");

                    // Names outside the six color entries, "pos" included, reach the default
                    // branch and throw.
                    int elementId = COLOR_TYPES.indexOf(name);
                    switch (elementId) {
                    case 0:
                        return (color = new StyleEntry("scrgbClr", new ColorElement2()));
                    case 1:
                        return (color = new StyleEntry("srgbClr", new SRgbColorElement()));
                    case 2:
                        return (color = new StyleEntry("hslClr", new ColorTransformsElement()));
                    case 3:
                        return (color = new StyleEntry("sysClr", new SystemColorElement()));
                    case 4:
                        return (color = new StyleEntry("schemeClr", new SchemeColorElement()));
                    case 5:
                        return (color = new StyleEntry("prstClr", new ColorTransforms()));
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopElementData.AddColorInternal(System.String)";
                }
            };
        }

        public abstract static class GradientStopBase extends MemberInfoBase {
        }
    }
