/*
 * Holds one element with an optional text:fixed flag and the text it contains, for both reading
 * and writing. The reader constructor marks the flag unset with -1, and then readContent parses
 * the attributes, collects the character data and skips any child elements. writeContent emits the
 * attribute only when the flag was set, and writes the collected text as the body.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Элемент с атрибутом text:fixed и текстовым содержимым
//-------------------------------------------------------------------------------------------------------------------
//-----------------
public class FixedTextElement6 extends ElementBase {
    public static final AttributeNames TEXT_FIXED_ATTR = new AttributeNames(new String[]{"text:fixed"});
    /**
     * Null until some character data is read; pieces that arrive in several nodes are joined in
     * arrival order.
     */
    public String text;
    /**
     * Three-state flag: -1 means unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    public byte fixed;

    //******************************************************************************************************************
    public FixedTextElement6() {
        initialize();
    }

    //******************************************************************************************************************
    public FixedTextElement6(XmlReader reader) {
        // Preset so that a missing attribute leaves the flag unset rather than 0, which would be
        // written as "false".
        fixed = -1;
        readContent(reader);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void readContent(XmlReader reader) {
        boolean isNested = false;
        // Unlike the val elements, this one captures the qualified name with getName and uses it
        // in the end test below.
        String name = reader.getName();
        for (; ; ) {
            boolean tmpflag = reader.moveToNextAttribute();
            if (!tmpflag) break;
            // Attributes named exactly "xmlns" are ignored. For the others the local name is tried
            // first, and resolvePrefixedName only when that fails, so each attribute is parsed at
            // most once.
            if (!"xmlns".equals(reader.getAttributeName())) {
                boolean flag = false;
                if (TEXT_FIXED_ATTR.indexOf(reader.getAttributeLocalName()) == 0) {
                    fixed = parseBoolean(reader.getValue());
                    flag = true;
                }
                if (flag || TEXT_FIXED_ATTR.indexOf(resolvePrefixedName(reader)) != 0) continue;
                fixed = parseBoolean(reader.getValue());
            }
        }

        // Returns the reader from the attribute nodes to the element before the empty-element
        // test.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;
        // Same loop as elsewhere: after a skipped child, isNested lets the next pass use the node
        // it left instead of reading again.
        for (; ; ) {
            // после пропуска элемента читатель уже стоит на следующем узле
            if (!(isNested && !reader.isAtEnd() || reader.read())) break;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), name)) break;
            if (reader.getNodeType() != 1) {
                // The values of nodes of types 3, 13 and 14 are joined onto text through
                // concatNonNull. Every other node that is not type 1 is ignored.
                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    text = StringUtils.concatNonNull(text, reader.getValue());
                    isNested = false;
                    continue;
                }
                isNested = false;
                continue;
            }
            // The switch has only a default, so child elements are skipped whole and none of their
            // characters reach text.
            switch (TEXT_FIXED_ATTR.indexOf(reader.getName())) {
                default: {
                    reader.skipElement();
                    isNested = true;
                    break;
                }
            }
        }
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        writer.startElement(prefix, tag, (String) null);
        // -1 means no attribute was read or set, so it stays absent on output.
        if (fixed != -1) writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        // Text is written only if some was collected; otherwise the element is written empty.
        if (text != null) writer.writeText(text);
        writer.endElement(false);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void setDefaults() {
        // Resets only the flag; text keeps whatever it holds.
        fixed = -1;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initDefaults() {
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initHandlers() {
    }
    //******************************************************************************************************************
}
