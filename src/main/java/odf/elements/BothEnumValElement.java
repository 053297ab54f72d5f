/*
 * Reads and writes an element whose only data is a val attribute, held as the int that
 * SignModeParser.parse returns for the attribute text. The reader constructor presets value to the
 * code for "both", then readContent scans the attributes and skips every child element.
 * writeContent emits val only when value differs from that default, turning the int back into a
 * name through SignModeParser.names. As a result, a default value round-trips as an element with
 * no attribute at all.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Элемент с атрибутом val (перечисление, по умолчанию "both")
//---------------
public class BothEnumValElement extends ElementBase
{
    /**
     * Single-entry lookup table, so indexOf yields 0 only for the name "val".
     */
    public static final AttributeNames VAL_ATTR = new AttributeNames(new String[] { "val" });
    /**
     * Enum code from SignModeParser.parse; writeContent subtracts names.baseIndex from it to find
     * the name, so it must come from that parser or equal DEFAULT_VAL.
     */
    public int value;
    /**
     * Parsed once when the class loads; both writeContent and setDefaults compare against or
     * assign this code.
     */
    public static final int DEFAULT_VAL = SignModeParser.parse("both");

    //******************************************************************************************************************
    public BothEnumValElement() {
        initialize();
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    public BothEnumValElement(XmlReader reader) {
        // Preset so that an element with no val attribute keeps the default instead of 0.
        value = DEFAULT_VAL;
        readContent(reader);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void readContent(XmlReader reader) {
        boolean isNested = false;
        String name = reader.getLocalName();
        // Attributes named exactly "xmlns" are ignored. For the others the local name is tried
        // first, and resolvePrefixedName is consulted only when that fails, so one attribute is
        // parsed at most once. A later matching attribute overwrites an earlier one.
        for (; ; ) {
            boolean tmpflag = reader.moveToNextAttribute();
            if (!tmpflag) break;
            if (!"xmlns".equals(reader.getAttributeName())) {
                boolean flag = false;
                if (VAL_ATTR.indexOf(reader.getAttributeLocalName()) == 0) {
                    value = SignModeParser.parse(reader.getValue());
                    flag = true;
                }
                if (flag || VAL_ATTR.indexOf(resolvePrefixedName(reader)) != 0) continue;
                value = SignModeParser.parse(reader.getValue());
            }
        }

        // Moves the reader from the last attribute back to the element node, which the
        // isEmptyElement test needs.
        reader.moveToElement();
        // A self-closing element has no body, so the reader is left on it and nothing more is
        // consumed.
        if (reader.isEmptyElement()) return;
        // isNested is set after skipElement, which already leaves the reader on the following
        // node. On the next pass that node is used as is, instead of calling read() and passing
        // over it; read() is still called if the reader is at its end.
        for (; ; ) {
            // после пропуска элемента читатель уже стоит на следующем узле
            if (!(isNested && !reader.isAtEnd() || reader.read())) break;
            // Ends the loop at a type-15 node carrying the local name captured before the
            // attribute scan.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
            // Nodes of any type other than 1 are passed over, and isNested is cleared so that the
            // next pass reads forward.
            if (reader.getNodeType() != 1) {
                isNested = false;
                continue;
            }
            // The switch has only a default, so every child element, even one named val, is
            // skipped whole.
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
        // Leaving val out for the default keeps the round trip exact, because the reader
        // constructor restores DEFAULT_VAL when the attribute is absent.
        if (value != DEFAULT_VAL) {
            NameTable2 nameTable = SignModeParser.names;
            // Example: with baseIndex 1 and value 3, names[2] is written; value must lie from
            // baseIndex to baseIndex plus names.length minus 1.
            writer.writeAttribute("val", nameTable.names[value - nameTable.baseIndex]);
        }
        writer.endElement(false);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void setDefaults() {
        // Resets to the "both" code, which writeContent then leaves unwritten.
        value = DEFAULT_VAL;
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
