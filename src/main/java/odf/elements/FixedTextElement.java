/*
 * Holds an optional text:fixed flag and the element's character content. Reading takes the flag
 * from the attributes, then appends text and whitespace nodes until the end tag whose qualified
 * name matches the start tag, and hands child elements to skipElement. Writing emits the flag only
 * when it is set and the text only when it is non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextElement extends ElementBase {

    /**
     * Three states: -1 means the attribute is absent, 1 writes true, and any other value writes
     * false.
     */
    public byte   fixedValue;
    /**
     * Stays null when the element has no text, and then writeContent writes no text.
     */
    public String content;

    /**
     * The registered name includes the prefix, so a match needs either the local name or the
     * resolved prefixed name to equal text:fixed.
     */
    public static final AttributeNames textFixedName = new AttributeNames(
        "text:fixed");

    public FixedTextElement() {
        super();
        initialize();
    }
    public FixedTextElement(XmlReader reader) {
        super();
        fixedValue = -1;
        readContent(reader);
    }

    @Override public void writeContent(String prefix,
                                      OoxmlRelationshipWriter writer, String ns) {
        writer.writeStart(prefix, ns, null);
        if (fixedValue != -1)
            writer.writeAttribute("text:fixed",
                                  fixedValue == 1 ? "true" : "false");
        if (content != null)
            writer.writeText(content);
        writer.writeEnd(false);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        fixedValue = -1;
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean attrFound = false;
        // The qualified name, compared with end tags below so that only an end tag with this same
        // name stops the loop.
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            attrFound = false;
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            if (textFixedName.indexOf(reader.getAttributeLocalName()) 
                    == 0) {
                fixedValue = parseBoolean(reader.getValue());
                attrFound = true;
            }
            if (attrFound)
                continue;
            if (textFixedName.indexOf(resolvePrefixedName(reader)) == 0)
                fixedValue = parseBoolean(reader.getValue());
        }
        reader.moveToElementContent();
        if (reader.isEmptyElement())
            return;
        // node types: 1 = element, 3 = text, 13/14 = whitespace, 15 = end element
        for (boolean advanced = false; 
                advanced && !reader.isEndOfElement() || reader.hasNext();) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getName(), name)) {
                break;
            }
            // Cleared on each pass and set only after skipElement, which leaves the reader on the
            // following node.
            advanced = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (textFixedName.indexOf(reader.getName())) {
                        default:
                            reader.skipElement();
                            advanced = true;
                            break;
                    }
                    break;
                case 3:
                case 13:
                case 14:
                    // Text and whitespace nodes are joined in document order, so leading, trailing
                    // and inner spaces are kept.
                    content = StringUtils.concatNonNull(content, reader.getValue());
                    break;
            }
        }
    }

}
