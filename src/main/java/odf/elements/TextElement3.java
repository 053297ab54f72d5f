/*
 * Reads an element by skipping every child it contains, and writes it back as an empty element
 * with no attributes or children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextElement3 extends ElementBase {
    public static final AttributeNames ATTRS = new AttributeNames("");

    public TextElement3() {
        initialize();
    }

    /**
     * The setup methods are empty, so reading needs no prior setup.
     */
    public TextElement3(XmlReader reader) {
        readContent(reader);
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

    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        
        // A self-closing element has nothing to skip.
        if (reader.isEmptyElement()) return;

        // true only right after an unknown child element was skipped
        boolean empty = false;
        // After a skip, moveNext is called only when needsAdvance asks, so the node the skip left
        // the reader on is not passed over.
        while (empty && !reader.needsAdvance() || reader.moveNext()) {
            empty = false;
            // node type 15: end element, 1: start element
            if (reader.getNodeType() == 15 &&
                StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
                break;
            if (reader.getNodeType() != 1) continue;

            // Every child goes to the default branch and is skipped whole.
            switch (ATTRS.indexOf(reader.getLocalName())) {
            default: {
                reader.skipElement();
                empty = true;
                break;
            }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        
        // Start and end are written back to back, giving an element with no content.
        writer.endElement(false);
    }
}
