/*
 * Holds an element with an optional text:fixed flag and its text content. fixed uses -1 for a
 * missing attribute; readContent sets it through parseBoolean, gathers text from text-bearing
 * nodes and skips child elements. writeContent writes the flag only when it is not -1, then writes
 * the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFixedElement3 extends ElementBase {
    
    /**
     * -1 means unset; writeContent turns 1 into "true" and every other value into "false".
     */
    public byte fixed;

    /**
     * Null until a node of type 3, 13 or 14 is read; after that, each such node is appended in
     * order.
     */
    public String content;

    public static final AttributeNames textFixedAttr = new AttributeNames("text:fixed");

    public TextFixedElement3() {
        initialize();
    }

    @Override
    public void setDefaults() {
        fixed = -1;
    }

    public TextFixedElement3(XmlReader reader) {
        fixed = -1;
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
        // Qualified name, used to find the closing type-15 node of this same element.
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            if (textFixedAttr.indexOf(reader.getLocalName()) == 0) {
                fixed = parseBoolean(reader.getValue());
                isMatched = true;
            }
            if (isMatched) continue;
            if (textFixedAttr.indexOf(resolvePrefixedName(reader)) != 0) continue;
            fixed = parseBoolean(reader.getValue());
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            // Child elements are skipped whole, so text inside them does not reach content.
            if (reader.getNodeType() == 1) {
                textFixedAttr.indexOf(reader.getName());
                reader.skip();
                isMatched = true;
                continue;
            }
            isMatched = false;
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
            content = StringUtils.concatNonNull(content, reader.getValue());
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        if (fixed != -1) {
            // Example: fixed of 0 writes text:fixed="false", while -1 writes no attribute at all.
            w.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (content != null) {
            w.writeString(content);
        }
        w.writeEndElement(false);
    }

}
