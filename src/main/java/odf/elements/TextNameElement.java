/*
 * Reads and writes an element whose only data is the text:name attribute, held in name. Child
 * elements are skipped and text content is ignored, and writeContent emits the element with that
 * single attribute and no content.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextNameElement extends ElementBase {
    /**
     * The attribute is looked up by local name first, then by the name from resolvePrefixedName.
     */
    public static final AttributeNames attributeNames = new AttributeNames("text:name");
    public String name;

    /**
     * Only readContent runs here; setDefaults, initDefaults and initHandlers are empty for this
     * element anyway.
     */
    public TextNameElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is kept, and the end check compares qualified names.
        String containerNodeName = reader.getName();
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                String attrLocalName = reader.getAttributeLocalName();
                boolean attrRecognized = true;
                switch (attributeNames.indexOf(attrLocalName)) {
                    case 0:
                        name = reader.getAttributeValue();
                        break;
                    default:
                        attrRecognized = false;
                        break;
                }
                if (!attrRecognized) {
                    switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                        case 0:
                            name = reader.getAttributeValue();
                            break;
                    }
                }
            }
        }
        reader.endAttributes();

        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        for (; (skipped && !reader.isEof()) || reader.moveNext();) {
            skipped = false;
            if (reader.getNodeType() != 15 ||
                !StringUtils.equalsNullSafe(reader.getName(), containerNodeName)) {
                if (reader.getNodeType() == 1) {
                    // No case matches, so every child element is skipped whole, and the flag
                    // prevents a second advance.
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String nodeName) {
        writer.writeStartElement(namespace, nodeName, null);

        // text:name is written on every call, even when name was never set.
        writer.writeAttribute("text:name", name);

        writer.endElement(false);
    }

    public TextNameElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
