/*
 * Reads binary records from a byte reader into a pivot-style sheet state and into sheet view
 * items. Each read method takes one record body into recordBytes and reads fields at fixed
 * offsets. Where it owns nested records it loops on variable-length ids: known ids are decoded,
 * any other id is skipped by the int length that follows it, and a closing id ends the loop after
 * one more byte is skipped. sheetData, sheetState and fontTable are not set by the constructor and
 * must be assigned before the read methods run. readColumnInfo and readRowInfo build rows of ints
 * and hand each one to readCellBlock to fill.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class SheetRecordParser {

    public WorksheetCollection dataTable;
    public Worksheet fontTable;
    public WorkbookPart formatTable;
    /**
     * Id of the record most recently read by any loop; every iteration overwrites it.
     */
    public int recordId;
    /**
     * Length of the last record skipped as unknown.
     */
    public int recordOffset;
    /**
     * Source of record ids, lengths and bodies shared by all read methods; it is read strictly in
     * order, so each method must consume exactly its own records.
     */
    public ByteReader sheetData;
    public PivotTable sheetState;
    public Workbook stringTable;
    public XlsbWorkbookReader workbookStream;
    /**
     * Body of the record read last; methods read fields from it at fixed offsets, and a nested
     * read replaces it.
     */
    public byte[] recordBytes;

    /**
     * Takes the workbook and workbook part from the reader; the other object fields stay null
     * until assigned.
     */
    public SheetRecordParser(XlsbWorkbookReader xlsbWorkbookReader) {
        this.workbookStream = xlsbWorkbookReader;
        this.stringTable = xlsbWorkbookReader.workbook;
        this.formatTable = xlsbWorkbookReader.workbookPart;
        new ArrayList();
    }

    /**
     * Reads a view record into the item chosen by sortItems and attaches a new CellFormat2 to it.
     * It then reads nested records until id 1162: 1161 fills that format, 1165 adds a CellFlags2
     * entry and 1167 adds an int to the newest entry. These nested offsets sit 4 bytes higher than
     * those used by readStyleRecords.
     */
    public final void readXfRecord(SortedItems sortedItems) {
        this.recordBytes = this.sheetData.readBytes();
        SheetView2 item = sortedItems.getItem(sortedItems.sortItems());
        item.selectionMode = FormatCodeMappings.toCalcModeCode(ByteUtil.readInt(this.recordBytes, 20));
        int mode = ByteUtil.readInt(this.recordBytes, 24);
        // The scroll mode maps 1, 2 and 3 to themselves and any other value to 0; the starting
        // value 3 is kept only for mode 3.
        byte b = 3;
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    b = 0;
                }
            } else {
                b = 2;
            }
        } else {
            b = 1;
        }
        item.scrollPosition = b;
        item.flags = ByteUtil.readInt(this.recordBytes, 28);
        CellFormat2 cellFormat2 = new CellFormat2();
        ByteUtil.add(item.listeners, cellFormat2);
        CellFlags2 cellFlags2 = null;
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i = this.recordId;
            if (i != 1161) {
                if (i == 1162) {
                    this.sheetData.skip(1L);
                    return;
                } else {
                    if (i == 1165) {
                        // Level at offset 4, a 16-bit flag word at 12, and bit value 1 of byte 14
                        // for the packed flag.
                        this.recordBytes = this.sheetData.readBytes();
                        cellFlags2 = new CellFlags2();
                        ByteUtil.add(cellFormat2.items, cellFlags2);
                        cellFlags2.setLevel(ByteUtil.readInt(this.recordBytes, 4));
                        int bits = ByteUtil.readShort(this.recordBytes, 12);
                        // Inverted: flagBit15 is true when bit value 1 is clear, unlike the bits
                        // below.
                        cellFlags2.flagBit15 = (bits & 1) == 0;
                        cellFlags2.flagBit2 = (bits & 2) != 0;
                        cellFlags2.flagBit3 = (bits & 4) != 0;
                        cellFlags2.flagBit4 = (bits & 8) != 0;
                        cellFlags2.flagBit5 = (bits & 16) != 0;
                        cellFlags2.flagBit6 = (bits & 32) != 0;
                        cellFlags2.flagBit7 = (bits & 64) != 0;
                        cellFlags2.flagBit8 = (bits & 128) != 0;
                        cellFlags2.flagBit9 = (bits & 256) != 0;
                        cellFlags2.flagBit10 = (bits & 512) != 0;
                        cellFlags2.flagBit11 = (bits & 1024) != 0;
                        cellFlags2.flagBit12 = (bits & 2048) != 0;
                        cellFlags2.flagBit13 = (bits & 4096) != 0;
                        cellFlags2.setPackedFlag((this.recordBytes[14] & 255 & 1) != 0);
                    } else if (i != 1167) {
                        int length = this.sheetData.readInt();
                        this.recordOffset = length;
                        this.sheetData.skip(length);
                    } else if (cellFlags2 != null) {
                        this.recordBytes = this.sheetData.readBytes();
                        if (cellFlags2.itemsA == null) {
                            cellFlags2.itemsA = new ArrayList<>();
                        }
                        ByteUtil.add(cellFlags2.itemsA, ByteUtil.readInt(this.recordBytes, 4));
                    }
                }
            } else {
                // Type code from byte 4, then the flag int at 8: its low byte goes in whole
                // through setLowFlags, and bits 8 to 15 are set one by one.
                this.recordBytes = this.sheetData.readBytes();
                cellFormat2.typeCode = this.recordBytes[4];
                int flags = ByteUtil.readInt(this.recordBytes, 8);
                cellFormat2.setLowFlags(this.recordBytes[8]);
                cellFormat2.setBit8((flags & 256) != 0);
                cellFormat2.setBit9((flags & 512) != 0);
                cellFormat2.setBit10((flags & 1024) != 0);
                cellFormat2.setBit11((flags & 2048) != 0);
                cellFormat2.setBit12((flags & 4096) != 0);
                cellFormat2.setBit13((flags & 8192) != 0);
                cellFormat2.setBit14((flags & 16384) != 0);
                cellFormat2.setBit15((flags & 32768) != 0);
                cellFormat2.setLowNibble((byte) (((byte) (this.recordBytes[10] & 255)) & 15));
                // For byte 10 = 163 and byte 11 = 5: high nibble 10 plus 5 shifted up four bits
                // gives 10 + 80 = 90.
                byte[] bytes = this.recordBytes;
                // High nibble of byte 10 joined with the low nibble of byte 11
                cellFormat2.nibbleValue = (byte) (((bytes[10] & 255 & 240) >> 4) + ((bytes[11] & 255 & 15) << 4));
                if (cellFormat2.hasRange()) {
                    byte[] rangeBytes = this.recordBytes;
                    // Range bounds are read only from a 28-byte body; each is the single byte at
                    // 12, 16, 20 and 24, so any other length leaves them unchanged.
                    if (rangeBytes.length == 28) {
                        cellFormat2.firstRow = rangeBytes[12];
                        cellFormat2.lastRow = rangeBytes[16];
                        cellFormat2.firstColumn = rangeBytes[20];
                        cellFormat2.lastColumn = rangeBytes[24];
                    }
                }
            }
        }
    }

    /**
     * Builds sheetState.layoutRows from 297 records until id 300. Each row is an int array: slot 0
     * holds the prefix count, 1 the item type, 2 the value count set by readCellBlock and 3 the
     * flag bits, and slots from 4 onward hold one value per layout field.
     */
    public final void readColumnInfo() {
        this.sheetState.initialized = true;
        this.recordBytes = this.sheetData.readBytes();
        int count = ByteUtil.readInt(this.recordBytes, 0);
        PivotTable sheetState = this.sheetState;
        ArrayList arrayList = new ArrayList();
        sheetState.layoutRows = arrayList;
        // Three layout fields, for example, give rows of 7 ints.
        int width = this.sheetState.pivotItems.layoutFields.size() + 4;
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i = this.recordId;
            if (i != 297) {
                if (i == 300) {
                    this.sheetData.skip(1L);
                    return;
                }
                int length = this.sheetData.readInt();
                this.recordOffset = length;
                this.sheetData.skip(length);
            } else {
                int[] iArr = new int[width];
                // Value slots start at 32767; only type 1 rows keep that placeholder where no
                // value is read.
                for (int i2 = 4; i2 < width; i2++) {
                    iArr[i2] = 32767;
                }
                // The row is added before it is filled, so the previous-row lookup below takes
                // size minus 2.
                arrayList.add(iArr);
                arrayList.size();
                RowInfo rowInfo = this.sheetState.valuesField;
                // A values field on axis 1 (axis 2 in readRowInfo) marks every row with bit value
                // 4096.
                if (rowInfo != null && rowInfo.axis == 1) {
                    iArr[3] = iArr[3] | 4096;
                }
                this.recordBytes = this.sheetData.readBytes();
                short prefixCount = ByteUtil.readShort(this.recordBytes, 0);
                short itemType = ByteUtil.readShort(this.recordBytes, 2);
                // The int at offset 8 is shifted up one bit, leaving bit value 1 free for the
                // multi-field mark below.
                iArr[3] = iArr[3] | (ByteUtil.readInt(this.recordBytes, 8) << 1);
                iArr[1] = itemType;
                // Type 13 adds 2560 and, when there is more than one field, bit value 1; type 14
                // replaces slot 3 with 8192, dropping the bits set above; type 1 adds 512.
                if (itemType == 13) {
                    iArr[3] = iArr[3] | 2560;
                    if (this.sheetState.pivotItems.fields.count() > 1) {
                        iArr[3] = iArr[3] | 1;
                    }
                } else if (itemType == 14) {
                    iArr[3] = 8192;
                } else if (itemType == 1) {
                    iArr[3] = iArr[3] | 512;
                }
                if (itemType != 1) {
                    for (int i3 = 4; i3 < width; i3++) {
                        iArr[i3] = 0;
                    }
                }
                iArr[0] = prefixCount;
                if (prefixCount > 0) {
                    // Shared leading values are copied from the previous row
                    ArrayList rows = this.sheetState.layoutRows;
                    // With 5 rows, index 3 is the previous row; a lone row points at itself, so
                    // copying its own slots changes nothing.
                    int index = rows.size();
                    if (index > 1) {
                        index -= 2;
                    } else {
                        index--;
                    }
                    int[] previous = (int[]) rows.get(index);
                    // Only value slots present in both rows are copied, and at most prefixCount of
                    // them.
                    int copyLimit = Math.min(iArr.length, previous.length) - 4;
                    for (int i5 = 0; i5 < prefixCount && i5 < copyLimit; i5++) {
                        int i6 = i5 + 4;
                        iArr[i6] = previous[i6];
                    }
                }
                // The cell block fills the values after the shared prefix and records the count in
                // slot 2.
                readCellBlock(iArr);
            }
        }
    }

    /**
     * Mirrors readColumnInfo for sheetState.formatRecords: rows are sized by formatFields, marked
     * when the values field is on axis 2, and the loop ends at id 302. Unlike readColumnInfo, it
     * does not set initialized.
     */
    public final void readRowInfo() {
        this.recordBytes = this.sheetData.readBytes();
        int count = ByteUtil.readInt(this.recordBytes, 0);
        PivotTable sheetState = this.sheetState;
        ArrayList arrayList = new ArrayList();
        sheetState.formatRecords = arrayList;
        int width = this.sheetState.pivotItems.formatFields.size() + 4;
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i = this.recordId;
            if (i != 297) {
                if (i == 302) {
                    this.sheetData.skip(1L);
                    return;
                }
                int length = this.sheetData.readInt();
                this.recordOffset = length;
                this.sheetData.skip(length);
            } else {
                int[] iArr = new int[width];
                for (int i2 = 4; i2 < width; i2++) {
                    iArr[i2] = 32767;
                }
                arrayList.add(iArr);
                arrayList.size();
                RowInfo rowInfo = this.sheetState.valuesField;
                if (rowInfo != null && rowInfo.axis == 2) {
                    iArr[3] = iArr[3] | 4096;
                }
                this.recordBytes = this.sheetData.readBytes();
                short prefixCount = ByteUtil.readShort(this.recordBytes, 0);
                short itemType = ByteUtil.readShort(this.recordBytes, 2);
                iArr[3] = iArr[3] | (ByteUtil.readInt(this.recordBytes, 8) << 1);
                iArr[1] = itemType;
                if (itemType == 13) {
                    iArr[3] = iArr[3] | 2560;
                    if (this.sheetState.pivotItems.fields.count() > 1) {
                        iArr[3] = iArr[3] | 1;
                    }
                } else if (itemType == 14) {
                    iArr[3] = 8192;
                } else if (itemType == 1) {
                    iArr[3] = iArr[3] | 512;
                }
                if (itemType != 1) {
                    for (int i3 = 4; i3 < width; i3++) {
                        iArr[i3] = 0;
                    }
                }
                iArr[0] = prefixCount;
                if (prefixCount > 0) {
                    // Shared leading values are copied from the previous row
                    ArrayList rows = this.sheetState.formatRecords;
                    int index = rows.size();
                    if (index > 1) {
                        index -= 2;
                    } else {
                        index--;
                    }
                    int[] previous = (int[]) rows.get(index);
                    int copyLimit = Math.min(iArr.length, previous.length) - 4;
                    for (int i5 = 0; i5 < prefixCount && i5 < copyLimit; i5++) {
                        int i6 = i5 + 4;
                        iArr[i6] = previous[i6];
                    }
                }
                readCellBlock(iArr);
            }
        }
    }

    /**
     * Bits of byte 0 are remapped: 2 to 16, 4 to 4, 8 to 8, 16 to 1 and 32 to 2. Each target bit
     * is set or cleared, and bits 32, 64 and 128 of flags are kept.
     */
    public final void readSheetFlags() throws Exception {
        this.recordBytes = this.sheetData.readBytes();
        byte b = this.recordBytes[0];
        PivotTable sheetState = this.sheetState;
        // For byte 0 = 18 (2 + 16): bits 16 and 1 are set, and 4, 8 and 2 are cleared.
        int i = b & 255;
        if ((i & 2) != 0) {
            sheetState.flags = (byte) (sheetState.flags | 16);
        } else {
            sheetState.flags = (byte) (sheetState.flags & 239);
        }
        PivotTable sheetState2 = this.sheetState;
        if ((i & 4) != 0) {
            sheetState2.flags = (byte) (sheetState2.flags | 4);
        } else {
            sheetState2.flags = (byte) (sheetState2.flags & 251);
        }
        PivotTable sheetState3 = this.sheetState;
        if ((i & 8) != 0) {
            sheetState3.flags = (byte) (sheetState3.flags | 8);
        } else {
            sheetState3.flags = (byte) (sheetState3.flags & 247);
        }
        PivotTable sheetState4 = this.sheetState;
        if ((i & 16) != 0) {
            sheetState4.flags = (byte) (sheetState4.flags | 1);
        } else {
            sheetState4.flags = (byte) (sheetState4.flags & 254);
        }
        PivotTable sheetState5 = this.sheetState;
        if ((i & 32) != 0) {
            sheetState5.flags = (byte) (sheetState5.flags | 2);
        } else {
            sheetState5.flags = (byte) (sheetState5.flags & 253);
        }
        // The key string is read from offset 2; readString takes the offset in a one-element array
        // so it can report where the string ended.
        int[] iArr = {2};
        this.sheetState.setKeyValue(AreaRenderer.readString(this.recordBytes, iArr));
        int i2 = iArr[0];
    }

    /**
     * Reads a filter record into a new FormulaCell3 added to the sheet link, then reads nested
     * records until id 602. Each 161 record reads a token block into its tokens, and at 602 the
     * token entries are scanned before one byte is skipped.
     */
    public final void readAutoFilter() throws Exception {
        this.recordBytes = this.sheetData.readBytes();
        FormulaCell3 formulaCell3 = new FormulaCell3(this.fontTable);
        ByteUtil.add(this.sheetState.sheetLink.items, formulaCell3);
        formulaCell3.fieldIndex = ByteUtil.readInt(this.recordBytes, 0);
        formulaCell3.memberFieldIndex = ByteUtil.readInt(this.recordBytes, 4);
        formulaCell3.filterType = FormatCodeMappings.toFunctionCodeForward(ByteUtil.readInt(this.recordBytes, 8));
        formulaCell3.evalOrder = ByteUtil.readInt(this.recordBytes, 12);
        formulaCell3.filterId = ByteUtil.readInt(this.recordBytes, 16);
        formulaCell3.measureIndex = ByteUtil.readInt(this.recordBytes, 20);
        // Byte 28 selects the optional strings: bit value 1 a label, 4 a description, 8 a text.
        int i = this.recordBytes[28] & 255;
        boolean z = (i & 4) != 0;
        boolean z2 = (i & 8) != 0;
        int i2 = 30;
        // Optional strings follow the fixed part, each present only when its flag bit is set
        if ((i & 1) != 0) {
            // Each string starts where the previous one ended; with only bit value 4 set, the
            // description starts at offset 30.
            int[] iArr = {30};
            formulaCell3.label = AreaRenderer.readString(this.recordBytes, iArr);
            i2 = iArr[0];
        }
        if (z) {
            int[] iArr2 = {i2};
            formulaCell3.description = AreaRenderer.readString(this.recordBytes, iArr2);
            i2 = iArr2[0];
        }
        if (z2) {
            int[] iArr3 = {i2};
            formulaCell3.text = AreaRenderer.readString(this.recordBytes, iArr3);
            int i3 = iArr3[0];
        }
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i4 = this.recordId;
            if (i4 != 161) {
                if (i4 == 602) {
                    // Each entry of kind 5 writes its value to the filtered field's filterValue,
                    // so the last such entry wins.
                    for (int i5 = 0; i5 < formulaCell3.tokens.entries.getCount(); i5++) {
                        KeyInfo entry = formulaCell3.tokens.entries.get(i5);
                        if (entry.kind == 5) {
                            this.sheetState.pivotItems.fields.get(formulaCell3.fieldIndex).filterValue = ((Settings2) entry.payload).value;
                        }
                    }
                    this.sheetData.skip(1L);
                    return;
                }
                int length = this.sheetData.readInt();
                this.recordOffset = length;
                this.sheetData.skip(length);
            } else {
                CellFormat cellFormat = formulaCell3.tokens;
                // The token block's reference comes from the _FILTERDATABASE name of this sheet,
                // looked up by the sheet index; without that name the reference is left as it is.
                DefinedName2 definedName = this.stringTable.sheets.rowCollection.findDefinedName("_FILTERDATABASE", this.fontTable.index);
                if (definedName != null) {
                    cellFormat.setReference(definedName.getReference());
                }
                BiffSheetReader.readDocumentBlock(cellFormat, this.sheetData);
            }
        }
    }

    /**
     * Byte 4 holds two flags: bit value 16 clear means autoFit, and bit value 4 set means compact
     * mode. Two strings follow from offset 9: the display name, then the source name.
     */
    public final void readSheetProperties() throws Exception {
        this.recordBytes = this.sheetData.readBytes();
        this.sheetState.autoFit = (this.recordBytes[4] & 16) == 0;
        PivotTable sheetState = this.sheetState;
        byte[] bytes = this.recordBytes;
        boolean z = false;
        if ((bytes[4] & 255 & 4) != 0) {
            z = true;
        }
        sheetState.compactMode = z;
        if (sheetState.compactMode) {
            // isRebuilding is set again after each name below, so it is true on return whatever
            // compactMode is.
            sheetState.isRebuilding = true;
        }
        int[] iArr = {9};
        sheetState.displayName = AreaRenderer.readString(this.recordBytes, iArr);
        sheetState.isRebuilding = true;
        int i = iArr[0];
        // iArr now holds the offset just after the display name, so the source name is read from
        // there.
        sheetState.sourceName = AreaRenderer.readString(this.recordBytes, iArr);
        sheetState.isRebuilding = true;
        int i2 = iArr[0];
    }

    /**
     * Fills a row's value slots after its shared prefix. Each 388 record supplies length/4 ints,
     * stored in consecutive slots starting at 4 + prefix count, and id 389 writes the prefix count
     * plus all ints read into slot 2. Id 298 returns without setting slot 2.
     */
    public final void readCellBlock(int[] iArr) {
        int i = 4;
        int i2 = iArr[0];
        int i4 = 0;
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i5 = this.recordId;
            if (i5 == 298) {
                this.sheetData.skip(1L);
                return;
            }
            if (i5 == 388) {
                this.recordBytes = this.sheetData.readBytes();
                int length = this.recordBytes.length / 4;
                int i6 = 0;
                for (int i7 = 0; i7 < length; i7++) {
                    // Out-of-range slots are dropped but still counted: a 7-slot row with prefix 2
                    // and a 12-byte record stores only slot 6, and slot 2 becomes 3 + 2 = 5.
                    int pos = i + i2;
                    if (pos >= 4 && pos < iArr.length) {
                        iArr[pos] = ByteUtil.readInt(this.recordBytes, i6);
                    }
                    i6 += 4;
                    i++;
                    i4++;
                }
            } else {
                if (i5 == 389) {
                    iArr[2] = i4 + i2;
                    this.sheetData.skip(1L);
                    return;
                }
                // Any other record is skipped by its length.
                int skipLength = this.sheetData.readInt();
                this.recordOffset = skipLength;
                this.sheetData.skip(skipLength);
            }
        }
    }

    /**
     * Reads seven ints at offsets 0 to 24 in order: start and end row, start and end column,
     * header row, data row and data column.
     */
    public final void readSheetDimensions() {
        this.recordBytes = this.sheetData.readBytes();
        PivotTable sheetState = this.sheetState;
        sheetState.startRow = ByteUtil.readInt(this.recordBytes, 0);
        sheetState.endRow = ByteUtil.readInt(this.recordBytes, 4);
        sheetState.startCol = ByteUtil.readInt(this.recordBytes, 8);
        sheetState.endCol = ByteUtil.readInt(this.recordBytes, 12);
        sheetState.headerRow = ByteUtil.readInt(this.recordBytes, 16);
        sheetState.dataRow = ByteUtil.readInt(this.recordBytes, 20);
        sheetState.dataCol = ByteUtil.readInt(this.recordBytes, 24);
    }

    /**
     * Reads the same view record as readXfRecord but with its fields at offsets 0, 4 and 8; nested
     * records are read by readStyleRecords into a new CellFormat2.
     */
    public final void readSheetFormat(SortedItems sortedItems) {
        this.recordBytes = this.sheetData.readBytes();
        SheetView2 item = sortedItems.getItem(sortedItems.sortItems());
        byte b = 0;
        item.selectionMode = FormatCodeMappings.toCalcModeCode(ByteUtil.readInt(this.recordBytes, 0));
        int mode = ByteUtil.readInt(this.recordBytes, 4);
        // Scroll modes 1, 2 and 3 map to themselves, and anything else maps to 0.
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    b = 3;
                }
            } else {
                b = 2;
            }
        } else {
            b = 1;
        }
        item.scrollPosition = b;
        item.flags = ByteUtil.readInt(this.recordBytes, 8);
        CellFormat2 cellFormat2 = new CellFormat2();
        ByteUtil.add(item.listeners, cellFormat2);
        readStyleRecords(cellFormat2);
    }

    /**
     * Reads nested style records until id 248: 247 fills cellFormat2, 251 adds a CellFlags2 entry
     * and 382 appends an int to the newest entry. The layouts match the 1161, 1165 and 1167
     * records of readXfRecord, with every offset 4 lower.
     */
    public final void readStyleRecords(CellFormat2 cellFormat2) {
        CellFlags2 cellFlags2 = null;
        while (true) {
            this.recordId = this.sheetData.readVarInt();
            int i = this.recordId;
            if (i != 247) {
                if (i == 248) {
                    this.sheetData.skip(1L);
                    return;
                } else if (i == 251) {
                    this.recordBytes = this.sheetData.readBytes();
                    cellFlags2 = new CellFlags2();
                    ByteUtil.add(cellFormat2.items, cellFlags2);
                    cellFlags2.setLevel(ByteUtil.readInt(this.recordBytes, 0));
                    int bits = ByteUtil.readShort(this.recordBytes, 8);
                    // Inverted as in readXfRecord: true when bit value 1 is clear.
                    cellFlags2.flagBit15 = (bits & 1) == 0;
                    cellFlags2.flagBit2 = (bits & 2) != 0;
                    cellFlags2.flagBit3 = (bits & 4) != 0;
                    cellFlags2.flagBit4 = (bits & 8) != 0;
                    cellFlags2.flagBit5 = (bits & 16) != 0;
                    cellFlags2.flagBit6 = (bits & 32) != 0;
                    cellFlags2.flagBit7 = (bits & 64) != 0;
                    cellFlags2.flagBit8 = (bits & 128) != 0;
                    cellFlags2.flagBit9 = (bits & 256) != 0;
                    cellFlags2.flagBit10 = (bits & 512) != 0;
                    cellFlags2.flagBit11 = (bits & 1024) != 0;
                    cellFlags2.flagBit12 = (bits & 2048) != 0;
                    cellFlags2.flagBit13 = (bits & 4096) != 0;
                    cellFlags2.setPackedFlag((this.recordBytes[10] & 255 & 1) != 0);
                } else if (i != 382) {
                    int length = this.sheetData.readInt();
                    this.recordOffset = length;
                    this.sheetData.skip(length);
                } else if (cellFlags2 != null) {
                    this.recordBytes = this.sheetData.readBytes();
                    if (cellFlags2.itemsA == null) {
                        cellFlags2.itemsA = new ArrayList<>();
                    }
                    ByteUtil.add(cellFlags2.itemsA, ByteUtil.readInt(this.recordBytes, 0));
                }
            } else {
                this.recordBytes = this.sheetData.readBytes();
                cellFormat2.typeCode = this.recordBytes[0];
                int flags = ByteUtil.readInt(this.recordBytes, 4);
                cellFormat2.setLowFlags(this.recordBytes[4]);
                cellFormat2.setBit8((flags & 256) != 0);
                cellFormat2.setBit9((flags & 512) != 0);
                cellFormat2.setBit10((flags & 1024) != 0);
                cellFormat2.setBit11((flags & 2048) != 0);
                cellFormat2.setBit12((flags & 4096) != 0);
                cellFormat2.setBit13((flags & 8192) != 0);
                cellFormat2.setBit14((flags & 16384) != 0);
                cellFormat2.setBit15((flags & 32768) != 0);
                cellFormat2.setLowNibble((byte) (((byte) (this.recordBytes[6] & 255)) & 15));
                byte[] bytes = this.recordBytes;
                // High nibble of byte 6 joined with the low nibble of byte 7
                cellFormat2.nibbleValue = (byte) ((byte) ((((byte) (bytes[6] & 255)) & 240) >> 4) + ((byte) (((bytes[7] & 255) & 15) << 4)));
                if (cellFormat2.hasRange()) {
                    byte[] rangeBytes = this.recordBytes;
                    // Here the range needs a 24-byte body, with bounds at 8, 12, 16 and 20.
                    if (rangeBytes.length == 24) {
                        cellFormat2.firstRow = rangeBytes[8];
                        cellFormat2.lastRow = rangeBytes[12];
                        cellFormat2.firstColumn = rangeBytes[16];
                        cellFormat2.lastColumn = rangeBytes[20];
                    }
                }
            }
        }
    }
}
