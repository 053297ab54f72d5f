/*
 * Represents an element with no modeled content. Reading consumes and discards everything up to
 * its closing tag, and writing emits only an empty start-and-end pair.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyElement4 extends ElementBase {
    public static final AttributeNames EMPTY_TAG;

    static {
        EMPTY_TAG = new AttributeNames((""));
    }

    public EmptyElement4(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionName)
    {
        // Passes null as the last argument, and no attributes or children follow.
        writer.writeStartElement(namespace, transitionName,
        null);

        writer.writeEndElement(false);
    }

    public EmptyElement4() { 
       initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        var endTagName = reader.getLocalName();

        // A self-closing element has no children and no end tag to look for, so the loop is not
        // entered.
        if (reader.isEmptyElement())
            return;

        // when set, the reader already stands on the next node and is not advanced
        boolean isStarted = false;

        // node type 15 is an end element, 1 a start element
        while (isStarted && !reader.isEof() || reader.read()) {

            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)) {
                break;
            }
            isStarted = false;
            if (reader.getNodeType() != 1)
                continue;

            // every child element is skipped
            EMPTY_TAG.indexOf(reader.getLocalName());
            // skip leaves the reader on the node after the child, so the flag stops the next pass
            // from reading past it.
            reader.skip();
            isStarted = true;
        }

    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
