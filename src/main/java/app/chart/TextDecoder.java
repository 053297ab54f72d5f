package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;

public class TextDecoder extends ParseContext {
    public int endOffset;
    public boolean charsetLocked;
    public TextCodec charset;

    /** Decodes the name of a name/value record (1048): one byte per character, as it is written. */
    public static TextCodec nameDecoder() {
        return TextCodec.getCompressedCodec();
    }

    /** Decodes the value of a name/value record (1048): two bytes per character. */
    public static TextCodec valueDecoder() {
        return TextCodec.getUnicodeCodec();
    }
    public ArrayList strings;
    public boolean finished2;
    public ArrayList stringIndices;
    public int pendingJumps;
    public int position;
    public int[] jumpTargets;
    public byte[] codeBytes;

    @Override
    public int getOffsetWidth() {
        return 1;
    }

    @Override
    public int parseEntryHeader(TableStyleElement node, byte[] data) {
        int start = this.readRowHeader(node, data);
        int e1 = ByteUtil.readInt(data, 8);
        int count = e1 >> 16 & 63;
        node.patternType = count;
        this.emitReference(node, e1);
        this.applyFlagBits(node, 8, e1, 22, 25);
        int e2 = ByteUtil.readInt(data, 12);
        this.applyFlagBits(node, 4, e2, 0, 9);
        this.applyFlagBits(node, 1, e2, 3, 16);
        this.applyFlagBits(node, 2, e2, 6, 23);
        this.applyMask(node, data, 7);
        return start;
    }

    public final void applyFlagBits(TableStyleElement dst, int channel, int src, int kindShift, int vShift) {
        int value = src >> vShift & 0x7F;
        int kind = src >> kindShift & 0x7;
        this.applyLevel(dst, kind, channel);
        int colorType;
        Attribute paintColor2;
        if (value >= 0 && value < 64) {
            paintColor2 = dst.getBorders().getBorder(channel).state;
            colorType = 3;
        } else {
            paintColor2 = dst.getBorders().getBorder(channel).state;
            colorType = 1;
        }
        paintColor2.setTypeAndValue(colorType, value);
    }

    public TextDecoder(Workbook workbook, CellStyle cellStyle) throws Exception {
        super(workbook, cellStyle);
        this.pendingJumps = -2;
        this.charset = TextCodec.forCodePage(1251);
        this.strings = new ArrayList();
        this.biffVersion = 7;
        workbook.sheets.selectedIndex = 0;
        this.stringIndices = new ArrayList();
        this.jumpTargets = new int[12];
    }

    @Override
    public String getStringAt(int byteOffset) {
        String text = this.charset.decode(this.recordData, this.indexBuffer[0], byteOffset);
        this.indexBuffer[0] += byteOffset;
        return text;
    }

