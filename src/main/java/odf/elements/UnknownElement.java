/*
 * Consumes an element without reading any attributes, skips each child until the element's own
 * closing node, and writes it back as an empty element. readContent starts from the element node,
 * so there is no attribute pass and no moveToElement call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * ODF element without attributes or child content; children are skipped on reading.
 */
public class UnknownElement extends ElementBase {
    /**
     * The switch below has only a default branch, so the table's single entry never changes the
     * outcome.
     */
    public static final AttributeNames EMPTY_ATTRIBUTES = new AttributeNames("");

    public UnknownElement(XmlReader reader) {
        readContent(reader);
    }

    public UnknownElement() {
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
        // Used to stop the loop on the node of type 15 that carries this element's local name.
        String rootName = reader.getLocalName();

        boolean skipContent = reader.isEmptyElement();
        if (!skipContent) {
            // after a skip the reader already stands on the next node
            boolean handled = false;
            while ((handled && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName))) {
                handled = false;
                // Child nodes of type 1 are skipped; handled keeps the next pass from reading past
                // the node skip() moved to.
                if (reader.getNodeType() == 1) {
                    String nodeName = reader.getLocalName();
                    switch (EMPTY_ATTRIBUTES.indexOf(nodeName)) {
                        default:
                            reader.skip();
                            handled = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String rootFallback) {
        // No attributes or children are written, so anything seen while reading is absent from the
        // output.
        writer.writeStartElement(ns, rootFallback, null);

        writer.writeEndElement(false);
    }
}
