/*
 * Reads an element's two optional attributes, a three-state flag and an integer, along with its
 * character data, and writes them back. A default marks each attribute as absent: -1 for the flag
 * and 0 for the integer. writeContent omits any attribute still at its default. Text and
 * whitespace nodes are joined into content, while child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextPageSettings extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames(
            "text:active",
            "text:page-adjust");

    /**
     * -1 means absent. writeContent writes "true" only for 1, and "false" for any other value.
     */
    public byte active;
    public int pageAdjust;
    /**
     * Null until character data arrives; when it stays null, no text is written.
     */
    public String content;

    @Override
    public void writeContent(String elementName, OoxmlRelationshipWriter writer, String textName) {
        writer.startElement(elementName, textName, null);
        if (active != (byte) -1) {
            writer.writeAttribute("text:active", active == 1 ? "true" : "false");
        }

        // An explicit text:page-adjust="0" is not written back, because 0 is also the default.
        if (pageAdjust != 0) {
            writer.writeAttribute("text:page-adjust", XmlValues.formatInt(pageAdjust));
        }

        if (content != null) {
            writer.writeCharacters(content);
        }
        writer.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        active = (byte) -1;
        pageAdjust = 0;
    }

    @Override
    public void initHandlers() {
    }

    public TextPageSettings(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public TextPageSettings() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is used here, so the closing tag is matched with its prefix included.
        String name = reader.getName();
        boolean attrHandled;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            attrHandled = false;
            switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: {
                    active = parseBoolean(reader.getValue());
                    attrHandled = true;
                    break;
                }
                case 1: {
                    pageAdjust = XmlValues.parseInt(reader.getValue());
                    attrHandled = true;
                    break;
                }
            }

            if (!attrHandled) {
                // Runs only for attributes that the local-name lookup did not match. It uses the
                // name that resolvePrefixedName returns, because the list holds prefixed names.
                int i = attributeNames.indexOf(resolvePrefixedName(reader));
                switch (i) {
                    case 0: {
                        active = parseBoolean(reader.getValue());
                        break;
                    }
                    case 1: {
                        pageAdjust = XmlValues.parseInt(reader.getValue());
                        break;
                    }
                }
            }
        }
        reader.finishStartTag();

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element; 3, 13 and 14 are text and whitespace
        boolean complete = false;
        while ((complete && !reader.isEof() || reader.hasChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            complete = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        reader.skipElement();
                        complete = true;
                        break;
                    }
                }
            } else if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Successive text and whitespace nodes are appended in document order, so two text
                // nodes "a" and "b" leave content as "ab".
                content = StringUtils.concatNonNull(content, reader.getValue());
            }
        }
    }
}
