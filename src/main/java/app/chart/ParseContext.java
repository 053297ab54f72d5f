package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

public class ParseContext {

    public WorksheetCollection book;

    public byte[] recordData;

    public byte[] readBuffer;

    public BiffStream stream;

    public int lastRecordType;

    public CellStyleList cellStyles;

    public boolean finished;

    public boolean hasError;

    public int flags;

    public int dataLength;

    public int bufferLength;

    public int pendingCount;

    public int maxLevel = 15;

    public boolean dirty;

    public int anchorRow = -1;

    public final void readExternalBook(GuardedStreamReader reader)
            throws Exception {

        BiffStream bs = this.stream;

        bs.input.read(bs.header, 0, 2);
        bs.recordLength = ByteUtil.readUnsignedShort(bs.header, 0);
        bs.position = 0;

        int recordLen = 0xFFFF & bs.recordLength;

        if (recordLen > 0 && bs.input.read(bs.data, 0, recordLen) == 0) {
            throw new CellsException(18, "File is corrupted.");
        }

        if (book.groupList == null) {
            book.groupList = new StyleTable3();
        }

        DefinedName vHeader = new DefinedName();

        BiffStream bs2 = this.stream;

        if ((0xFFFF & bs2.recordLength) == 4) {

            if (bs2.data[2] == 1 && bs2.data[3] == 4) {

                vHeader.kind = 1;

                book.styleIndex =
                        book.groupList.getCount();

            } else if (this.stream.data[2] == 1 && this.stream.data[3] == 58) {

                vHeader.kind = 2;
            }

        } else {

            int nameCount = ByteUtil.readUnsignedShort(
                    bs2.data, bs2.position);
            bs2.position += 2;
            nameCount &= 65535;

            vHeader.kind = (nameCount == 0) ? 3 : 0;
            vHeader.name = stream.readString(true);

            int nameLen = (vHeader.name == null)
                    ? 0
                    : vHeader.name.length();

            if ((nameCount == 0
                    && ((nameLen > 1 && vHeader.name.charAt(0) == 1) || vHeader.name.indexOf(3) == -1))) {
                vHeader.kind = 0;
            }

            DefinedName.registerName(vHeader.name);

            if (nameCount != 0) {

                String[] names = new String[nameCount];

                for (int i = 0; i < nameCount; i++) {

                    BiffStream bs3 = this.stream;

                    if (bs3.position == (0xFFFF & bs3.recordLength)) {
                        bs3.fillBuffer();
                    }

                    int lowByte = 0xFF & bs3.data[bs3.position++];

                    if (bs3.position == (0xFFFF & bs3.recordLength)) {
                        bs3.fillBuffer();
                    }

                    int charCount = (short) (lowByte | (0xFF & bs3.data[bs3.position++]) << 8);

                    if (bs3.position == (0xFFFF & bs3.recordLength)) {
                        bs3.fillBuffer();
                    }

                    byte optionFlags = bs3.data[bs3.position++];

                    String value;

                    if (charCount == 0) {
                        value = null;
                    } else {

                        int byteCount = charCount << 1;

                        if (optionFlags == 1) {

                            // UTF-16 characters, possibly split over continuation records
                            if (bs3.position + byteCount > (0xFFFF & bs3.recordLength)) {

                                byte[] chars = new byte[byteCount];
                                int copied = 0;
                                int remaining = byteCount;

                                while (true) {
                                    int available = (0xFFFF & bs3.recordLength) - bs3.position;
                                    if (available > remaining) {
                                        available = remaining;
                                    }
                                    System.arraycopy(bs3.data, bs3.position, chars, copied, available);
                                    remaining -= available;
                                    copied += available;
                                    bs3.position += available;
                                    if (remaining <= 0) {
                                        break;
                                    }
                                    bs3.fillBuffer();
                                }

                                value = TextEncoding.getUnicode().getString(chars, 0, byteCount);

                            } else {

                                value = TextEncoding.getUnicode().getString(bs3.data, bs3.position, byteCount);
                                bs3.position += byteCount;
                            }

                        } else {

                            // Single-byte characters are widened to UTF-16
                            byte[] chars = new byte[byteCount];

                            if (bs3.position + charCount > (0xFFFF & bs3.recordLength)) {

                                int written = 0;

                                while (charCount > 0) {
                                    if (bs3.position == (0xFFFF & bs3.recordLength)) {
                                        bs3.fillBuffer();
                                        if ((0xFFFF & bs3.recordLength) > 3
                                                && bs3.data[1] == 0 && bs3.data[2] == 0) {
                                            break;
                                        }
                                    }
                                    chars[written] = bs3.data[bs3.position++];
                                    charCount--;
                                    written += 2;
                                }

                                value = TextEncoding.getUnicode().getString(chars, 0, written);

                            } else {

                                for (int k = 0; k < charCount; k++) {
                                    chars[k << 1] = bs3.data[bs3.position + k];
                                }
                                bs3.position += charCount;

                                value = TextEncoding.getUnicode().getString(chars, 0, byteCount);
                            }
                        }
                    }

                    if (value == null) {
                        value = "";
                    }

                    names[i] = value;
                }

                vHeader.names = names;
            }

            if (nameCount == 0) {
                if ("\000".equals(vHeader.name)) {
                    vHeader.kind = 5;
                }
            } else if (vHeader.isExternalPath()) {
                vHeader.path = "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing";
            }
        }

        while ((0xFFFF & (lastRecordType = this.stream.readTypeCode())) == 35) {

            this.stream.skipRecordHeader();

            StandardParentKeyBlock vMappingBlock = new StandardParentKeyBlock(vHeader);

            BiffStream bs4 = this.stream;
            vMappingBlock.definition.count =
                    ByteUtil.readUnsignedShort(bs4.data, bs4.position);
            bs4.position += 2;

            BiffStream bs5 = this.stream;
            vMappingBlock.offsetValue =
                    ByteUtil.readInt32(bs5.data, bs5.position);
            bs5.position += 4;

            if (vMappingBlock.isBuiltin()) {

                BiffStream bs7 = this.stream;

                int k = ((0xFF & bs7.data[bs7.position + 2])) | 0;

                bs7.position += 2;
                bs7.position++;

                vMappingBlock.builtinIndex = k;

                switch (k) {
                    case 0:
                        vMappingBlock.definition.label = "CONSOLIDATE_AREA";
                        break;

                    case 1:
                        vMappingBlock.definition.label = "AUTO_OPEN";
                        break;

                    case 2:
                        vMappingBlock.definition.label = "AUTO_CLOSE";
                        break;

                    case 3:
                        vMappingBlock.definition.label = "EXTRACT";
                        break;

                    case 4:
                        vMappingBlock.definition.label = "DATABASE";
                        break;

                    case 5:
                        vMappingBlock.definition.label = "CRITERIA";
                        break;

                    case 6:
                        vMappingBlock.definition.label = "PRINT_AREA";
                        break;

                    case 7:
                        vMappingBlock.definition.label = "PRINT_TITLES";
                        break;

                    case 8:
                        vMappingBlock.definition.label = "RECORDER";
                        break;

                    case 9:
                        vMappingBlock.definition.label = "DATA_FORM";
                        break;

                    case 10:
                        vMappingBlock.definition.label = "AUTO_ACTIVATE";
                        break;

                    case 11:
                        vMappingBlock.definition.label = "AUTO_DEACTIVATE";
                        break;

                    case 12:
                        vMappingBlock.definition.label = "SHEET_TITLE";
                        break;

                    case 13:
                        vMappingBlock.definition.label = "_FILTERDATABASE";
                        break;

                    default:
                        break;
                }
            } else {
                vMappingBlock.definition.label = this.stream.readString(false);
            }

            BiffStream bs6 = this.stream;

            int end = 0xFFFF & bs6.recordLength;
            int start = bs6.position;
            byte[] rest;

            if (end == start) {
                rest = null;
            } else {
                rest = new byte[end - start];
                System.arraycopy(bs6.data, start, rest, 0, end - start);
            }

            vMappingBlock.definition.data = rest;

            if (vHeader.kind == 3
                    && vHeader.entries.size() == 0
                    && (0xFFFF & this.stream.recordLength) == 9) {
                vHeader.kind = 4;
            }

            ByteUtil.addTo(vHeader.entries, vMappingBlock);

        }

        this.stream.input.seek(-4L, 1);

        ItemList15 vEntryList = book.groupList;

        ByteUtil.addTo(vEntryList.items, vHeader);

        vEntryList.getCount();

        // Cached values: one block per sheet, each holding rows of typed cell values
        sheetLoop:
        while ((0xFFFF & (lastRecordType =
                reader.readShort(readBuffer))) == 89) {

            readPayload(reader, 4);

            int[] refCount = new int[]{
                    ByteUtil.readUnsignedShort(recordData, 0) & 65535
            };

            StringBlock vSheetEntry = vHeader.getBlock(
                    (0xFFFF & dataLength) < 4
                            ? 0
                            : 0xFFFF & ByteUtil.readUnsignedShort(recordData, 2));

            if (refCount[0] == 0) continue;

            for (int j = 0; j < refCount[0]; j++) {

                int rowRecord = 0xFFFF & (lastRecordType = reader.readShort(readBuffer));

                if (rowRecord != 90 && rowRecord != 60) {
                    reader.seek(-2);
                    break;
                }

                readPayload(reader, 0);

                byte[] rowData = recordData;
                int column = 0xFF & rowData[1];
                int lastColumn = 0xFF & rowData[0];

                RecordBuffer vMappingSheet =
                        vSheetEntry.getOrCreateEntry(
                                0xFFFF & ByteUtil.readUnsignedShort(rowData, 2));

                int offset = 4;
                int prevColumn = -1;

                while (column <= lastColumn) {

                    if (offset >= recordData.length) {
                        if ((0xFFFF & (lastRecordType = reader.readShort(readBuffer))) != 60) {
                            reader.seek(-2);
                            break;
                        }
                        readPayload(reader, 0);
                        offset = 0;
                    }

                    byte[] previous = recordData;

                    // A value split over a continuation record is joined first
                    if (previous[offset] != 2
                            && offset + 9 > previous.length) {
                        if ((0xFFFF & (lastRecordType = reader.readShort(readBuffer))) != 60) {
                            reader.seek(-2);
                            break;
                        }
                        readPayload(reader, 0);
                        byte[] next = recordData;
                        recordData = new byte[next.length + previous.length - offset];
                        System.arraycopy(previous, offset, recordData, 0, previous.length - offset);
                        System.arraycopy(next, 0, recordData, previous.length - offset, next.length);
                        offset = 0;
                    }

                    byte[] values = recordData;

                    switch (values[offset]) {

                        case 0:
                            offset += 9;
                            break;

                        case 1:
                            vMappingSheet.appendRecord(prevColumn, column, 1, values, offset + 1);
                            offset += 9;
                            break;

                        case 2: {
                            int textStart = offset + 1;

                            vMappingSheet.appendRecord(prevColumn, column, 2, values, textStart);

                            int textLength =
                                    ByteUtil.readUnsignedShort(recordData, textStart)
                                            & 65535;

                            if (recordData[offset + 3] == 0) {
                                offset += textLength + 4;
                            } else {
                                offset = Calculations.productPlusSum(textLength, 2, 4, offset);
                            }
                            break;
                        }

                        case 4:
                            vMappingSheet.appendRecord(prevColumn, column, 4, values, offset + 1);
                            offset += 9;
                            break;

                        case 16:
                            vMappingSheet.appendRecord(prevColumn, column, 3, values, offset + 1);
                            offset += 9;
                            break;

                        default:
                            continue sheetLoop;
                    }

                    prevColumn = column;
                    column++;
                }
            }
        }

        reader.seek(-2);
    }