    public final int readSheetRecord(DrawingObject drawable, int offset, boolean textHeader, boolean textField) throws Exception {
        int offset2 = offset + 1;
        int option1 = this.recordData[offset] & 0xFF;
        int offset3 = offset2 + 1;
        int option2 = this.recordData[offset2] & 0xFF;
        int offset4 = offset3 + 1;
        int option3 = this.recordData[offset3] & 0xFF;
        int offset5 = offset4 + 1;
        int option4 = this.recordData[offset4] & 0xFF;
        if((option4 & 1) == 0) {
            drawable.clearAutoFill();
        }

        offset = this.readRecordHeader(drawable, offset5);
        ByteUtil.readShort(this.recordData, offset);
        offset += 2;
        short size = 0;

        if(textHeader) {
            size = ByteUtil.readShort(this.recordData, offset);
            ByteUtil.readShort(this.recordData, offset + 4);
            ByteUtil.readShort(this.recordData, offset + 6);
            int option5 = ByteUtil.readShort(this.recordData, offset + 10);
            ByteUtil.readShort(this.recordData, offset + 12);
            offset += 14;
            offset += 12;
            if(drawable.getType() == 6) {
                if((option5 & 14) >> 1 == 1) {
                    PrintSettings2 format = drawable.getTextBody().commitAttributes();
                    format.setTopMargin(MathUtil.fromPoints(2.88));
                    format = drawable.getTextBody().commitAttributes();
                    format.setBottomMargin(MathUtil.fromPoints(0.0));
                }
            }
        }

        if(drawable.getType() == 9) {
            offset += 22;
        }

        if(textField) {
            if(drawable.getType() == 5) {
                offset += 18;
            }

            int limit = this.dataLength & 65535;
            if(offset < limit && (this.recordData[offset] & 255) + offset < limit) {
                this.indexBuffer[0] = offset;
                String debugText = this.readUnicodeString(this.recordData, this.indexBuffer);
                offset = this.indexBuffer[0];
                if(offset < this.recordData.length) {
                    if(!StringUtil.isBlank(debugText)) {
                        drawable.setDisplayText(debugText);
                        int padded = debugText.length() + 1;
                        offset += padded <= 4 ? 4 - padded : padded % 2;
                    } else {
                        ++offset;
                    }
                }
            }
        }

        if(!textHeader) {
            return offset;
        }

        int textEnd = offset + ((int) size);
        if(textEnd >= (this.dataLength & 65535)) {
            return offset;
        }

        this.indexBuffer[0] = offset;
        String text = this.readStringAt(this.recordData, this.indexBuffer, ((int) size));
        offset = this.indexBuffer[0];
        if((text.length() % 2) != 0) {
            ++offset;
        }

        drawable.setTextString(text);
        // formatting runs: 8 bytes each, the next run's start closes the current one
        while(true) {
            int next = offset + 8;
            if(next > (this.dataLength & 65535)) {
                return offset;
            }

            short runStart = ByteUtil.readShort(this.recordData, offset);
            int styleIndex = ByteUtil.readShort(this.recordData, offset + 2);
            if(styleIndex > 4) {
                styleIndex--;
            }

            offset += 10;
            short runEnd;
            if(offset < (this.dataLength & 65535)) {
                runEnd = ByteUtil.readShort(this.recordData, next);
            } else {
                runEnd = runStart;
            }

            if(runStart < text.length() && runStart != runEnd && styleIndex < this.book.styleSheet.getCount() && styleIndex >= 0) {
                if(runStart == 0 && runEnd - runStart == text.length()) {
                    drawable.getTextBody().getDefaultStyle().copyFrom(this.book.styleSheet.getCellStyle(styleIndex), null);
                } else {
                    TextDocument textBody = drawable.getTextBody();
                    int runLength = runEnd - runStart;
                    int textLength = textBody.getTextLength();
                    Style nodeStyle = textBody.getDefaultStyle();
                    Node run;
                    findRun:
                    {
                        if(runStart >= textLength) {
                            run = null;
                        } else {
                            if(runStart + runLength > textLength) {
                                runLength = textLength - runStart;
                            }

                            if(textBody.getCount() != 1) {
                                for(int i = 0; i < textBody.getCount(); i++) {
                                    run = textBody.getRun(i);
                                    if(run.length == runLength && run.start == runStart) {
                                        break findRun;
                                    }
                                }

                                run = new Node(runStart, runLength, textBody.context);
                                int covered = 0;
                                for(int i = 0; i < textBody.getCount(); i++) {
                                    Node other = textBody.getRun(i);
                                    int otherStart = other.start;
                                    if(otherStart <= runStart && other.length + otherStart >= runLength + runStart) {
                                        run.getStyle().copyFrom(other.getStyle(), null);
                                        covered = 1;
                                    }
                                }

                                if(covered == 0) {
                                    run.getStyle().copyFrom(nodeStyle, null);
                                }

                                run.getStyle().refCount = 0;
                                ByteUtil.addTo(textBody.items, run);
                                textBody.getCount();
                                if(textBody.dirtyFrom == -1) {
                                    textBody.dirtyFrom = textBody.getCount() - 1;
                                }
                            } else {
                                run = textBody.styleRange(runStart, runLength, null, null);
                            }
                        }
                    }

                    run.getStyle().copyFrom(this.book.styleSheet.getCellStyle(styleIndex), null);
                }
            }

            offset = next;
        }
    }

    public void writeJumpOffset(boolean isShort, BiffWriter writer) {
        int offsetSize = isShort ? 5 : 1;
        writer.writeBytes(this.codeBytes, this.position, offsetSize);
        this.position += offsetSize;
        int jumpPos = ByteUtil.readShort(this.codeBytes, this.position);
        this.pendingJumps += 2;
        if(this.pendingJumps + 1 >= this.jumpTargets.length) {
            this.jumpTargets = Arrays.copyOf(this.jumpTargets, this.jumpTargets.length * 2);
        }
        this.jumpTargets[this.pendingJumps] = jumpPos;
        this.jumpTargets[this.pendingJumps + 1] = writer.pos;
        writer.skip(2);
        this.position += 2;
    }

