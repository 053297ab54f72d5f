/*
 * Models an element with no attributes and no recognised children. Reading walks to the element's
 * closing node and skips every child element. Writing emits only a start and end tag with the
 * given prefix and name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyElement5 extends ElementBase {

    public static final AttributeNames NAMES = new AttributeNames("");

    /**
     * No setDefaults call, since the class has no fields to set.
     */
    public EmptyElement5(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        wr.writeStart(prefix, name, null);

        wr.writeEndElement(false);
    }

    public EmptyElement5() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.currentName();

        // Attributes are never visited, so the test runs on the starting node.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        boolean resolved = false;
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            switch (NAMES.indexOf(xmlReader.currentName())) {
            }

            // Every child element is skipped whole, and resolved makes the next pass test isAtEnd
            // instead of calling hasNext.
            xmlReader.skip();
            resolved = true;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