    public final void readStyleRecord(GuardedStreamReader reader)
            throws Exception {

        boolean[] markColor = new boolean[]{false};

        if ((flags & 8192) == 0
                && (flags & 16384) == 0
                && (flags & 2048) == 0) {

            skipRecordBody(reader);

        } else {

            readPayload(reader, 0);

            TableStyleElement style =
                    new TableStyleElement(book);

            byte b = 0;

            int pos = 0;

            int cfLen = 0xFFFF & dataLength;

            if (cfLen <= 18) {

                ItemList15 vEntryList = book.cellStore;

                ByteUtil.addTo(vEntryList.items, style);

                vEntryList.getCount();

                return;
            }

            b = recordData[12];

            int[] runCount = new int[]{
                    ByteUtil.readShort(recordData, 16)
            };

            pos = 18;

            int vColorIndex = -1;
            boolean bold = false;
            boolean italic = false;

            for (int i = 0; i < runCount[0]; i++) {

                short vRunType = ByteUtil.readShort(recordData, pos);

                int runHeight = ByteUtil.readShort(recordData, pos + 2);

                switch (vRunType) {

                    case 17:
                        style.setRotation(recordData[pos + 4]);
                        break;

                    case 29:
                        style.getStyle().setOutline(
                                recordData[pos + 4] != 0);
                        break;

                    case 15:
                        style.setHorizontalAlign(
                                FormatCodeMappings.toLineStyleCode(
                                        0xFF & recordData[pos + 4]));
                        break;

                    case 5:

                        PaintColor vRunColor = decodeRk(
                                recordData,
                                pos + 4,
                                markColor);

                        style.getStyle().setFontColor(
                                vRunColor);

                        style.markDirty(16);
                        break;

                    case 16:
                        style.setPatternType(
                                FormatCodeMappings.toPatternCode(
                                        0xFF & recordData[pos + 4]));
                        break;

                    case 1:

                        style.foregroundColor = decodeRk(
                                recordData,
                                pos + 4,
                                markColor);

                        style.markDirty(34);
                        break;

                    case 2:

                        style.patternColor = decodeRk(
                                recordData,
                                pos + 4,
                                markColor);

                        style.markDirty(35);
                        break;

                    case 6:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(4),
                                recordData,
                                pos + 4);
                        break;

                    case 7:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(8),
                                recordData,
                                pos + 4);
                        break;

                    case 8:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(1),
                                recordData,
                                pos + 4);
                        break;

                    case 9:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(2),
                                recordData,
                                pos + 4);
                        break;

