package app.cells.core;

import app.chart.StringUtil;

import com.aspose.cells.CellsException;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
    public boolean halted;
    public CharStyle currentEntry;
    public DrawingTable drawingStore;
    public BitArray bucketTable;
    public RowTable blockStore;
    public BitArray cellBlockOut;
    public RowView borderInfo;
    public CellValue2 cellCursor;
    public IntMatrix currentNode;
    public int lastRecordType;
    public int dataLength;
    public byte[] recordData;
    public HashMap extraProperties;
    public WorksheetCells workbook2;
    public Worksheet context;
    public ArrayList metadataEntries;
    public boolean hasPivot;
    public boolean rowVisited;
    public boolean dirty;
    public int bufferOffset;
    public int columnIndex;
    public int bufferLength;
    public int maxLevel = 15;
    public CharStyle[] entries2 = new CharStyle[32];
    public CharStyle currentToken = new CharStyle();
    public CellValue2 cellBuffer = new CellValue2();
    public int anchorRow = -1;
    public int anchorCol = -1;
    public int currentIndex = -1;
    public boolean hasHeader;
    public int[] indexBuffer;
    public boolean finished;
    public int pendingCount;
    public byte[] readBuffer;
    public Bound cellTable;
    public int currentIndex2;
    public StyleVisitor colorTable;
    public boolean compact;
    public boolean ended;
    public boolean checkPending;
    public CellStyleList cellStyles;

    public String readUnicodeString(byte[] data, int[] indexBuffer) {
        // A length byte comes first, then an optional flag byte. Flag 0 means one byte per
        // character and flag 1 means two; any other value is not consumed and one byte per
        // character is assumed. For example, length 5 with flag 1 advances the cursor past the
        // flag by 10 bytes.
        int pos = indexBuffer[0];
        int len = data[(pos++)] & 0xFF;
        boolean fmt = true;
        switch (data[pos]) {
            case 0:
                pos++;
                break;
            case 1:
                fmt = false;
                pos++;
        }
        indexBuffer[0] = (pos + len + (fmt ? 0 : len));
        return BarLayout.decodeString(data, pos, fmt, len);
    }

    public String readStringAt(byte[] data, int[] indexBuffer, int offset) {
        return BarLayout.readFixedString(data, indexBuffer, offset);
    }

    // A non-zero length prefix marks encoded tokens; otherwise an 8-byte number follows.
    public final int copyRecordAt(int offset, CellValue3 out) {
        int next;
        if ((ByteUtil.getShort(recordData, offset) & 0xFFFF) != 0) {
            // The copy keeps the 2-byte prefix and is cut off at the end of recordData. For
            // example, a prefix of 6 copies 8 bytes, and the next offset is offset + 8.
            int len = Math.min(2 + (ByteUtil.getShort(recordData, offset) & 0xFFFF), recordData.length - offset);
            byte[] tokens = new byte[len];
            System.arraycopy(recordData, offset, tokens, 0, len);
            out.setEncoded(tokens);

            next = offset + len;
        } else {
            out.setNumber(ByteUtil.getDouble(recordData, offset + 2));
            // A 2-byte zero prefix plus an 8-byte double.
            next = offset + 10;
        }
        return next;
    }

    public String readStringFromBuffer(byte[] data, int[] holder, int offset, int length) {
        return readStringAt(recordData, indexBuffer, offset);
    }

    public final void skipUntilType(int type, GuardedStreamReader reader) throws Exception {
        while (true) {
            // On a match the length field is left unread, so the caller reads it next.
            lastRecordType = reader.readShort(readBuffer);
            if (lastRecordType == type) {
                break;
            }
            dataLength = reader.readShort(readBuffer);
            // readShort can return a negative value, so the length is masked to 0..65535 before
            // seeking.
            reader.seek(65535 & dataLength);
        }
    }

    public void onSheetStart(int offset, boolean e) {
    }

    public String readFormulaString(byte[] data, int[] indexBuffer) {
        return BarLayout.readCountedString(data, indexBuffer);
    }

    public String readStringRef(byte[] data, int[] holder, int offset) {
        return readFormulaString(recordData, indexBuffer);
    }

    public void onSheetEnd() {
    }

    public void appendRecord(GuardedStreamReader reader, int recordType) throws Exception {
        readPayload(reader, 0);

        // The result is always the 2-byte type, a 2-byte length, then the payload. An empty
        // payload becomes 4 bytes whose length bytes stay zero.
        if ((recordData == null) || (recordData.length == 0)) {
            recordData = new byte[4];
            System.arraycopy(ByteUtil.toBytes(recordType), 0, recordData, 0, 2);
        } else {
            byte[] data = recordData;
            recordData = new byte[recordData.length + 4];
            System.arraycopy(ByteUtil.toBytes(recordType), 0, recordData, 0, 2);
            System.arraycopy(ByteUtil.toBytes(data.length), 0, recordData, 2, 2);
            System.arraycopy(data, 0, recordData, 4, data.length);
        }
    }

    public final void readStringFormula(GuardedStreamReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 0);
        indexBuffer[0] = 0;
        String str = readFormulaString(recordData, indexBuffer);
        // A leading "=" is dropped so the text is stored without it.
        if (str.startsWith("=")) {
            str = str.substring(1);
        }
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, indexBuffer[0]), str);
    }

    public final void readWindowInfo(GuardedStreamReader reader, ReaderSettings settings) throws Exception {
        readPayload(reader, 15);

        if (settings.values != null) {
            int zoom = ByteUtil.getShort(recordData, 12) & 0xFFFF;

            // Zoom values outside 10..400 leave the existing setting alone.
            if ((zoom >= 10) && (zoom <= 400)) {
                settings.values[2] = zoom;
            }
        }

        // Bit 0 can only switch mode to 2, never clear it. Bit 1 overwrites enabled either way.
        settings.mode = ((recordData[14] & 0xFF & 0x1) != 0 ? 2 : settings.mode);

        settings.enabled = ((recordData[14] & 0xFF & 0x2) != 0);
    }

    public void emitReference(TableStyleElement fmla, int row) {
        if (fmla.mode == 0) {
            fmla.first.setEmpty(true);
        } else {
            // The low 7 bits give the column and the next 7 bits the row, and each is kept only
            // when it is below 64. For example, 0x305 gives column 5 and row 6. An out-of-range
            // column still lets the row be processed.
            fmla.append(33);
            int col = row & 0x7F;
            if ((col >= 0) && (col < 64)) {
                fmla.first.setValue(3, col);
                fmla.append(34);
            } else {
                fmla.first.setEmpty(true);
            }
            row = row >> 7 & 0x7F;
            if ((row >= 0) && (row < 64)) {
                fmla.second.setValue(3, row);
                fmla.append(35);
                return;
            }
        }
        fmla.second.setEmpty(true);
    }

    // Moves to the given row, reusing a stored entry when one exists for it.
    public final boolean seekRow(int pos) {
        rowVisited = true;
        // bufferLength holds the current row, so a repeat call for the same row does no work and
        // just reports whether that row was rejected.
        if (bufferLength == pos) {
            return !halted;
        }
        // Anything pending for the row being left is flushed before currentEntry is switched.
        flushPending();
        currentEntry = currentToken;
        int count = bufferOffset;
        found:
        {
            if (count > 0) {
                notFound:
                {
                    if (pos > bufferLength) {
                        if (seekEntryFor(pos)) {
                            break found;
                        }
                    } else {
                        if (columnIndex >= count) {
                            columnIndex = count - 1;
                        }
                        int idx = columnIndex;
                        int entryRow = (currentEntry = entries2[idx]).index;
                        insertAfter:
                        {
                            if (entryRow > pos) {
                                if (idx > 0) {
                                    idx--;
                                    while (true) {
                                        columnIndex = idx;
                                        entryRow = (currentEntry = entries2[idx]).index;
                                        if (entryRow == pos) {
                                            break;
                                        }
                                        if (entryRow < pos) {
                                            break insertAfter;
                                        }
                                        if (idx == 0) {
                                            break notFound;
                                        }
                                        idx--;
                                    }
                                }
                                break found;
                            }
                            if (entryRow >= pos) {
                                break found;
                            }
                        }
                        // An entry below pos was passed, so the new row belongs just after it.
                        columnIndex = idx + 1;
                    }
                }
                currentEntry = currentToken;
            }
        }

        bufferLength = pos;

        // A rejected row sets halted, so later calls for the same row keep returning false without
        // asking the visitor again.
        if ((compact) && (!colorTable.visitCount(pos))) {
            halted = true;
            return false;
        }
        if (dirty) {
            currentToken.init(0, workbook2);
            dirty = false;
        }
        currentEntry.index = pos;
        setupRowReader();

        // A new row starts with no cell position, so the next advanceCell searches from scratch.
        anchorCol = -1;

        if ((compact) && (!colorTable.visitStyle(borderInfo))) {
            halted = true;
            if (anchorRow > -1) {
                // A row rejected by its style also drops the drawing entry recorded at anchorRow,
                // if there is one.
                drawingStore.remove(anchorRow, 1);
            }
            return false;
        }
        return true;
    }

    public byte[] passThrough(byte[] data) {
        return data;
    }

    // Returns the code itself when it is one of the supported codes, otherwise 0.
    public final int mapCodeToIndex(int a) {
        switch (a) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 7:
                return 7;
            case 20:
                return 20;
            case 36:
                return 36;
            case 39:
                return 39;
            case 41:
                return 41;
            case 64:
                return 64;
            case 52:
                return 52;
            case 55:
                return 55;
            case 61:
                return 61;
            case 84:
                return 84;
            case 213:
                return 213;
            case 216:
                return 216;
            case 886:
                return 886;
            case 30:
                return 30;
            case 31:
                return 31;
            case 32:
                return 32;
            case 33:
                return 33;
            case 34:
                return 34;
            case 354:
                return 354;
            case 358:
                return 358;
            case 43:
                return 43;
            case 44:
                return 44;
            case 45:
                return 45;
            case 46:
                return 46;
            case 47:
                return 47;
            case 351:
                return 351;
            case 420:
                return 420;
            case 48:
                return 48;
            case 49:
                return 49;
            case 981:
                return 981;
            case 90:
                return 90;
            case 91:
                return 91;
            case 81:
                return 81;
            case 82:
                return 82;
            case 86:
                return 86;
            case 66:
                return 66;
            case 218:
                return 218;
            case 961:
                return 961;
            case 962:
                return 962;
            case 963:
                return 963;
            case 964:
                return 964;
            case 965:
                return 965;
            case 966:
                return 966;
            case 971:
                return 971;
            case 972:
                return 972;
            case 974:
                return 974;
        }
        return 0;
    }

    public void onBlockEnd() {
    }

    public void skipRecord(GuardedStreamReader reader) throws Exception {
        dataLength = reader.readShort(readBuffer);
        reader.seek(dataLength & 0xffff);
    }

    public final void readCharFormula(GuardedStreamReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 2);

        String str = DefinedName2.builtinName(recordData[0]);
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, 2), str);
    }

    public String currentFormulaString() {
        return readFormulaString(recordData, indexBuffer);
    }

    public void readMergedRanges(GuardedStreamReader reader, PageBreakList2 hArray, PageBreakList vArray) throws Exception {
        readPayload(reader, 2);

        int count = ByteUtil.getShort(recordData, 0);

        // Each entry is 6 bytes from offset 2, holding a column and two rows. The loop stops at
        // the declared count, at 1024 entries, or when entry i (ending at 8 + 6i) would run past
        // the payload.
        for (int i = 0; (i < (count & 0xFFFF)) && (i < 1024) && (8 + i * 6 <= recordData.length); ++i) {
            int c_int = ByteUtil.getShort(recordData, 2 + i * 6) & 0xFFFF;

            int r1 = ByteUtil.getShort(recordData, 4 + i * 6) & 0xFFFF;

            int r2 = ByteUtil.getShort(recordData, 6 + i * 6) & 0xFFFF;

            // Rows are swapped so that r1 <= r2 always holds.
            if (r2 < r1) {
                int tmp = r1;
                r1 = r2;
                r2 = tmp;
            }
            // vArray is used only when hArray is null, and it takes the rows before the column.
            if (hArray != null)
                hArray.addOrMergeBreak(c_int, r1, r2);
            else
                vArray.insertBreak(r1, r2, c_int);
        }
    }

    public void readWorkbookHeader(GuardedStreamReader reader) throws Exception {
        lastRecordType = reader.readShort(readBuffer);

        // The stream must open with record type 2057, or nothing further is read.
        if ((lastRecordType & 0xFFFF) != 2057) {
            throw new CellsException(6, "Bad Workbook file format.");
        }

        dataLength = reader.readShort(readBuffer);
        recordData = new byte[dataLength];

        reader.readBytes(recordData);
        // Byte 1 equal to 6 is the only accepted value, and even then byte 0 equal to 128 is
        // refused.
        if (recordData[1] == 6) {
            if ((recordData[0] & 0xFF) == 128) {
                throw new CellsException(19, "This Excel files contains Microsoft Graph Charts.");
            }
        } else {
            if (recordData[1] == 5) {
                throw new CellsException(19, "This Excel files contains (Excel95 or earlier file format) records.");
            }
            throw new CellsException(19, "Bad Workbook file format.");
        }
    }

    public void readSheetNames(GuardedStreamReader reader, PageSetup2 po, boolean odd) throws Exception {
        readPayload(reader, 0);

        // Payloads of 2 bytes or fewer, or an empty string, leave po unchanged.
        if ((dataLength & 0xFFFF) <= 2) {
            return;
        }
        indexBuffer[0] = 0;
        String str = currentFormulaString();
        if (StringUtil.isEmpty(str)) {
            return;
        }
        String[] strs;
        // odd selects firstHeaders, otherwise firstFooters. Each array is created with 3 slots on
        // first use and reused after that.
        if (odd) {
            if (po.firstHeaders == null) {
                po.firstHeaders = new String[3];
            }
            strs = po.firstHeaders;
        } else {
            if (po.firstFooters == null) {
                po.firstFooters = new String[3];
            }
            strs = po.firstFooters;
        }
        PageSetup2.parseHeaderString(str, strs);
    }

    // Walks forward through the stored entries, flushing each passed row, until the given row is reached.
    public final boolean seekEntryFor(int pos) {
        int idx = columnIndex;
        int count = bufferOffset;
        if (idx >= count) {
            return false;
        }
        CharStyle[] rows = entries2;
        // The entry for the row already current has been handled, so the walk starts after it.
        if ((currentEntry = rows[idx]).index == bufferLength) {
            int next = idx + 1;
            columnIndex = next;
            if (next == count) {
                return false;
            }
            currentEntry = rows[next];
        }

        int entryRow = currentEntry.index;
        if (entryRow == pos) {
            return true;
        }
        if (entryRow > pos) {
            return false;
        }
        bufferLength = entryRow;

        do {
            if ((!compact) || (colorTable.visitCount(bufferLength))) {
                setupRowReader();
                if (compact) {
                    colorTable.visitStyle(borderInfo);
                } else
                    flushPending();
            }
            int next = columnIndex + 1;
            columnIndex = next;
            if (next == bufferOffset) {
                return false;
            }
            entryRow = (currentEntry = entries2[next]).index;
            bufferLength = entryRow;
            if (entryRow == pos) {
                return true;
            }
        } while (entryRow <= pos);

        return false;
    }

    public final void readRowRecord(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 6);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }

        cellBuffer.kind = ((short) (recordData[2] & 0xFF));

        if (!advanceCell()) {
            return;
        }

        cellCursor.format = (ByteUtil.getShort(recordData, 4) & 0xFFFF);
        // Formats above maxLevel become the literal 15, not maxLevel, so the two differ if
        // maxLevel is changed. The same clamp repeats in every cell reader.
        if (cellCursor.format > maxLevel) {
            cellCursor.format = 15;
        }
        commitCell();
    }

    public final void readAreaFormula(GuardedStreamReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 6);

        int firstRow = ByteUtil.getShort(recordData, 0) & 0xFFFF;
        int lastRow = ByteUtil.getShort(recordData, 2) & 0xFFFF;
        int firstCol = recordData[4] & 0xFF;
        int lastCol = recordData[5] & 0xFF;
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, 6),
                AreaUtil.toAreaString(firstRow, firstCol, lastRow, lastCol, 65535, 255));
    }

    public final void readFormulaCell(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 6);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.kind = ((short) (recordData[2] & 0xFF));

        if (!advanceCell()) {
            return;
        }

        cellCursor.format = (ByteUtil.getShort(recordData, 4) & 0xFFFF);
        if (cellCursor.format > maxLevel) {
            cellCursor.format = 15;
        }
        indexBuffer[0] = 6;
        String formula = readFormulaString(recordData, indexBuffer);
        // A null string is stored as "" so the cell always gets an entry.
        if (formula == null) {
            formula = "";
        }

        cellCursor.type = 4;

        IntHolder nf = cellStyles.add(formula);

        cellCursor.value = nf;
        if (!commitCell()) {
            // The rejected cell no longer holds the added entry, so the reference is released.
            cellStyles.release(nf);
        }
    }

    public final void readSheetInfo(GuardedStreamReader reader, MethodBuilder rowInfo) throws Exception {
        readPayload(reader, 20);

        if (rowInfo == null) {
            int defColW = ByteUtil.getInt(recordData, 16);
            // Widths above 65 are ignored. The operand at offset 24 is read only for a payload of
            // exactly 40 bytes.
            if (defColW <= 65) {
                context.setDefaultColumnWidth(defColW);
            }
            if ((dataLength & 0xFFFF) == 40)
                context.settings = readOperand(recordData, 24);
        } else {
            int defColW = ByteUtil.getInt(recordData, 16);
            if (defColW <= 65) {
                rowInfo.setThreshold(defColW);
            }
            if ((dataLength & 0xFFFF) == 40)
                rowInfo.buffer = readOperand(recordData, 24);
        }
    }

    public final void readBooleanCell(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 14);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.kind = ((short) (recordData[2] & 0xFF));

        if (!advanceCell()) {
            return;
        }

        cellCursor.format = (ByteUtil.getShort(recordData, 4) & 0xFFFF);
        if (cellCursor.format > maxLevel) {
            cellCursor.format = 15;
        }
        cellCursor.type = 1;

        cellCursor.value = ByteUtil.getDouble(recordData, 6);

        commitCell();
    }

    // Reads a string that may continue over following records of type 60 or 519.
    public String readContinuedString(GuardedStreamReader reader) throws Exception {
        byte fmt;
        readPayload(reader, 3);

        int total = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        fmt = recordData[2];

        boolean compressed = ((fmt & 1) == 0);
        boolean smartTag = ((fmt & 4) != 0);
        boolean richText = ((fmt & 8) != 0);
        int headerPointers = (smartTag ? 4 : 0);
        int payloadBytes = (dataLength & 0xFFFF);
        int charLength = (payloadBytes - headerPointers - 3 - (richText ? 2 : 0)) / (compressed ? 1 : 2);

        String s = BarLayout.decodeString(recordData, 3 + (richText ? 2 : 0) + headerPointers, compressed, charLength);

        int remaining = total - charLength;
        while (remaining > 0) {
            lastRecordType = reader.readShort(readBuffer);
            if ((lastRecordType != 60) && (lastRecordType != 519)) {
                // Any other record type ends the string early; stepping back 2 un-reads that type
                // so the caller sees it next.
                reader.seek(-2);
                return s;
            }
            // Each continuation starts with its own flag byte, so the width can change between
            // chunks.
            readPayload(reader, 1);
            fmt = recordData[0];

            compressed = ((fmt & 1) == 0);

            charLength = ((dataLength & 0xFFFF) - 1) / (compressed ? 1 : 2);
            s = Calculations.newBuilderFrom(s).append(BarLayout.decodeString(recordData, 1, compressed, charLength)).toString();

            remaining -= charLength;
        }

        return s;
    }

    public final void readNumberCell(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 10);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.kind = (short) (recordData[2] & 0xFF);

        if (!advanceCell()) {
            return;
        }

        cellCursor.format = (ByteUtil.getShort(recordData, 4) & 0xFFFF);
        if (cellCursor.format > maxLevel) {
            cellCursor.format = 15;
        }
        cellCursor.type = 6;

        cellCursor.value = ByteUtil.getInt(recordData, 6);

        commitCell();
    }

    public final void readContinuation(GuardedStreamReader reader, boolean futureRecord, boolean skip) throws Exception {
        lastRecordType = reader.readShort(readBuffer);
        if (futureRecord) {
            // futureRecord demands type 2150, otherwise only 60 or 235 are allowed. With skip set,
            // the body is passed over without being loaded.
            if ((0xffff & lastRecordType) != 2150) {
                throw new IOException("File is corrupted");
            }
            if (skip) {
                skipRecordBody(reader);
                return;
            }
        } else {
            if (lastRecordType != 60 && lastRecordType != 235) {
                throw new IOException("File is corrupted");
            }
            if (skip) {
                skipRecordBody(reader);
                return;
            }
        }
        readPayload(reader, 0);
    }

    public final void readColumnRange(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 4);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.kind = ByteUtil.getInt16(recordData, 2);
        // Cells come every 6 bytes, with the format 2 bytes before each 4-byte value. For example,
        // a 16-byte payload gives two cells, with values at 6 and 12.
        for (int i = 6; i < (dataLength & 0xFFFF); i += 6) {
            if (advanceCell()) {
                cellCursor.type = 6;
                cellCursor.format = (ByteUtil.getShort(recordData, i - 2) & 0xFFFF);
                if (cellCursor.format > maxLevel) {
                    cellCursor.format = 15;
                }
                cellCursor.value = ByteUtil.getInt(recordData, i);

                commitCell();
            }
            // The column advances even when advanceCell rejects a cell, so later cells keep their
            // positions.
            cellBuffer.kind = (short) (cellBuffer.kind + 1);
        }
    }

    public final void readStringCells(GuardedStreamReader reader, int[] data) throws Exception {
        readPayload(reader, 2);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.setKind(recordData[2] & 0xFF);

        boolean equal;
        int dfmt = RowView.defaultStyleOf(cellBlockOut);
        // One 2-byte format per column from offset 4, leaving the last 2 bytes alone. For example,
        // a 10-byte payload yields two blank cells.
        for (int i = 4; i < recordData.length - 2; i += 2) {
            if (advanceCell()) {

                cellCursor.format = (ByteUtil.getShort(recordData, i) & 0xFFFF);
                if (cellCursor.format > maxLevel) {
                    cellCursor.format = 15;
                }
                // With no row default (dfmt < 0), the per-column format in data is compared
                // instead.
                if (dfmt < 0) {
                    equal = cellCursor.format == (data[cellCursor.kind] & 0xFFFF);
                } else {
                    equal = dfmt == cellCursor.format;
                }
                cellCursor.type = 0;
                cellCursor.value = null;
                cellBlockOut.update(anchorCol, cellCursor, 6);

                if (compact) {
                    if (colorTable.visitRange(new ChartCell(borderInfo, anchorCol, cellCursor, cellCursor == cellBuffer))) {
                        if (cellCursor.kind > currentIndex) {
                            currentIndex = cellCursor.kind;
                        }
                    } else {
                        cellBlockOut.remove(anchorCol, 1);
                    }
                } else if (equal) {
                    // Outside compact mode a blank cell carrying the default format is not kept.
                    cellBlockOut.remove(anchorCol, 1);
                }

            }

            cellBuffer.kind = (short) (cellBuffer.kind + 1);
        }
        if (!compact)
            if (cellCursor.kind > currentIndex) {
                currentIndex = cellCursor.kind;
            }
    }

    public final void readFormatCell(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 10);

        int row = ByteUtil.getShort(recordData, 0) & 0xFFFF;

        if (!seekRow(row)) {
            return;
        }
        cellBuffer.kind = (short) (recordData[2] & 0xFF);

        if (!advanceCell()) {
            return;
        }
        cellCursor.format = (ByteUtil.getShort(recordData, 4) & 0xFFFF);
        if (cellCursor.format > maxLevel) {
            cellCursor.format = 15;
        }
        int nfi = ByteUtil.getInt(recordData, 6);
        // Only an index inside cellStyles sets the value. The entry is shared, so its refCount
        // goes up.
        if (nfi < cellStyles.count()) {
            cellCursor.type = 4;
            IntHolder nf = cellStyles.get(nfi);
            nf.refCount += 1;
            cellCursor.value = nf;
        }
        commitCell();
    }

    public final boolean advanceCell() {
        if ((compact) && (!colorTable.visitIndex(cellBuffer.kind))) {
            return false;
        }
        // A negative result encodes the insertion point as -(point) - 1, and a new cell is
        // inserted there.
        anchorCol = cellBlockOut.find(cellBuffer.kind, anchorCol);
        if (anchorCol < 0) {
            anchorCol = cellBlockOut.insert(-anchorCol - 1, cellBuffer);
        }
        cellCursor = cellBlockOut.get(anchorCol, cellBuffer, 6);

        return true;
    }

    public StringRecord7 readSharedFormula(GuardedStreamReader reader) throws Exception {
        readPayload(reader, 2);
        StringRecord7 sf = new StringRecord7();
        sf.load(recordData);
        return sf;
    }

    public final boolean commitCell() {
        cellBlockOut.update(anchorCol, cellCursor, 6);
        // In compact mode the visitor can drop the cell just written, and the false result tells
        // callers to undo any reference they took.
        if ((compact) && (!colorTable.visitRange(new ChartCell(borderInfo, anchorCol, cellCursor, cellCursor == cellBuffer)))) {
            cellBlockOut.remove(anchorCol, 1);
            return false;
        }
        if (cellCursor.kind > currentIndex) {
            currentIndex = cellCursor.kind;
        }
        return true;
    }

    public final void readDimension(GuardedStreamReader reader) throws Exception {
        dataLength = reader.readShort(readBuffer);
        reader.seek(dataLength & 0xFFFF);
        lastRecordType = reader.readShort(readBuffer);

        if ((lastRecordType & 0xFFFF) != 93) {
            // Stepping back 2 leaves the next record's type unread for the caller.
            reader.seek(-2);
            return;
        }
        dataLength = reader.readShort(readBuffer);
        reader.seek(4);
        reader.readBytes(readBuffer);
        // Subtracting 6 assumes the 4 skipped bytes plus readBuffer make 6, which holds only if
        // readBuffer is 2 bytes long.
        reader.seek((dataLength & 0xFFFF) - 6);
        if (readBuffer[0] != 5) {
            return;
        }
        readSection(reader);
    }

    public final boolean checkRecordBoundary(GuardedStreamReader reader, boolean biff8) throws Exception {
        // On true the type has been consumed and is kept in lastRecordType. On false the reader is
        // rewound, so the caller can read that record itself.
        lastRecordType = reader.readShort(readBuffer);

        switch (lastRecordType) {
            case 133:
            case 352:
            case 425:
                reader.seek(-2);
                return false;

            case 213:
                // Type 213 marks a boundary only when biff8 is set.
                if (!biff8) {
                    return true;
                }
                reader.seek(-2);
                return false;
        }

        return true;
    }

    public void skipRecordBody(GuardedStreamReader reader) throws Exception {
        dataLength = reader.readShort(readBuffer);
        reader.seek(dataLength & 0xffff);
    }
}
