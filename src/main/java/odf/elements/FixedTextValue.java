/*
 * Has the same shape as FixedTextElement: an optional text:fixed flag plus character content. Both
 * are read from the attributes and from the text and whitespace nodes up to the end tag with the
 * matching qualified name, and child elements are skipped. writeContent emits each part only when
 * it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextValue extends ElementBase {

    /**
     * -1 stands for an absent attribute. On output, 1 becomes true and any other value becomes
     * false.
     */
    public byte   fixedValue;
    /**
     * Null until text is read. A null value writes no text.
     */
    public String content;

    /**
     * Holds the prefixed form, so a plain local name of fixed alone does not match it. The
     * resolvePrefixedName fallback covers that case.
     */
    public static final AttributeNames textFixedName = new AttributeNames(
        "text:fixed");

    public FixedTextValue() {
        super();
        initialize();
    }
    public FixedTextValue(XmlReader reader) {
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
        // The qualified start-tag name, used to recognise this element's own end tag.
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
            // Set to true only when skipElement has already moved the reader forward, which lets
            // the loop condition skip hasNext.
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
                    // Each text or whitespace value is appended in order, whitespace included.
                    content = StringUtils.concatNonNull(content, reader.getValue());
                    break;
            }
        }
    }

}
