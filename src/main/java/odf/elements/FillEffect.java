/*
 * Holds a fill-effect element whose data lives only in attributes. readContent copies eleven
 * attributes into fields, turning on and obscured into BooleanParser indices and type into a
 * TextEffectTypes.effectValues index, and skips every child element. writeContent writes each
 * attribute back only when it is set: non-null for the strings and non-zero for the three int
 * fields, so 0 works as "absent" for those. The reader constructor runs setDefaults first to put
 * the ints at 0 before parsing.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillEffect extends ElementBase {

    /**
     * Indices 0 to 10 follow the field order and the case numbers in both readContent switches.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("id", "on",
            "type", "obscured", "color", "opacity", "offset", "color2", "offset2", "origin",
            "matrix");

    /**
     * The string fields keep the attribute text as given; no color or number parsing happens.
     */
    public String id;
    /**
     * on, type and obscured hold table indices, and 0 means nothing is written for them.
     */
    public int on;
    public int type;
    public int obscured;
    public String color;
    public String opacity;
    public String offset;
    public String color2;
    public String offset2;
    public String origin;
    public String matrix;

    public FillEffect(XmlReader reader) {
        // setDefaults zeroes the three int fields before parsing, so attributes missing from the
        // input stay unwritten.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean attributeHandled;
        String elementName = reader.getLocalName();

        // Each attribute is matched first by its local name and then, if unmatched, by the name
        // resolvePrefixedName gives. Attributes that match neither lookup are ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not stored, so they are never written back.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            attributeHandled = false;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 0:
                    id = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 1:
                    on = BooleanParser.indexOfValue(reader.getAttributeValue());
                    attributeHandled = true;
                    break;

                case 2: {
                    // A type name outside effectValues becomes 0, which writeContent omits, so an
                    // unknown type is dropped on write.
                    String typeName = reader.getAttributeValue();
                    type = TextEffectTypes.effectValues.containsName(typeName)
                            ? TextEffectTypes.effectValues.indexOf(typeName)
                            : 0;
                    attributeHandled = true;
                    break;
                }

                case 3:
                    obscured = BooleanParser.indexOfValue(reader.getAttributeValue());
                    attributeHandled = true;
                    break;

                case 4:
                    color = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 5:
                    opacity = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 6:
                    offset = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 7:
                    color2 = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 8:
                    offset2 = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 9:
                    origin = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 10:
                    matrix = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                default:
                    break;
            }

            if (!attributeHandled) {
                // Mirrors the first switch case for case. Adding an attribute therefore means
                // adding it to both switches and to ATTRIBUTE_NAMES.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        id = reader.getAttributeValue();
                        break;

                    case 1:
                        on = BooleanParser.indexOfValue(reader.getAttributeValue());
                        break;

                    case 2: {
                        String typeName = reader.getAttributeValue();
                        type = TextEffectTypes.effectValues.containsName(typeName)
                                ? TextEffectTypes.effectValues.indexOf(typeName)
                                : 0;
                        break;
                    }

                    case 3:
                        obscured = BooleanParser.indexOfValue(reader.getAttributeValue());
                        break;

                    case 4:
                        color = reader.getAttributeValue();
                        break;

                    case 5:
                        opacity = reader.getAttributeValue();
                        break;

                    case 6:
                        offset = reader.getAttributeValue();
                        break;

                    case 7:
                        color2 = reader.getAttributeValue();
                        break;

                    case 8:
                        offset2 = reader.getAttributeValue();
                        break;

                    case 9:
                        origin = reader.getAttributeValue();
                        break;

                    case 10:
                        matrix = reader.getAttributeValue();
                        break;

                    default:
                        break;
                }
            }
        }

        reader.moveToContent();
        // An empty element ends parsing here, leaving only the attribute values.
        if (reader.isEmptyElement()) {
            return;
        }

        attributeHandled = false;
        // after a skipped element the reader already stands on the next node
        while ((attributeHandled && !reader.isEof()) || reader.moveToNext()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                attributeHandled = false;
                continue;
            }

            // The switch has only a default, so every child element is skipped and the element
            // keeps no child data.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                default:
                    reader.skipElement();
                    attributeHandled = true;
                    continue;
            }
        }
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);

        if (id != null) {
            writer.writeAttribute("id", id);
        }

        if (on != 0) {
            // valueAt turns the stored index back into its text form.
            writer.writeAttribute("on", BooleanParser.valueAt(on));
        }

        if (type != 0) {
            NameTable2 typeNames = TextEffectTypes.effectValues;
            // The stored index is shifted by the table's baseIndex to reach the names array; with
            // a baseIndex of 1, type 3 reads names[2].
            writer.writeAttribute("type", typeNames.names[type - typeNames.baseIndex]);
        }

        if (obscured != 0) {
            writer.writeAttribute("obscured", BooleanParser.valueAt(obscured));
        }

        // String attributes are written in a fixed order whatever the input order, each only when
        // non-null.
        if (color != null) {
            writer.writeAttribute("color", color);
        }

        if (opacity != null) {
            writer.writeAttribute("opacity", opacity);
        }

        if (offset != null) {
            writer.writeAttribute("offset", offset);
        }

        if (color2 != null) {
            writer.writeAttribute("color2", color2);
        }

        if (offset2 != null) {
            writer.writeAttribute("offset2", offset2);
        }

        if (origin != null) {
            writer.writeAttribute("origin", origin);
        }

        if (matrix != null) {
            writer.writeAttribute("matrix", matrix);
        }

        writer.writeEndElement(false);
    }

    /**
     * Builds an empty fill effect: the ints are 0 by Java default and the strings null, so nothing
     * is written until a field is set.
     */
    public FillEffect() {
        initialize();
    }

    @Override
    public void setDefaults() {
        on = 0;
        type = 0;
        obscured = 0;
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
