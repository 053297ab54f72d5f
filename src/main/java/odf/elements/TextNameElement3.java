/*
 * Reads and writes an element whose only kept data is a single text:name attribute. Each attribute
 * is matched by local name and then by its resolvePrefixedName form, any child elements are
 * skipped, and writeContent emits the element with text:name alone.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextNameElement3 extends ElementBase {
    public String name;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("text:name");

    public TextNameElement3(XmlReader reader) {
        super();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();

        // xmlns-prefixed declarations are passed over, and an attribute that matches neither
        // lookup is ignored. If text:name appears more than once, the last value read sets name.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            boolean handled = false;
            switch (ATTRIBUTES.IndexOf(reader.getAttributeLocalName())) {
            case 0:
                this.name = reader.getAttributeValue();
                handled = true;
                break;
            }

            if (!handled) {
                switch (ATTRIBUTES.IndexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.name = reader.getAttributeValue();
                    break;
                }
            }
        }

        reader.finishStartTag();

        if (!reader.isEmptyElement()) {
            // nodeRead: the reader already stands on the next node, so no read is needed
            boolean nodeRead = false;
            while ((nodeRead && !reader.isEndOfElement() || reader.hasNextNode())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
                if (reader.getNodeType() != 1) {
                    nodeRead = false;
                    continue;
                }

                ATTRIBUTES.IndexOf(reader.getLocalName());
                // Children carry nothing this class keeps, so each child element is skipped.
                // nodeRead is set because skipElement leaves the reader on the next node.
                reader.skipElement();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String text, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(text, elementName, null);
        // Written unconditionally; name is null when the attribute was absent.
        writer.writeAttribute("text:name", this.name);
        writer.endElement(false);
    }

    public TextNameElement3() {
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
