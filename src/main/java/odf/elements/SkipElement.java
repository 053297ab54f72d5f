/*
 * Consumes an element and all of its descendants from the reader without keeping any data, and
 * writes only an empty element with the requested prefix and name. Neither attributes nor content
 * survive a read and write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SkipElement extends ElementBase {

    public static final AttributeNames ATTR_NAMES = new AttributeNames("");

    public SkipElement(XmlReader reader) {
        super();
        readContent(reader);
    }

    public SkipElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // An empty element has nothing to consume, so the reader stays on it.
        if (reader.isEmptyElement()) {
            return;
        }

        // Skip every child element until the end tag (node type 15) of this element.
        children:
        while (true) {
            boolean skipped = false;

            // read() is not called right after skip(), since skip() has already left the reader on
            // the following node; the loop ends at this element's end tag or at end of input.
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue children;
                }

                ATTR_NAMES.indexOf(reader.getLocalName());
                reader.skip();
                skipped = true;
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement(false);
    }
}
