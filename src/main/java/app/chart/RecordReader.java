/*
 * Reads binary chart and control records from a ByteReader into entry objects. Each reader first
 * takes one body with readBytes and parses fixed offsets from it. Some readers then loop over
 * sub-records, reading a type with readVarInt and a length with readInt, and skipping unknown ones
 * until an end type arrives. Type 505 opens a nested block that readSeriesRecords consumes up to
 * 506. input, data, recordType and position are shared scratch state. context must be set before
 * the instance readers run, because they build entries from context.owner.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordReader {
    /**
     * Holds the Workbook taken from the part; its sheets object feeds the font styles and formula
     * parsing.
     */
    public Workbook sharedStrings;
    public int recordType;
    /**
     * Last length read before a skip, kept only as scratch.
     */
    public int position;
    public ByteReader input;
    public WorkbookPart workbook;
    public Context2 context;
    /**
     * Body of the last record read. Nested calls such as readSeriesRecords overwrite it, so every
     * fixed-offset field of a body must be parsed before the sub-record loop starts.
     */
    public byte[] data;

    public RecordReader(WorkbookPart workbookPart) {
        this.workbook = workbookPart;
        this.sharedStrings = workbookPart.workbook;
    }

    /**
     * Body layout: 14-byte common header, a flag byte at 14 (bit 1 enabled, bit 4 threeD), ints at
     * 15 and 19, and records from offset 23.
     */
    public RecordBase readPictureRecord() throws Exception {
        FontEntry node = new FontEntry(this.context.owner);
        // readRecordHeader consumes bytes 0 to 13, which is why the own fields start at 14.
        node.objectId = readRecordHeader(this.data = this.input.readBytes(), 0).objectId;
        node.enabled = (this.data[14] & 0xff & 1) != 0;
        int firstFlag = this.data[14] & 0xff & 1;
        node.threeD = (this.data[14] & 0xff & 4) != 0;
        node.value = ByteUtil.readInt(this.data, 15);
        node.limit = ByteUtil.readInt(this.data, 19);
        // Integer.MAX_VALUE is stored as 0.
        if (node.limit == Integer.MAX_VALUE) {
            node.limit = 0;
        }
        node.records = BarLayout.readRecords(this.data, 23);
        boolean loop = true;
        // Skips unknown sub-records by length. Type 505 fills formula, and a later 505 replaces an
        // earlier one. The loop ends only after the 420 body has been skipped, leaving the stream
        // just past it.
        while (loop) {
            int nextType = this.input.readVarInt();
            this.recordType = nextType;
            if (nextType != 420) {
                if (nextType != 505) {
                    this.position = this.input.readInt();
                    this.input.skip(this.position);
                } else {
                    node.formula = readSeriesRecords();
                }
            } else {
                this.position = this.input.readInt();
                this.input.skip(this.position);
                loop = false;
            }
        }
        return node;
    }

    /**
     * Parses a common header, shape id and flags. Only for kind 8 does it also parse control flags
     * and an optional font table. It then collects up to two cell values and two formula blocks
     * from sub-records until type 410. Other kinds still consume every sub-record, so the stream
     * stays aligned, but return null.
     */
    public RecordBase readSheetRecord() throws Exception {
        FunctionEntry chartEntry = new FunctionEntry(this.context.owner);
        this.data = this.input.readBytes();
        RecordHeader3 header = readRecordHeader(this.data, 0);
        header.applyToFrame(chartEntry);
        chartEntry.shapeId = ByteUtil.readInt(this.data, 14);
        chartEntry.flags = (short) ByteUtil.readInt(this.data, 18);
        boolean isSecondary = false;
        boolean extraFlag = false;
        int type = 0;
        boolean reservedFlag = false;
        if (header.kind == 8) {
            short flags = ByteUtil.readShort(this.data, 22);
            // Bits 3 to 5 select the border type. For flags 0x0010, (16 >> 3) & 7 is 2, and
            // mapBorderType(2) gives 1.
            type = mapBorderType(flags >> 3 & 7);
            chartEntry.autoLoad = (flags & 64) != 0;
            chartEntry.autoLine = (flags & 128) != 0;
            chartEntry.hasLinkedFormula = (flags & 256) != 0;
            isSecondary = (flags & 512) != 0;
            chartEntry.printable = (flags & 1024) != 0;
            chartEntry.locked = (flags & 2048) != 0;
            chartEntry.disabled = (flags & 4096) != 0;
            reservedFlag = (flags & 8192) != 0;
            chartEntry.dropLines = this.data[24] & 0xff;
            chartEntry.multiSelect = (this.data[25] & 0xff & 1) != 0;
            chartEntry.colored = (this.data[25] & 0xff & 2) != 0;
            chartEntry.threeD = (this.data[25] & 0xff & 4) != 0;
            extraFlag = (this.data[25] & 0xff & 8) != 0;
            int reservedValue = ByteUtil.readInt(this.data, 26);
            // Font entries start at offset 34, after the entry count read from offset 30.
            int dOffset = 34;

            // each font entry takes 100 bytes
            if (34 <= this.data.length) {
                int count = ByteUtil.readInt(this.data, 30) / 100;
                int available = (this.data.length - 34) / 100;
                // The count is clamped to what the body really holds. For a 234-byte body
                // declaring 300 bytes, count is 3 but available is 2, so two fonts are read. A
                // body shorter than 34 bytes leaves fonts null.
                if (count < 0) {
                    count = 0;
                } else if (count > available) {
                    count = available;
                }
                chartEntry.fonts = new Style[count];
                // Each entry, relative to its start: name at 0, size at 64, style byte at 68 (2
                // italic, 128 extended), weight at 72, script at 74, underline at 76, family at
                // 77, charset at 78, scheme at 88 and color at 92. The next entry starts at 100.
                for (int i = 0; i < count; i++) {
                    chartEntry.fonts[i] = new Style(this.sharedStrings.sheets, null, false);
                    Style presetLegendEntry = chartEntry.fonts[i];
                    presetLegendEntry.setName(TextCodec.readShortString(this.data, dOffset));
                    dOffset += 64;
                    presetLegendEntry.setSize(ByteUtil.readInt(this.data, dOffset));
                    dOffset += 4;
                    presetLegendEntry.setItalic((this.data[dOffset] & 0xff & 2) != 0 ? true : false);
                    presetLegendEntry.setExtended((this.data[dOffset] & 0xff & 128) != 0 ? true : false);
                    dOffset += 4;
                    presetLegendEntry.setWeight(ByteUtil.readShort(this.data, dOffset));
                    dOffset += 2;
                    switch (this.data[dOffset]) {
                        case 1:
                            presetLegendEntry.setSuperscript(true);
                            break;
                        case 2:
                            presetLegendEntry.setSubscript(true);
                            break;
                    }
                    int dOffset2 = dOffset + 2;
                    // Underline values other than 1 to 4 leave the style's underline as it was.
                    switch (this.data[dOffset2]) {
                        case 1:
                            presetLegendEntry.setUnderline(1);
                            break;
                        case 2:
                            presetLegendEntry.setUnderline(2);
                            break;
                        case 3:
                            presetLegendEntry.setUnderline(3);
                            break;
                        case 4:
                            presetLegendEntry.setUnderline(4);
                            break;
                    }
                    int dOffset3 = dOffset2 + 1;
                    presetLegendEntry.setFamily(this.data[dOffset3]);
                    int dOffset4 = dOffset3 + 1;
                    presetLegendEntry.setCharset(this.data[dOffset4]);
                    int dOffset5 = dOffset4 + 1 + 9;
                    switch (this.data[dOffset5]) {
                        case 1:
                            presetLegendEntry.setScheme("Major");
                            break;
                        case 2:
                            presetLegendEntry.setScheme("Minor");
                            break;
                    }
                    int dOffset6 = dOffset5 + 4;
                    boolean[] bufferTest = new boolean[1];
                    presetLegendEntry.setColor(SheetRecordReader.readNumberA(this.data, dOffset6, bufferTest));
                    boolean isScaled = bufferTest[0];
                    dOffset6 += 8;
                    dOffset = dOffset6;
                }
            }
        }
        // Each array has two slots. Which slot lands in which field is decided after the loop.
        CellValue2[] cellsRec = new CellValue2[2];
        ConfigEntry[] chartConfigsRec = new ConfigEntry[2];
        int cellsRecPos = 0;
        int chartConfigsRecPos = 0;
        boolean loop = true;
        while (loop) {
            int nextType = this.input.readVarInt();
            this.recordType = nextType;
            switch (this.recordType) {
                case 1:
                    this.data = this.input.readBytes();
                    // When both slots are full the body is still read, so the stream stays
                    // aligned, but the value is dropped.
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    // Only the low 24 bits of the int at 4 are used for the lookup.
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRecPos++;
                    break;
                case 2:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 6;
                    cellsRec[cellsRecPos].value = ByteUtil.readInt(this.data, 8);
                    cellsRecPos++;
                    break;
                case 3:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 3;
                    cellsRec[cellsRecPos].value = this.data[8] & 0xff;
                    cellsRecPos++;
                    break;
                case 4:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 2;
                    cellsRec[cellsRecPos].value = (this.data[8] != 0) ? WorkbookConstants.trueValue : WorkbookConstants.falseValue;
                    cellsRecPos++;
                    break;
                case 5:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 1;
                    cellsRec[cellsRecPos].value = ByteUtil.readDouble(this.data, 8);
                    cellsRecPos++;
                    break;
                case 6:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 4;
                    cellsRec[cellsRecPos].value = AreaRenderer.readString(this.data, 8);
                    cellsRecPos++;
                    break;
                case 8:
                    this.data = this.input.readBytes();
                    int[] parseOffset = {8};
                    // The string is parsed before the capacity check. parseOffset comes back
                    // pointing past it, and the value bytes begin 2 bytes later.
                    String fontStr = AreaRenderer.readString(this.data, parseOffset);
                    int valueStart = parseOffset[0] + 2;
                    if (cellsRecPos < cellsRec.length) {
                        cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                        cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                        cellsRec[cellsRecPos].type = 5;
                        // Assumes 2 bytes per string character: for a 30-byte body with a
                        // 3-character string, 30 - 14 - 6 leaves 10 value bytes.
                        byte[] valueBytes = new byte[this.data.length - 14 - fontStr.length() * 2];
                        System.arraycopy(this.data, valueStart, valueBytes, 0, valueBytes.length);
                        ByteValue tvalue = new ByteValue(chartEntry.shapeId, cellsRec[cellsRecPos].kind, valueBytes);
                        cellsRec[cellsRecPos].value = tvalue;
                        tvalue.kind = 4;
                        tvalue.payload = fontStr;
                        cellsRecPos++;
                    }
                    break;
                case 9:
                    this.data = this.input.readBytes();
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 5;
                    // Bytes after offset 18 become the payload, and the double at 8 is kept
                    // separately.
                    byte[] payload = new byte[this.data.length - 18];
                    System.arraycopy(this.data, 18, payload, 0, payload.length);
                    ByteValue byteValue = new ByteValue(chartEntry.shapeId, cellsRec[cellsRecPos].kind, payload);
                    cellsRec[cellsRecPos].value = byteValue;
                    byteValue.kind = 1;
                    byteValue.payload = ByteUtil.readDouble(this.data, 8);
                    cellsRecPos++;
                    break;
                case 62:
                    this.data = this.input.readBytes();
                    // Glyph data is parsed even when no slot is left.
                    IntHolder holder = BarLayout.readGlyph(this.data, 8, this.workbook);
                    if (cellsRecPos >= cellsRec.length) {
                        break;
                    }
                    cellsRec[cellsRecPos] = new CellValue2(ByteUtil.readInt(this.data, 0));
                    cellsRec[cellsRecPos].styleIndex = this.workbook.getRowHeight(ByteUtil.readInt(this.data, 4) & 0xffffff);
                    cellsRec[cellsRecPos].type = 4;
                    cellsRec[cellsRecPos].value = holder;
                    cellsRecPos++;
                    break;
                // End marker: its body is skipped before the loop stops.
                case 410:
                    this.position = this.input.readInt();
                    this.input.skip(this.position);
                    loop = false;
                    break;
                case 505:
                    // readSeriesRecords always runs so the nested block is consumed; a third block
                    // is discarded.
                    ConfigEntry seriesEntry = readSeriesRecords();
                    if (chartConfigsRecPos < chartConfigsRec.length) {
                        chartConfigsRec[chartConfigsRecPos] = seriesEntry;
                        chartConfigsRecPos++;
                    }
                    break;
                default:
                    this.position = this.input.readInt();
                    this.input.skip(this.position);
                    break;
            }
        }
        if (header.kind != 8) {
            return null;
        }
        int cellsRecPos2 = 0;
        int chartConfigsRecPos2 = 0;
        // With hasLinkedFormula set and isSecondary clear, the first block becomes linkFormula and
        // the second becomes rangeFormula. Otherwise rangeFormula takes the first block. Unfilled
        // slots give null.
        if (chartEntry.hasLinkedFormula) {
            if (!isSecondary) {
                chartEntry.linkFormula = chartConfigsRec[0];
                chartConfigsRecPos2 = 0 + 1;
            }
        }
        chartEntry.rangeFormula = chartConfigsRec[chartConfigsRecPos2 + 0];
        // A nonzero mapped border type shifts the cell values the same way: firstValue takes slot
        // 0 and secondValue takes slot 1. Otherwise secondValue takes slot 0.
        if (type != 0) {
            chartEntry.firstValue = cellsRec[cellsRecPos2];
            cellsRecPos2 += 0 + 1;
        }
        chartEntry.secondValue = cellsRec[cellsRecPos2 + 0];
        return chartEntry;
    }

    /**
     * Called right after type 505 has been read. It skips the 505 body, then reads sub-records
     * until 506. Each 507 builds a new entry, so the last one wins, and null is returned if no 507
     * appears.
     */
    public final ConfigEntry readSeriesRecords() throws Exception {
        this.position = this.input.readInt();
        this.input.skip(this.position);
        ConfigEntry chartConfigsRecEntry = null;

        boolean loop = true;
        while (loop) {
            int nextType = this.input.readVarInt();
            this.recordType = nextType;
            switch (nextType) {
                case 506:
                    this.position = this.input.readInt();
                    this.input.skip(this.position);
                    loop = false;
                    break;
                case 507:
                    chartConfigsRecEntry = new ConfigEntry();
                    this.data = this.input.readBytes();
                    ConfigEntry2 chartConfigsRecEntry2 = SheetRecordReader.readSheetRecord(this.data, 0, this.sharedStrings.sheets);
                    chartConfigsRecEntry.parsed = chartConfigsRecEntry2.parsed;
                    chartConfigsRecEntry.source = chartConfigsRecEntry2.source;
                    break;
                default:
                    this.position = this.input.readInt();
                    this.input.skip(this.position);
                    break;
            }
        }
        return chartConfigsRecEntry;
    }

    /**
     * Common 14-byte header: int size at 0, int id at 4, short kind at 8, a flag byte at 10 (bits
     * 1, 2, 4 and 8), and short object id at 12.
     */
    public static RecordHeader3 readRecordHeader(byte[] data, int offset) {
        RecordHeader3 propSet = new RecordHeader3();
        propSet.headerSize = ByteUtil.readInt(data, offset);
        propSet.recordId = ByteUtil.readInt(data, offset + 4);
        propSet.kind = ByteUtil.readShort(data, offset + 8);
        propSet.isHidden = (data[offset + 10] & 0xff & 1) != 0;
        propSet.isLocked = (data[offset + 10] & 0xff & 2) != 0;
        propSet.hasExtra = (data[offset + 10] & 0xff & 4) != 0;
        propSet.isPrintable = (data[offset + 10] & 0xff & 8) != 0;
        propSet.objectId = ByteUtil.readShort(data, offset + 12);
        return propSet;
    }

    /**
     * Codes 1 to 5 map to 6, 1, 4, 2 and 5. Codes 0, 6 and 7 give 0, which readSheetRecord treats
     * as "no first value".
     */
    public static int mapBorderType(int value) {
        switch (value) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 2;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Reads a single body with no sub-record loop: unsigned id at 0, kind byte at 2, a flag byte
     * at 3 (1 hasName, 2 enabled), a quad at 9, ints at 25 and 29, and a short at 33.
     */
    public RecordBase readBoxRecord() throws Exception {
        FieldEntry presetGradientEntry = new FieldEntry(this.context.owner);
        this.data = this.input.readBytes();
        presetGradientEntry.id = ByteUtil.readUInt16(this.data, 0) & 0xffff;
        presetGradientEntry.kind = this.data[2];
        presetGradientEntry.hasName = (this.data[3] & 0xff & 1) != 0;
        presetGradientEntry.enabled = (this.data[3] & 0xff & 2) != 0;
        presetGradientEntry.range = AreaRenderer.readQuad(this.data, 9);
        presetGradientEntry.startIndex = ByteUtil.readInt(this.data, 25);
        presetGradientEntry.endIndex = ByteUtil.readInt(this.data, 29);
        presetGradientEntry.options = ByteUtil.readShort(this.data, 33);
        // The name string at 35 is read only when the flag is set; otherwise name keeps its
        // default.
        if (presetGradientEntry.hasName) {
            presetGradientEntry.name = AreaRenderer.readString(this.data, 35);
        }
        return presetGradientEntry;
    }

    /**
     * Copies two length-prefixed parts as one block: [int L][L bytes][int M][M bytes]. With L 10
     * and M 6, M is read at offset+14 and 24 bytes are copied.
     */
    public static byte[] readRecordBytes(byte[] data, int offset) {
        int valueSize = ByteUtil.readInt(data, offset) + 8 + ByteUtil.readInt(data, offset + ByteUtil.readInt(data, offset) + 4);
        byte[] recordBytes = new byte[valueSize];
        System.arraycopy(data, offset, recordBytes, 0, valueSize);
        return recordBytes;
    }

}
