package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShadowElement extends ElementBase {
    public ShadowElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean processed = false;
            // The names in ATTRIBUTES have no prefix, so these cases match only attributes written
            // without a namespace prefix, unless resolvePrefixedName later maps them onto the same
            // names.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0: {
                    String text = reader.getValue();
                    int result = 0;

                    // An unknown style name becomes 0, and 0 is also the "not set" value, so an
                    // unrecognised type is dropped on write.
                    if (BorderStyles.BORDER_STYLE_NAMES.containsName(text))
                        result = BorderStyles.BORDER_STYLE_NAMES.indexOf(text);
                    else {
                        result = 0;
                    }

                    type = result;

                    processed = true;
                    break;
                }

                case 1: {
                    String text = reader.getValue();
                    // The text is parsed with XmlValues.toInt32. A width of 0 is then
                    // indistinguishable from a missing width and is not written.
                    width = XmlValues.toInt32(text);
                    processed = true;
                    break;
                }

                case 2: {
                    String text = reader.getValue();
                    int result = 0;

                    // This follows the same rule as type: text missing from BOOLEAN_VALUES becomes
                    // 0 and is later omitted.
                    if (BooleanValues2.BOOLEAN_VALUES.containsName(text))
                        result = BooleanValues2.BOOLEAN_VALUES.indexOf(text);
                    else {
                        result = 0;
                    }

                    shadow = result;

                    processed = true;
                    break;
                }

            }
            // Retries an unmatched attribute under the name from resolvePrefixedName, applying the
            // same conversions as the first switch.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        String text = reader.getValue();
                        int result = 0;

                        if (BorderStyles.BORDER_STYLE_NAMES.containsName(text))
                            result = BorderStyles.BORDER_STYLE_NAMES.indexOf(text);
                        else {
                            result = 0;
                        }

                        type = result;

                        break;
                    }

                    case 1: {
                        String text = reader.getValue();
                        width = XmlValues.toInt32(text);
                        break;
                    }

                    case 2: {
                        String text = reader.getValue();
                        int result = 0;

                        if (BooleanValues2.BOOLEAN_VALUES.containsName(text))
                            result = BooleanValues2.BOOLEAN_VALUES.indexOf(text);
                        else {
                            result = 0;
                        }

                        shadow = result;

                        break;
                    }

                }
            }

        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean emptyElement = false;
        // Each pass reads the next node unless the previous pass skipped one. The loop ends at a
        // type-15 node with this element's local name, or when read returns false.
        while ((emptyElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            int nodeType = reader.getNodeType();

            if (nodeType != 1) {
                emptyElement = false;
                continue;
            }

            ATTRIBUTES.indexOf(reader.getLocalName());
            // Every child element is skipped. The flag tells the loop condition that skip has
            // already advanced the reader.
            reader.skip();
            emptyElement = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        int type = this.type;

        if ((type != 0)) {
            NameTable2 table = BorderStyles.BORDER_STYLE_NAMES;
            // The stored code is converted back to a name by subtracting the table's base index.
            // For example, code baseIndex + 2 gives names[2].
            writer.writeAttribute("type", table.names[type - table.baseIndex]);
        }
        int width = this.width;

        if ((width != 0)) {
            writer.writeAttribute("width", XmlValues.formatInt(width));
        }
        int shadow = this.shadow;

        if ((shadow != 0)) {
            NameTable2 table = BooleanValues2.BOOLEAN_VALUES;
            // The same base-index lookup as type, here using BOOLEAN_VALUES.
            writer.writeAttribute("shadow", table.names[shadow - table.baseIndex]);
        }

        writer.writeEndElement(false);
    }
    public ShadowElement() {
        initialize();
    }
    @Override
    public void setDefaults() {
        type = 0;
        width = 0;
        shadow = 0;


    }
    @Override
    public void initDefaults() {


    }
    @Override
    public void initHandlers() {

    }
    public static final AttributeNames ATTRIBUTES = new AttributeNames("type","width","shadow");

    public int type;

    public int width;

    public int shadow;
}
