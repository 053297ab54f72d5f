/*
 * Reads and writes an element carrying a single val attribute, held as the int that
 * ScatterStyles.parseStyle returns for its text. "marker" is the default. Attributes are parsed by
 * local name first and resolvePrefixedName second, and any child elements are skipped. On output,
 * val is written only when the value is not the default, with the name found through
 * ScatterStyles.styleNames.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Элемент с атрибутом val (перечисление, по умолчанию "marker")
//-------------------------------------------------------------------------------------------------------------------
public class MarkerEnumValElement extends ElementBase
{
    /**
     * Set in the static block below together with DEFAULT_MARKER.
     */
    public static final AttributeNames VAL_ATTR;
    /**
     * Style code; writeContent subtracts styleNames.baseIndex from it, so it must come from
     * parseStyle or equal DEFAULT_MARKER.
     */
    public int value;
    public static final int DEFAULT_MARKER;

    static {
        VAL_ATTR = new AttributeNames(new String[] { "val" });
        // Parsed once when the class loads, and used both as the preset value and as the "leave
        // out val" test.
        DEFAULT_MARKER = ScatterStyles.parseStyle("marker");
    }

    //******************************************************************************************************************
    public MarkerEnumValElement() {
        initialize();
    }
    //******************************************************************************************************************
    public MarkerEnumValElement(XmlReader reader) {
        // Without this preset, a missing val attribute would leave 0, which writeContent would
        // then try to look up as a name.
        value = DEFAULT_MARKER;
        readContent(reader);
    }

    //******************************************************************************************************************
    @Override
    public void readContent(XmlReader reader) {
        boolean isNested = false;
        String name = reader.getLocalName();
        for (; ; ) {
            boolean tmpflag = reader.moveToNextAttribute();
            if (!tmpflag) break;
            // Attributes named exactly "xmlns" are ignored; among the rest, a later val overwrites
            // an earlier one.
            if (!"xmlns".equals(reader.getAttributeName())) {
                boolean flag = false;
                if (VAL_ATTR.indexOf(reader.getAttributeLocalName()) == 0) {
                    value = ScatterStyles.parseStyle(reader.getValue());
                    flag = true;
                }
                // The fallback through resolvePrefixedName runs only when the local-name test did
                // not already match.
                if (flag || VAL_ATTR.indexOf(resolvePrefixedName(reader)) != 0) continue;
                value = ScatterStyles.parseStyle(reader.getValue());
            }
        }

        // Back on the element node so that isEmptyElement tests the element itself.
        reader.moveToElement();
        // A self-closing element ends reading here.
        if (reader.isEmptyElement()) return;
        // isNested carries the fact that skipElement has already moved the reader onto the next
        // node, so that node is examined without another read().
        for (; ; ) {
            // после пропуска элемента читатель уже стоит на следующем узле
            if (!(isNested && !reader.isAtEnd() || reader.read())) break;
            // The type-15 node with this element's local name ends the loop.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
            if (reader.getNodeType() != 1) {
                isNested = false;
                continue;
            }
            // Only a default branch, so every child element is skipped whole.
            switch (VAL_ATTR.indexOf(reader.getLocalName())) {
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
        // Equal to DEFAULT_MARKER means no val is written, and reading it back presets the same
        // code.
        if (value != DEFAULT_MARKER) {
            NameTable2 nameTable = ScatterStyles.styleNames;
            // Example: with baseIndex 2 and value 5, names[3] is written; value must stay between
            // baseIndex and baseIndex plus names.length minus 1.
            writer.writeAttribute("val", nameTable.names[value - nameTable.baseIndex]);
        }
        writer.endElement(false);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void setDefaults() {
        // Resets to the "marker" code, which writeContent then leaves unwritten.
        value = DEFAULT_MARKER;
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