    public final void writeOperandPair(boolean hasRef, boolean isArray, BiffWriter writer) {
        writer.writeByte(this.codeBytes[this.position]);
        ++this.position;
        if(hasRef) {
            short refIndex = ByteUtil.readShort(this.codeBytes, this.position);
            if(refIndex < 0) {
                short row = ByteUtil.readShort(this.codeBytes, this.position + 10);
                short col = ByteUtil.readShort(this.codeBytes, this.position + 12);
                int id = this.book.formulaTable.findOrAdd(this.book.selfBookIndex, row, col, true);
                writer.writeBytes(ByteUtil.intToBytes(id), 0, 2);
            } else {
                writer.writeBytes(ByteUtil.intToBytes(Math.abs(refIndex) - 1), 0, 2);
            }

            this.position += 14;
        }

        if(isArray) {
            this.position += 3;
            writer.skip(4);
        } else {
            writer.writeByte(this.codeBytes[this.position]);
            ++this.position;
            writer.writeByte(((byte) (this.codeBytes[this.position] & 255 & 63)));
            int c = this.codeBytes[this.position] & 255 & 0xC0;
            writer.writeByte(this.codeBytes[++this.position]);
            writer.writeByte(((byte) (c & 255)));
            ++this.position;
        }
    }

    public final int readRecordHeader(DrawingObject drawable, int offset) {
        int color = this.recordData[offset] & 0xFF;
        int offset2 = offset + 1;
        int style = this.recordData[offset2] & 0xFF;
        int offset3 = offset2 + 1;
        int weight = this.recordData[offset3] & 0xFF;
        int offset4 = offset3 + 1;
        int flags = this.recordData[offset4] & 0xFF;
        int end = offset4 + 1;
        // bit 0 set: automatic line, nothing to apply
        if((flags & 1) != 0) {
            return end;
        }

        CellFormat3 line = drawable.getFormat().getLine();
        line.setType(2);
        line.getSolidFill().fillPaint.setTypeAndValue(3, color);
        switch(style) {
            case 1: {
                line.setDashStyle(0);
                break;
            }
            case 2: {
                line.setDashStyle(5);
                break;
            }
            case 3: {
                line.setDashStyle(1);
                break;
            }
            case 4: {
                line.setDashStyle(2);
                break;
            }
            default: {
                break;
            }
        }

        double width;
        switch(weight) {
            case 0: {
                width = 0.25;
                break;
            }
            case 1: {
                width = 1.0;
                break;
            }
            case 2: {
                width = 2.0;
                break;
            }
            case 3: {
                width = 3.0;
                break;
            }
            default: {
                return end;
            }
        }

        line.setWidth(width);
        return end;
    }

    public final void writeLongOperands(boolean hasRef, boolean isArray, BiffWriter writer) {
        writer.writeByte(this.codeBytes[this.position]);
        ++this.position;
        if(hasRef) {
            short refIndex = ByteUtil.readShort(this.codeBytes, this.position);
            if(refIndex < 0) {
                short row = ByteUtil.readShort(this.codeBytes, this.position + 10);
                short col = ByteUtil.readShort(this.codeBytes, this.position + 12);
                int id = this.book.formulaTable.findOrAdd(this.book.selfBookIndex, row, col, true);
                writer.writeBytes(ByteUtil.intToBytes(id), 0, 2);
            } else {
                writer.writeBytes(ByteUtil.intToBytes(Math.abs(refIndex) - 1), 0, 2);
            }

            this.position += 14;
        }

        if(isArray) {
            this.position += 6;
            writer.skip(8);
        } else {
            writer.writeByte(this.codeBytes[this.position]);
            ++this.position;
            writer.writeByte(((byte) (this.codeBytes[this.position] & 255 & 63)));
            int c = this.codeBytes[this.position] & 255 & 0xC0;
            writer.writeByte(this.codeBytes[++this.position]);
            ++this.position;
            writer.writeByte(((byte) (this.codeBytes[this.position] & 255 & 63)));
            int value = this.codeBytes[this.position] & 255 & 0xC0;
            writer.writeByte(this.codeBytes[++this.position]);
            writer.writeByte(((byte) c));
            ++this.position;
            writer.writeByte(this.codeBytes[this.position]);
            writer.writeByte(((byte) value));
            ++this.position;
        }
    }

    @Override
    public void readSheetRecords(BinaryReader wrapper) throws Exception {
        super.readSheetRecords(wrapper);
        for(int i = 0; i < this.book.rowCollection.getCount(); ++i) {
            CellRecordHolder supBook = this.book.rowCollection.getName(i).record;
            int nameIndex = supBook.offset - 1;
            int storedIndex = CellsUtils.toInt(this.stringIndices.get(i));
            if(storedIndex >= 1) {
                nameIndex = storedIndex - 1;
            }

            if((nameIndex >= 0) && (nameIndex < this.strings.size())) {
                String name = (String) this.strings.get(nameIndex);
                if(name.charAt(0) == 3) {
                    name = name.substring(1);
                }

                Worksheet sheet = this.book.findSheetByName(name);
                if(sheet != null) {
                    supBook.offset = sheet.index + 1;
                }
            }
        }
    }

