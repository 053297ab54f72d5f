/*
 * Represents an element that carries no data: readContent consumes and discards all of its child
 * content, and writeContent writes the element empty. Attributes are neither read nor written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyAttrElement2 extends ElementBase {

    public static final AttributeNames emptyAttr = new AttributeNames("");

    public EmptyAttrElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    public EmptyAttrElement2(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // An empty element has nothing to consume, so the reader is left where it is.
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        // Every child element is skipped until a type-15 node with this element's local name ends
        // the loop; other nodes are passed over.
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            emptyAttr.indexOf(reader.getLocalName());
            reader.skip();
            isMatched = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        w.writeEndElement(false);
    }

}
