/*
 * Decodes table-level formatting modifiers from a binary document stream into attribute keys on
 * the current property set. accept is called once per modifier with its code, type and operand
 * size. It skips anything whose type is not 5 and lets the shared tableState applier try first.
 * Otherwise it reads the operand and writes one or more attributes into properties, which modifier
 * 13928 can redirect to the row's revision properties. Cell-definition modifiers build an
 * ItemList14 of per-cell StyleProperties3, store it under key 5100 and share it through
 * tableState.cells, so later cell modifiers in the same run target that list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class DocSprmHandler2 extends DocStructureReader implements RangeCallback
{
    public ParagraphProps cellFormat;
    /**
     * Last raw 16-bit operand read for modifier 38401; kept on the object as well as stored under
     * attribute 5108.
     */
    public int sprmValue;
    /**
     * Cell applier asked first by accept for every type-5 modifier; it must be non-null before
     * modifiers 13928, 30241 or 54792 arrive, since those cases write its cells list without a
     * check.
     */
    public CellPropertyApplier tableState;
    public SprmDecoder tableReader;

    public DocSprmHandler2(StyleContext2 context) throws Exception
    {
        super(context);
        tableReader = new SprmDecoder(this, context.shading, context.indent);
    }

    /**
     * Moves a single key from attrs into props, creating props only when there is something to
     * move. Null attrs, or a key that attrs does not hold itself, returns props unchanged, which
     * may be null. Otherwise a null props becomes a new ParagraphProps, so callers must keep the
     * returned reference.
     */
    public static ParagraphProps ensurePropertySet(AttributeCollection attrs, ParagraphProps props, int key)
    {
        if (attrs == null)
            return props;

        if (!attrs.containsOwnKey(key))
            return props;

        if (props == null)
            props = new ParagraphProps();

        attrs.moveTo(props, key);
        return props;
    }

    @Override
    public final boolean accept(int sprm, int type, int operandSize, BinaryReader2 reader) throws Exception
    {
        // Only modifiers of type 5 are handled here; any other type returns true without its
        // operand being read.
        if (type != 5)
            return true;

        // Saved so that readModifierValue and the other helpers read from the same stream as the
        // cases below.
        this.reader = reader;
        // While the context is active, only modifiers that isKnownTableProperty accepts get past
        // this point; the rest return true unread.
        if (docContext.isActive() && !isKnownTableProperty(sprm))
            return true;

        // If the cell applier handles the modifier, none of the cases below run.
        if (tableState != null)
            if (tableState.accept(sprm, type, operandSize, reader))
                return true;

        // Default border key, used as is by modifier 54399; the other border modifiers overwrite
        // it. paddingValue stays 0 when a padding operand turns out invalid.
        int borderKey = 3110;
        int paddingValue = 0;
        switch (sprm)
        {
            case 197:
                applyCellBorders(1);
                break;

            case 13315:
            {
                // Inverted flag, applied only when the context's indent value is below 257, unlike
                // 13414, which writes the same key unconditionally.
                boolean value = !reader.readBoolean();
                if (docContext.indent < 257)
                    properties.setAttribute(4360, value);
                break;
            }

            case 13316:
                properties.setAttribute(4040, reader.readByte() == 1);
                break;

            case 13413:
                properties.setAttribute(4350, reader.readByte() == 0);
                break;

            case 13414:
            {
                boolean value = !reader.readBoolean();
                properties.setAttribute(4360, value);
                break;
            }

            case 13436:
                // Masked with 255 so a byte above 127 is stored as 128 to 255 rather than as a
                // negative number.
                properties.setAttribute(3060, reader.readByte() & 255);
                break;

            case 13448:
                properties.setAttribute(4500, reader.readByte() & 255);
                break;

            case 13449:
                properties.setAttribute(4510, reader.readByte() & 255);
                break;

            case 13837:
                readBorderStyles(4150, 4160);
                break;

            case 13845:
                properties.setAttribute(4240, reader.readByte() == 1);
                break;

            case 13928:
                // When true, one empty CellProps is created per existing cell, once per row, in the
                // row's revision properties (the Revision the table property revision mark 54887
                // stored under 10010). From then on, later sprms in this run target those instead.
                if (this.reader.readBoolean())
                {
                    ParagraphProps rowProperties = (ParagraphProps) ((ParagraphProps) properties).getRevision().revisionProps;
                    if (!rowProperties.containsOwnKey(5100))
                    {
                        ItemList14 cellList = new ItemList14();
                        rowProperties.setAttribute(5100, cellList);
                        // One placeholder per cell already in the row's cell list, e.g. a
                        // three-cell row gets three empty StyleProperties3.
                        for (int i = 0; i < ((ParagraphProps) properties).getCellList().getCount(); i++)
                        {
                            StyleProperties3 cellProps = new StyleProperties3();
                            ByteUtil.addItem(cellList.items, cellProps);
                        }
                        tableState.cells = cellList;
                    }
                    properties = rowProperties;
                }
                break;

            case 21504:
                WordCalculations.writeCursorValue(reader, properties, 5101);
                break;

            case 21642:
            {
                AttributeCollection target = properties;
                if (target instanceof ParagraphProps)
                    ((ParagraphProps) target).setWidowControl(reader.readInt16());
                break;
            }

            case 22027:
                properties.setAttribute(4380, reader.readInt16() != 0);
                break;

            case 22074:
                ((ParagraphProps) properties).setLevel(reader.readInt16() & 0xFFFF);
                break;

            case 22116:
                properties.setAttribute(5111, reader.readInt16() != 0);
                break;

            case 29706:
            {
                // The first 16-bit word is discarded; only the second is masked and stored.
                reader.readInt16();
                // The look flags (header/last row and column, no row/column bands) share their bits with the table look.
                properties.setAttribute(4140, reader.readInt16() & 0x07E0);
                break;
            }

            case 29801:
                properties.setAttribute(5015, this.reader.readInt());
                break;

            case 29817:
                properties.setAttribute(4400, reader.readInt());
                break;

            case 30241:
            {
                // Created lazily so repeated 30241 modifiers keep appending to one list stored
                // under key 5100.
                if (tableState.cells == null)
                {
                    ItemList14 grpprlList = new ItemList14();
                    ((ParagraphProps) properties).setAttribute(5100, grpprlList);

                    tableState.cells = grpprlList;
                }

                CellPropertyApplier state = tableState;
                // Reads go through the applier's own input rather than this.reader: one leading
                // byte is skipped, then come an unsigned cell count and one shared width.
                state.input.readByte();
                int count = state.input.readByte() & 0xff;
                short width = state.input.readInt16();
                // Every new cell gets the same width, e.g. count 3 and width 1440 append three
                // cells of 1440; count 0 appends nothing.
                for (int i = 0; i < count; i++)
                {
                    StyleProperties3 cellProps = new StyleProperties3();
                    cellProps.setWidthValue(width);
                    ByteUtil.addItem(state.cells.items, cellProps);
                }
                break;
            }

            case 37895:
            {
                short val = reader.readInt16();
                // The sign picks the rule and the magnitude is kept: -240 gives rule 1 with 240,
                // 240 gives rule 0 with 240, and 0 gives rule 2 with 0.
                int rule = (val != 0) ? ((val > 0) ? 0 : 1) : 2;
                properties.setAttribute(4120, new ToggleProperty(rule, Math.abs(val)));
                break;
            }

            case 37902:
                readLeftRightSpacing(4170, 4180, true);
                break;

            case 37903:
                readTopBottomSpacing(4190, 4200, true);
                break;

            case 37904:
                WordCalculations.writeCursorValue(reader, properties, 4210);
                break;

            case 37905:
                WordCalculations.writeCursorValue(reader, properties, 4220);
                break;

            case 37918:
                WordCalculations.writeCursorValue(reader, properties, 4270);
                break;

            case 37919:
                WordCalculations.writeCursorValue(reader, properties, 4280);
                break;

            case 38401:
            {
                short value = (short) (this.sprmValue = reader.readInt16());
                this.properties.setAttribute(5108, (int) value);
                break;
            }

            case 38402:
            {
                short val = reader.readInt16();
                this.properties.setAttribute(5109, (int) val);

                // For context indent values up to 193, the same operand also sets list indent and
                // tab stop.
                if (docContext.indent <= 193)
                {
                    ((ParagraphProps) this.properties).setListIndent(val);
                    ((ParagraphProps) this.properties).setTabStop(val);
                }
                break;
            }

            case 54399:
            case 54912:
            case 54913:
            case 54914:
            case 54915:
            case 54916:
            case 54917:
            case 54918:
                // Each of these border modifiers needs an 8-byte operand; any other size is
                // reported and returns true without the operand being read.
                if (operandSize != 8)
                {
                    Object[] args = { sprm };
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 16777216, 10,
                                    "Invalid table formatting modifier 0x{0:x4}, ignored.", args);
                    return true;
                }

                // 54399 keeps the default key 3110; each other code maps to its own border key.
                if (sprm != 54399)
                {
                    switch (sprm)
                    {
                        case 54912:
                            borderKey = 3130;
                            break;
                        case 54913:
                            borderKey = 3120;
                            break;
                        case 54914:
                            borderKey = 3140;
                            break;
                        case 54915:
                            borderKey = 3200;
                            break;
                        case 54916:
                            borderKey = 3210;
                            break;
                        case 54917:
                            borderKey = 3150;
                            break;
                        case 54918:
                            borderKey = 3160;
                            break;
                        default:
                            borderKey = 0;
                            break;
                    }
                }

                // Portion 3 is used here, the same portion applyCellBorders gets for modifier
                // 54803.
                readLineStyle(borderKey, 3);
                break;

            case 54789:
                applyCellBorders(2);
                break;

            case 54792:
            {
                // A fresh list replaces any earlier cell list on the row, unlike 30241, which
                // appends to an existing one.
                ItemList14 cellList = new ItemList14();
                ((ParagraphProps) properties).setAttribute(5100, cellList);
                CellPropertyApplier state = tableState;
                state.cells = cellList;
                // Start offset of the operand, used below to tell whether per-cell descriptors
                // still follow the boundaries.
                int start = (int) state.input.source.getPosition();
                int cellCount = state.input.readByte() & 0xff;
                // n cells need n+1 boundaries, since cell i spans boundaries[i] to
                // boundaries[i+1].
                int boundaryCount = cellCount + 1;
                int[] boundaries = new int[boundaryCount];
                for (int i = 0; i < boundaryCount; i++)
                    boundaries[i] = state.input.readInt16();

                int firstBoundary = boundaries[0];
                int next;
                for (int i = 0; i < cellCount; i = next)
                {
                    StyleProperties3 cellProps = new StyleProperties3();

                    // cell descriptors are present only while the operand still has data
                    if ((int) state.input.source.getPosition() - start < operandSize)
                    {
                        // Older layout: a 16-bit flag word and four borders read with
                        // readCellBorder; only horizontal merge is taken from the flags.
                        if (FileInformationBlock.isWord95(state.version))
                        {
                            short flags = state.input.readInt16();
                            boolean mergedFlag = (flags & 2) != 0;
                            int horizontalMerge;
                            // Bit 1 wins over bit 2: flags 3 gives horizontal merge 1, flags 2
                            // gives 2, and neither gives 0, with no attribute set.
                            if ((flags & 1) != 0)
                                horizontalMerge = 1;
                            else if (mergedFlag)
                                horizontalMerge = 2;
                            else
                                horizontalMerge = 0;

                            if (horizontalMerge != 0)
                                cellProps.setAttribute(3040, horizontalMerge);

                            state.readCellBorder(cellProps, 3110);
                            state.readCellBorder(cellProps, 3120);
                            state.readCellBorder(cellProps, 3130);
                            state.readCellBorder(cellProps, 3140);
                        }
                        else
                        {
                            short flags = state.input.readInt16();
                            boolean mergedFlag = (flags & 2) != 0;
                            int horizontalMerge;
                            if ((flags & 1) != 0)
                                horizontalMerge = 1;
                            else if (mergedFlag)
                                horizontalMerge = 2;
                            else
                                horizontalMerge = 0;

                            if (horizontalMerge != 0)
                                cellProps.setAttribute(3040, horizontalMerge);

                            // Bits 2 to 4 hold the text flow, e.g. flags 0x000C gives 3.
                            int textFlow = (flags & 0x1c) >> 2;
                            if (textFlow != 0)
                                cellProps.setAttribute(3050, textFlow);

                            boolean verticalMergedFlag = (flags & 0x20) != 0;
                            int verticalMerge;
                            if ((flags & 0x40) != 0)
                                verticalMerge = 1;
                            else if (verticalMergedFlag)
                                verticalMerge = 2;
                            else
                                verticalMerge = 0;

                            if (verticalMerge != 0)
                                cellProps.setAttribute(3030, verticalMerge);

                            // Bits 7 and 8 hold the vertical alignment, e.g. flags 0x0100 gives 2.
                            int verticalAlignment = (flags & 0x180) >> 7;
                            if (verticalAlignment != 0)
                                cellProps.setAttribute(3060, verticalAlignment);

                            int widthUnit = (flags & 0xe00) >> 9;
                            // The preferred-width word is always read so the border reads that
                            // follow start in the right place, but it is stored only when bits 9
                            // to 11 give a non-zero unit.
                            short preferredWidth = state.input.readInt16();
                            if (widthUnit != 0)
                                cellProps.setAttribute(3020, new PreferredWidth(widthUnit, preferredWidth));

                            if ((flags & 0x1000) != 0)
                                cellProps.setAttribute(3190, Boolean.TRUE);

                            if ((flags & 0x2000) != 0)
                                cellProps.setAttribute(3180, Boolean.FALSE);

                            state.readCellBorderAlt(cellProps, 3110);
                            state.readCellBorderAlt(cellProps, 3120);
                            state.readCellBorderAlt(cellProps, 3130);
                            state.readCellBorderAlt(cellProps, 3140);
                        }
                    }

                    next = i + 1;
                    // Width is the gap between neighbouring boundaries, e.g. boundaries 0, 1440
                    // and 2880 give two cells of 1440 each.
                    int width = boundaries[next] - boundaries[i];
                    cellProps.setWidthValue(width);
                    int version = state.version;
                    // Versions up to 193 always get an absolute preferred width equal to the
                    // boundary width; versions up to 217 get it only when the descriptor set none;
                    // later versions keep only what the descriptor gave.
                    if (version <= 193)
                        cellProps.setAttribute(3020, PreferredWidth.ofAbsoluteInt(width));
                    else if (version <= 217 && !cellProps.containsOwnKey(3020))
                        cellProps.setAttribute(3020, PreferredWidth.ofAbsoluteInt(width));

                    ByteUtil.addItem(state.cells.items, cellProps);
                }

                ((ParagraphProps) properties).setAttribute(5102, firstBoundary);
                // The left boundary is stored under 5102; when neither padding key 4020 nor 4320
                // is set on the row, list indent and tab stop are reset to 0.
                if (!((ParagraphProps) properties).containsOwnKey(4020)
                                && !((ParagraphProps) properties).containsOwnKey(4320))
                {
                    ((ParagraphProps) properties).setListIndent(0);
                    ((ParagraphProps) properties).setTabStop(0);
                }
                break;
            }

            case 54803:
                applyCellBorders(3);
                break;

            case 54835:
            {
                // Two leading bytes are skipped; the third byte is a side mask.
                this.reader.readByte();
                this.reader.readByte();
                int sides = this.reader.readByte() & 0xff;
                PreferredWidth spacing = readModifierValue();
                // Stored only when the mask covers all four sides (15) and the value is valid;
                // otherwise the operand is consumed with no effect.
                if (sides == 15 && spacing.isValid())
                    properties.setAttribute(4290, spacing.value);
                break;
            }

            case 54836:
            {
                this.reader.readByte();
                this.reader.readByte();

                // bit mask of the sides the padding applies to
                int sides = this.reader.readByte() & 0xff;
                PreferredWidth spacing = readModifierValue();

                if (spacing.isValid())
                {
                    paddingValue = spacing.value;
                }
                else
                {
                    Object[] args = new Object[0];
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 16777216, 10,
                                    "Invalid table padding spacing read, replaced with defaults.", args);
                    // On an invalid value only the 2 and 8 side bits stay selected, and those
                    // sides receive the default padding of 0.
                    sides &= 0xa;
                }

                // Each side bit picks one key, and the key depends on applyingStyle: bit 2 writes
                // 3090 or 4020, bit 1 writes 3070 or 4300, bit 4 writes 3080 or 4310, and bit 8
                // writes 3100 or 4320. For example, mask 0x0A with value 108 writes 108 to the
                // bit-2 and bit-8 keys.
                if ((sides & 2) != 0)
                    this.properties.setAttribute(this.applyingStyle ? 3090 : 4020, paddingValue);

                if ((sides & 1) != 0)
                    this.properties.setAttribute(this.applyingStyle ? 3070 : 4300, paddingValue);

                if ((sides & 4) != 0)
                    this.properties.setAttribute(this.applyingStyle ? 3080 : 4310, paddingValue);

                if ((sides & 8) != 0)
                    this.properties.setAttribute(this.applyingStyle ? 3100 : 4320, paddingValue);
                break;
            }

            case 54880:
                properties.setAttribute(4330, NodeUtil.readShadingPattern(this.reader, null));
                break;

            case 54887:
                // The revision mark is read into a fresh ParagraphProps rather than into the
                // current properties.
                readDrawingObject(new ParagraphProps(), false);
                break;

            case 54890:
                readConditionalFormat(this, reader, operandSize, 2);
                break;

            case 54919:
            {
                InheritableStyle shading = NodeUtil.readShading(this.reader, null);

                // Inside a style definition the shading goes on properties; otherwise it goes on
                // the table owner's attributes, and with no owner it is only reported.
                if (this.applyingStyle)
                {
                    this.properties.setAttribute(3170, shading);
                }
                else
                {
                    if (this.structureOwner == null)
                    {
                        Object[] args = new Object[0];
                        ChartXmlWriter.reportMessage(this.docContext.pageFormat, 16777216, 10, "Unexpected shading information occurred outside table style definition while reading DOC file.", args);
                    }
                    else
                    {
                        this.structureOwner.tableAttrs.setAttribute(3170, shading);
                    }
                }

                break;
            }

            case 62996:
                properties.setAttribute(4230, this.readModifierValue());
                break;

            case 62999:
            {
                // The value goes under 4250 when valid, and a non-zero result is also stored under
                // 4251.
                int value = readAndStoreValue(4250);
                if (value != 0)
                    properties.setAttribute(4251, value);
                break;
            }

            case 63000:
                readAndStoreValue(4260);
                break;

            case 63073:
                readAndStoreValue(4340);
                break;

            default:
                // Code 0 returns false silently; any other unknown code is logged first.
                if (sprm != 0)
                    logWarning(
                                    StringUtils2.format(
                                                    "Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.",
                                                    sprm));
                return false;
        }
        return true;
    }

    /**
     * Reads a 3-byte operand from this.reader: an unsigned unit byte, with 19 mapped to unit 3,
     * then a signed 16-bit value. For example, unit byte 19 and value 144 give PreferredWidth(3,
     * 144).
     */
    public final PreferredWidth readModifierValue() throws Exception
    {
        int unit = this.reader.readByte() & 0xFF;

        if (unit == 19)
            unit = 3;

        short value = this.reader.readInt16();

        return new PreferredWidth(unit, value);
    }

    /**
     * Reads one modifier value, stores it under format only when valid, and returns it; an invalid
     * value leaves properties untouched and returns 0, the same result as a valid zero.
     */
    public final int readAndStoreValue(int format) throws Exception
    {
        PreferredWidth val = this.readModifierValue();

        if (val.isValid())
        {
            this.properties.setAttribute(format, val.value);
        }
        if (val.isValid())
            return val.value;

        return 0;
    }

    /**
     * Reads six line styles into keys 4050 to 4100 in this fixed order, all with the same portion;
     * modifiers 197, 54789 and 54803 pass portions 1, 2 and 3.
     */
    public final void applyCellBorders(int portion) throws Exception
    {
        readLineStyle(4050, portion);

        readLineStyle(4060, portion);

        readLineStyle(4070, portion);

        readLineStyle(4080, portion);

        readLineStyle(4090, portion);

        readLineStyle(4100, portion);
    }
}
