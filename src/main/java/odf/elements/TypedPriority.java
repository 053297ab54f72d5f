/*
 * Reads and writes an element with a string type attribute and an unsigned 32-bit pri attribute,
 * stored in type and priority. Children are skipped during reading. Writing always emits both
 * attributes, so missing input leaves type null and priority 0, and both are still passed to the
 * writer.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TypedPriority extends ElementBase {
    /**
     * Index 0 is type and index 1 is pri, and the switch cases in readContent follow this order.
     */
    public static final AttributeNames TYPE_PRI_ATTRS = new AttributeNames("type", "pri");
    public String type;
    public long priority;

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public TypedPriority() {
        initialize();
    }

    public TypedPriority(XmlReader reader) {
        // Nothing is defaulted before reading, so absent attributes keep Java's field defaults.
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getLocalName();
        boolean hasAttrs;
        do {
            hasAttrs = reader.moveToNextAttribute();
            if (!hasAttrs) break;
            java.lang.String xmlNsAttrName = reader.getPrefix();
            if ("xmlns".equals(xmlNsAttrName)) continue;
            java.lang.String attrName = reader.getName();
            hasAttrs = false;
            int attrIndex = TYPE_PRI_ATTRS.indexOf(attrName);
            switch (attrIndex) {
                case 0:
                    hasAttrs = true;
                    type = reader.getValue();
                    break;
                case 1:
                    hasAttrs = true;
                    // Masking with 4294967295 keeps the low 32 bits as a non-negative long; for
                    // example, an int -1 becomes 4294967295. This case needs no break because it
                    // is last.
                    priority = 4294967295L & XmlValues.parseUInt32(reader.getValue());
            }
            if (!hasAttrs) {
                // A name that was not matched directly gets a second lookup in its resolved
                // prefixed form.
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = TYPE_PRI_ATTRS.indexOf(prefixedName);
                switch (innerAttrIndex) {
                    case 0:
                        type = reader.getValue();
                        break;
                    case 1:
                        priority = 4294967295L & XmlValues.parseUInt32(reader.getValue());
                }
            }
        } while (true);
        reader.moveToElement();
        // A self-closing element has nothing more to read, so returning avoids consuming following
        // nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            // Right after a skip the current node is examined without read(), so the node after
            // the skipped child is not lost.
            while (hasAttrs && !reader.isEof() || reader.read()) {
                int nodeType = reader.getNodeType();
                switch (nodeType) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        TYPE_PRI_ATTRS.indexOf(elementName);
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        if (StringUtils.equalsNullSafe(endTagName, tagName)) return;
                        hasAttrs = false;
                        break;
                    }
                    default: {
                        hasAttrs = false;
                        break;
                    }
                }
            }
            return;
        } while (true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        partWriter.writeStartElement(prefix, localName, null);
        partWriter.writeAttribute("type", type);
        // priority is formatted as an unsigned 32-bit number, matching how it was parsed.
        partWriter.writeAttribute("pri", XmlValues.formatUInt32(priority));
        partWriter.writeEndElement(false);
    }
}