    @Override
    public byte[] passThrough(byte[] code) {
        this.pendingJumps = -2;
        this.codeBytes = code;
        BiffWriter writer = new BiffWriter(code.length);
        BiffWriter writer2 = new BiffWriter(code.length);
        writer.skip(2);
        this.position = 0;
        short size = ByteUtil.readShort(code, 0);
        this.position += 2;
        // constant arrays follow the tokens; endOffset walks through them while the token end stays fixed
        int end = this.endOffset = this.position + size;
        while(this.position < end) {
            int start = this.position;
            byte opcode = code[start];
            int copyLength = 0;
            boolean jumpWritten = false;
            switch(opcode) {
                case 1:
                case 2: {
                    writer.writeBytes(this.codeBytes, start, 5);
                    this.position += 5;
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22: {
                    copyLength = 1;
                    break;
                }
                case 23: {
                    writer.writeByte(code[start]);
                    this.indexBuffer[0] = this.position + 1;
                    String s = this.readUnicodeString(this.codeBytes, this.indexBuffer);
                    this.position = this.indexBuffer[0];
                    writer.writeString(s, false);
                    break;
                }
                case 24: {
                    if(code[start + 1] == 25) {
                        copyLength = 14;
                    } else if(code[start + 1] == 29) {
                        copyLength = 6;
                    } else {
                        copyLength = 1;
                    }
                    break;
                }
                case 25: {
                    byte kind = code[start + 1];
                    if(kind == 4) {
                        copyLength = (ByteUtil.readUnsignedShort(code, start + 2) & 0xFFFF) * 2 + 6;
                    } else {
                        copyLength = 4;
                    }
                    break;
                }
                case 26: {
                    this.position = start + 11;
                    break;
                }
                case 27: {
                    this.position = start + 5;
                    break;
                }
                case 28:
                case 29: {
                    copyLength = 2;
                    break;
                }
                case 30: {
                    copyLength = 3;
                    break;
                }
                case 31: {
                    copyLength = 9;
                    break;
                }
                case 32:
                case 64:
                case 96: {
                    writer.writeBytes(this.codeBytes, this.position, 8);
                    this.position += 8;
                    int columns = this.codeBytes[this.endOffset] & 255;
                    short rows = ByteUtil.readShort(this.codeBytes, this.endOffset + 1);
                    this.endOffset += 3;
                    if(rows == 0) {
                        rows = 256;
                    }

                    writer2.writeByte(((byte) (columns - 1)));
                    short lastRow = (short) (rows - 1);
                    writer2.ensureCapacity(2);
                    writer2.buffer[writer2.pos++] = ((byte) (lastRow & 255));
                    writer2.buffer[writer2.pos++] = ((byte) (lastRow >> 8 & 255));
                    for(int row = 0; row < rows; row++) {
                        for(int column = 0; column < columns; column++) {
                            switch(this.codeBytes[this.endOffset]) {
                                case 0:
                                case 1:
                                case 4:
                                case 16: {
                                    writer2.writeBytes(this.codeBytes, this.endOffset, 9);
                                    this.endOffset += 9;
                                    break;
                                }
                                case 2: {
                                    ++this.endOffset;
                                    writer2.writeByte(this.codeBytes[this.endOffset - 1]);
                                    this.indexBuffer[0] = this.endOffset;
                                    String s2 = this.readUnicodeString(this.codeBytes, this.indexBuffer);
                                    this.endOffset = this.indexBuffer[0];
                                    writer2.writeString(s2, true);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case 33:
                case 65:
                case 97: {
                    writer.writeBytes(this.codeBytes, this.position, 3);
                    this.position += 3;
                    break;
                }
                case 34:
                case 66:
                case 98: {
                    writer.writeBytes(this.codeBytes, this.position, 4);
                    this.position += 4;
                    break;
                }
                case 35:
                case 67:
                case 99: {
                    writer.writeBytes(this.codeBytes, this.position, 3);
                    writer.skip(2);
                    this.position += 15;
                    break;
                }
                case 36:
                case 44:
                case 68:
                case 76:
                case 100:
                case 108: {
                    this.writeOperandPair(false, false, writer);
                    break;
                }
                case 37:
                case 45:
                case 69:
                case 77:
                case 101:
                case 109: {
                    this.writeLongOperands(false, false, writer);
                    break;
                }
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104: {
                    this.writeJumpOffset(true, writer);
                    jumpWritten = true;
                    break;
                }
                case 41:
                case 73:
                case 105: {
                    this.writeJumpOffset(false, writer);
                    jumpWritten = true;
                    break;
                }
                case 42:
                case 74:
                case 106: {
                    this.writeOperandPair(false, true, writer);
                    break;
                }
                case 43:
                case 75:
                case 107: {
                    this.writeLongOperands(false, true, writer);
                    break;
                }
                case 56:
                case 88:
                case 120: {
                    writer.writeByte(((byte) (code[this.position] & 255 & 63 | 34)));
                    writer.writeByte(code[this.position + 1]);
                    writer.writeByte(code[this.position + 2]);
                    writer.writeByte(((byte) -128));
                    this.position += 3;
                    break;
                }
                case 57:
                case 89:
                case 121: {
                    writer.writeByte(this.codeBytes[this.position]);
                    writer.writeBytes(ByteUtil.intToBytes(Math.abs(ByteUtil.readShort(this.codeBytes, this.position +
                            1)) - 1), 0, 2);
                    writer.writeBytes(this.codeBytes, this.position + 11, 2);
                    writer.skip(2);
                    this.position += 25;
                    break;
                }
                case 58:
                case 90:
                case 122: {
                    this.writeOperandPair(true, false, writer);
                    break;
                }
                case 59:
                case 91:
                case 123: {
                    this.writeLongOperands(true, false, writer);
                    break;
                }
                case 60:
                case 92:
                case 124: {
                    this.writeOperandPair(true, true, writer);
                    break;
                }
                case 61:
                case 93:
                case 125: {
                    this.writeLongOperands(true, true, writer);
                    break;
                }
                default: {
                    this.position = start + 1;
                    break;
                }
            }

            if(copyLength != 0) {
                writer.writeBytes(this.codeBytes, this.position, copyLength);
                this.position += copyLength;
            }

            // count down the open jump and patch its offset once its target is reached
            if((this.pendingJumps >= 0) && !jumpWritten) {
                int[] targets = this.jumpTargets;
                int top = this.pendingJumps;
                targets[top] -= this.position - start;
                if(targets[top] <= 0) {
                    int patchAt = targets[top + 1];
                    System.arraycopy(ByteUtil.intToBytes(writer.pos - targets[top + 1] - 2),
                            0, writer.buffer, patchAt, 2);
                    this.pendingJumps -= 2;
                }
            }
        }

        int tokenSize = writer.pos - 2;
        System.arraycopy(ByteUtil.intToBytes(tokenSize), 0, writer.buffer, 0, 2);

        if(writer2.pos != 0) {
            writer.writeBytes(writer2.buffer, 0, writer2.pos);
        }

        if(writer.pos != writer.buffer.length) {
            byte[] data = new byte[writer.pos];
            System.arraycopy(writer.buffer, 0, data, 0, writer.pos);
            return data;
        }

        return writer.buffer;
    }

    @Override
    public void onBlockEnd() {
        if(this.finished2) {
            return;
        }

        int i = 0;
        while(i < this.strings.size()) {
            String string = (String) this.strings.get(i);
            if(string.charAt(0) == 3) {
                string = string.substring(1);
                Worksheet sheet = this.book.findSheetByName(string);
                if(sheet != null) {
                    CellKey entry = this.book.formulaTable.getEntry(i);
                    entry.lastSheet = entry.firstSheet = sheet.index;
                }
            }

            ++i;
        }

        for(i = 0; i < this.stringIndices.size(); i++) {
            int index = CellsUtils.toInt(this.stringIndices.get(i));
            CellRecordHolder supBook = this.book.rowCollection.getName(i).record;
            if((supBook.offset == 0) && index > 0) {
                CellKey entry = this.book.formulaTable.getEntry(index - 1);
                if(entry != null) {
                    supBook.offset = (entry.firstSheet & 0xFFFF) + 1;
                }
            }
        }
        this.finished2 = true;
    }

    @Override
    public void skipRecord(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 4);
        short type = ByteUtil.readShort(this.recordData, 4);
        short flags = ByteUtil.readShort(this.recordData, 8);
        short x1 = ByteUtil.readShort(this.recordData, 10);
        short dx1 = ByteUtil.readShort(this.recordData, 12);
        short y1 = ByteUtil.readShort(this.recordData, 14);
        short dy1 = ByteUtil.readShort(this.recordData, 16);
        short x2 = ByteUtil.readShort(this.recordData, 18);
        short dx2 = ByteUtil.readShort(this.recordData, 20);
        short y2 = ByteUtil.readShort(this.recordData, 22);
        short dy2 = ByteUtil.readShort(this.recordData, 24);
        ByteUtil.readShort(this.recordData, 26);
        DrawingObject drawable;
        DrawingContainer cellTable;
        switch(type) {
            case 0: {
                cellTable = this.context.getCellTable();
                drawable = new GroupObject(cellTable);
                break;
            }
            case 1: {
                cellTable = this.context.getCellTable();
                drawable = new ColumnStyleSet(cellTable);
                break;
            }
            case 2: {
                cellTable = this.context.getCellTable();
                drawable = new Layer2(cellTable);
                break;
            }
            case 3: {
                cellTable = this.context.getCellTable();
                drawable = new BoundedCache(cellTable);
                break;
            }
            case 4: {
                cellTable = this.context.getCellTable();
                drawable = new Layer4(cellTable);
                break;
            }
            case 5: {
                Chart chart = new Chart(this.context);
                ByteUtil.addTo(this.context.seriesList.items, chart);
                drawable = chart.chartHelper;
                break;
            }
            case 6: {
                cellTable = this.context.getCellTable();
                drawable = new Layer6(cellTable);
                break;
            }
            case 7: {
                cellTable = this.context.getCellTable();
                drawable = new Button(cellTable);
                break;
            }
            case 8: {
                if(ByteUtil.readInt(this.recordData, 50) != 0) {
                    cellTable = this.context.getCellTable();
                    drawable = new FontTable(cellTable);
                } else {
                    cellTable = this.context.getCellTable();
                    drawable = new CellHost(cellTable);
                }
                break;
            }
            case 9: {
                cellTable = this.context.getCellTable();
                drawable = new WideSubRecord(cellTable);
                break;
            }
            case 11: {
                cellTable = this.context.getCellTable();
                drawable = new FormulaCell2(cellTable);
                break;
            }
            case 12: {
                cellTable = this.context.getCellTable();
                drawable = new ChunkedRecord(cellTable);
                break;
            }
            case 13: {
                cellTable = this.context.getCellTable();
                drawable = new Layer6(cellTable);
                break;
            }
            case 14: {
                cellTable = this.context.getCellTable();
                drawable = new DataStream(cellTable);
                break;
            }
            case 15: {
                cellTable = this.context.getCellTable();
                drawable = new DrawingObject(cellTable, 15, 4095, cellTable);
                break;
            }
            case 16: {
                cellTable = this.context.getCellTable();
                drawable = new ScrollableView(cellTable);
                break;
            }
            case 17: {
                cellTable = this.context.getCellTable();
                drawable = new ScrollBarModel(cellTable);
                break;
            }
            case 18: {
                cellTable = this.context.getCellTable();
                drawable = new ListBoxModel(cellTable);
                break;
            }
            case 19: {
                cellTable = this.context.getCellTable();
                drawable = new GroupBox(cellTable);
                break;
            }
            case 20: {
                cellTable = this.context.getCellTable();
                drawable = new IndexCell(cellTable);
                break;
            }
            default: {
                cellTable = this.context.getCellTable();
                drawable = new ReceiveChannel(cellTable);
                break;
            }
        }
        if(drawable == null) {
            return;
        }

        if((drawable.getType() == 20) && (this.context.isProtected())) {
            CellRect pictureRect = this.context.getSheetProtection().range;
            WorksheetCells namedCells = this.context.cells;
            int idx = x1 == 255 && x2 == 0 ? 256 : x2;
            int firstRow = pictureRect.firstRow;
            if((y1 == firstRow) && (y2 == firstRow + 1) && (idx - x1 >= 1) && (idx <= pictureRect.lastCol + 1)
                    && (x1 >= pictureRect.firstCol)) {
                return;
            }
        }

        drawable.applyTransform(2, y1, dy1, x1, dx1, y2, dy2, x2, dx2);
        this.context.getCellTable().registerObject(drawable);
        if((flags & 16) != 0) {
            drawable.setVisible(true);
        }

        if((flags & 512) == 0) {
            drawable.setLocked(true);
        }

        if((flags & 1024) != 0) {
            drawable.setEnabled(true);
        }

        switch(type) {
            case 1: {
                this.readRecordHeader(drawable, 34);
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 9: {
                this.readSheetRecord(drawable, 34, false, true);
                break;
            }
            case 6: {
                this.readSheetRecord(drawable, 34, true, true);
                break;
            }
            case 8: {
                int pos = this.readSheetRecord(drawable, 34, false, false);
                if(drawable.getType() == 8) {
                    ItemList15 list = this.context.getTextBoxes();
                    ByteUtil.addTo(list.items, ((CellHost) drawable));
                    list.getCount();
                    pos += 16;
                    if((pos < this.recordData.length) && ((this.recordData[pos] & 255) != 0)) {
                        this.indexBuffer[0] = pos;
                        drawable.setDisplayText(this.readUnicodeString(this.recordData, this.indexBuffer));
                        pos = this.indexBuffer[0];
                    }
                } else {
                    ItemList15 list = this.context.getHyperlinks();
                    ByteUtil.addTo(list.items, ((FontTable) drawable));
                    pos += 6;
                    ByteUtil.readInt(this.recordData, pos);
                    int pos2 = pos + 6 + 4;
                    if((ByteUtil.readInt(this.recordData, pos2) != 5) && ((this.recordData[pos2] & 255) != 0)) {
                        this.indexBuffer[0] = pos2;
                        drawable.setDisplayText(this.readUnicodeString(this.recordData, this.indexBuffer));
                        pos2 = this.indexBuffer[0];
                    }

                    pos2 += 12;
                    short nameLength = ByteUtil.readShort(this.recordData, pos2);
                    pos2 += 2;
                    if((nameLength != 0) && (nameLength + pos2 < (this.dataLength & 65535))) {
                        this.indexBuffer[0] = pos2;
                        ((FontTable) drawable).setFaceName(this.readStringAt(this.recordData, this.indexBuffer,
                                ((int) nameLength)));
                        pos2 = this.indexBuffer[0];
                    }

                    ((FontTable) drawable).objectId = ByteUtil.readInt(this.recordData, (this.dataLength & 65535) -
                            4);
                }

                byte[] data = new byte[2];
                if((wrapper.readShort(data) & 65535) != 127) {
                    wrapper.seek(-2);
                    break;
                }

                this.readPayload(wrapper, 8);
                short stream = ByteUtil.readShort(this.recordData, 0);
                ByteUtil.readShort(this.recordData, 2);
                int dsize = ByteUtil.readInt(this.recordData, 4);
                int streamOffset = 54;
                byte[] mimeData;
                int readPos;
                if(stream == 9) {
                    // raw bitmap: prepend a BMP file and info header
                    dsize -= 12;
                    int fileSize = dsize + 54;
                    mimeData = new byte[fileSize];
                    mimeData[0] = 66;
                    mimeData[1] = 77;
                    System.arraycopy(ByteUtil.intToBytes(fileSize), 0, mimeData, 2, 4);
                    mimeData[10] = 54;
                    mimeData[14] = 40;
                    System.arraycopy(this.recordData, 12, mimeData, 18, 2);
                    System.arraycopy(this.recordData, 14, mimeData, 22, 2);
                    mimeData[26] = 1;
                    mimeData[28] = 24;
                    System.arraycopy(ByteUtil.intToBytes(fileSize - 54), 0, mimeData, 34, 4);
                    readPos = 20;
                } else {
                    if(stream == 2) {
                        short headerSize = ByteUtil.readShort(this.recordData, 8);
                        dsize -= headerSize;
                        mimeData = new byte[dsize];
                        readPos = headerSize + 8;
                    } else {
                        mimeData = new byte[dsize];
                        readPos = 8;
                    }
                    streamOffset = 0;
                }

                while(dsize > 0) {
                    int sz = (this.dataLength & 65535) - readPos;
                    if(sz > dsize) {
                        sz = dsize;
                    }

                    System.arraycopy(this.recordData, readPos, mimeData, streamOffset, sz);
                    streamOffset += sz;
                    dsize -= sz;
                    if(dsize > 0) {
                        wrapper.readShort(data);
                        this.readPayload(wrapper, 0);
                        readPos = 0;
                    }
                }

                if(drawable.getType() == 8) {
                    ((CellHost) drawable).setData(mimeData);
                    break;
                }

                FontTable feature = (FontTable) drawable;
                if(feature.getCaptionId() != -1) {
                    int captionId = feature.getCaptionId();
                    feature.setCaptionId(0);
                    feature.container.removeRow(captionId);
                }

                feature.setCaptionId(feature.container.idAllocator.table.getModel().appendRow(mimeData, null) + 1);
                break;
            }
            default: {
                break;
            }
        }

        if(type == 5) {
            new ArgFunctionEval(this, wrapper, this.book, this.context, ((ShapeNode) drawable).sheet).run();
        }
    }

    @Override
    public void readTable(BinaryReader wrapper) throws Exception {
        this.findFreeSlot();
        this.readPayload(wrapper, 1);
        byte kind = this.recordData[0];
        String string = this.charset.decode(this.recordData, 1, (this.dataLength & 65535) - 1);
        this.strings.add(string);
        if("\u0000".equals(string)) {
            this.book.formulaTable.addEntry(0, 65534, 65534);
        } else {
            this.book.formulaTable.addEntry(0, 0, 0);
        }

    }

    @Override
    public String currentFormulaString() {
        return this.readUnicodeString(this.recordData, this.indexBuffer);
    }

    @Override
    public void readMergedRanges(BinaryReader wrapper, PageBreakList2 builder, PageBreakList listener) throws
            Exception {
        this.readPayload(wrapper, 2);
        int count = ByteUtil.readUnsignedShort(this.recordData, 0);
        int i = 0;
        while((i < (count & 65535)) && (i < 1024)) {
            int startRow = ByteUtil.readUnsignedShort(this.recordData, i * 2 + 2) & 65535;
            if(builder != null) {
                builder.addOrMergeBreak(startRow, 0, 16383);
            } else {
                listener.insertBreak(0, 1048575, startRow);
            }

            ++i;
        }

    }

    @Override
    public void readStyleData(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 4);
        try {
            short flags = ByteUtil.readShort(this.recordData, 0);
            int kind = this.recordData[2] & 255;
            this.indexBuffer[0] = 4;
            String name = this.readFormulaString(this.recordData, this.indexBuffer);
            int sheet = this.context.columns.addContext(flags, kind);
            TextDocument worksheet = this.context.columns.getContext(sheet).getCells();
            worksheet.setText(name);
        } catch(Exception e) {
        }

    }

    @Override
    public String readContinuedString(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 2);
        this.indexBuffer[0] = 0;
        return this.readFormulaString(this.recordData, this.indexBuffer);
    }

    @Override
    public StringRecord7 readSharedFormula(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 3);
        StringRecord7 sheetNames = new StringRecord7();
        int version = ByteUtil.readUnsignedShort(this.recordData, 0);
        this.indexBuffer[0] = 2;
        String addin = this.readUnicodeString(this.recordData, this.indexBuffer);
        sheetNames.setNameAndCode(addin, version);
        return sheetNames;
    }

    @Override
    public void readRangeList(byte[] data, int[] offsetRef, int len, ArrayList rangeOut) {
        int offsetVal = offsetRef[0];
        int i = 0;
        while(i < len) {
            CellRect range = new CellRect();
            range.firstRow = ByteUtil.readUnsignedShort(data, offsetVal) & 65535;
            range.lastRow = ByteUtil.readUnsignedShort(data, offsetVal + 2) & 65535;
            range.firstCol = data[offsetVal + 4] & 255;
            range.lastCol = data[offsetVal + 5] & 255;
            offsetVal += 6;
            rangeOut.add(range);
            ++i;
        }

        offsetRef[0] = offsetVal;
    }

    @Override
    public String readStringFromStart(byte[] data) {
        this.indexBuffer[0] = 2;
        return this.readUnicodeString(data, this.indexBuffer);
    }

    @Override
    public String readEscapedString(byte[] data, int offset) {
        String view;
        if((this.recordData[offset] & 255) == 0) {
            return null;
        }

        this.indexBuffer[0] = offset;
        view = this.readUnicodeString(data, this.indexBuffer);
        int i = 0;
        if(view.charAt(0) == 2) {
            i = 1;
        }

        return DefinedName.fromString(view.substring(i));
    }

    @Override
    public String readUnicodeString(byte[] data, int[] offsetRef) {
        int idx = offsetRef[0];
        int len = data[idx] & 255;
        offsetRef[0] = idx + 1 + len;
        return this.charset.decode(data, idx + 1, len);
    }

    @Override
    public String readStringAt(byte[] data, int[] offsetRef, int length) {
        int idx = offsetRef[0];
        offsetRef[0] = idx + length;
        return this.charset.decode(data, idx, length);
    }

    @Override
    public String readStringFromBuffer(byte[] data, int[] offsetRef, int startIdx, int delimiter) {
        int start = offsetRef[0];
        int end = start + startIdx;
        while(end < (this.dataLength & 65535)) {
            if((data[end] & 255) == delimiter) {
                startIdx = end - start;
                break;
            }

            ++end;
        }
        return this.readStringAt(data, this.indexBuffer, startIdx);
    }

    @Override
    public void onSheetStart(int codePage, boolean useDefault) {
        if(useDefault) {
            if(this.charsetLocked) {
                return;
            }

            codePage = 1251;
        }

        this.charset = TextCodec.forCodePage(codePage);
        this.charsetLocked = true;
    }

    @Override
    public String readFormulaString(byte[] data, int[] offsetRef) {
        int position = offsetRef[0];
        int length = ByteUtil.readShort(data, position);
        offsetRef[0] = position + 2 + length;
        return this.charset.decode(data, position + 2, length);
    }

    @Override
    public String readStringRef(byte[] data, int[] offsetRef, int assetRef) {
        return this.readUnicodeString(data, this.indexBuffer);
    }

    @Override
    public void onSheetEnd() {
        this.stringIndices.add(ByteUtil.readUnsignedShort(this.recordData, 6) & 0xFFFF);
    }

    @Override
    public void readWorkbookHeader(BinaryReader wrapper) {
    }

    @Override
    public void readExtraData(BinaryReader wrapper) throws Exception {
        this.skipRecordBody(wrapper);
    }

    @Override
    public void readStringRecords(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 0);
    }

    @Override
    public void readContinuedRecords(BinaryReader wrapper) throws Exception {
        this.readPayload(wrapper, 0);
    }

    @Override
    public boolean readChunk(int[] offsetRef, BinaryReader wrapper, Criteria criteria) {
        criteria.name = this.readUnicodeString(this.recordData, offsetRef);
        return true;
    }
}