                    case 18:

                        style.setIndent(ByteUtil.readShort(recordData, pos + 4));

                        break;

                    case 10:
                        vColorIndex = pos;
                        break;

                    case 11:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(64),
                                recordData,
                                pos + 4);
                        break;

                    case 12:

                        readFrameBlock(
                                style.getBorderState().borderForFlag(128),
                                recordData,
                                pos + 4);
                        break;

                    case 13:
                        bold = (recordData[pos + 4] == 1);
                        break;

                    case 14:
                        italic = (recordData[pos + 4] == 1);
                        break;

                    case 20:

                        style.setWrapText(recordData[pos + 4] != 0);

                        break;

                    case 22:

                        style.setShrinkToFit(recordData[pos + 4] != 0);

                        break;

                    case 43:

                        style.setHidden(recordData[pos + 4] != 0);

                        break;

                    case 44:

                        style.setLocked(recordData[pos + 4] != 0);

                        break;

                    case 24:
                        style.getStyle().setFontName(
                                TextCodec.readShortString(recordData, pos + 4), true, 0);
                        break;

                    case 19:
                        switch (0xFF & recordData[pos + 4]) {
                            case 1:
                                style.setTextDirection(1);
                                break;

                            case 2:
                                style.setTextDirection(2);
                                break;
                            default:
                                style.setTextDirection(0);
                                break;
                        }
                        break;

                    case 25:
                        style.getStyle().setFontSize(ByteUtil.readShort(recordData, pos + 4));
                        break;

                    case 27:
                        switch (0xFF & recordData[pos + 4]) {

                            case 1:
                                style.getStyle().setBold(true);
                                break;

                            case 2:
                                style.getStyle().setItalic(true);
                                break;

                            default:
                                break;
                        }

                        break;

                    case 28:
                        style.getStyle().setStrikeout(recordData[pos + 4] != 0);
                        break;

                    case 35:
                        style.getStyle().setFontFamily(recordData[pos + 4]);
                        break;

                    case 37:
                        style.getStyle().setScript(FormatCodeMappings.majorMinorToInt(recordData[pos + 4]));
                        break;

                    case 34:
                        style.getStyle().setUnderlineType(recordData[pos + 4]);
                        break;

                    case 36:
                        style.getStyle().setFontColorIndex(ByteUtil.readShort(recordData, pos + 4));
                        break;

                    case 26:
                        style.getStyle().setTemplateType(FormatCodeMappings.toTemplateTypeCode(
                                ByteUtil.readShort(recordData, pos + 4)));
                        break;

                    case 38:
                        style.setTitle(
                                TextCodec.readShortString(recordData, pos + 4));
                        break;

                    case 41:
                        style.styleRef =
                                ByteUtil.readShort(recordData, pos + 4);
                        break;

                    case 0:

                        style.setFormulaType(FormatCodeMappings.normalizeFormulaType(0xFF & recordData[pos + 4]));
                        break;

                    default:
                        break;
                }
                pos += runHeight;
            }

            if (vColorIndex != -1) {

                if (bold && pos + 4 < recordData.length)
                    readFrameBlock(style.getBorderState().borderForFlag(32), recordData, pos + 4);

                if (italic && pos + 4 < recordData.length) {
                    readFrameBlock(style.getBorderState().borderForFlag(16), recordData, pos + 4);
                }
            }

            ItemList15 vEntryList = book.cellStore;

            ByteUtil.addTo(vEntryList.items, style);

            vEntryList.getCount();
        }
    }

    public int readRowHeader(
            TableStyleElement row,
            byte[] data) {

        int[] offset = new int[]{0};

        offset[0] = 0xFFFF & ByteUtil.readUnsignedShort(data, 0);

        if (offset[0] <= 4) {
            ;
        } else {
            offset[0]--;
        }

        if (offset[0] >= book.styleSheet.getCount())
            offset[0] = 0;

        row.getStyle().setParent(book.styleSheet.getStyle(offset[0]), null);

        int styleType = 0xFFFF & ByteUtil.readUnsignedShort(data, 2);

        for (int i = 0; i < book.sharedStrings.size(); i++) {

            StringRecord7 vName = (StringRecord7) book.sharedStrings.get(i);

            int code = vName.getCode();

            if (code == styleType) {

                if (vName.getName() == null
                        || "".equals(vName.getName())) {

                    row.sheetName = "";
                    row.statusFlags &= -129;
                    continue;
                }

                row.sheetName = vName.getName();

                if (StringUtil.matches(row.baseName, row.sheetName)) {
                    row.statusFlags |= 128;
                } else {
                    row.statusFlags &= -129;
                }
            }
        }

        row.styleRef = styleType;

        row.setLocked((0xFF & data[4] & 1) != 0);
        row.setHidden((0xFF & data[4] & 2) != 0);

        if ((0xFF & data[4] & 8) != 0)
            row.setSizeInPoints(true);

        row.setFlagShown(((0xFF & data[4] & 4) == 0));

        if (!row.isRotated()) {
            row.textRotation = 4095;
        } else if ((0xFF & data[5]) == 255) {
            if ((0xFF & data[4] & 240) == 240) {
                row.textRotation = 0;
            } else {
                row.textRotation = ((0xFF & data[4] & 240) >> 4) + ((0xFF & data[5]) << 4);
            }
        } else {
            row.textRotation = ((0xFF & data[4] & 240) >> 4) + ((0xFF & data[5]) << 4);
        }

        byte vAlignment = (byte) ((0xFF & (byte) (data[6])) & 7);

        hasError = false;

        row.alignFlags = 0;

        row.alignFlags |= vAlignment;

        if (row.getFlagType() != 5) {

            row.markDirty(25);

            hasError = true;
        }

        if (row.getCurrent() != 0) {

            row.markDirty(26);

            hasError = true;
        }

        if ((0xFF & data[6] & 8) == 0)
            row.setWrapText(false);
        else {

            row.setWrapText(true);

            hasError = true;
        }

        row.alignFlags = (byte)
                (row.alignFlags |
                        (byte) ((((0xFF & data[6] & 112) >> 4)) << 3));

        return offset[0];
    }

    public final PaintColor readOperand(byte[] bytes, int cursor) {

        PaintColor vRunColor = new PaintColor(false);

        switch (bytes[cursor]) {
            case 1:

                vRunColor.setTypeAndValue(
                        3,
                        ByteUtil.readInt32(bytes, cursor + 4));
                break;

            case 2:

                int color = Color2.fromArgb(
                        255 & recordData[cursor + 7],
                        255 & recordData[cursor + 4],
                        255 & recordData[cursor + 5],
                        255 & recordData[cursor + 6]
                ).argb;
                vRunColor.setTypeAndValue(2, color);
                break;

            case 3:

                vRunColor.setTypeAndValue(
                        4,
                        ByteUtil.readInt32(bytes, cursor + 4));
                break;

            case 4:
                return vRunColor;

            default:
                break;
        }

        vRunColor.setBrightness(ByteUtil.readDouble(bytes, cursor + 8));

        return vRunColor;
    }

    public void readFrameBlock(
            CellFormatState para,
            byte[] bytes,
            int offset) {

        boolean[] marked = new boolean[]{false};

        para.state = decodeRk(bytes, offset, marked);

        para.level = FormatCodeMappings.normalizeColorIndex(0xFF & recordData[offset + 8]);

        para.applyBorderStyle();
    }
}
