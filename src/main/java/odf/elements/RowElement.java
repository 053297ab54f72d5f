/*
 * Reads a row element, with its attributes and its c and extLst children, from an XmlReader and
 * writes it back out. ROW_ATTRS serves both directions: indices 0–1 name child elements and 2–13
 * name attributes, and every switch keys on that position. setDefaults sets the values
 * writeContent treats as absent and creates the cells list that readContent appends to, so the
 * reading constructor calls it first. Cells are written in the order they were read, followed by
 * extLst.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RowElement extends ElementBase {
    public static abstract class RowElementBase extends MemberInfoBase {
    }

    /**
     * Indices 0–1 are child element names and 2–13 are attribute names; reordering the table
     * shifts every case label.
     */
    public static final AttributeNames ROW_ATTRS = new AttributeNames("c",
            "extLst", "r", "spans", "s", "customFormat", "ht", "hidden",
            "customHeight", "outlineLevel", "collapsed", "thickTop",
            "thickBot", "ph");

    public Cell.CellBase cellAddHandler;
    /**
     * Unsigned 32-bit value in a long; 4294967295 marks it as not set and suppresses r on write.
     */
    public long rowIndex;
    public String spans;
    public long styleIndex;
    public boolean customFormat;
    /**
     * NaN means not set, and ht is written only for a real number.
     */
    public double height;
    public boolean hidden;
    public boolean customHeight;
    /**
     * Parsed as a signed byte but compared as unsigned on write.
     */
    public byte outlineLevel;
    public boolean collapsed;
    public boolean thickTop;
    public boolean thickBottom;
    public boolean showPhonetic;
    public ResizableArray<Cell> cells;
    public ExtensionListElement extLst;

    /**
     * setDefaults must precede readContent because cells is created there; initHandlers also runs
     * before any reading.
     */
    public RowElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Taken while the reader is on the element, before the attribute walk; the child loop uses
        // it to find this row's closing node.
        String elementName = reader.getLocalName();

        boolean parsed_0;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            parsed_0 = true;
            // Attribute cases cover 2–13. An attribute named c or extLst, or an unknown name,
            // falls to default and gets the prefix-resolved retry.
            switch (ROW_ATTRS.indexOf(reader.getName())) {
                case 2:
                    // The mask keeps the result in 0..4294967295; for example, a parsed -1 becomes
                    // 4294967295 and reads back as not set.
                    rowIndex = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 3:
                    spans = reader.getValue();
                    break;
                case 4:
                    styleIndex = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 5:
                    customFormat = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 6:
                    height = parseDouble(reader.getValue());
                    break;
                case 7:
                    hidden = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 8:
                    customHeight = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 9:
                    outlineLevel = XmlValues.parseByte(reader.getValue());
                    break;
                case 10:
                    collapsed = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 11:
                    thickTop = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 12:
                    thickBottom = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 13:
                    showPhonetic = XmlValues.parseBoolean(reader.getValue());
                    break;
                default:
                    parsed_0 = false;
                    break;
            }

            // Second lookup with the name resolvePrefixedName returns; a miss here drops the
            // attribute.
            if (!parsed_0) {
                String fullName = resolvePrefixedName(reader);
                switch (ROW_ATTRS.indexOf(fullName)) {
                    case 2:
                        rowIndex = XmlValues.parseUInt(reader.getValue())
                                & 0xffffffffL;
                        break;
                    case 3:
                        spans = reader.getValue();
                        break;
                    case 4:
                        styleIndex = XmlValues.parseUInt(reader.getValue())
                                & 0xffffffffL;
                        break;
                    case 5:
                        customFormat = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 6:
                        height = parseDouble(reader.getValue());
                        break;
                    case 7:
                        hidden = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 8:
                        customHeight = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        outlineLevel = XmlValues.parseByte(reader.getValue());
                        break;
                    case 10:
                        collapsed = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        thickTop = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 12:
                        thickBottom = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 13:
                        showPhonetic = XmlValues.parseBoolean(reader.getValue());
                        break;
                }
            }
        }

        // Back on the element node, so isEmptyElement tests the row itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        label142:
        while (true) {
            // The flag is true only just after skip(), which has already advanced the reader, so
            // read() is then avoided unless at EOF. Restarting the outer loop clears it, so the
            // next test calls read().
            parsed_0 = false;
            while ((parsed_0 && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                    || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue label142;
                }

                switch (ROW_ATTRS.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each c child becomes a Cell appended in order; duplicates are kept.
                        Cell cell = new Cell(reader);
                        cells.appendItem(cell);
                        continue label142;
                    case 1:
                        // Only the last extLst child is kept.
                        extLst = new ExtensionListElement(reader);
                        continue label142;
                    default:
                        // Unknown children, and attribute-only names used as element names, are
                        // skipped whole.
                        reader.skip();
                        parsed_0 = true;
                        break;
                }
            }

            return;
        }
    }

    @Override
    public void writeContent(String element_prefix,
            OoxmlRelationshipWriter writer, String element_name) {
        // Attributes come out in a fixed order, regardless of the order they were read.
        writer.writeStartElement(element_prefix, element_name, (String) null);
        // The int -1 is widened and masked to 4294967295, the setDefaults value, so an unset row
        // index is omitted; an explicit r of 4294967295 is omitted too.
        if ((0xffffffffL & rowIndex) != (0xffffffffL & -1)) {
            writer.writeAttributeString("r", XmlValues.formatUInt(rowIndex));
        }

        if (spans != null) {
            writer.writeAttributeString("spans", spans);
        }

        // s is omitted at its default of 0, so a style index of 0 read from input is not written
        // back.
        if ((0xffffffffL & styleIndex) != 0L) {
            writer.writeAttributeString("s", XmlValues.formatUInt(styleIndex));
        }

        // Each boolean is written only when true, so the ternary always yields "1" and false flags
        // are left out.
        if (customFormat) {
            writer.writeAttributeString("customFormat", customFormat ? "1" : "0");
        }

        if (!Double.isNaN(height)) {
            writer.writeAttributeString("ht", XmlValues.formatDouble(height));
        }

        if (hidden) {
            writer.writeAttributeString("hidden", hidden ? "1" : "0");
        }

        if (customHeight) {
            writer.writeAttributeString("customHeight", customHeight ? "1" : "0");
        }

        // Masking with 255 reads the byte as unsigned, so any nonzero bit pattern, such as -1 read
        // as 255, is written.
        if ((255 & outlineLevel) != 0) {
            writer.writeAttributeString("outlineLevel", XmlValues.formatByte(outlineLevel));
        }

        if (collapsed) {
            writer.writeAttributeString("collapsed", collapsed ? "1" : "0");
        }

        if (thickTop) {
            writer.writeAttributeString("thickTop", thickTop ? "1" : "0");
        }

        if (thickBottom) {
            writer.writeAttributeString("thickBot", thickBottom ? "1" : "0");
        }

        if (showPhonetic) {
            writer.writeAttributeString("ph", showPhonetic ? "1" : "0");
        }

        ResizableArray.ListEnumerator enum_6 = cells.iterator();

        try {
            while (enum_6.hasNext()) {
                Cell item = (Cell) enum_6.next();
                // Cells are always written as ssml:c, whatever prefix the caller passes for the
                // row.
                item.writeContent("ssml", writer, "c");
            }
        } finally {
            Callback.class.isInstance(enum_6);
        }

        if (extLst != null) {
            extLst.writeContent("ssml", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    public RowElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // 4294967295 marks r as not set for writeContent.
        rowIndex = 4294967295L;
        styleIndex = 0L;
        customFormat = false;
        height = Double.NaN;
        hidden = false;
        customHeight = false;
        outlineLevel = 0;
        collapsed = false;
        thickTop = false;
        thickBottom = false;
        showPhonetic = false;
        cells = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Creates cellAddHandler as an anonymous Cell.CellBase that overrides only getText.
        cellAddHandler = new Cell.CellBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RowElementData.AddCInternal()";
            }
        };
    }
}
