package app.chart;
import app.util2.IntList;
import app.codec2.Guid;
import app.io2.MemoryStream;
import app.encoding.CodePageEncoding;
import app.chart.diagnostics.log.ErrorLog;
import app.registry.AttributeNames;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import globalization.CultureInfo;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.util.sortedmap.SortedArrayMap;
import java.util.Iterator;
import java.io.IOException;
import java.io.ByteArrayOutputStream;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;
import app.layout.model.RasterImage;
import app.chart.CellsUtils;
import app.crypto.ColumnNameUtil;
import java.util.List;

public class ParseContext {
    public boolean stylesheetLinked;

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

    public final void readExternalBook(BinaryReader reader)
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

                book.selfBookIndex =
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

            vHeader.registerName(vHeader.name);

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

                                value = CodePageEncoding.getUnicodeLittleEndian().getString(chars, 0, byteCount);

                            } else {

                                value = CodePageEncoding.getUnicodeLittleEndian().getString(bs3.data, bs3.position, byteCount);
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

                                value = CodePageEncoding.getUnicodeLittleEndian().getString(chars, 0, written);

                            } else {

                                for (int k = 0; k < charCount; k++) {
                                    chars[k << 1] = bs3.data[bs3.position + k];
                                }
                                bs3.position += charCount;

                                value = CodePageEncoding.getUnicodeLittleEndian().getString(chars, 0, byteCount);
                            }
                        }
                    }

                    if (value == null) {
                        value = "";
                    }

                    names[i] = value;
                }

                vHeader.sheetNames = names;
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

            NameEntry vMappingBlock = new NameEntry(vHeader);

            BiffStream bs4 = this.stream;
            vMappingBlock.record.count =
                    ByteUtil.readUnsignedShort(bs4.data, bs4.position);
            bs4.position += 2;

            BiffStream bs5 = this.stream;
            vMappingBlock.record.offset =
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
                        vMappingBlock.record.label = "CONSOLIDATE_AREA";
                        break;

                    case 1:
                        vMappingBlock.record.label = "AUTO_OPEN";
                        break;

                    case 2:
                        vMappingBlock.record.label = "AUTO_CLOSE";
                        break;

                    case 3:
                        vMappingBlock.record.label = "EXTRACT";
                        break;

                    case 4:
                        vMappingBlock.record.label = "DATABASE";
                        break;

                    case 5:
                        vMappingBlock.record.label = "CRITERIA";
                        break;

                    case 6:
                        vMappingBlock.record.label = "PRINT_AREA";
                        break;

                    case 7:
                        vMappingBlock.record.label = "PRINT_TITLES";
                        break;

                    case 8:
                        vMappingBlock.record.label = "RECORDER";
                        break;

                    case 9:
                        vMappingBlock.record.label = "DATA_FORM";
                        break;

                    case 10:
                        vMappingBlock.record.label = "AUTO_ACTIVATE";
                        break;

                    case 11:
                        vMappingBlock.record.label = "AUTO_DEACTIVATE";
                        break;

                    case 12:
                        vMappingBlock.record.label = "SHEET_TITLE";
                        break;

                    case 13:
                        vMappingBlock.record.label = "_FILTERDATABASE";
                        break;

                    default:
                        break;
                }
            } else {
                vMappingBlock.record.label = this.stream.readString(false);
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

            vMappingBlock.record.data = rest;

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

            SortedEntryList vSheetEntry = vHeader.getBlock(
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

    public final void readStyleRecord(BinaryReader reader)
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
                        style.setHorizontalAlignment(
                                FormatCodeMappings.toLineStyleCode(
                                        0xFF & recordData[pos + 4]));
                        break;

                    case 5:

                        Attribute vRunColor = decodeRk(
                                recordData,
                                pos + 4,
                                markColor);

                        style.getStyle().setColor(
                                vRunColor.toRgb(this.workbook));

                        style.markDirty(16);
                        break;

                    case 16:
                        style.setVerticalAlignment(
                                FormatCodeMappings.toPatternCode(
                                        0xFF & recordData[pos + 4]));
                        break;

                    case 1:

                        style.setFillColor(decodeRk(
                                recordData,
                                pos + 4,
                                markColor).toRgb(this.workbook));

                        style.markDirty(34);
                        break;

                    case 2:

                        style.setBackground(decodeRk(
                                recordData,
                                pos + 4,
                                markColor).toRgb(this.workbook));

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
                                TextCodec.readShortString(recordData, pos + 4));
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
                        style.getStyle().setFamily(recordData[pos + 4]);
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
                        style.text =
                                TextCodec.readShortString(recordData, pos + 4);
                        break;

                    case 41:
                        style.formatIndex =
                                ByteUtil.readShort(recordData, pos + 4);
                        break;

                    case 0:

                        style.setFillPattern(FormatCodeMappings.normalizeFormulaType(0xFF & recordData[pos + 4]));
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

                    row.formatString = "";
                    row.statusFlags &= -129;
                    continue;
                }

                row.formatString = vName.getName();

                if (StringUtil.matches(row.baseName, row.formatString)) {
                    row.statusFlags |= 128;
                } else {
                    row.statusFlags &= -129;
                }
            }
        }

        row.formatIndex = styleType;

        row.setLocked((0xFF & data[4] & 1) != 0);
        row.setHidden((0xFF & data[4] & 2) != 0);

        if ((0xFF & data[4] & 8) != 0)
            row.setSizeInPoints(true);

        row.setFlagShown(((0xFF & data[4] & 4) == 0));

        if (!row.isRotated()) {
            row.parentIndex = 4095;
        } else if ((0xFF & data[5]) == 255) {
            if ((0xFF & data[4] & 240) == 240) {
                row.parentIndex = 0;
            } else {
                row.parentIndex = ((0xFF & data[4] & 240) >> 4) + ((0xFF & data[5]) << 4);
            }
        } else {
            row.parentIndex = ((0xFF & data[4] & 240) >> 4) + ((0xFF & data[5]) << 4);
        }

        byte vAlignment = (byte) ((0xFF & data[6]) & 7);

        hasError = false;

        row.setHorizontalAlignment(FormatCodeMappings.toLineStyleCode(vAlignment));

        row.setVerticalAlignment(FormatCodeMappings.toPatternCode((0xFF & data[6] & 112) >> 4));

        if (row.getHorizontalAlignment() != 5) {

            row.markDirty(25);

            hasError = true;
        }

        if (row.getVerticalAlignment() != 0) {

            row.markDirty(26);

            hasError = true;
        }

        if ((0xFF & data[6] & 8) == 0)
            row.setWrapText(false);
        else {

            row.setWrapText(true);

            hasError = true;
        }

        return offset[0];
    }

    public final Attribute readOperand(byte[] bytes, int cursor) {

        Attribute vRunColor = new Attribute(false);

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
            BorderFormat para,
            byte[] bytes,
            int offset) {

        boolean[] marked = new boolean[]{false};

        para.state = decodeRk(bytes, offset, marked);

        para.level = FormatCodeMappings.normalizeColorIndex(0xFF & recordData[offset + 8]);

        para.applyBorderStyle();
    }

    /** 字体名称表 */
    public static final AttributeNames FALLBACK_FONTS = new AttributeNames("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");
    public CharStyle[] entries2 = new CharStyle[32];
    public CellValue2 cellBuffer = new CellValue2();
    public int anchorCol = -1;
    public int currentIndex = -1;
    public int[] columnStyleIndex = null;
    public int defaultColumnStyle;
    /** The stream offset of each sheet's BOF, in BOUNDSHEET order. */
    public IntStack exportTable = new IntStack();
    public int[] indexBuffer;
    public HashMap attributes;
    public boolean hasAnyFeature;
    public boolean collectRecords;
    public ArrayList dataRecords;
    public StyleVisitor colorTable;
    public boolean hasColorTable;
    public BitArray bucketTable;
    public LayoutStore fontTable;
    public RowColumnMetrics chartLink;
    public IntMatrix currentNode;
    public CharStyle charStyle;
    public String documentTitle;
    public String dateFormat;
    public ArrayList entries;
    public WorksheetCells workbook2;
    public ArrayList metadataEntries;
    public int recordCount;
    public int recordIndex;
    public Workbook workbook;
    public boolean sheetsLoaded;
    public boolean resolved;

    /**
     * Gives a font read from a FONT record its size from the record's height, which the read keeps in
     * colorIndex until here: twentieths of a point when twips is set (the record's form), else points.
     * A record without a height keeps the default size. colorIndex goes back to 0, as in any new font
     * (the record's colour index is read into the font's colour).
     */
    public void registerFont(Style font, boolean twips) {
        int height = font.colorIndex & 0xFFFF;
        if (height > 0) {
            font.setFontSize(twips ? height / 20.0 : height);
        }
        font.colorIndex = 0;
    }

    public void readSheetRecords(BinaryReader reader) throws Exception {
        resolveFormatStrings();

        StyleTable4 styles;
        if (dataRecords != null || entries != null) {
            styles = (StyleTable4) book.styleStore;

            if (dataRecords != null) {
                for (int i = 0; i < dataRecords.size(); i++) {
                    byte[] recordData = (byte[]) this.dataRecords.get(i);
                    Style style = new Style(book, null, false);

                    int idx = ByteUtil.readShort(recordData, 0);
                    if ((idx & 0xFFFF) > 0) {
                        style.colorIndex = idx;
                    }

                    style.setFontSize(12);

                    if ((recordData[2] & 0xFF & 1) == 1) {
                        style.setWeight(700);
                    } else {
                        style.setWeight(400);
                    }

                    /** 斜体和删除线标志 */
                    style.setItalic((recordData[2] & 0xFF & 2) != 0);
                    style.setStrikeout((recordData[2] & 0xFF & 8) != 0);

                    idx = ByteUtil.readShort(recordData, 4) & 0xFFFF;

                    Attribute ic = new Attribute(false);
                    if (idx < 64 && idx >= 0) {
                        ic.setTypeAndValue(3, idx);
                    } else {
                        ic.setDefaultType(true);
                    }
                    style.setColor(ic);

                    style.setWeight(ByteUtil.readShort(recordData, 6) & 0xFFFF);

                    /** 上标和下标 */
                    switch (recordData[8]) {
                        case 0x00:
                            break;
                        case 0x01:
                            style.setSuperscript(true);
                            break;
                        case 0x02:
                            style.setSubscript(true);
                            break;
                    }

                    /** 下划线模式 */
                    switch (recordData[10]) {
                        case 0x00:
                            style.setUnderline(0);
                            break;
                        case 0x01:
                            style.setUnderline(1);
                            break;
                        case 0x02:
                            style.setUnderline(2);
                            break;
                        case 0x21:
                            style.setUnderline(3);
                            break;
                        case 0x22:
                            style.setUnderline(4);
                            break;
                        default:
                            style.setUnderline(0);
                            break;
                    }

                    /** 字体家族 */
                    style.setFamily(recordData[11]);

                    /** 字符集合 */
                    style.setCharset(recordData[12]);

                    registerFont(style, true);
                    this.indexBuffer[0] = 14;
                    String fontName = readUnicodeString(recordData, indexBuffer);
                    style.setFontName(fontName);

                    int charList = FALLBACK_FONTS.indexOf(style.name);
                    if (charList == 0 || charList == 1) {
                        style.setWeight(700);
                    } else if (charList == 2) {
                        style.setItalic(true);
                    }

                    style.index = book.styleSheet.getCount() > 3 ? book.styleSheet.getCount() + 1 : book.styleSheet.getCount();
                    ByteUtil.add(book.styleSheet.items, style);
                }
            } else {
                ItemList15 itemList = styles.owner.styleSheet;
                // 添加默认样式
                for (int i = 0; i < 5; i++) {
                    Style s = new Style(styles.owner, null, false);
                    s.index = i;
                    if (i == 4) {
                        i = 5;
                    }
                    ByteUtil.add(itemList.items, s);
                }
            }
            dataRecords = null;

            // 添加样式信息
            for (int i = 0; i < entries.size(); i++) {
                byte[] recordData = (byte[]) this.entries.get(i);
                TableStyleElement f = new TableStyleElement(book);
                parseEntryHeader(f, recordData);
                ByteUtil.add(styles.items, f);
                styles.items.size();

                if (attributes != null && attributes.get(i) != null
                        && ((ItemList2) this.attributes.get(i)).matches(f, documentTitle, dateFormat)) {
                    if (i != 15) {
                        continue;
                    }
                    ItemList15 itemList = this.book.styleSheet;
                    Style style = f.getStyle();
                    itemList.items.set(0, style);
                }
            }

            if (this.metadataEntries != null) {
                for (int i = 0; i < this.metadataEntries.size(); i++) {
                    byte[] recordData = (byte[]) metadataEntries.get(i);
                    int attr = ByteUtil.readShort(recordData, 0) & 0xFFFF;
                    int styleIndex = attr & 0xFFF;
                    String customName;
                    int rIndex = -1;
                    if ((attr & 0x8000) == 0) {
                        customName = readStringFromStart(recordData);
                    } else {
                        rIndex = (recordData[2] & 0xFF);
                        customName = FormatCodeMappings.styleNameFor(rIndex, (recordData[3] & 0xFF));
                    }

                    if (StringUtil.isEmpty(customName) || styleIndex >= book.styleStore.getCount()) {
                        continue;
                    }

                    TableStyleElement entry = this.book.styleStore.get(styleIndex);
                    CellRow sf = book.sheetFormat;
                    ByteUtil.add(sf.cells, entry);
                    sf.cells.size();

                    entry.text = customName;
                    if (rIndex != -1) {
                        entry.sheetIndex = rIndex;
                    }
                }
            }
            book.recalcFontMetrics();
            entries = null;
        }

        // 加载工作表信息记录
        Worksheet sheet;
        int c;
        do {
            readPayload(reader, 6);

            try {
                this.indexBuffer[0] = 6;
                String sheetName = this.readUnicodeString(recordData, this.indexBuffer);
                if (sheetName.length() >= 32) {
                    sheetName = sheetName.substring(0, 31);
                }
                WorksheetCollection wb = book;
                c = wb.addSheet();
                wb.getSheet(c).name = sheetName;
                wb.nameIndex = null;
                if (c > exportTable.size) {
                    ErrorLog.log();
                    for (int i = this.exportTable.size; i < c; i++) {
                        exportTable.push(-1);
                    }
                }
                /* 获取当前正在添加的Sheet */
                sheet = book.getSheet(c);
                if (sheetIds != null) {
                    if (c < sheetIds.length) {
                        sheet.uniqueId = sheetIds[c];
                        book.selectedIndex = this.maxSheetId;
                    }
                }

                exportTable.push(ByteUtil.readInt(recordData, 0));
                int iSheetType = recordData[5];
                sheet.visibility = recordData[4];
                if (iSheetType == 0) {
                    iSheetType = 1;
                } else if (iSheetType == 1) {
                    iSheetType = 3;
                } else if (iSheetType == 2) {
                    iSheetType = 2;
                } else if (iSheetType == 6) {
                    iSheetType = 0;
                } else {
                    iSheetType = 4;
                }

                sheet.sheetType = iSheetType;
            } catch (Exception e) {
                throw new CellsException(6, "Invalid sheet name info");
            }
        } while (((lastRecordType = reader.readShort(readBuffer)) & 0xFFFF) == 133);
        reader.seek(-2);
    }

    public final void applyRecordOpcode(FormatCondition cell, int opCode, int p1, boolean storeValue, int valueType) {
        int pos = p1 + 1;
        switch (opCode) {
            case 0:
                if (cell.type != 1) {
                    cell.type = 0;
                }
                break;
            case 1:
                cell.type = 1;
                break;
            case 2:
                cell.type = 2;
                cell.value = new ConnectionChannels(cell.getWorkbook().workbook, cell);
                break;
            case 3:
                cell.type = 3;
                cell.value = new DocumentSettings2(cell.getWorkbook().workbook, cell);
                break;
            case 4:
                cell.type = 4;
                cell.value = new PatternController(cell);
                break;
            case 5:
                cell.type = 5;
                cell.value = new ConditionRule2();
                cell.getLimiter().locked = (recordData[pos] & 0xFF & 0x01) == 0;
                cell.getLimiter().extendedRange = (recordData[pos] & 0xFF & 0x02) != 0;
                cell.getLimiter().setValue(ByteUtil.readShort(recordData, pos + 1));
                break;
            case 7:
                cell.type = 6;
                break;
            case 8:
                byte type = recordData[pos];
                String formula = null;
                switch (type) {
                    case 0:
                    case 1: {
                        byte[] rpnData = cell.formula1;
                        if (rpnData != null) {
                            FormulaTokenReader2 reader = new FormulaTokenReader2();
                            reader.readBytes(rpnData, 0, -1);
                            formula = reader.readStringIfPresent();
                            if (formula != null && reader.hasMore() && reader.isRejected()) {
                                if (reader.hasMore()) {
                                    byte ptg = reader.currentOp();
                                    if (ptg == 34 || ptg == 66 || ptg == 98) {
                                        int nextPtg = ByteUtil.readShort(rpnData, reader.position + 2) & 0xFFFF;
                                        if (nextPtg == 0x52) {
                                            reader.position += 4;
                                            if (!reader.hasMore()) {
                                                formula = null;
                                            }
                                        } else {
                                            formula = null;
                                        }
                                    } else {
                                        formula = null;
                                    }

                                } else {
                                    formula = null;
                                }
                            } else {
                                formula = null;
                            }
                        }
                        if (formula != null) {
                            cell.setFormula(formula);
                            byte subtype = recordData[pos];
                            if (subtype == 0x00) {
                                cell.type = 8;
                            } else if (subtype == 0x01) {
                                cell.type = 9;
                            }
                        }
                        break;
                    }
                    case 2:
                    case 3: {
                        String str2 = null;
                        byte[] rpnData = cell.formula1;
                        if (rpnData != null) {
                            str2 = cell.getText();
                            if (str2 != null) {
                                int i = str2.lastIndexOf("=");
                                if (i > 1) {
                                    str2 = str2.substring(i);
                                } else {
                                    str2 = null;
                                }
                            }
                        }
                        if (str2 != null) {
                            cell.setFormula(str2);
                            byte subtype = recordData[pos];
                            if (subtype == 0x02) {
                                cell.type = 10;
                            } else if (subtype == 0x03) {
                                cell.type = 11;
                            }
                        }
                        break;
                    }
                }
                break;
            case 9:
                cell.type = 12;
                break;
            case 10:
                cell.type = 13;
                break;
            case 11:
                cell.type = 14;
                break;
            case 12:
                cell.type = 15;
                break;
            case 27:
                cell.type = 7;
                break;
            case 15:
                cell.type = 16;
                cell.operator = 0;
                break;
            case 16:
                cell.type = 16;
                cell.operator = 2;
                break;
            case 17:
                cell.type = 16;
                cell.operator = 1;
                break;
            case 18:
                cell.type = 16;
                cell.operator = 3;
                break;
            case 19:
                cell.type = 16;
                cell.operator = 5;
                break;
            case 20:
                cell.type = 16;
                cell.operator = 6;
                break;
            case 21:
                cell.type = 16;
                cell.operator = 7;
                break;
            case 22:
                cell.type = 16;
                cell.operator = 9;
                break;
            case 23:
                cell.type = 16;
                cell.operator = 8;
                break;
            case 24:
                cell.type = 16;
                cell.operator = 4;
                break;
            case 25:
                cell.type = 17;
                cell.getOutline().visible = true;
                cell.getOutline().setCollapsed(false);
                cell.getOutline().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 26:
                cell.type = 17;
                cell.getOutline().visible = false;
                cell.getOutline().setCollapsed(false);
                cell.getOutline().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 29:
                cell.type = 17;
                cell.getOutline().visible = true;
                cell.getOutline().setCollapsed(true);
                cell.getOutline().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 30:
                cell.type = 17;
                cell.getOutline().visible = false;
                cell.getOutline().setCollapsed(true);
                cell.getOutline().setLevel(ByteUtil.readShort(recordData, pos));
                break;
        }

        pos += 16;
        if (storeValue) {
            switch (valueType) {
                case 6:
                    if (cell.type != 4) {
                        cell.type = 4;
                        cell.value = new PatternController(cell);
                    }
                    pos += 3;
                    int count = this.recordData[pos] & 0xFF;
                    pos++;
                    cell.getIconSet().defaultCount = ByteFlags.fromRaw(this.recordData[pos] & 0xFF);
                    pos++;
                    cell.getIconSet().visible = (this.recordData[pos] & 0xFF & 0x01) == 0;
                    cell.getIconSet().dirty = (this.recordData[pos] & 0xFF & 4) != 0;
                    pos++;
                    for (int i = 0; i < count; i++) {
                        CellValue3 val = new CellValue3(cell);
                        cell.getIconSet().queue.addValue(val);
                        pos = this.readToken(pos, val);
                        val.visible = this.recordData[pos] == 1;
                        pos += 5;
                    }
                    break;
                case 5:
                    if (cell.type != 5) {
                        cell.type = 5;
                        cell.value = new ConditionRule2();
                    }
                    pos += 2 + 1;
                    cell.getLimiter().locked = (this.recordData[pos] & 0xFF & 0x01) == 0;
                    cell.getLimiter().extendedRange = (this.recordData[pos] & 0xFF & 0x02) != 0;
                    cell.getLimiter().setValue(ByteUtil.readShort(this.recordData, pos + 1));
                    break;
                case 4:
                    DocumentSettings2 style;
                    if (cell.type != 3) {
                        cell.type = 3;
                        style = new DocumentSettings2(cell.getWorkbook().workbook, cell);
                        cell.value = style;
                    } else {
                        style = cell.getViewState();
                    }
                    pos += 3;
                    style.enabled = (this.recordData[pos] & 0xFF & 0x02) == 0;
                    pos++;
                    style.baseSize = this.recordData[pos];
                    pos++;
                    style.maxSize = this.recordData[pos];
                    pos++;
                    Attribute barColor = this.readOperand(this.recordData, pos);
                    style.fillAttr.setTypeAndValue(barColor.getType(), (int) barColor.colorValue);
                    style.fillAttr.setBrightness(barColor.getBrightness());
                    pos += 16;
                    CellValue3 cf = new CellValue3(cell);
                    pos = this.readToken(pos, cf);
                    CellValue3 cf2 = new CellValue3(cell);
                    pos = readToken(pos, cf2);
                    style.titleValue = cf2;
                    style.labelValue = cf;
                    break;
                case 3:
                    ConnectionChannels cfg;
                    if (cell.type != 2) {
                        cell.type = 2;
                        cfg = new ConnectionChannels(cell.getWorkbook().workbook, cell);
                        cell.value = cfg;
                    } else {
                        cfg = cell.getChannels();
                    }
                    pos += 3;
                    count = this.recordData[pos] & 0xFF;

                    pos += 3;

                    for (int i = 0; i < count; i++) {
                        CellValue3 op = new CellValue3(cell);
                        pos = this.readToken(pos, op);
                        if (i == 0) {
                            cfg.reliableChannel = op;
                        } else if (i == 2 || count == 2) {
                            cfg.unreliableChannel = op;
                        } else {
                            cfg.activeChannel = op;
                        }
                        pos += 8;
                    }

                    for (int i = 0; i < count; i++) {
                        Attribute color = readOperand(this.recordData, pos + 8);
                        pos = pos + 8 + 16;

                        if (i == 0) {
                            cfg.ackQueue = color;
                        } else if (i == 2 || count == 2) {
                            cfg.controlQueue = color;
                        } else {
                            cfg.dataQueue = color;
                        }
                    }
                    break;
            }
        }
    }

    public final void readFontNames(PageSetup2 pageSetup, BinaryReader bin, byte[] defaultFonts) throws Exception {
        int pos = 12;
        int position;
        final int unicodeFontNameLen = 16;

        this.readPayload(bin, 12);
        int recordLen = this.bufferLength;

        // 数据足够长且第 12 字节起的 16 字节与给定值相同时，跳过这 16 字节
        if ((12 + unicodeFontNameLen) < (recordLen & 0xFFFF)) {
            boolean allZero = true;
            if (defaultFonts == null) {
                for (int i = 0; i < unicodeFontNameLen; i++) {
                    if (this.recordData[12 + i] != 0) {
                        allZero = false;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < unicodeFontNameLen; i++) {
                    if (this.recordData[12 + i] != defaultFonts[i]) {
                        allZero = false;
                        break;
                    }
                }
            }
            if (allZero) {
                pos = 12 + unicodeFontNameLen;
            }
        }

        pageSetup.flags = recordData[pos];
        position = pos + 2;

        int ofs = ByteUtil.readShort(recordData, position);
        int lenIntl = ofs & 0xFFFF;
        position += 2;
        int ofs2 = ByteUtil.readShort(recordData, position);
        int lenCodePage = ofs2 & 0xFFFF;
        position += 2;
        int ofs3 = ByteUtil.readShort(recordData, position);
        int lenBook = ofs3 & 0xFFFF;
        position += 2;
        int ofs4 = ByteUtil.readShort(recordData, position);
        int lenPara = ofs4 & 0xFFFF;
        position += 2;

        TextCodec codec;
        String value;
        if (((pageSetup.flags & 0xFF & 1) != 0) && (lenIntl != 0)) {
            ofs = ByteUtil.readShort(recordData, position);
            lenIntl = ofs & 0xFFFF;
            position += 2;
            if (recordData[position] == 0) {
                codec = TextCodec.compressed();
                value = codec.decode(recordData, position + 1, lenIntl);
            } else {
                codec = TextCodec.unicode();
                lenIntl *= 2;
                value = codec.decode(recordData, position + 1, lenIntl);
            }
            position += lenIntl + 1;
            pageSetup.oddHeaders = new String[3];
            PageSetup2.parseHeaderString(value, pageSetup.oddHeaders);
        }

        if (((pageSetup.flags & 0xFF & 1) != 0) && (lenCodePage != 0)) {
            ofs = ByteUtil.readShort(recordData, position);
            lenIntl = ofs & 0xFFFF;
            position += 2;
            if (recordData[position] == 0) {
                codec = TextCodec.compressed();
                value = codec.decode(recordData, position + 1, lenIntl);
            } else {
                codec = TextCodec.unicode();
                lenIntl *= 2;
                value = codec.decode(recordData, position + 1, lenIntl);
            }
            position += lenIntl + 1;
            pageSetup.oddFooters = new String[3];
            PageSetup2.parseHeaderString(value, pageSetup.oddFooters);
        }

        if (((pageSetup.flags & 0xFF & 2) != 0) && (lenBook != 0)) {
            ofs = ByteUtil.readShort(recordData, position);
            lenIntl = ofs & 0xFFFF;
            position += 2;
            if (recordData[position] == 0) {
                codec = TextCodec.compressed();
                value = codec.decode(recordData, position + 1, lenIntl);
            } else {
                codec = TextCodec.unicode();
                lenIntl *= 2;
                value = codec.decode(recordData, position + 1, lenIntl);
            }
            position += lenIntl + 1;
            pageSetup.evenFooters = new String[3];
            PageSetup2.parseHeaderString(value, pageSetup.evenFooters);
        }
        if (((pageSetup.flags & 0xFF & 2) != 0) && (lenPara != 0)) {
            ofs = ByteUtil.readShort(recordData, position);
            lenIntl = ofs & 0xFFFF;
            position += 2;
            if (recordData[position] == 0) {
                codec = TextCodec.compressed();
                value = codec.decode(recordData, position + 1, lenIntl);
            } else {
                codec = TextCodec.unicode();
                value = codec.decode(recordData, position + 1, lenIntl * 2);
            }
            pageSetup.evenHeaders = new String[3];
            PageSetup2.parseHeaderString(value, pageSetup.evenHeaders);
        }
    }

    public final void applyShapeCoords(DrawingContainer drawings) {
        if (drawings != null) {
            if (drawings.getCount() <= 0) {
                return;
            }
            if (chartLink == null) {
                this.chartLink = new ScaledCoordinates(this.workbook2, 255);
            } else {
                this.workbook2.formatStore = this.chartLink;
            }

            if (currentNode == null) {
                this.workbook2.cellData.init(0, false);
                this.currentNode = this.workbook2.cellData.matrix;
            } else {
                this.workbook2.cellData.matrix = this.currentNode;
            }

            for (int i = 0; i < drawings.getCount(); i++) {
                DrawingObject drawing = drawings.getObject(i);
                if (drawing.getType() == 8) {
                    ImageAdjustments obj = drawing.getImageAdjustments();
                    if (obj.props.contains(263)) {
                        Color2 color = obj.props.getColor(263, new Color2());
                        obj.cropping = new TwoSlots();
                        obj.cropping.first = new Attribute(true, 2, color.argb);
                        obj.cropping.second = new Attribute(true, 2, color.argb);
                        obj.cropping.second.getTransforms().addPair(2, 0);
                    }
                }
                if (drawing.drawContext.getPlacement().style != null) {
                    LayoutSnapshot info = drawing.drawContext.getPlacement().style;
                    int mode = info == null ? 2 : info.mode;
                    double scaleX = 0;
                    double scaleY = 0;
                    if (drawing.isGroup() && !drawing.isInGroup()) {
                        scaleX = drawing.drawContext.getPlacement().style.scaleX;
                        scaleY = drawing.drawContext.getPlacement().style.scaleY;
                    }
                    if (!drawing.isChartObject() && !drawing.isInGroup()) {
                        drawing.applyTransform(mode, 0, 0, 0, 0, 0, 0, 0, 0);
                    }
                    if (scaleX != 0 && scaleY != 0) {
                        drawing.resize(true, (int) ((drawing.getWidth() * scaleX) + 0.5));
                        drawing.resize(false, (int) ((drawing.getHeight() * scaleY) + 0.5));
                    }
                    if (mode != 2) {
                        drawing.setPlacement(mode);
                    }
                    if (drawing.getType() == 5) {
                        applyShapeCoords(((ShapeNode) drawing).sheet.sheetRange);
                    }
                }
            }
            this.workbook2.initRowHelper();
            this.workbook2.cellData.clearCache();
        }
    }

    public final void readRowBlocks(AutoFilter filter, BinaryReader reader) throws Exception {
        filter.hasHeaderRow = (recordData[12] & 0xFF & 0x01) != 0;
        filter.hasTotalRow = (recordData[12] & 0xFF & 0x02) != 0;
        if ((recordData[12] & 0xFF & 0x04) != 0) {
            filter.mode = 1;
        }
        CellRect range = new CellRect();
        range.firstRow = ByteUtil.readInt(recordData, 14);
        range.firstCol = ByteUtil.readShort(recordData, 18) & 0xFFFF;
        range.lastRow = ByteUtil.readShort(recordData, 22) & 0xFFFF;
        range.lastCol = ByteUtil.readShort(recordData, 26) & 0xFFFF;

        filter.enabled = true;
        filter.range = range;
        filter.columnList.items.clear();

        int count = ByteUtil.readInt(recordData, 30);
        while (count-- > 0) {
            lastRecordType = reader.readShort(readBuffer);
            if ((lastRecordType & 0xFFFF) != 0x087F) {
                reader.seek(-2);
                break;
            }

            this.readPayload(reader, 0);

            int flags = ByteUtil.readShort(recordData, 0x000C);
            ScanState scanState = new ScanState(filter);
            int grbitTer = flags & 0xFFFF;
            int grbitTr = (grbitTer >> 1) & 0x0F;
            switch (grbitTr) {
                case 1:
                    int d = ByteUtil.readInt(recordData, 0x001E);
                    scanState.end = d;
                    break;
                case 2:
                    int s1 = ByteUtil.readInt(recordData, 0x001E);
                    scanState.end = s1;
                    break;
                case 3:
                    int srgbTr = ByteUtil.readInt(recordData, 0x001E);
                    int color = ByteUtil.readInt(recordData, 0x0022);
                    scanState.setPosition(ByteFlags.fromRaw(srgbTr), color);
                    break;
                case 0:
                    int cbTer = ByteUtil.readInt(recordData, 0x0026);
                    String name = null;
                    if (cbTer > 0) {
                        if (recordData[0x002A] == 0) {
                            TextCodec codec = TextCodec.compressed();
                            name = codec.decode(recordData, 0x002B, cbTer);
                        } else {
                            TextCodec codec = TextCodec.unicode();
                            name = codec.decode(recordData, 0x002B, cbTer * 2);
                        }
                    }
                    scanState.label = name;
                    break;
                default:
                    continue;

            }

            if ((grbitTer & 0x0001) != 0) {
                scanState.count = 1;
            }

            ByteUtil.add(filter.columnList.items, scanState);

            int rowStart;
            int rowEnd;
            if (filter.hasHeaderRow) {
                rowStart = ByteUtil.readInt(recordData, 14);
                rowEnd = ByteUtil.readInt(recordData, 18);
            } else {
                rowStart = ByteUtil.readInt(recordData, 22);
                rowEnd = ByteUtil.readInt(recordData, 26);
            }
            scanState.start = rowStart;
            int rowLimit = Math.max(range.lastRow, range.lastCol);
            if (rowEnd > rowLimit) {
                rowEnd = rowLimit;
            }
            // 为范围内的其余位置各复制一份
            while (rowStart >= 0 && rowStart < rowEnd) {
                rowStart++;
                ScanState newScanState = new ScanState(filter);
                newScanState.copyFrom(scanState);
                newScanState.start = rowStart;
                ByteUtil.add(filter.columnList.items, newScanState);
            }
        }
    }
    public HashMap lookup;

    /**
     * Styles 1 to 13 set the column's border level to the style number itself.
     */
    public void applyLevel(TableStyleElement min, int style, int column) {
        BorderFormat bf;
        int level;
        switch (style) {
            case 1:
                bf = min.getBorders().getBorder(column);
                level = 1;
                break;
            case 2:
                bf = min.getBorders().getBorder(column);
                level = 2;
                break;
            case 3:
                bf = min.getBorders().getBorder(column);
                level = 3;
                break;
            case 4:
                bf = min.getBorders().getBorder(column);
                level = 4;
                break;
            case 5:
                bf = min.getBorders().getBorder(column);
                level = 5;
                break;
            case 6:
                bf = min.getBorders().getBorder(column);
                level = 6;
                break;
            case 7:
                bf = min.getBorders().getBorder(column);
                level = 7;
                break;
            case 8:
                bf = min.getBorders().getBorder(column);
                level = 8;
                break;
            case 9:
                bf = min.getBorders().getBorder(column);
                level = 9;
                break;
            case 10:
                bf = min.getBorders().getBorder(column);
                level = 10;
                break;
            case 11:
                bf = min.getBorders().getBorder(column);
                level = 11;
                break;
            case 12:
                bf = min.getBorders().getBorder(column);
                level = 12;
                break;
            case 13:
                bf = min.getBorders().getBorder(column);
                level = 13;
                break;
            // Any other style leaves the border untouched.
            default:
                {
                    return;
                }
        }
        bf.setLevel(level);
    }

    public void applyMask(TableStyleElement min, byte[] results, int column) {
        // The two lowest bits are always cleared; the byte is inverted unless the format is direct.
        if (min.isDirect()) {
            min.usedFlags = (byte) (results[column] & 0xff & 0xfc);
            // Flagging happens only for direct formats that are not yet flagged, and only while
            // hasError is set.
            if (!min.isFlagged() && hasError) {
                int parent = min.parentIndex;
                // A parent index of 0 or less, or past the owner's format list, counts as no
                // flagged parent, so the format flags itself; index 0 is never looked up.
                if (parent <= 0 || parent >= min.owner.styleStore.getStyleCount() || !min.owner.styleStore.getStyle(min.parentIndex).isFlagged()) {
                    min.setFlagged(true);
                }
            }
        } else {
            // For example, 0x37 is stored as 0x34 on the direct path and as 0xC8 here.
            min.usedFlags = (byte) (~(results[column] & 0xff) & 0xfc);
        }
    }
    public String formatText;
    public int columnCount;
    public DocumentFile bookContext;
    public boolean hasDataTable;
    /**
     * BIFF版本
     */
    public int biffVersion = 8;
    public HashMap cache = new HashMap<>();
    public int[] sheetIds = null;
    public int maxSheetId;
    public boolean checkPending;
    public int sheetCursor;
    public boolean hasAltTable;
    /** Set when the book carries a FILEPASS record: it was read encrypted. */
    public boolean encrypted;
    public CellStyle drawingContainer;
    public boolean inHeaderBlock;
    public boolean optionFlag;

    public void readWorkbook(ByteStream input) throws Exception {
        BinaryReader reader = new BinaryReader(input);
        WorksheetCollection collection = this.book;
        int i = 0;
        collection.setActiveIndex(0);
        collection.dataSource = new DataSourceInfo();
        String[] labelRow = null;
        collection.groupList = new StyleTable3();
        collection.sheetCache.clear();
        collection.formulaTable = new EntryTable();
        ((StyleTable4) collection.styleStore).items.clear();
        collection.sharedStrings.clear();
        collection.nameIndex = null;
        collection.getTableStyles().items.clear();
        collection.getProtectionHelper().items.clear();
        if (!this.collectRecords) {
            ((StyleTable4) this.book.styleStore).addDefaultStyles();
        }
        this.readWorkbookHeader(reader);

        if (this.stream == null) {
            this.stream = new BiffStream(reader.source);
        }

        while (true) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            boolean compatible = true;
            int length;
            LazyModelHolder holder;
            switch (this.lastRecordType) {
                case 0x000A: {
                    reader.seek(2);
                    int height = this.book.fontHeight;
                    double ratio = (double) (((height * 8 + 5) / 8 + 1) * 8 - 5) / height;

                    for (int idx = 0; idx < this.book.getCount(); idx++) {
                        Worksheet sheetObj = this.book.getSheet(idx);
                        sheetObj.cells.columnStore.defaultValue = ratio;
                    }
                    BinarySearchUtil.initWorkbook(this.workbook);
                    ItemList externalLinks = this.workbook.externalLinks;
                    this.columnCount = (externalLinks == null) ? 0 : externalLinks.getCount();
                    this.maxLevel = this.book.styleStore.getStyleCount() - 1;

                    int view = this.findFreeSlot();
                    for (; i < this.book.getCount(); i++) {
                        this.book.formulaTable.findOrAddExact(view, i, i);
                    }
                    this.onBlockEnd();
                    this.readSheets(reader);
                    this.finishWorkbook();
                    this.onBlockEnd();
                    return;
                }
                case 0x000E: {
                    this.readPayload(reader, 2);
                    if (this.recordData[0] == 0) {
                        this.workbook.getWorkbookState().setSelected(true);
                    }
                    continue;
                }
                case 0x0012: {
                    this.readPayload(reader, 0);
                    if ((dataLength & 0x0000FFFF) != 0) {
                        if (this.recordData[0] == 1) {
                            this.book.getDirtyFlags().hidden = true;
                        }
                    }
                    continue;
                }
                case 0x0013: {
                    this.readPayload(reader, 2);

                    int hash = ByteUtil.readShort(this.recordData, 0);
                    if ((hash & 0x0000FFFF) != 0) {
                        this.book.getDirtyFlags().addValue(hash);
                    }
                    continue;
                }
                case 0x0017: {
                    this.readTable(reader);
                    continue;
                }
                case 0x0018: {
                    // 连续读取同类型的记录
                    do {
                        if ((this.flags & 0x1000000) != 0) {
                            this.readPayload(reader, 14);

                            DefinedName2 ref = new DefinedName2(this.book);
                            ref.record.count = ByteUtil.readShort(this.recordData, 0);
                            byte[] arr = this.recordData;
                            ref.shortcutKey = arr[2];
                            ref.record.offset = ByteUtil.readShort(arr, 8) & 0x0000FFFF;

                            this.onSheetEnd();
                            byte nameLength = this.recordData[3];
                            int sheetIndex;
                            if (ref.userDefinedFlag() == 0) {
                                sheetIndex = this.getOffsetWidth() + 14;
                                byte[] data = this.recordData;
                                int codeIndex = sheetIndex - 1;
                                ref.builtInCode = data[codeIndex];
                                ref.record.label = DefinedName2.builtInName(data[codeIndex]);
                                if (this.biffVersion < 8) {
                                    int textLength = nameLength & 0x000000FF;
                                    if (textLength > 1) {
                                        this.indexBuffer[0] = sheetIndex;

                                        textLength--;
                                        String sheetName = this.getStringAt(textLength);
                                        ref.record.label = sheetName;

                                        sheetIndex = this.indexBuffer[0];
                                    }
                                }
                            } else {
                                this.indexBuffer[0] = 14;

                                String sheetName = this.getStringAt(nameLength & 0x000000FF);
                                sheetIndex = this.indexBuffer[0];
                                if (sheetName != null && sheetName.indexOf(' ') != -1) {
                                    sheetName = StringUtil.replace(sheetName, " ", "");
                                }
                                ref.record.label = sheetName;

                                if (sheetName != null) {
                                    int builtIn = DefinedName2.builtInIndex(sheetName);
                                    if (builtIn != -1) {
                                        byte code = ref.builtInCode = (byte) builtIn;
                                        ref.record.label = DefinedName2.builtInName(code);
                                        ref.setUserDefinedFlag(0);
                                    }
                                }
                            }
                            int formulaLength = ByteUtil.readShort(this.recordData, 4) & 0x0000FFFF;
                            byte[] data = this.recordData;
                            if (((data[10] & 0x000000FF)
                                    + (data[11] & 0x000000FF)
                                    + (data[12] & 0x000000FF)
                                    + (data[13] & 0x000000FF)) == 0) {
                                if (formulaLength != 0) {
                                    ref.record.data = new byte[data.length - sheetIndex + 2];
                                    System.arraycopy(data, 4, ref.record.data, 0, 2);

                                    System.arraycopy(this.recordData, sheetIndex, ref.record.data, 2, ref.record.data.length - 2);

                                    ref.record.data = passThrough(ref.record.data);
                                }
                            } else {
                                if (formulaLength != 0) {
                                    formulaLength += 2;
                                    ref.record.data = new byte[formulaLength];
                                    System.arraycopy(data, 4, ref.record.data, 0, 2);

                                    System.arraycopy(this.recordData, sheetIndex, ref.record.data, 2, ref.record.data.length - 2);

                                    sheetIndex += ref.record.data.length - 2;
                                    ref.record.data = passThrough(ref.record.data);
                                }
                                this.indexBuffer[0] = sheetIndex;
                                if (this.recordData[10] != 0) {
                                    ref.menuText = this.getStringAt(this.recordData[10] & 0x000000FF);
                                }
                                if (this.recordData[11] != 0) {
                                    ref.description = this.getStringAt(this.recordData[11] & 0x000000FF);
                                }
                                if (this.recordData[12] != 0) {
                                    ref.helpTopic = this.getStringAt(this.recordData[12] & 0x000000FF);
                                }
                                if (this.recordData[13] != 0) {
                                    ref.statusText = this.getStringAt(this.recordData[13] & 0x000000FF);
                                }
                            }

                            if (this.drawingContainer == null) {
                                throw new NullPointerException();
                            }
                            this.book.rowCollection.addName(ref, false);
                        } else {
                            this.skipRecordBody(reader);
                        }
                    }
                    while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0x0000FFFF) == 0x0018);

                    // 回退到下一条记录的类型字段之前
                    reader.seek(-2);
                    labelRow = null;
                    continue;
                }
                case 0x0019: {
                    this.readPayload(reader, 0);
                    if ((dataLength & 0x0000FFFF) != 0) {
                        if (this.recordData[0] == 1) {
                            this.book.getDirtyFlags().primary = true;
                        }
                    }
                    break;
                }
                case 0x0022: {
                    this.readPayload(reader, 0);
                    byte[] tmp = this.recordData;
                    if (tmp != null) {
                        if (tmp[0] != 0) {
                            this.workbook.getWorkbookState().setEngineEnabled(true);
                        }
                    }
                    break;
                }
                case 0x002F: {
                    this.readPayload(reader, 5);
                    this.encrypted = true;
                    byte[] header = this.recordData;
                    String message = "Invalid password.";
                    String pass = "VelvetSweatshop";
                    // 根据加密方式校验密码并解密后续数据
                    if (header[0] == 0 && header[1] == 0) {
                        String title = this.workbook.getWorkbookState().getTitle();
                        if (this.workbook.getWorkbookState().getTitle() != null && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            pass = title;
                        }

                        int verifier = ByteUtil.readShort(this.recordData, 2);
                        if (!PasswordScrambler.matches(pass, ByteUtil.readShort(this.recordData, 4), verifier)) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        this.workbook.getWorkbookState().setGap(0);
                        this.dumpCursorRecords(reader.source, this.bookContext, new PasswordScrambler(pass));
                        break;
                    }
                    if (this.recordData[4] == 1) {
                        this.workbook.getWorkbookState().setGap(1);

                        byte[] key1data = new byte[16];
                        byte[] key2data = new byte[16];
                        byte[] key3data = new byte[16];

                        System.arraycopy(this.recordData, 6, key1data, 0, 16);
                        System.arraycopy(this.recordData, 22, key2data, 0, 16);
                        System.arraycopy(this.recordData, 38, key3data, 0, 16);

                        WriteTransform cryptoManager = new WriteTransform();
                        String password = this.workbook.getWorkbookState().getTitle();
                        if (!StringUtil.isEmpty(password)) {
                            pass = password;
                        }
                        if (!cryptoManager.verify(pass, key1data, key2data, key3data)) {
                            throw new CellsException(8,
                                    StringUtil.isEmpty(this.workbook.getWorkbookState().getTitle()) ? "Please provide password for the Workbook file."
                                    : message);
                        }
                        this.dumpCursorRecordsAlt(reader.source, this.bookContext, cryptoManager);
                        break;
                    }
                    int streamOffset = ByteUtil.readInt(this.recordData, 10);
                    ByteUtil.readLong(this.recordData, 22);
                    ByteUtil.readLong(this.recordData, 26);
                    long algInfo = ByteUtil.readLong(this.recordData, 30);
                    long hashAlgeInfo = ByteUtil.readLong(this.recordData, 34);
                    String cspName = TextCodec.instance().decode(this.recordData, 46, streamOffset - 34);
                    this.workbook.getWorkbookState().setGap(3);
                    DocumentModel workbookState = this.workbook.getWorkbookState();
                    int algorithm = (int) (algInfo & 0xFFFFFFFFL);
                    workbookState.setAlpha(algorithm);
                    int num = streamOffset + 14;
                    int saltSize = ByteUtil.readInt(this.recordData, num);
                    int saltOffset = num + 4;
                    int available = this.recordData.length;
                    if (saltSize < 0 || saltOffset < 0 || saltOffset > available
                            || saltSize > (available - saltOffset) / 2) {
                        throw new IndexOutOfBoundsException();
                    }
                    byte[] key1data = new byte[saltSize];
                    byte[] key2data = new byte[saltSize];
                    System.arraycopy(this.recordData, saltOffset, key1data, 0, saltSize);
                    int verifierOffset = saltOffset + saltSize;
                    System.arraycopy(this.recordData, verifierOffset, key2data, 0, saltSize);
                    int hashOffset = verifierOffset + saltSize;
                    int hashSize = ByteUtil.readInt(this.recordData, hashOffset);
                    if (hashSize < 0 || hashSize > available - hashOffset - 4) {
                        throw new IndexOutOfBoundsException();
                    }
                    byte[] key3data = new byte[hashSize];
                    System.arraycopy(this.recordData, hashOffset + 4, key3data, 0, hashSize);
                    try {
                        CipherContext cipherMgr;
                        if (this.workbook.getWorkbookState().getTitle() != null && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            cipherMgr = new CipherContext(this.workbook.getWorkbookState().getTitle(), key1data, cspName, hashAlgeInfo, algInfo);
                        } else {
                            cipherMgr = new CipherContext("VelvetSweatshop", key1data, cspName, hashAlgeInfo, algInfo);
                        }

                        if (!cipherMgr.verify(key2data, key3data)) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        this.restoreEncryptedEntries(reader.source, this.bookContext, cipherMgr);
                        this.workbook.getWorkbookState().setGap(3);
                        this.workbook.getWorkbookState().setAlpha(algorithm);
                        break;
                    } catch (Exception e) {
                        if (this.workbook.getWorkbookState().getTitle() != null
                                && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        throw new CellsException(8, "Please provide password for the Workbook file.");
                    }
                }
                case 0x0031: {
                    if (this.collectRecords && this.dataRecords == null) {
                        this.dataRecords = new ArrayList<>();
                    }
                    do {
                        if (this.collectRecords) {
                            this.readPayload(reader, 14);
                            ByteUtil.addItem(this.dataRecords, this.recordData);
                        } else {
                            this.skipRecordBody(reader);
                        }
                    }
                    while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0x0000FFFF) == 0x0031);
                    reader.seek(-2);
                    break;
                }
                case 0x003C: {
                    this.skipRecordBody(reader);
                    break;
                }
                case 0x003D: {
                    if ((this.flags & 0x100000) == 0) {
                        this.skipRecordBody(reader);
                        break;
                    }

                    ViewSettings3 settings;
                    if (this.checkPending) {
                        settings = new ViewSettings3();
                        this.workbook.workbookState.pages.add(settings);
                    } else {
                        settings = (ViewSettings3) this.workbook.workbookState.pages.get(0);
                        this.checkPending = true;
                    }

                    this.readPayload(reader, 18);
                    settings.left = ByteUtil.readShort(this.recordData, 0) & 0xFFFF;
                    settings.top = ByteUtil.readShort(this.recordData, 2) & 0xFFFF;
                    settings.width = ByteUtil.readShort(this.recordData, 4) & 0xFFFF;
                    settings.height = ByteUtil.readShort(this.recordData, 6) & 0xFFFF;
                    int options = this.recordData[8] & 0xFF;
                    if ((byte) (options & 0x00000001) != 0x00000000) {
                        settings.visibility = 1;
                    }
                    settings.minimized = (byte) (options & 0x00000002) != 0x00000000;
                    settings.showHorizontalScroll = (byte) (options & 0x00000008) != 0x00000000;
                    settings.showVerticalScroll = (byte) (options & 0x00000010) != 0x00000000;
                    settings.showTabs = (byte) (options & 0x00000020) != 0x00000000;
                    settings.activeTab = ByteUtil.readShort(this.recordData, 10) & 0x0000FFFF;
                    settings.firstVisibleTab = ByteUtil.readShort(this.recordData, 12) & 0x0000FFFF;
                    settings.tabRatio = ByteUtil.readShort(this.recordData, 16) & 0x0000FFFF;
                    break;
                }
                case 0x0042: {
                    this.readPayload(reader, 2);
                    int codePage = ByteUtil.readUnsignedShort(this.recordData, 0);
                    this.onSheetStart(codePage, false);
                    break;
                }
                case 0x005B: {
                    this.readPayload(reader, 4);
                    CellState cellState = this.workbook.workbookState.getTooltip();
                    cellState.setMarked(this.recordData[0] == 1);
                    cellState.setValueIndex(ByteUtil.readShort(this.recordData, 2));
                    break;
                }
                case 0x005C:
                case 0x00C1:
                case 0x00C2:
                case 0x00C3:
                case 0x00E1:
                case 0x00E2:
                    this.readExtraData(reader);
                    break;
                case 0x0060:
                    this.workbook.fileFormat = 52;
                    length = reader.readShort(this.readBuffer);
                    labelRow = null;
                    this.dataLength = length;
                    reader.seek(length & 0xFFFF);
                    continue;
                case 0x0085:
                    this.readSheetRecords(reader);
                    break;
                case 0x0086: {
                    this.readPayload(reader, 0);
                    break;
                }
                case 0x008C: {
                    this.readPayload(reader, 2);
                    this.workbook.workbookState.spacing = this.mapCodeToIndex(ByteUtil.readShort(this.recordData, 0) & 0x0000FFFF);
                    DocumentModel workbookState = this.workbook.workbookState;
                    if (workbookState.engine.index == 0) {
                        int s = this.mapCodeToIndex(ByteUtil.readShort(this.recordData, 2) & 0x0000FFFF);
                        Document engine = workbookState.engine;
                        if (engine.index != s) {
                            engine.index = s;
                            if (s == 0) {
                                engine.fontName = CultureInfo.DEFAULT;
                                engine.fontRef = (short) engine.fontName.getLcid();
                            } else {
                                engine.fontRef = ByteUtil.decodeShort(s);
                                engine.fontName = CultureInfo.fromLocale(
                                        CellsUtils.getLocaleFromCode(engine.fontRef));
                            }
                            engine.refresh();
                        }
                    }
                    break;
                }
                case 0x008D: {
                    this.readPayload(reader, 2);
                    byte b = this.recordData[0];
                    if (b == 0) {
                        this.workbook.getWorkbookState().setOffset(0);
                    } else if (b == 1) {
                        this.workbook.getWorkbookState().setOffset(1);
                    } else if (b == 2) {
                        this.workbook.getWorkbookState().setOffset(2);
                    }
                    break;
                }
                case 0x0092: {
                    if ((this.flags & 0x4000000) == 0) {
                        this.skipRecordBody(reader);
                        break;
                    }
                    this.readPayload(reader, 2);
                    int count = ByteUtil.readShort(this.recordData, 0);
                    for (int idx = 0; idx < (count & 0xFFFF); idx++) {
                        int color = ByteUtil.readInt(this.recordData, idx * 4 + 2);
                        this.book.getPalette().setColor(idx + 8, color);
                    }
                    break;
                }
                case 0x009C: {
                    this.readPayload(reader, 2);
                    DataSourceInfo dataSource = this.book.dataSource;
                    ByteUtil.readShort(this.recordData, 0);
                    if (dataSource == null) {
                        throw new NullPointerException();
                    }
                    break;
                }
                case 0x00D3: {
                    int size = (this.dataLength = reader.readShort(this.readBuffer)) & 0xFFFF;
                    if (size != 0) {
                        reader.seek(size);
                    }
                    if ((this.flags & 0x2000000) != 0) {
                        this.book.setFlag1(true);
                    }
                    break;
                }
                case 0x00D5:
                    reader.seek(-2);
                    if ((this.flags & 0x2000) != 0) {
                        AbstractRecord rangeModel = null;
                        while (this.checkRecordBoundary(reader, false)) {
                            int recordType = this.lastRecordType;
                            if (recordType == 0x00D5) {
                                this.readPayload(reader, 0);
                                rangeModel = new ValueListModel(this.book.getProtectionHelper());
                                ByteUtil.addItem(this.book.getProtectionHelper().items, rangeModel);
                                if ((rangeModel.streamId = ByteUtil.readShort(this.recordData, 0) & 0x0000FFFF) > this.book.getProtectionHelper().maxStreamId) {
                                    this.book.getProtectionHelper().maxStreamId = rangeModel.streamId;
                                }
                            } else if (recordType == 0x00E3) {
                                this.readPayload(reader, 0);
                                byte sourceType = (byte) (ByteUtil.readShort(this.recordData, 0) & 0xFFFF);
                                Codec codec = Codec.create(rangeModel, sourceType);
                                rangeModel.settings = codec;
                                switch (sourceType) {
                                    case 1: {
                                        ExternalReference externalRef = (ExternalReference) codec;
                                        while (this.checkRecordBoundary(reader, true)) {
                                            switch (this.lastRecordType) {
                                                case 0x0051:
                                                    this.readAreaFormula(reader, externalRef);
                                                    break;
                                                case 0x0052:
                                                    this.readStringFormula(reader, externalRef);
                                                    break;
                                                case 0x01B5:
                                                    this.readCharFormula(reader, externalRef);
                                                    break;
                                                case 0x0864:
                                                    this.readFeatureData(reader, externalRef.extensionData);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    case 2:
                                    case 8: {
                                        GenericCodec recordDataHolder = (GenericCodec) rangeModel.settings;
                                        ByteBuffer2 baos = new ByteBuffer2(0);
                                        while (this.checkRecordBoundary(reader, true)) {
                                            this.appendRecord(reader, this.lastRecordType & 0xFFFF);
                                            byte[] tmp2 = this.recordData;
                                            baos.write(tmp2, 0, tmp2.length);
                                        }
                                        recordDataHolder.data = baos.toByteArray();
                                        break;
                                    }
                                    case 4: {
                                        CompositeTransform dataTableRecord = (CompositeTransform) codec;
                                        int xFormulaIndex = 0;
                                        int xRefIndex = 0;
                                        int yRefIndex = 0;
                                        int yFormulaIndex = 0;
                                        while (this.checkRecordBoundary(reader, true)) {
                                            switch (this.lastRecordType) {
                                                case 0x0051:
                                                    this.readAreaFormula(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x0052:
                                                    this.readStringFormula(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x01B5:
                                                    this.readCharFormula(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x00CD: {
                                                    this.readPayload(reader, 2);
                                                    labelRow[xRefIndex] = AreaRenderer.readString(this.recordData, 0);
                                                    xRefIndex++;
                                                    break;
                                                }
                                                case 0x0864:
                                                    this.readFeatureData(reader, dataTableRecord.extensionData);
                                                    break;
                                                case 0x00D0: {
                                                    this.readPayload(reader, 0);
                                                    dataTableRecord.rules = new ColumnBuffer[ByteUtil.readUnsignedShort(this.recordData, 0)];
                                                    boolean enable = (this.recordData[5] & 0xFF & 0x80) != 0;
                                                    dataTableRecord.enabled = enable;
                                                    if (!enable) {
                                                        dataTableRecord.labels = new String[ByteUtil.readUnsignedShort(this.recordData, 4)][];
                                                    } else {
                                                        dataTableRecord.labels = new String[1][];
                                                    }
                                                    for (int t = 0; t < dataTableRecord.rules.length; t++) {
                                                        dataTableRecord.rules[t] = new ColumnBuffer(dataTableRecord,
                                                                ByteUtil.readUnsignedShort(this.recordData, 2));
                                                    }
                                                    break;
                                                }
                                                case 0x00D1: {
                                                    this.readPayload(reader, 2);
                                                    labelRow = new String[ByteUtil.readShort(this.recordData, 0)];
                                                    dataTableRecord.labels[yRefIndex] = labelRow;
                                                    yRefIndex++;
                                                    xRefIndex = 0;
                                                    break;
                                                }
                                                case 0x00D2: {
                                                    this.readPayload(reader, 0);
                                                    int[] nTab = new int[this.recordData.length / 2];
                                                    for (int idx = 0; idx < nTab.length; idx++) {
                                                        nTab[idx] = ByteUtil.readShort(this.recordData, idx * 2) & 0xFFFF;
                                                    }
                                                    dataTableRecord.rules[yFormulaIndex].values = nTab;
                                                    yFormulaIndex++;
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            labelRow = null;
                        }
                        continue;
                    }

                    while (this.checkRecordBoundary(reader, false)) {
                        this.skipRecordBody(reader);
                    }
                    break;
                case 0x00DA: {
                    this.readPayload(reader, 2);
                    this.workbook.workbookState.bookOptions = ByteUtil.readUnsignedShort(this.recordData, 0);
                    continue;
                }
                case 0x00DE: {
                    this.readPayload(reader, 8);
                    int firstRow = ByteUtil.readShort(this.recordData, 2) & 0x0000FFFF;
                    int lastRow = ByteUtil.readShort(this.recordData, 4) & 0x0000FFFF;
                    int firstColumn = this.recordData[6] & 0x000000FF;
                    int lastColumn = this.recordData[7] & 0x000000FF;

                    WorksheetCollection wsColl = this.book;

                    if (wsColl == null) {
                        throw new NullPointerException();
                    }
                    CellRect r = new CellRect();
                    r.firstRow = firstRow;
                    r.lastRow = lastRow;
                    r.firstCol = firstColumn;
                    r.lastCol = lastColumn;
                    wsColl.userData = r;
                    continue;
                }
                case 0x00E0:
                    this.readEntries(reader);
                    continue;
                case 0x00EB:
                    if ((this.flags & 0x18000300) != 0) {
                        holder = this.book.getFilterHelper();
                        this.readEscherRecords(reader, holder);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x00FC:
                    this.readSharedStrings(reader);
                    continue;
                case 0x013D: {
                    this.readPayload(reader, 0);
                    int size = this.dataLength & 0xFFFF;
                    if (size > 0) {
                        this.sheetIds = new int[size / 2];
                        for (int idx = 0; idx < this.sheetIds.length; idx++) {
                            this.sheetIds[idx] = ByteUtil.readShort(this.recordData, idx * 2) & 0xFFFF;
                            if (this.sheetIds[idx] == 0) {
                                this.sheetIds = null;
                                this.maxSheetId = 1;
                                break;
                            }
                            if (this.sheetIds[idx] > this.maxSheetId) {
                                this.maxSheetId = this.sheetIds[idx];
                            }
                        }
                    }
                    continue;
                }
                case 0x0160: {
                    this.readPayload(reader, 2);
                    if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                        continue;
                    }
                    this.book.flagged = true;
                    continue;
                }
                case 0x01A9:
                    this.readExtendedFormat(reader);
                    continue;
                case 0x01AE:
                    this.readExternalBook(reader);
                    continue;
                case 0x01AF: {
                    this.readPayload(reader, 2);
                    this.book.dataSource.revisionProtection = this.recordData;
                    continue;
                }
                case 0x01BA: {
                    this.readPayload(reader, 3);
                    int[] offsets = this.indexBuffer;
                    offsets[0] = 0;
                    this.book.codeName = this.readFormulaString(this.recordData, offsets);
                    continue;
                }
                case 0x01BC: {
                    this.readPayload(reader, 2);
                    this.book.dataSource.revisionPassword = this.recordData;
                    continue;
                }
                case 0x01BD: {
                    int size = (this.dataLength = reader.readShort(this.readBuffer)) & 0xFFFF;
                    if (size != 0) {
                        reader.seek(size);
                    }
                    this.book.setFlag2(true);
                    continue;
                }
                case 0x0293:
                    this.readStyleRecords(reader);
                    continue;
                case 0x041E:
                    this.readStyleTable(reader);
                    continue;
                case 0x0863:
                    if ((this.flags & 0x100000) != 0) {
                        this.readPayload(reader, 20);
                        this.workbook.getWorkbookState().getExtras().parse(this.recordData);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0864:
                    if ((this.flags & 0x100000) != 0) {
                        this.readPayload(reader, 0);
                        ByteUtil.addItem(this.book.extensionRecords, this.recordData);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0866:
                    if ((this.flags & 0x18000300) != 0) {
                        holder = this.book.getAuxHelper();
                        this.readEscherRecords(reader, holder);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0876:
                    this.readObjectRecord(reader);
                    continue;
                case 0x087D:
                    this.readXfExtension(reader);
                    continue;
                case 0x088C: {
                    this.readPayload(reader, 2);
                    DocumentModel workbookState = this.workbook.getWorkbookState();
                    if (this.recordData[12] != 0) {
                        compatible = false;
                    }
                    workbookState.setCompatible(compatible);
                    continue;
                }
                case 0x088D:
                    this.readStyleRecord(reader);
                    continue;
                case 0x088E:
                    this.readTableStyles(reader);
                    continue;
                case 0x0894:
                    this.readNameComment(reader);
                    continue;
                case 0x0896:
                    this.readTheme(reader);
                    continue;
                default:
                    length = reader.readShort(this.readBuffer);
                    this.dataLength = length;
                    reader.seek(length & 0xFFFF);
                    continue;
            }
            labelRow = null;
        }
    }
    public CellValue2 cellCursor;
    public Worksheet context;
    public boolean ended;
    public int bufferOffset;
    public Bound cellTable;
    public IntStack indexStack;
    public boolean compact;

    public final ItemList2 readValueList(final byte[] stream, final int[] offset, final int count) {
        final ItemList2 items = new ItemList2();
        for (int i = 0; i < count && offset[0] < stream.length; ++i) {
            final int type = stream[offset[0]] & 0xFF;
            final TaggedValue2 element = new TaggedValue2();
            element.type = type;
            final int length = ByteUtil.readShort(stream, 4 + offset[0] - 2) & 0xFFFF;
            switch (type) {
                case 0:
                case 1: {
                    element.value = Color2.fromRgb(stream[offset[0] + 4] & 0xFF, stream[offset[0] + 5] & 0xFF, stream[offset[0] + 6] & 0xFF);
                    break;
                }
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13: {
                    final int start = offset[0] + 4;
                    final Attribute color = new Attribute(false);
                    color.setBrightness(ByteUtil.readRk(stream, start + 2) * 1.0 / 32767.0);
                    switch (stream[start]) {
                        case 0: {
                            color.setDefaultType(true);
                            break;
                        }
                        case 1: {
                            int colorType;
                            if (ByteUtil.readInt32(stream, start + 4) >= 64) {
                                colorType = 1;
                            }
                            else {
                                colorType = 3;
                            }
                            color.setTypeAndValue(colorType, ByteUtil.readInt32(stream, start + 4));
                            break;
                        }
                        case 2: {
                            // RGB stored as three separate bytes
                            color.setTypeAndValue(2, (stream[start + 4] & 0xFF) << 16 | (stream[start + 4 + 1] & 0xFF) << 8 | (stream[start + 4 + 2] & 0xFF));
                            break;
                        }
                        case 3: {
                            color.setTypeAndValue(4, ByteUtil.readInt32(stream, start + 4));
                            break;
                        }
                    }
                    element.value = color;
                    break;
                }
                case 6: {
                    final int start = offset[0] + 4;
                    final GradientFill series = new GradientFill(null, null);
                    element.value = series;
                    int pos;
                    if (stream[start] == 0) {
                        series.shape = new CountFlag();
                        final int anglePos = start + 4;
                        series.getAngleSettings().count = (int)(ByteUtil.readDouble(stream, anglePos) * 6000.0);
                        final int boxPos = anglePos + 8;
                        series.getOrCreateDataStyle().top = (int)(ByteUtil.readDouble(stream, boxPos) * 100000.0);
                        series.getOrCreateDataStyle().flags = (int)(ByteUtil.readDouble(stream, boxPos + 8) * 100000.0);
                        series.getOrCreateDataStyle().right = (int)(ByteUtil.readDouble(stream, boxPos + 16) * 100000.0);
                        series.getOrCreateDataStyle().bottom = (int)(ByteUtil.readDouble(stream, boxPos + 24) * 100000.0);
                        pos = boxPos + 32;
                    }
                    else {
                        final int barStart = start + 4;
                        series.shape = new Box();
                        series.getBarSettings().left = 1;
                        final int boxPos = barStart + 8;
                        series.getBarSettings().top = (int)(ByteUtil.readDouble(stream, boxPos) * 100000.0);
                        series.getBarSettings().flags = (int)(ByteUtil.readDouble(stream, boxPos + 8) * 100000.0);
                        series.getBarSettings().right = (int)(ByteUtil.readDouble(stream, boxPos + 16) * 100000.0);
                        series.getBarSettings().bottom = (int)(ByteUtil.readDouble(stream, boxPos + 24) * 100000.0);
                        pos = boxPos + 32;
                    }
                    final int pointCount = ByteUtil.readInt32(stream, pos);
                    int pointPos = pos + 4;
                    for (int j = 0; j < pointCount; ++j) {
                        final TimeValue point = new TimeValue(series.points);
                        point.color.setSchemeFlag(false);
                        ByteUtil.addToList(series.points.items, point);
                        switch (stream[pointPos]) {
                            case 1: {
                                point.color.setTypeAndValue(3, ByteUtil.readInt32(stream, pointPos + 2));
                                break;
                            }
                            case 2: {
                                point.color.setTypeAndValue(2, (stream[pointPos + 2] & 0xFF) << 16 | (stream[pointPos + 2 + 1] & 0xFF) << 8 | (stream[pointPos + 2 + 2] & 0xFF));
                                break;
                            }
                            case 3: {
                                point.color.setTypeAndValue(4, ByteUtil.readInt32(stream, pointPos + 2));
                                break;
                            }
                        }
                        final int secondsPos = pointPos + 6;
                        point.setSeconds(ByteUtil.readDouble(stream, secondsPos) * 100.0);
                        final int brightnessPos = secondsPos + 8;
                        point.color.setBrightness(ByteUtil.readDouble(stream, brightnessPos));
                        pointPos = brightnessPos + 8;
                    }
                    break;
                }
                case 14: {
                    element.value = (stream[offset[0] + 4] & 0xFF);
                    break;
                }
                case 15: {
                    element.value = ByteUtil.readRk(stream, offset[0] + 4);
                    break;
                }
                default: {
                    offset[0] += length;
                    continue;
                }
            }
            offset[0] += length;
            ByteUtil.addToList(items.items, element);
            items.getCount();
        }
        return items;
    }
    
    public final void dumpCursorRecords(final ByteStream byteStream, final DocumentFile documentFile, final PasswordScrambler extractStream) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptStream(byteStream, extractStream);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree == null) {
            return;
        }
        for (int i = 0; i < tree.size; ++i) {
            final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
            cipher.decryptStream(byteBuffer, extractStream);
            byteBuffer.seek(0L);
        }
    }
    
    public final void restoreEncryptedEntries(final ByteStream byteStream, final DocumentFile documentFile, final CipherContext cipherContext) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptWithState(byteStream, cipherContext);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree != null) {
            for (int i = 0; i < tree.size; ++i) {
                final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
                cipher.decryptWithState(byteBuffer, cipherContext);
                byteBuffer.seek(0L);
            }
        }
        final ByteBuffer2 encryptionStream = documentFile.sortedEntries.getStream("encryption");
        if (encryptionStream != null) {
            // header: directory offset and directory length
            final byte[] header = new byte[8];
            encryptionStream.read(header, 0, 8);
            cipherContext.decrypt(header, 0L);
            final int directoryOffset = ByteUtil.readInt32(header, 0);
            final int directoryLength = ByteUtil.readInt32(header, 4);
            final long streamLength = streamLength(encryptionStream);
            if (!fitsInStream(directoryOffset, directoryLength, streamLength) || directoryLength < 4) {
                throw new IllegalStateException("Invalid encryption directory");
            }
            final byte[] directory = new byte[directoryLength];
            encryptionStream.seek(directoryOffset, 0);
            encryptionStream.read(directory, 0, directoryLength);
            cipherContext.decrypt(directory, 0L);
            final int entryCount = ByteUtil.readInt32(directory, 0);
            // each entry takes at least 16 bytes of the directory
            if (entryCount < 0 || entryCount > (directoryLength - 4) / 16) {
                throw new IllegalStateException("Invalid encryption directory");
            }
            final ResourceInfo[] infos = new ResourceInfo[entryCount];
            int entryOffset = 4;
            for (int j = 0; j < entryCount; ++j) {
                if (entryOffset < 0 || (long)entryOffset + 16 > directoryLength) {
                    throw new IllegalStateException("Invalid encryption directory");
                }
                final ResourceInfo info = new ResourceInfo();
                info.row = ByteUtil.readInt32(directory, entryOffset);
                info.column = ByteUtil.readInt32(directory, entryOffset + 4);
                int pos = entryOffset + 4 + 4;
                info.index = ByteUtil.readRk(directory, pos);
                pos += 2;
                final int nameLength = directory[pos] & 0xFF;
                final int flagPos = pos + 1;
                boolean hidden = false;
                if ((directory[flagPos] & 0xFF & 0x1) != 0x0) {
                    hidden = true;
                }
                info.hidden = hidden;
                entryOffset = flagPos + 1 + 4;
                if ((long)entryOffset + nameLength * 2 > directoryLength) {
                    throw new IllegalStateException("Invalid encryption directory");
                }
                info.label = TextCodec.forUtf16().decode(directory, entryOffset, nameLength * 2);
                entryOffset += nameLength * 2 + 2;
                infos[j] = info;
            }
            for (int k = 0; k < entryCount; ++k) {
                final ResourceInfo info = infos[k];
                if (!fitsInStream(info.row, info.column, streamLength)) {
                    throw new IllegalStateException("Invalid encryption entry");
                }
                encryptionStream.seek(info.row, 0);
                final byte[] data = new byte[info.column];
                encryptionStream.read(data, 0, info.column);
                cipherContext.decrypt(data, info.index);
                if (info.hidden) {
                    documentFile.sortedEntries.addEntry(info.label, new ByteBuffer2(data, true));
                }
                else {
                    DocumentFile nested = null;
                    try {
                        nested = new DocumentFile(new ByteBuffer2(data, true));
                    }
                    catch (Exception ex) {}
                    if (nested != null) {
                        documentFile.sortedEntries.put(info.label, nested.sortedEntries);
                    }
                    else {
                        documentFile.sortedEntries.put(info.label, new ByteBuffer2(data, true));
                    }
                }
            }
            final SortedArrayMap sortedEntries = documentFile.sortedEntries;
            final int indexOfKey = sortedEntries.indexOfKey("encryption");
            if (indexOfKey >= 0) {
                sortedEntries.removeAt(indexOfKey);
            }
        }
    }
    
    private static long streamLength(final ByteBuffer2 stream) throws Exception {
        final long current = stream.position();
        stream.seek(0, 2);
        final long length = stream.position();
        stream.seek(current);
        return length;
    }
    
    private static boolean fitsInStream(final int offset, final int length, final long streamLength) {
        return offset >= 0 && length >= 0 && (long)offset + length <= streamLength;
    }
    
    public final void dumpCursorRecordsAlt(final ByteStream byteStream, final DocumentFile documentFile, final WriteTransform decryptStreamWithKeys) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptWithKeys(byteStream, decryptStreamWithKeys);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree == null) {
            return;
        }
        for (int i = 0; i < tree.size; ++i) {
            final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
            cipher.decryptWithKeys(byteBuffer, decryptStreamWithKeys);
            byteBuffer.seek(0L);
        }
    }
    
    public void readTable(final BinaryReader reader) throws Exception {
        if (!this.compact && (this.flags & 0x180FFFFF) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.findFreeSlot();
        this.readPayload(reader, 2);
        final int n = ByteUtil.readShort(this.recordData, 0) & 0xFFFF;
        this.book.formulaTable.items.clear();
        if (n * 6 + 2 > this.recordData.length) {
            // the declared count does not fit: read what is there and continue in follow-up records
            for (int i = 0; i < (this.recordData.length - 2) / 6; ++i) {
                final int offset = 2 + i * 6;
                this.book.formulaTable.addEntry(ByteUtil.readShort(this.recordData, offset) & 0xFFFF, ByteUtil.readShort(this.recordData, offset + 2) & 0xFFFF, ByteUtil.readShort(this.recordData, offset + 4) & 0xFFFF);
            }
            while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0xFFFF) == 60) {
                this.readPayload(reader, 0);
                for (int j = 0; j < this.recordData.length / 6; ++j) {
                    final int first = ByteUtil.readShort(this.recordData, 0 + j * 6 + 0);
                    final int second = ByteUtil.readShort(this.recordData, 0 + j * 6 + 2);
                    final int third = ByteUtil.readShort(this.recordData, 0 + j * 6 + 4);
                    this.book.formulaTable.addEntry(first & 0xFFFF, second & 0xFFFF, third & 0xFFFF);
                }
            }
            reader.seek(-2);
            return;
        }
        for (int k = 0; k < n; ++k) {
            final int offset = 2 + k * 6;
            this.book.formulaTable.addEntry(ByteUtil.readShort(this.recordData, offset) & 0xFFFF, ByteUtil.readShort(this.recordData, offset + 2) & 0xFFFF, ByteUtil.readShort(this.recordData, offset + 4) & 0xFFFF);
        }
    }
    
    public final void readStreamHeader(final BinaryReader reader, final FormatCondition cell) throws Exception {
        this.readPayload(reader, 18);
        cell.operator = FormatCodeMappings.toHorizontalAlignmentCode(this.recordData[13]);
        final int formulaStart = this.readSharedFormula(18, cell.getStyle());
        final int formulaLength = ByteUtil.readShort(this.recordData, 14) & 0xFFFF;
        if (formulaLength != 0) {
            final byte[] array = new byte[formulaLength + 2];
            System.arraycopy(ByteUtil.lengthHeader(formulaLength), 0, array, 0, 2);
            System.arraycopy(this.recordData, formulaStart, array, 2, formulaLength);
            cell.formula1 = array;
        }
        final int extraStart = formulaStart + formulaLength;
        final int extraLength = ByteUtil.readShort(this.recordData, 16) & 0xFFFF;
        if (extraLength != 0) {
            final byte[] array2 = new byte[extraLength + 2];
            System.arraycopy(ByteUtil.lengthHeader(extraLength), 0, array2, 0, 2);
            System.arraycopy(this.recordData, extraStart, array2, 2, extraLength);
            cell.formula2 = array2;
        }
        final int extraEnd = extraStart + extraLength;
        final int flagsOffset = (ByteUtil.readShort(this.recordData, extraEnd) & 0xFFFF) + 2 + extraEnd;
        cell.stopIfTrue = ((this.recordData[flagsOffset] & 0xFF & 0x2) != 0x0);
        final int refIndex = ByteUtil.readShort(this.recordData, flagsOffset + 1);
        cell.priority = refIndex;
        final int opcodeOffset = flagsOffset + 1 + 2;
        final Worksheet worksheet = cell.owner.context;
        if (refIndex > worksheet.tabIndex) {
            worksheet.tabIndex = refIndex + 1;
        }
        switch (this.recordData[12]) {
            case 1: {
                cell.type = 0;
                break;
            }
            case 2: {
                cell.type = 1;
                break;
            }
        }
        this.applyRecordOpcode(cell, ByteUtil.readShort(this.recordData, opcodeOffset) & 0xFFFF, opcodeOffset + 2, true, this.recordData[12] & 0xFF);
    }
    
    public final void readTableStyles(final BinaryReader reader) throws Exception {
        if ((this.flags & 0x2000) == 0x0 && (this.flags & 0x4000) == 0x0) {
            this.skipRecordBody(reader);
            this.lastRecordType = reader.readShort(this.readBuffer);
            if ((this.lastRecordType & 0xFFFF) != 0x88F) {
                reader.seek(-2);
            }
            else {
                do {
                    this.skipRecordBody(reader);
                    this.lastRecordType = reader.readShort(this.readBuffer);
                } while ((this.lastRecordType & 0xFFFF) == 0x88F);
                reader.seek(-2);
            }
        }
        else {
            this.readPayload(reader, 20);
            final TableStyleCollection styles = this.book.getDataHelper();
            final int nameLength = ByteUtil.readShort(this.recordData, 16) & 0xFFFF;
            final int defaultLength = ByteUtil.readShort(this.recordData, 18) & 0xFFFF;
            styles.setValue(TextCodec.forUtf16().decode(this.recordData, 20, nameLength * 2));
            int defaultStart;
            if (styles.getValue() != null) {
                defaultStart = 20 + nameLength * 2;
            }
            else {
                defaultStart = 20;
            }
            styles.defaultStyleName = TextCodec.forUtf16().decode(this.recordData, defaultStart, defaultLength * 2);
            while (true) {
                this.lastRecordType = reader.readShort(this.readBuffer);
                if ((this.lastRecordType & 0xFFFF) != 0x88F) {
                    break;
                }
                this.readPayload(reader, 20);
                final int styleNameLength = ByteUtil.readShort(this.recordData, 18) & 0xFFFF;
                final int styleIndex = this.book.getDataHelper().addStyle(TextCodec.forUtf16().decode(this.recordData, 20, styleNameLength * 2));
                final ConditionList styleAt = this.book.getDataHelper().getStyleAt(styleIndex);
                styleAt.enabledFlag = ((this.recordData[12] & 0xFF & 0x2) != 0x0);
                styleAt.visibleFlag = ((this.recordData[12] & 0xFF & 0x4) != 0x0);
                styleAt.items = new ItemList3(styleAt);
                while (true) {
                    this.lastRecordType = reader.readShort(this.readBuffer);
                    if (this.lastRecordType != 2192) {
                        break;
                    }
                    this.readPayload(reader, 24);
                    final int elementType = ByteUtil.readInt32(this.recordData, 12);
                    final int depth = ByteUtil.readInt32(this.recordData, 16);
                    final int parentIndex = ByteUtil.readInt32(this.recordData, 20);
                    try {
                        final int typeCode = FormatCodeMappings.toTableStyleElementTypeCode(elementType);
                        int elementCode;
                        if (styleAt.enabledFlag) {
                            if (typeCode == 7) {
                                elementCode = 28;
                            }
                            else if (typeCode == 10) {
                                elementCode = 29;
                            }
                            else {
                                elementCode = typeCode;
                            }
                        }
                        else {
                            elementCode = typeCode;
                        }
                        final ParseNode parseNode = new ParseNode(styleAt.items, elementCode);
                        parseNode.depth = depth;
                        parseNode.parentIndex = parentIndex;
                        ByteUtil.addToList(styleAt.items.items, parseNode);
                        styleAt.items.getCount();
                    }
                    catch (Exception ex) {}
                }
                reader.seek(-2);
            }
            reader.seek(-2);
        }
    }
    
    public void readGlyphRecords(final BinaryReader reader, final PageSetup2 builder) throws Exception {
        if ((this.flags & 0x8000000) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.readPayload(reader, 14);
        DrawingContainer drawing;
        int pos;
        if (this.recordData[16] == 2 && (this.recordData[17] & 0xFF) == 240) {
            final int objectCount = ByteUtil.readRk(this.recordData, 22) >> 4;
            drawing = new DrawingContainer(this.book, this.context, this.book.getAuxHelper(), builder, objectCount);
            builder.pageCache = drawing;
            drawing.idAllocator.range.count = ByteUtil.readInt32(this.recordData, 30);
            drawing.idAllocator.range.width = ByteUtil.readInt32(this.recordData, 34);
            pos = ByteUtil.readInt32(this.recordData, 50) + 8 + 46;
        }
        else {
            drawing = null;
            pos = 14;
        }
        if (drawing == null) {
            drawing = builder.getPageCache();
        }
        int shapeIndex = 1;
        DrawingObject shape = null;
        while (pos < (this.dataLength & 0xFFFF)) {
            switch (ByteUtil.readUShort(this.recordData, pos + 2)) {
                case 61444: {
                    shape = new CellHost(drawing);
                    shape.properties = null;
                    shape.shapeIndex = shapeIndex;
                    drawing.registerObject(shape);
                    pos += 8;
                    ++shapeIndex;
                    continue;
                }
                case 61450: {
                    shape.drawContext.modifier.setShapeType((short)((0xFFFF & ByteUtil.readShort(this.recordData, pos)) >> 4));
                    pos += 8;
                    shape.drawContext.modifier.width = ByteUtil.readInt32(this.recordData, pos);
                    shape.drawContext.modifier.flags = ByteUtil.readInt32(this.recordData, pos + 4);
                    break;
                }
                case 61451: {
                    shape.drawContext.getEntries().items.clear();
                    final int propertyCount = ByteUtil.readRk(this.recordData, pos) >> 4;
                    pos += 8;
                    int entryPos = pos;
                    // complex property data follows the fixed-size property table
                    pos = propertyCount * 6 + pos;
                    for (int i = 0; i < propertyCount; ++i) {
                        final int propertyId = ByteUtil.readShort(this.recordData, entryPos);
                        final int value = ByteUtil.readInt32(this.recordData, entryPos + 2);
                        if ((propertyId & 0xFFFF & 0x8000) != 0x0) {
                            if (value != 0) {
                                final byte[] array = new byte[value];
                                System.arraycopy(this.recordData, pos, array, 0, value);
                                shape.drawContext.getEntries().add(propertyId, 4, array);
                                pos += value;
                            }
                        }
                        else {
                            shape.drawContext.getEntries().add(propertyId, 0, value);
                        }
                        entryPos += 6;
                    }
                    continue;
                }
                case 61456: {
                    pos += 8;
                    shape.setBoundsPlacement(0, false, 0.0, 0.0, ByteUtil.readInt32(this.recordData, pos), ByteUtil.readInt32(this.recordData, pos + 4));
                    break;
                }
                default: {
                    pos += ByteUtil.readInt32(this.recordData, pos + 4) + 8;
                    continue;
                }
            }
            pos += 8;
        }
    }
    
    public final void readNameComment(final BinaryReader reader) throws Exception {
        if ((this.flags & 0x1000000) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.readPayload(reader, 16);
        if (this.book.rowCollection.getCount() <= 0) {
            return;
        }
        final DefinedName2 definedName = this.book.rowCollection.getNameAt(this.book.rowCollection.getCount() - 1);
        final int nameLength = ByteUtil.readShort(this.recordData, 12) & 0xFFFF;
        final int commentLength = 0xFFFF & ByteUtil.readShort(this.recordData, 14);
        if (commentLength == 0) {
            return;
        }
        final int commentOffset = nameLength * ((this.recordData[16] != 0) ? 2 : 1) + 17;
        if (this.recordData[commentOffset] == 0) {
            definedName.comment = TextCodec.latin1().decode(this.recordData, commentOffset + 1, commentLength);
        }
        else {
            definedName.comment = TextCodec.forUtf16().decode(this.recordData, commentOffset + 1, commentLength * 2);
        }
    }
    
    public final void readBoolErrCell(final BinaryReader reader) throws Exception {
        this.readPayload(reader, 7);
        if (!this.seekRow(ByteUtil.readShort(this.recordData, 0) & 0xFFFF)) {
            return;
        }
        this.cellBuffer.kind = (short)(this.recordData[2] & 0xFF);
        if (!this.advanceCell()) {
            return;
        }
        this.cellCursor.format = (ByteUtil.readShort(this.recordData, 4) & 0xFFFF);
        if (this.cellCursor.format > this.maxLevel) {
            this.cellCursor.format = 15;
        }
        if (this.recordData[7] == 0) {
            if (!this.hasColorTable) {
                return;
            }
            this.cellCursor.type = 2;
            final CellValue2 cursor = this.cellCursor;
            Object value;
            if (this.recordData[6] != 0) {
                value = WorkbookConstants.trueValue;
            }
            else {
                value = WorkbookConstants.falseValue;
            }
            cursor.value = value;
        }
        else {
            if (!this.hasAltTable) {
                return;
            }
            this.cellCursor.type = 3;
            this.cellCursor.value = this.recordData[6];
        }
        this.commitCell();
    }
    
    public final void readSegment(final BinaryReader reader, final SegmentBuilder segment) throws Exception {
        this.readPayload(reader, 9);
        segment.startY = ByteUtil.readShort(this.recordData, 2);
        segment.endX = ByteUtil.readShort(this.recordData, 0);
        segment.startX = ByteUtil.readShort(this.recordData, 4);
        segment.endY = ByteUtil.readShort(this.recordData, 6);
        segment.mode = this.recordData[8];
    }
    
    public int findFreeSlot() {
        int index = 0;
        final StyleTable3 groupList = this.book.groupList;
        while (index < groupList.getCount()) {
            if (groupList.getStyle(index).isFree()) {
                this.book.selfBookIndex = index;
                return index;
            }
            ++index;
        }
        final DefinedName slot = new DefinedName(1);
        this.book.selfBookIndex = groupList.getCount();
        ByteUtil.addToList(groupList.items, slot);
        groupList.getCount();
        return this.book.selfBookIndex;
    }
    
    public final void readHeaderRecord(final BinaryReader reader, final AbstractRecord abstractRecord) throws Exception {
        this.readPayload(reader, 0);
        final byte[] list = new byte[this.recordData.length - 4];
        System.arraycopy(this.recordData, 4, list, 0, list.length);
        ByteUtil.addToList(abstractRecord.header.items, list);
    }
    
    public final void readDefaultRowHeight(final BinaryReader reader) throws Exception {
        this.readPayload(reader, 4);
        final byte value = this.recordData[0];
        final int n = ByteUtil.readShort(this.recordData, 2);
        if ((reader.readShort(this.readBuffer) & 0xFFFF) != 0x80) {
            this.workbook2.flags = value;
            this.workbook2.defaultHeight = n;
        }
        reader.seek(-2);
    }

    /**
     * Mutable state for reading one sheet. readSheet resets its per-sheet fields before the first
     * record.
     */
    public int      columnIndex;
    public int      lastColumn;
    public boolean  hasHeader;
    public boolean  halted;
    public boolean  hasTextBox;
    public boolean  hasPivot;
    public boolean  readFormulas;

    public int metadataReader = 15;

    public HashMap          extraProperties;
    public DrawingTable   drawingStore;
    public RowTable     blockStore;
    public BitArray            cellBlockOut;
    public RowView                 borderInfo;

    public boolean         xfIndexValid;
    public boolean         pendingCharts;
    public int       flags2;



    /**
     * Reads one sheet's records until type 10, which is the only exit. A case that ends in
     * continue must have consumed its whole record itself. A case that ends in break leaves the
     * record to skipRecordBody below the switch. An exception from the reader stops the read with
     * the sheet half filled.
     */
    public final void readSheet(BinaryReader reader) throws Exception {
        ReaderSettings settings = this.workbook2.workbook.getSheetView();
        this.pendingCount = 0;
        // Every column starts at format 15. Column records override entries, and blank-cell
        // reading uses the table.
        int[] columnFormats = new int[256];

        for(int col = 0; col < 256; ++col) {
            columnFormats[col] = 15;
        }

        // Bits 1, 2, 4, 8 and 16 of flags enable the five cell features; mask 31 covers exactly
        // these, so hasAnyFeature is true if any one is set.
        this.hasDataTable = (this.flags & 1) != 0;
        this.hasTextBox = (this.flags & 2) != 0;
        this.hasPivot = (this.flags & 4) != 0;
        this.hasColorTable = (this.flags & 16) != 0;
        this.hasAltTable = (this.flags & 8) != 0;
        this.hasAnyFeature = (this.flags & 31) != 0;
        this.ended = false;
        this.sheetIndexMap = this.lookup = new HashMap();
        this.fontTable = this.workbook2.cellData;
        this.drawingStore = this.workbook2.cellIndex;
        this.blockStore = new RowTable(1, 32, this.cellStyles, this.workbook2.rowTable);
        this.cellBlockOut = null;
        this.borderInfo = null;
        this.bucketTable = null;
        // -1 marks that no 520 record has been seen yet in this sheet.
        this.bufferOffset = -1;
        this.columnIndex = 0;
        this.bufferLength = -1;
        this.halted = false;
        this.hasHeader = false;
        this.dirty = true;
        this.cache.clear();
        // the sheet's pattern fill is applied once, before the first drawing or at the end of the sheet
        boolean applyFill = true;
        boolean scaleRead = false;
        while(true) {
            int recordType = reader.readShort(this.readBuffer);
            this.lastRecordType = recordType;
            switch(recordType) {
            case 6:
            case 1030:
                // Once ended is set, these records are skipped by skipRecordBody instead of being
                // parsed.
                if (!this.ended && (this.readFormulas || this.hasAnyFeature)) {
                    this.readResponse(reader);
                    continue;
                }
                break;
            case 10:
                reader.seek(2);
                this.flushPending();
                // Order matters: pending cells and all blocks are flushed before the fill is
                // written and before finishSheet runs.
                this.seekEntryFor(Integer.MAX_VALUE);
                if (applyFill && this.drawingContainer != null && this.drawingContainer.patternFill != null) {
                    this.context.writeCells(this.drawingContainer.patternFill);
                }

                this.flushPendingShift(scaleRead);
                return;
            case 12:
                this.readPayload(reader, 2);
                this.book.getCalcSettings().calcCount = ByteUtil.readShort(this.recordData, 0);
                continue;
            case 13:
                this.readPayload(reader, 2);
                // Stored mode 0 maps to 2, mode 1 to 0, and anything else to 1.
                int mode = ByteUtil.readShort(this.recordData, 0);
                switch(mode) {
                case 0:
                    this.book.getCalcSettings().calcMode = 2;
                    continue;
                case 1:
                    this.book.getCalcSettings().calcMode = 0;
                    continue;
                default:
                    this.book.getCalcSettings().calcMode = 1;
                    continue;
                }
            case 15:
                this.readPayload(reader, 2);
                // r1c1Mode is true only when the stored value is 0.
                this.book.getCalcSettings().r1c1Mode = (ByteUtil.readShort(this.recordData, 0) & '\uffff') == 0;
                continue;
            case 16:
                this.readPayload(reader, 8);
                this.book.getCalcSettings().iterationDelta = ByteUtil.readDouble(this.recordData, 0);
                continue;
            case 17:
                this.readPayload(reader, 2);
                this.book.getCalcSettings().iterationEnabled = this.recordData[0] == 1;
                continue;
            case 18:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().contentsProtected = this.recordData[0] != 0;
                continue;
            case 19:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().flags = this.context.getSheetProperties().flags & ~0xFFFF | ByteUtil.readShort(this.recordData, 0) & 0xFFFF;
                continue;
            case 20:
                this.readSheetNames(reader, this.workbook2.calcEngine, true);
                continue;
            case 21:
                this.readSheetNames(reader, this.workbook2.calcEngine, false);
                continue;
            case 26:
                this.readMergedRanges(reader, null, this.context.cells.hyperlinkList);
                continue;
            case 27:
                this.readMergedRanges(reader, this.context.cells.styleSet, null);
                continue;
            case 28:
                this.readStyleData(reader);
                continue;
            case 29:
                if (settings.transport == null) {
                    settings.transport = new FontRunList(settings);
                }

                this.readBlockRecords(reader, settings.transport);
                continue;
            case 38:
                this.readPayload(reader, 8);
                double leftMargin = ByteUtil.readDouble(this.recordData, 0);
                // Margins below 0 or above 49 are replaced by 0.0. The same rule applies to the
                // other three margins.
                this.workbook2.calcEngine.leftMargin = !(leftMargin < 0.0) && !(leftMargin > 49.0) ? leftMargin : 0.0;
                continue;
            case 39:
                this.readPayload(reader, 8);
                double rightMargin = ByteUtil.readDouble(this.recordData, 0);
                this.workbook2.calcEngine.rightMargin = !(rightMargin < 0.0) && !(rightMargin > 49.0) ? rightMargin : 0.0;
                continue;
            case 40:
                this.readPayload(reader, 8);
                double topMargin = ByteUtil.readDouble(this.recordData, 0);
                this.workbook2.calcEngine.topMargin = !(topMargin < 0.0) && !(topMargin > 49.0) ? topMargin : 0.0;
                continue;
            case 41:
                this.readPayload(reader, 8);
                double bottomMargin = ByteUtil.readDouble(this.recordData, 0);
                this.workbook2.calcEngine.bottomMargin = !(bottomMargin < 0.0) && !(bottomMargin > 49.0) ? bottomMargin : 0.0;
                continue;
            case 42:
                this.readPayload(reader, 2);
                // Either of the two bytes being nonzero turns the option on; the same test is used
                // for gridlines and centering.
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.printHeadings = false;
                } else {
                    this.workbook2.calcEngine.printHeadings = true;
                }
                continue;
            case 43:
                this.readPayload(reader, 2);
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.printGridlines = false;
                } else {
                    this.workbook2.calcEngine.printGridlines = true;
                }
                continue;
            case 60:
                this.skipRecordBody(reader);
                continue;
            case 65:
                this.readSegment(reader, settings.getHandler());
                continue;
            case 77:
                this.readContinuedRecords(reader);
                continue;
            case 85:
                this.chartLink = null;
                this.readPayload(reader, 2);
                int index = ByteUtil.readShort(this.recordData, 0) & '\uffff';
                if (index != 8) {
                    // Example: index 10 gives scaled 80 and width (80-5)/7 ≈ 10.71. Index 1 gives
                    // scaled 8, below 12, and width 8/12 ≈ 0.67. Index 8 leaves the stored widths
                    // untouched.
                    int scaled = index * 8;
                    double width;
                    if (scaled >= 12) {
                        width = (scaled - 5) / 7.0;
                    } else {
                        width = scaled / 12.0;
                    }

                    SortedCurve columns = this.workbook2.columnStore;
                    columns.defaultValue = width;
                    columns.unsetValue = width;
                }

                // Peeks at the following record type. When it is 512, its payload is consumed
                // here. Otherwise the reader steps back 2 bytes so the main loop reads that type
                // again. lastRecordType is overwritten either way.
                this.lastRecordType = reader.readShort(this.readBuffer);
                if ((this.lastRecordType & '\uffff') == 512) {
                    this.readPayload(reader, 0);
                    continue;
                }

                reader.seek(-2);
                continue;
            case 93:
                this.skipRecord(reader);
                continue;
            case 94:
                this.readPayload(reader, 0);
                this.book.getCalcSettings().uncalced = true;
                continue;
            case 95:
                this.readPayload(reader, 2);
                this.book.getCalcSettings().saveRecalc = this.recordData[0] == 1;
                continue;
            case 99:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().objectsProtected = this.recordData[0] != 0;
                continue;
            case 125:
                this.chartLink = null;
                if (!this.collectRecords) {
                    this.skipRecordBody(reader);
                    continue;
                }

                this.readPayload(reader, 4);
                int firstCol = ByteUtil.readShort(this.recordData, 0);
                int lastCol = ByteUtil.readShort(this.recordData, 2) & '\uffff';
                // A range reaching past column 255 goes into the shared tail entry, whose colIndex
                // becomes firstCol. Its format covers firstCol through 255. If firstCol is also
                // past 255, columnFormats is left unchanged.
                if (lastCol >= 256) {
                    this.workbook2.columnStore.getOrCreateTail().loadFromBytes(this.recordData);
                    ColumnInfo tail = this.workbook2.columnStore.getOrCreateTail();
                    int col = firstCol & '\uffff';
                    tail.colIndex = (short) col;

                    for(; col <= 255; ++col) {
                        columnFormats[col] = this.workbook2.columnStore.getOrCreateTail().formatIndex;
                    }
                    continue;
                }

                // Columns past 255 are dropped. tag keeps the largest outline value seen, compared
                // as unsigned bytes.
                for(int col = firstCol & '\uffff'; col <= lastCol && col <= 255; ++col) {
                    ColumnInfo info = this.workbook2.columnStore.get(col);
                    info.loadFromBytes(this.recordData);
                    if((info.getOutlineBits() & 0xFF) > (this.workbook2.columnStore.tag & 0xFF))
                        this.workbook2.columnStore.tag = info.getOutlineBits();
                    columnFormats[col] = info.formatIndex;
                }
                continue;
            case 129:
                this.readPayload(reader, 2);
                this.context.flags = (short) ByteUtil.readUnsignedShort(this.recordData, 0);
                // Bit 16 marks sheetType 5. Bit 256 clear selects scaling by percent.
                if ((this.context.flags & 16) != 0) {
                    this.context.sheetType = 5;
                }

                if ((this.context.flags & 256) == 0) {
                    this.workbook2.calcEngine.useScale = true;
                } else {
                    this.workbook2.calcEngine.useScale = false;
                }

                // Bits 64 and 128 only ever clear the summary options; a set bit keeps whatever
                // value was already there.
                if ((this.context.flags & 64) == 0) {
                    this.context.getOutline().summaryBelow = false;
                }

                if ((this.context.flags & 128) == 0) {
                    this.context.getOutline().summaryRight = false;
                }
                continue;
            case 131:
                this.readPayload(reader, 2);
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.centerHorizontally = false;
                } else {
                    this.workbook2.calcEngine.centerHorizontally = true;
                }
                continue;
            case 132:
                this.readPayload(reader, 2);
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.centerVertically = false;
                } else {
                    this.workbook2.calcEngine.centerVertically = true;
                }
                continue;
            case 144:
                this.readStringRecords(reader);
                continue;
            case 153:
                this.chartLink = null;
                this.readPayload(reader, 2);
                int rawWidth = ByteUtil.readShort(this.recordData, 0);
                int limit = ZoomMath.baseWidth(this.book) + 256;
                int standardWidth = rawWidth & '\uffff';
                double defaultScale;
                // Example with baseWidth 1024: raw 2304 is at least 1280, giving (2304-1024)/256 =
                // 5.0. Raw 640 gives 640/1280 = 0.5. Negative results clamp to 0.
                if (limit > standardWidth) {
                    defaultScale = standardWidth / (ZoomMath.baseWidth(this.book) + 256.0);
                } else {
                    defaultScale = (standardWidth - ZoomMath.baseWidth(this.book)) / 256.0;
                }

                if (defaultScale < 0.0) {
                    defaultScale = 0.0;
                }

                this.workbook2.columnStore.setDefault(defaultScale);
                continue;
            case 155:
                reader.seek(2);
                continue;
            case 157:
                this.readPayload(reader, 0);
                DefinedName2 filterName = this.book.rowCollection.findDefinedName("_FILTERDATABASE", this.context.index);
                if (filterName != null) {
                    byte[] nameData = filterName.record.data;
                    // Only a 13-byte definition with byte 2 equal to 59 and bytes 3 and 4 both
                    // 0xFF is patched. Bytes 3 and 4 get this sheet's index from formulaTable. The
                    // definition bytes are changed in place before toCell reads them.
                    if (nameData.length == 13 && nameData[2] == 59 && (nameData[3] & 255) == 255 && (nameData[4] & 255) == 255) {
                        System.arraycopy(ByteUtil.toBytes(this.book.formulaTable.indexOfCell(this.book.selfBookIndex, this.context.index)), 0, nameData, 3, 2);
                    }

                    CellItem filter = filterName.toCell();
                    if (filter != null) {
                        this.context.getSheetProtection().addFilter(filter);
                    }
                }
                continue;
            case 158:
                this.readPayload(reader, 0);
                this.readCellValue(0, this.context.getSheetProtection());
                continue;
            case 160:
                this.readPayload(reader, 4);
                int scaleDenominator = ByteUtil.readShort(this.recordData, 2) & '\uffff';
                // A zero denominator is skipped to avoid dividing by zero. The percent truncates,
                // so 2/3 gives 66. scaleRead is passed on to finishSheet.
                if (scaleDenominator != 0) {
                    int percent = (ByteUtil.readShort(this.recordData, 0) & '\uffff') * 100 / scaleDenominator;
                    settings.setValue(percent);
                    scaleRead = true;
                }
                continue;
            case 161:
                // Without flag bit 65536 this record is skipped by skipRecordBody.
                if ((this.flags & 65536) == 0) {
                    break;
                }

                this.readPayload(reader, 0);
                this.workbook2.calcEngine.loadSetup(this.recordData);
                // Same peek as above: only a directly following 2204 record is read as part of
                // this setup, otherwise the type is unread with seek(-2).
                this.lastRecordType = reader.readShort(this.readBuffer);
                if ((this.lastRecordType & '\uffff') == 2204) {
                    this.readFontNames(this.workbook2.calcEngine, reader, null);
                } else {
                    reader.seek(-2);
                }
                continue;
            case 174:
                this.readPayload(reader, 8);
                int scenarioCount = ByteUtil.readShort(this.recordData, 0) & '\uffff';
                ItemList scenarios = this.workbook2.workbook.getScenarios();
                scenarios.first = ByteUtil.readShort(this.recordData, 2) & '\uffff';
                scenarios.last = ByteUtil.readShort(this.recordData, 4) & '\uffff';
                // The range list starts right after the 8-byte header, at offset 8.
                int rangeCount = ByteUtil.readShort(this.recordData, 6) & '\uffff';
                if (rangeCount > 0) {
                    ArrayList values = scenarios.values = new ArrayList();
                    this.indexBuffer[0] = 8;
                    this.readRangeList(this.recordData, this.indexBuffer, rangeCount, values);
                }

                // Consumes up to scenarioCount following records, each of type 60 or 175. Any
                // other type is unread with seek(-2) and ends the list early. A failed readChunk
                // abandons all remaining scenarios.
                scenarioLoop:
                while(scenarioCount > 0) {
                    int nextType = reader.readShort(this.readBuffer);
                    this.lastRecordType = nextType;
                    if (nextType == 60 || nextType == 175) {
                        this.readPayload(reader, 7);
                        ReportOptions scenario = new ReportOptions();
                        ByteUtil.addTo(scenarios.items, scenario);
                        scenarios.items.size();
                        int cellCount = ByteUtil.readShort(this.recordData, 0) & '\uffff';
                        scenario.locked = this.recordData[2] != 0;
                        scenario.hidden = this.recordData[3] != 0;
                        byte[] scenarioData = this.recordData;
                        int nameLength = scenarioData[4] & 255;
                        int titleLength = scenarioData[5] & 255;
                        int commentLength = scenarioData[6] & 255;
                        this.indexBuffer[0] = 7;
                        scenario.subtitle = this.readStringFromBuffer(scenarioData, this.indexBuffer, nameLength, commentLength);
                        int offset = this.indexBuffer[0];
                        if (commentLength != 0) {
                            this.indexBuffer[0] = offset;
                            scenario.comment = this.readStringRef(this.recordData, this.indexBuffer, commentLength);
                            offset = this.indexBuffer[0];
                        }

                        if (titleLength != 0) {
                            this.indexBuffer[0] = offset;
                            scenario.title = this.readStringRef(this.recordData, this.indexBuffer, titleLength);
                            offset = this.indexBuffer[0];
                        }

                        for(int cell = 0; cell < cellCount; ++cell) {
                            // The reference list is cut short at the end of recordData. cellCount
                            // is lowered to the references actually read, so the value loop below
                            // never asks for a missing Criteria.
                            if (offset < 0 || offset + 4 > this.recordData.length) {
                                cellCount = cell;
                                break;
                            }

                            Criteria criteria = new Criteria();
                            ByteUtil.addTo(scenario.options.items, criteria);
                            criteria.row = ByteUtil.readShort(this.recordData, offset) & '\uffff';
                            // Only the low 14 bits are the column. Byte offset+3 is the high byte
                            // of that same word, so its 64 bit is word bit 0x4000.
                            criteria.column = ByteUtil.readUnsignedShort(this.recordData, offset + 2) & '\u3fff';
                            criteria.sorted = ((this.recordData[offset + 3] & 255) & 64) != 0;
                            offset += 4;
                        }

                        for(int cell = 0; cell < cellCount; ++cell) {
                            Criteria criteria = scenario.options.getItem(cell);
                            this.indexBuffer[0] = offset;
                            if (!this.readChunk(this.indexBuffer, reader, criteria)) {
                                break scenarioLoop;
                            }

                            offset = this.indexBuffer[0];
                        }

                        // The scenario counts as complete once cellCount*2 past offset reaches the
                        // payload length. Otherwise a following 60 or 175 record is read as its
                        // continuation before counting it.
                        if (cellCount * 2 + offset >= (this.dataLength & '\uffff')) {
                            --scenarioCount;
                            continue;
                        }

                        int currentType = this.lastRecordType & '\uffff';
                        if (currentType == 60 || currentType == 175) {
                            this.readPayload(reader, 0);
                            --scenarioCount;
                            continue;
                        }
                    }

                    reader.seek(-2);
                    break;
                }
                continue;
            case 176:
                // Without flag bit 8192 the record is skipped rather than parsed.
                if ((this.flags & 8192) == 0) {
                    this.skipRecordBody(reader);
                    continue;
                }

                (new SheetReader2()).parseSheet(this.book, this.context, this, reader);
                continue;
            case 189:
                if (this.hasPivot) {
                    this.readColumnRange(reader);
                    continue;
                }
                break;
            case 190:
                if (this.hasDataTable) {
                    this.readStringCells(reader, columnFormats);
                    continue;
                }
                break;
            case 214:
            case 516:
                if (this.hasTextBox) {
                    this.readFormulaCell(reader);
                    continue;
                }
                break;
            case 215:
                // The open row block is flushed and closed, then the record itself is skipped by
                // skipRecordBody.
                this.flushPending();
                this.seekEntryFor(Integer.MAX_VALUE);
                this.reset();
                break;
            case 221:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().scenariosProtected = this.recordData[0] != 0;
                continue;
            case 229:
                this.readRowRanges(reader);
                continue;
            case 233:
                this.readChunks(reader);
                continue;
            case 236:
                // Drawing cells must sit on top of the fill, so the fill is written before the
                // first 236 record and never again. Case 10 then skips it.
                if (applyFill) {
                    if (this.drawingContainer != null && this.drawingContainer.patternFill != null) {
                        this.context.writeCells(this.drawingContainer.patternFill);
                    }

                    applyFill = false;
                }

                // When any bit of this mask is set, the first 236 record creates chartLink and
                // currentNode. Later ones reinstall the same objects into workbook2. Records 85,
                // 125, 153 and 549 reset chartLink, and 520 resets currentNode, so the next 236
                // builds fresh ones.
                if ((this.flags & 0x18000300) != 0) {
                    if (this.chartLink == null) {
                        this.chartLink = new ScaledCoordinates(this.workbook2, 255);
                    } else {
                        this.workbook2.formatStore = this.chartLink;
                    }

                    if (this.currentNode == null) {
                        this.workbook2.cellData.init(0, false);
                        this.currentNode = this.workbook2.cellData.matrix;
                    } else {
                        this.workbook2.cellData.matrix = this.currentNode;
                    }

                    RecordProcessor processor = new RecordProcessor(this, reader, this.book, this.context, this.context);
                    processor.process();
                    this.lastColumn = processor.lastColumn;
                    this.workbook2.initRowHelper();
                    this.workbook2.cellData.clearCache();
                } else {
                    this.readDimension(reader);
                }
                continue;
            case 239:
                this.readSharedRanges(reader);
                continue;
            case 253:
                if (this.hasTextBox) {
                    this.readFormatCell(reader);
                    continue;
                }
                break;
            case 426:
                this.readSheetProperties(reader);
                continue;
            case 429:
                this.readRecords(reader);
                continue;
            case 432:
                this.readCellStyles(reader);
                continue;
            case 434:
                boolean keepShapes = (this.flags & 4096) != 0;
                this.readPayload(reader, 4);
                // Shape records are consumed either way; they are kept only when flag bit 4096 is
                // set.
                if (keepShapes) {
                    this.context.shapes.handleBreak(this.recordData);
                }

                // The count at offset 14 is read only when the payload has at least 18 bytes,
                // otherwise no shapes follow. Each shape record's 2-byte type is skipped before
                // its body is read or ignored.
                int shapeCount = this.recordData.length >= 18 ? ByteUtil.readInt(this.recordData, 14) : 0;

                for(int shape = 0; shape < shapeCount; ++shape) {
                    reader.seek(2);
                    if (keepShapes) {
                        this.readPayload(reader, 0);
                        FormulaCell decoded = (new ElementaryFileCodec(this.context)).decodeFile(this.recordData);
                        if (decoded != null) {
                            ItemList15 shapes = this.context.shapes;
                            ByteUtil.addTo(shapes.items, decoded);
                            shapes.getCount();
                        }
                    } else {
                        this.skipRecordBody(reader);
                    }
                }
                continue;
            case 440:
                this.readPropertyRecord(reader);
                continue;
            case 442:
                this.readPayload(reader, 3);
                // Byte 2 chooses the decoder for the text that starts at byte 3.
                if (this.recordData[2] == 0) {
                    this.context.cachedFormula = BiffStrings.bytesToString(this.recordData, 3, this.recordData.length - 3);
                } else {
                    this.context.cachedFormula = TextCodec.getInstance().decode(this.recordData, 3, this.recordData.length - 3);
                }
                continue;
            case 513:
                if (this.hasDataTable) {
                    this.readRowRecord(reader);
                    continue;
                }
                break;
            case 515:
                if (this.hasPivot) {
                    this.readBooleanCell(reader);
                    continue;
                }
                break;
            case 517:
                if (!this.hasColorTable && !this.hasAltTable) {
                    break;
                }

                this.readBoolErrCell(reader);
                continue;
            case 520:
                this.currentNode = null;
                // bufferOffset is -1 until the first 520 record, so the compact check runs once
                // per sheet. On a mismatch every feature flag is cleared and ended is set. This
                // 520 and later 6 and 1030 records then fall through to skipRecordBody.
                if (this.hasAnyFeature && this.bufferOffset < 0) {
                    if (this.compact && !this.colorTable.visitBorder(this.context)) {
                        this.hasDataTable = false;
                        this.hasTextBox = false;
                        this.hasPivot = false;
                        this.hasColorTable = false;
                        this.hasAltTable = false;
                        this.hasAnyFeature = false;
                        this.ended = true;
                    }

                    this.bufferOffset = 0;
                }

                if (this.hasAnyFeature) {
                    this.readEntry(reader);
                    continue;
                }
                break;
            case 549:
                this.chartLink = null;
                this.readDefaultRowHeight(reader);
                continue;
            case 574:
                settings = this.readColumnInfo(reader, settings);
                continue;
            case 638:
                if (this.hasPivot) {
                    this.readNumberCell(reader);
                    continue;
                }
                break;
            case 1048:
                this.readNamedString(reader);
                continue;
            case 2057:
                this.readPayload(reader, 0);
                // Payloads of 13 bytes or fewer leave flags2 at 0.
                this.flags2 = this.recordData.length > 13 ? this.recordData[13] & 255 : 0;
                continue;
            case 2146:
                this.readSheetInfo(reader, null);
                continue;
            case 2150:
                this.readGlyphRecords(reader, this.context.getTableStyle());
                continue;
            case 2151:
                this.readPayload(reader, 13);
                if (this.recordData[12] == 2) {
                    this.context.getSheetProperties().loadFrom(this.recordData);
                }
                continue;
            case 2152:
                this.readPayload(reader, 13);
                if (this.recordData[12] == 2) {
                    this.readEntries();
                } else if (this.recordData[12] == 3) {
                    this.readFormulaRefs(reader);
                }
                continue;
            case 2161:
                this.readPayload(reader, 13);
                if (this.recordData[12] == 5) {
                    int featureId = ByteUtil.readInt(this.recordData, 23);
                    // maxFeatureId keeps the largest id seen across the book.
                    if (featureId > this.book.maxFeatureId) {
                        this.book.maxFeatureId = featureId;
                    }

                    this.readFontBlock(reader);
                    continue;
                }

                if (this.context.pendingRanges == null) {
                    this.context.pendingRanges = new ArrayList();
                }

                // stored with its 4-byte header: record type, then payload length
                byte[] record = new byte[(this.dataLength & '\uffff') + 4];
                System.arraycopy(ByteUtil.toBytes(this.lastRecordType), 0, record, 0, 2);
                System.arraycopy(ByteUtil.toBytes(this.dataLength), 0, record, 2, 2);
                System.arraycopy(this.recordData, 0, record, 4, this.recordData.length);
                ByteUtil.addTo(this.context.pendingRanges, record);
                continue;
            case 2162:
            case 2168:
                this.parseSections(reader);
                continue;
            case 2165:
                if ((this.flags & 16384) != 0) {
                    if (this.context.pendingRanges == null) {
                        this.context.pendingRanges = new ArrayList();
                    }

                    // Kept only when flag bit 16384 is set; otherwise the record goes to
                    // skipRecordBody.
                    this.appendRecord(reader, this.lastRecordType & '\uffff');
                    ByteUtil.addTo(this.context.pendingRanges, this.recordData);
                    continue;
                }
                break;
            case 2167:
                this.readFormulaRecord(reader);
                continue;
            case 2169:
                this.readGroupRecord(reader);
                continue;
            case 2171:
                this.readCellRecord(reader);
                continue;
            case 2174:
                this.readSeriesItems(reader);
                continue;
            case 2187:
                this.readWindowInfo(reader, settings);
                continue;
            case 2197:
                this.readPayload(reader, 13);
                // Bits 3 to 5 of byte 12 pick the target. Only kinds 0 and 2 are read; other kinds
                // are dropped after their payload.
                int blockKind = (this.recordData[12] & 255) >> 3 & 7;
                AutoFilter blocks = null;
                switch(blockKind) {
                case 0:
                    blocks = this.context.getOutlines();
                    break;
                case 2:
                    blocks = this.context.getSheetProtection().getFilterBlocks();
                }

                if (blocks != null) {
                    this.readRowBlocks(blocks, reader);
                }
                continue;
            default:
                // records this parser does not handle are skipped by their length
                this.dataLength = reader.readShort(this.readBuffer);
                reader.seek(this.dataLength & '\uffff');
                continue;
            }

            this.skipRecordBody(reader);
        }
    }
    public RowView rowView;
    public CellRecord cellRecord;
    public String primaryFormat;
    public String alternateFormat;
    public int maskBuffer;
    public int remaining;
    public int pendingShift;
    public int savedIndex;
    public int savedCount;
    public boolean active;
    public boolean visible;
    public boolean locked;
    public int currentType = 8;
    public CharStyle defaultStyle = new CharStyle();
    public int[] spanIndexBuf;
    public int position;
    public boolean deferred;
    public byte[] continuePages;
    public ShapeStore shapeStore;
    public boolean loaded;
    public boolean pending;

    public final void flushPendingShift(boolean flush) {
        if ((context.getCellTable() == null || context.getCellTable().getCount() != 0) && pendingShift != 0) {
            RecordBuffer2 buffer = workbook.sheets.getFilterHelper().helper;
            int sheetId = context.getCellTable().idAllocator.range.index & 0xffff;
            int shift = pendingShift;
            buffer.stats.second -= shift;
            for (int i = buffer.cells.size() - 1; i >= 0; i--) {
                IntPair2 cell = (IntPair2) buffer.cells.get(i);
                if (cell.firstIndex == sheetId) {
                    cell.secondIndex -= shift;
                    break;
                }
            }
        }
        pendingShift = 0;
        applyShapeCoords(context.getCellTable());
        if (!flush) {
            int info = context.getZoom();
            if (info == 0 || info == 1) {
                context.setZoom(100);
            }
        }
        if (context.queryTables != null && context.queryTables.getCount() > 0 && context.tables != null) {
            Iterator it = context.queryTables.iterator();
            while (it.hasNext()) {
                RenderFlags ep = (RenderFlags) it.next();
                CellSpan t = context.tables.findById(ep.lastIndex);
                if (t != null) {
                    ep.owner = t;
                    t.payload = ep;
                }
            }
        }
    }

    public final void readSharedRanges(BinaryReader st) throws Exception {
        readPayload(st, 6);
        int numRanges = ByteUtil.readInt16(recordData, 4) & 0xFFFF;
        CellRect mr = new CellRect();
        if (numRanges == 0) {
            return;
        }
        int bi = 6;
        for (int i = 0; i < numRanges; i++) {
            if (bi + 8 <= (remaining & 0xFFFF)) {
                mr.firstRow = ByteUtil.readInt16(recordData, bi) & 0xFFFF;
                mr.lastRow = ByteUtil.readInt16(recordData, bi + 2) & 0xFFFF;
                mr.firstCol = ByteUtil.readShort(recordData, bi + 4);
                mr.lastCol = ByteUtil.readShort(recordData, bi + 6);
                bi += 8;
                for (int rr = mr.firstRow; rr <= mr.lastRow; rr++) {
                    for (int cc = mr.firstCol; cc <= mr.lastCol; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.value.hasValue = true;
                        if (cell.value.type == 4) {
                            cell.row.row.put(cell.index, cell.value);
                        }
                    }
                }
            } else if (bi != (remaining & 0xFFFF)) {
                // the range is split across a CONTINUE-style record (type 60)
                byte[] rec = new byte[8];
                int len1 = (remaining & 0xFFFF) - bi;
                System.arraycopy(recordData, bi, rec, 0, len1);
                maskBuffer = st.nextRecord(this.continuePages);
                if ((maskBuffer & 0xFFFF) != 60) {
                    st.seek(-2);
                    break;
                }
                readPayload(st, 0);
                System.arraycopy(recordData, 0, rec, len1, 8 - len1);
                mr.firstRow = ByteUtil.readInt16(rec, 0) & 0xFFFF;
                mr.lastRow = ByteUtil.readInt16(rec, 2) & 0xFFFF;
                mr.firstCol = ByteUtil.readShort(rec, 4);
                mr.lastCol = ByteUtil.readShort(rec, 6);
                bi = 8 - len1;
                for (int rr = mr.firstRow; rr <= mr.lastRow; rr++) {
                    for (int cc = mr.firstCol; cc <= mr.lastCol; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.value.hasValue = true;
                        if (cell.value.type == 4) {
                            cell.row.row.put(cell.index, cell.value);
                        }
                    }
                }
            } else {
                maskBuffer = st.nextRecord(this.continuePages);
                if ((maskBuffer & 0xFFFF) != 60) {
                    st.seek(-2);
                    break;
                }
                readPayload(st, 0);
                bi = 0;
                mr.firstRow = ByteUtil.readInt16(recordData, bi) & 0xFFFF;
                mr.lastRow = ByteUtil.readInt16(recordData, bi + 2) & 0xFFFF;
                mr.firstCol = ByteUtil.readShort(recordData, bi + 4);
                mr.lastCol = ByteUtil.readShort(recordData, bi + 6);
                bi += 8;
                for (int rr = mr.firstRow; rr <= mr.lastRow; rr++) {
                    for (int cc = mr.firstCol; cc <= mr.lastCol; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.value.hasValue = true;
                        if (cell.value.type == 4) {
                            cell.row.row.put(cell.index, cell.value);
                        }
                    }
                }
            }
        }
    }

    public void readRangeList(byte[] data, int[] offRef, int count, ArrayList out) {
        int off = offRef[0];
        for (int i = 0; i < count; i++) {
            CellRect mr = new CellRect();
            mr.firstRow = ByteUtil.readInt16(data, off) & 0xFFFF;
            mr.lastRow = ByteUtil.readInt16(data, off + 2) & 0xFFFF;
            mr.firstCol = ByteUtil.readShort(data, off + 4);
            mr.lastCol = ByteUtil.readShort(data, off + 6);
            off += 8;
            out.add(mr);
        }
        offRef[0] = off;
    }

    public final void setupRowReader() {
        this.blockStore.removeAt(-1);
        int dbcellOff = this.drawingStore.findIndex(this.bufferLength, this.anchorRow);
        this.anchorRow = dbcellOff;
        if (dbcellOff > -1) {
            this.bucketTable = this.drawingStore.getEntry(dbcellOff);
            if (this.currentEntry == this.currentToken) {
                this.currentEntry = this.bucketTable.withBit(new CharStyle(), 15);
            }
            int prevRa = this.bucketTable.size();
            if (prevRa > 0) {
                this.cellBlockOut = this.blockStore.cursorAt(this.blockStore.insertRow(-1, this.currentEntry, Math.max(32, prevRa)));
                this.cellBlockOut.appendRange(-1, this.bucketTable, -1, prevRa, false);
            } else {
                this.cellBlockOut = this.blockStore.cursorAt(this.blockStore.insertRow(-1, this.currentEntry, 32));
            }
        } else {
            this.cellBlockOut = this.blockStore.cursorAt(this.blockStore.insertRow(-1, this.currentEntry, 32));
        }
        this.rowView = new RowView(this.workbook2, this.fontTable, this.cellBlockOut, false);
    }

    public final void readFormulaRefs(BinaryReader st) throws Exception {
        ItemList stu = this.context.getColumnStore();
        ByteUtil.addTo(stu.items, new EndMarker());
        int last = stu.items.size() - 1;
        EndMarker su = this.context.getColumnStore().get(last);
        int c = ByteUtil.readInt16(this.recordData, 19) & 0xFFFF;
        int bi = 27;
        for (int i = 0; i < c; i++) {
            CellRect mr = new CellRect();
            mr.firstRow = ByteUtil.readInt16(this.recordData, bi) & 0xFFFF; bi += 2;
            mr.lastRow = ByteUtil.readInt16(this.recordData, bi) & 0xFFFF; bi += 2;
            if (bi == this.recordData.length - 1) {
                // the column value continues in the next record
                int b0 = this.recordData[bi] & 0xFF;
                this.maskBuffer = st.nextRecord(this.continuePages);
                this.readPayload(st, 0);
                mr.firstCol = b0 | ((this.recordData[4] & 0xFF) << 8);
                bi = 5;
            } else {
                mr.firstCol = ByteUtil.readShort(this.recordData, bi); bi += 2;
            }
            mr.lastCol = ByteUtil.readShort(this.recordData, bi); bi += 2;
            ByteUtil.addTo(su.entries, mr);
            su.entries.size();
        }
        su.flags = ByteUtil.readInt(this.recordData, bi);
    }

    public final void readFormulaRecord(BinaryReader st) throws Exception {
        if ((this.flags & 0x4000) == 0) { skipRecordBody(st); return; }
        this.readPayload(st, 18);
        int cellType = ByteUtil.readShort(this.recordData, 12);
        int fmID = ByteUtil.readInt(this.recordData, 14);
        CellSpan fm = this.context.getTables().findById(fmID);
        if (fm == null) { return; }
        int len;
        if (cellType == 0) {
            len = ByteUtil.readInt(this.recordData, 18);
            ByteUtil.readInt(this.recordData, 22);
            int minPts = ByteUtil.readInt(this.recordData, 26);
            ByteUtil.readInt(this.recordData, 30);
            int values = ByteUtil.readInt(this.recordData, 34);
            ByteUtil.readInt(this.recordData, 38);
            ByteUtil.readInt(this.recordData, 42);
            ByteUtil.readInt(this.recordData, 46);
            ByteUtil.readInt(this.recordData, 50);

            int offset = 54;
            TableStyleElement iv;
            if (len != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                offset = this.skipFormula(offset, iv, len);
                fm.leftIndex = fm.getContext().cellStore.findOrAdd(iv);
            }
            if (minPts != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                offset = this.skipFormula(offset, iv, minPts);
                fm.rightIndex = fm.getContext().cellStore.findOrAdd(iv);
            }
            if (values != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                this.skipFormula(offset, iv, values);
                fm.topIndex = fm.getContext().cellStore.findOrAdd(iv);
            }
        } else if (cellType == 1) {
            int flags = this.recordData[18] & 0xFF;
            fm.setFirstFlag((flags & 0x01) != 0);
            fm.setSecondFlag((flags & 0x02) != 0);
            fm.setThirdFlag((flags & 0x04) != 0);
            fm.setFourthFlag((flags & 0x08) != 0);
            int[] bufOffset = {20};
            String formula1 = ParseContext.readCompressedString(this.recordData, bufOffset);
            int formula2 = bufOffset[0];
            if (!StringUtil.isEmpty(formula1)) {
                fm.setValue(formula1);
            } else {
                fm.value = 0;
                fm.cache = null;
            }
        } else if (cellType == 2) {
            int bufOffset2[] = {18};
            fm.setCustomName(ParseContext.readCompressedString(this.recordData, bufOffset2));
            int bufOffset3[] = {bufOffset2[0]};
            fm.label = ParseContext.readCompressedString(this.recordData, bufOffset3);
            int bofTab = bufOffset3[0];
        }
    }

    public final void resolveFormatStrings() {
        int xfIdx = this.book.workbook.workbookState.engine.index;
        int type = xfIdx == 0 ? CultureInfo.getDefault().getLcid() : ByteUtil.decodeShort(xfIdx);

        ColorPalette3 region = this.book.workbook.calcOptions;
        this.documentTitle = region.fontScheme.defaultFont(type, true);
        this.dateFormat = region.fontScheme.defaultFont(type, false);
    }

    public final int readCellValue(int off, CellFormat out) {
        int add = 24;
        boolean handled2 = false, handled1 = false;
        CellResult res = null;
        try {
            res = new CellResult(ByteUtil.readInt16(this.recordData, off + 0) & 0xFFFF);
            res.attribute = ByteUtil.readInt16(this.recordData, off + 2);
            int cache = off + 4;

            switch (this.recordData[cache]) {
                case 0:
                    handled1 = true;
                    break;
                case 2:
                    // number
                    res.value = ByteUtil.toNumber(ByteUtil.readInt(this.recordData, cache + 2));
                    break;
                case 4:
                    // double
                    res.value = ByteUtil.readDouble(this.recordData, cache + 2);
                    break;
                case 6:
                    // string
                    int length = this.recordData[cache + 6] & 0xFF;
                    this.spanIndexBuf[0] = off + 24;
                    res.value = this.readStringAt(this.recordData, this.spanIndexBuf, length);
                    add = this.spanIndexBuf[0] - off;
                    break;
                case 8:
                    // error code or boolean
                    int e = this.recordData[cache + 3];
                    if (e == 1) {
                        e = this.recordData[cache + 2];
                        switch (e) {
                            case 0:
                                res.value = "#NULL!";
                                break;
                            case 7:
                                res.value = "#DIV/0!";
                                break;
                            case 15:
                                res.value = "#VALUE!";
                                break;
                            case 23:
                                res.value = "#REF!";
                                break;
                            case 29:
                                res.value = "#NAME?";
                                break;
                            case 36:
                                res.value = "#NUM!";
                                break;
                            case 42:
                                res.value = "#N/A";
                                break;
                        }
                    } else {
                        res.value = this.recordData[cache + 2] == 1;
                    }
                    break;
                case 12:
                    handled2 = true;
                    res.valueType = 2;
                    break;
                case 13:
                    handled2 = true;
                    res.valueType = 4;
                    break;
                default:
                    break;

            }

            if (handled1 || handled2) {

            }
            else {
                byte xfType = this.recordData[cache + 1];
                switch (xfType){
                    case 0:
                        res.valueType = 6;
                        break;
                    case 1:
                        res.valueType = 1;
                        break;
                    case 2:
                        res.valueType = 2;
                        break;
                    case 3:
                        res.valueType = 0;
                        break;
                    case 4:
                        res.valueType = 3;
                        break;
                    case 5:
                        res.valueType = 4;
                        break;
                    case 6:
                        res.valueType = 5;
                        break;
                }
            }

            cache += 10;
            handled1 = false;
            handled2 = false;
            switch (this.recordData[cache]) {
                case 0:
                    handled1 = true;
                    break;
                case 2:
                    // number
                    res.cachedValue = ByteUtil.toNumber(ByteUtil.readInt(this.recordData, cache + 2));
                    break;
                case 4:
                    // double
                    res.cachedValue = ByteUtil.readDouble(this.recordData, cache + 2);
                    break;
                case 6:
                    // string
                    int length = this.recordData[cache + 6] & 0xFF;
                    this.spanIndexBuf[0] = off + add;
                    res.cachedValue = this.readStringAt(this.recordData, this.spanIndexBuf, length);
                    add = this.spanIndexBuf[0] - off;
                    break;
                case 8:
                    // error code or boolean
                    int e = this.recordData[cache + 3];
                    if (e == 1) {
                        e = this.recordData[cache + 2];
                        switch (e) {
                            case 0:
                                res.cachedValue = "#NULL!";
                                break;
                            case 7:
                                res.cachedValue = "#DIV/0!";
                                break;
                            case 15:
                                res.cachedValue = "#VALUE!";
                                break;
                            case 23:
                                res.cachedValue = "#REF!";
                                break;
                            case 29:
                                res.cachedValue = "#NAME?";
                                break;
                            case 36:
                                res.cachedValue = "#NUM!";
                                break;
                            case 42:
                                res.cachedValue = "#N/A";
                                break;
                        }
                    } else {
                        res.cachedValue = this.recordData[cache + 2] == 1;
                    }
                    break;
                case 12:
                    handled2 = true;
                    res.cachedType = 2;
                    break;
                case 13:
                    handled2 = true;
                    res.cachedType = 4;
                    break;
                default:
                    break;

            }

            if (handled1 || handled2) {

            }
            else {
                byte xfType = this.recordData[cache + 1];
                switch (xfType){
                    case 0:
                        res.cachedType = 6;
                        break;
                    case 1:
                        res.cachedType = 1;
                        break;
                    case 2:
                        res.cachedType = 2;
                        break;
                    case 3:
                        res.cachedType = 0;
                        break;
                    case 4:
                        res.cachedType = 3;
                        break;
                    case 5:
                        res.cachedType = 4;
                        break;
                    case 6:
                        res.cachedType = 5;
                        break;
                }
            }

            return off + add;

        }
        finally {
            applyEdit(out, res);
        }
    }
    public int recordType;
    public byte[] buffer;
    public Worksheet sheet;
    public HashMap styleMap;

    public final void parseSections(BinaryReader stream) throws Exception {
        if ((flags & 0x4000) == 0) {
            skipRecordBody(stream);
            return;
        }

        BinaryReader mem = stream;

        readRecord(mem, 0);
        byte[] sRecordData = buffer;

        while (true) {
            int recType = (recordType = mem.readShort(readBuffer)) & 0xffff;

            byte[] newSRecData;
            if (recType == 2165) {
                // continuation record, payload follows a 12-byte header
                readRecord(mem, 0);
                int payloadLength = continuationPayloadLength(12);
                newSRecData = new byte[sRecordData.length + payloadLength];
                System.arraycopy(sRecordData, 0, newSRecData, 0, sRecordData.length);
                System.arraycopy(buffer, 12, newSRecData, sRecordData.length, payloadLength);
            } else if (recType == 2066) {
                // continuation record, payload follows a 4-byte header
                readRecord(mem, 0);
                int payloadLength = continuationPayloadLength(4);
                newSRecData = new byte[sRecordData.length + payloadLength];
                System.arraycopy(sRecordData, 0, newSRecData, 0, sRecordData.length);
                System.arraycopy(buffer, 4, newSRecData, sRecordData.length, payloadLength);
            } else {
                // not a continuation: push the type back and parse the collected data
                mem.seek(-2);
                buffer = sRecordData;

                CellSpan shp = new CellSpan(sheet.getTables());
                shp.value = 0;
                shp.cache = null;

                sheet.getTables().addCell(shp);

                boolean isImage = buffer[12] != 0x5;
                if (isImage) {
                    shp.rawData = buffer;
                }

                int count = ByteUtil.readShort(buffer, 19) & 0xffff;
                ByteUtil.readInt(buffer, 21);

                if (count == 0) {
                    throw new Exception("Invalid record: no cell ranges");
                }

                int i = 27;

                ArrayList indexTbl = new ArrayList<>();

                for (int loop2 = 0; loop2 < count; ++loop2) {
                    CellRect rectAnchor = new CellRect();

                    rectAnchor.firstRow = ByteUtil.readShort(buffer, i) & 0xffff;
                    rectAnchor.lastRow = ByteUtil.readShort(buffer, i + 2) & 0xffff;
                    rectAnchor.firstCol = ByteUtil.readShort(buffer, i + 4) & 0xffff;
                    rectAnchor.lastCol = ByteUtil.readShort(buffer, i + 6) & 0xffff;

                    i += 8;

                    indexTbl.add(rectAnchor);
                }

                int flagsPos = i + 28;
                shp.flags = ByteUtil.readInt(buffer, flagsPos);

                CellRect oval = (CellRect) indexTbl.get(0);
                if (shp.isAnchored()) {
                    Table tables = sheet.getTables();
                    int lastIndex = sheet.getTables().getCount() - 1;
                    tables.items.remove(lastIndex);

                    DimensionContext pb = new DimensionContext(sheet);

                    if (sheet.tableCollection2 == null) {
                        sheet.tableCollection2 = new CellEntryList(sheet);
                    }
                    sheet.tableCollection2.addEntry(pb);

                    pb.sheet = oval;

                    pb.updateRow(ByteUtil.readInt(buffer, i + 4));

                    boolean isAuto = buffer[i + 8] == 1;

                    byte isAbsolute = buffer[i + 12];

                    ByteUtil.readInt(buffer, flagsPos);
                    ByteUtil.readInt(buffer, i + 32);
                    ByteUtil.readInt(buffer, i + 36);
                    ByteUtil.readInt(buffer, i + 40);
                    ByteUtil.readInt(buffer, i + 44);

                    byte[] module = new byte[16];

                    System.arraycopy(buffer, i + 48, module, 0, 16);
                    i += 64;

                    int[] v = new int[]{i};

                    ParseContext.readCompressedString(buffer, v);

                    i = v[0];

                    count = ByteUtil.readShort(buffer, i) & 0xffff;
                    i += 2;

                    if ((shp.flags & 0x4000) != 0) {
                        v = new int[]{i};

                        ParseContext.readCompressedString(buffer, v);

                        i = v[0];
                    }

                    if ((shp.flags & 0x100000) != 0) {
                        v = new int[]{i};

                        ParseContext.readCompressedString(buffer, v);

                        i = v[0];
                    }

                    for (int loop2 = 0; loop2 < count; ++loop2) {
                        pb.styles = new HeaderFooterPart();
                        pb.styles.index = ByteUtil.readInt(buffer, i);

                        int vType = ByteUtil.readInt(buffer, i + 4);

                        int fieldType = ByteUtil.readInt(buffer, i + 8);

                        byte isDeleted = buffer[i + 12];

                        int firstFormulaLength = ByteUtil.readInt(buffer, i + 16);

                        ByteUtil.readInt(buffer, i + 20);

                        long rawSubFlag = ByteUtil.readLong(buffer, i + 24);

                        int secondFormulaLength = ByteUtil.readInt(buffer, i + 28);

                        ByteUtil.readInt(buffer, i + 32);

                        i += 36;

                        v = new int[]{i};

                        String name = ParseContext.readCompressedString(buffer, v);

                        i = v[0];

                        pb.styles.text = name;

                        if (!shp.isAnchored()) {
                            v = new int[]{i};

                            String tmp = ParseContext.readCompressedString(buffer, v);

                            i = v[0];

                            pb.styles.text = tmp;
                        }

                        if (firstFormulaLength > 0) {
                            i = skipFormula(i, new TableStyleElement(book), firstFormulaLength);
                        }

                        if (secondFormulaLength > 0) {
                            i = skipFormula(i, new TableStyleElement(book), secondFormulaLength);
                        }

                        long lSubFlag = rawSubFlag & 0xffffffffL;

                        if ((lSubFlag & 0x1) != 0) {
                            int valueLength = ByteUtil.readInt(buffer, i);

                            if (valueLength != 0) {
                                readCellValue(i + 6, shp.getRenderer());
                            }

                            i += (valueLength + 6);
                        }

                        if ((lSubFlag & 0x4) != 0) {
                            int preCount = ByteUtil.readShort(buffer, i) & 0xffff;
                            i += 2;

                            if (preCount > 0) {
                                FieldDescriptor field = new FieldDescriptor();
                                field.offset = BarLayout.letterlikeToIndex(fieldType);
                                field.enabled = (((buffer[i] & 0xff) & 0x4) != 0);

                                i += 4;

                                field.length = ByteUtil.readInt(buffer, i);

                                v = new int[]{i + 4};

                                field.label = readUnicodeString2(buffer, v);

                                i = v[0];

                                pb.styles.textStyle = field;
                            }
                        }

                        if ((lSubFlag & 0x8) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        if ((lSubFlag & 0x80) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        if ((lSubFlag & 0x400) != 0) {
                            v = new int[]{i};

                            ParseContext.readCompressedString(buffer, v);

                            i = v[0];
                        }

                        if (buffer[12] == 0x1) {
                            ByteUtil.readInt(buffer, i);
                            i += 4;

                            ByteUtil.readInt(buffer, i);
                            i += 4;

                            ByteUtil.readLong(buffer, i);
                            i += 4;

                            long extFlags = ByteUtil.readLong(buffer, i) & 0xffffffffL;
                            i += 4;

                            if ((extFlags & 0x10) != 0) {
                                switch (vType) {
                                    case 1:
                                    case 8:
                                    case 11: {
                                        // length-prefixed string, doubled when stored as wide characters
                                        int strLen = ByteUtil.readShort(buffer, i) & 0xffff;
                                        i += 2;

                                        if (buffer[i + 2] == 0) {
                                            i += (3 + strLen);
                                        } else {
                                            i += (3 + 2 * strLen);
                                        }
                                        break;
                                    }

                                    case 2:
                                        i += 8;

                                        break;

                                    case 3:
                                        i += 4;

                                        break;

                                    case 4:
                                    case 6:
                                        i += 8;

                                        break;
                                }
                            }

                            if ((extFlags & 0x40) != 0) {
                                i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                            }

                            i += 4;
                        }

                        if (buffer[12] == 0x3) {
                            i += 4;
                        }

                        if (!isAuto && !shp.isAnchored()) {
                            int formulaLength = ByteUtil.readInt(buffer, i);
                            i += 4;

                            if (formulaLength != 0) {
                                i = skipFormula(i, new TableStyleElement(book), formulaLength);
                            }

                            if ((lSubFlag & 0x200) != 0) {
                                BinaryStringUtil.readUnicodeString(buffer, i);
                            }
                        }
                    }

                    return;
                }

                shp.startRow = oval.firstRow;
                shp.endRow = oval.lastRow;
                shp.startCol = oval.firstCol;
                shp.endCol = oval.lastCol;

                byte protectedIndex = buffer[i];

                switch (protectedIndex) {
                    case 1:
                        shp.kind = 1;
                        shp.rawData = buffer;
                        isImage = true;
                        break;

                    case 2:
                        shp.kind = 2;

                        break;

                    case 3:
                        shp.kind = 3;

                        break;

                    default:
                        shp.kind = 0;
                }

                shp.setDepth(ByteUtil.readInt(buffer, i + 4));

                if (isImage) {
                    return;
                }

                boolean isBreak = buffer[i + 8] == 1;

                if (!isBreak) {
                    shp.state = 0;
                } else if (shp.state == 0) {
                    shp.state = 1;
                }

                boolean grouped = buffer[i + 12] == 1;

                shp.flags = ByteUtil.readInt(buffer, flagsPos);

                if ((shp.flags & 0x2) != 0) {
                    CellFormat renderer = shp.renderer;

                    CellRect area;

                    area = new CellRect();
                    area.firstRow = shp.startRow;
                    area.firstCol = shp.startCol;
                    int endRow = shp.endRow;
                    area.lastRow = endRow;
                    // a single-row span still covers one row
                    if (endRow - area.firstRow == 0) {
                        area.lastRow = endRow + 1;
                    }
                    area.lastCol = shp.endCol;

                    renderer.range = area;
                }

                shp.setGrouped(grouped);
                shp.pad = ByteUtil.readInt(buffer, i + 32);

                shp.spacing = ByteUtil.readInt(buffer, i + 36);

                shp.radius = ByteUtil.readInt(buffer, i + 40);

                shp.shift = ByteUtil.readInt(buffer, i + 44);

                shp.extraData = new byte[16];
                System.arraycopy(buffer, i + 48, shp.extraData, 0, 16);
                i += 64;

                int[] idx = new int[]{i};

                shp.baseName = ParseContext.readCompressedString(buffer, idx);

                i = idx[0];

                count = ByteUtil.readShort(buffer, i) & 0xffff;
                i += 2;

                if ((shp.flags & 0x4000) != 0) {
                    idx = new int[]{i};

                    shp.styleName = ParseContext.readCompressedString(buffer, idx);

                    i = idx[0];
                }

                if ((shp.flags & 0x100000) != 0) {
                    idx = new int[]{i};

                    shp.altName = ParseContext.readCompressedString(buffer, idx);

                    i = idx[0];
                }

                for (int loop2 = 0; loop2 < count; ++loop2) {
                    TextSegment child = new TextSegment(shp.view);

                    ByteUtil.addItem(shp.view.items, child);

                    child.ownerIndex = ByteUtil.readInt(buffer, i);

                    child.count = ByteUtil.readInt(buffer, i + 4);

                    int fieldType = ByteUtil.readInt(buffer, i + 8);

                    child.totalsCalculation = buffer[i + 12] & 0xff;

                    int firstFormulaLength = ByteUtil.readInt(buffer, i + 16);

                    ByteUtil.readInt(buffer, i + 20);

                    long rawSubFlag = ByteUtil.readLong(buffer, i + 24);

                    int secondFormulaLength = ByteUtil.readInt(buffer, i + 28);

                    ByteUtil.readInt(buffer, i + 32);

                    i += 36;

                    idx = new int[]{i};

                    String name = ParseContext.readCompressedString(buffer, idx);

                    i = idx[0];

                    child.name = name;
                    child.note = name;

                    if (!shp.isAnchored()) {
                        idx = new int[]{i};

                        String tmp = ParseContext.readCompressedString(buffer, idx);

                        i = idx[0];

                        child.name = tmp;
                    }

                    if (firstFormulaLength > 0) {
                        TableStyleElement styleEle = new TableStyleElement(book);
                        i = skipFormula(i, styleEle, firstFormulaLength);

                        child.thirdIndex = child.getOwnerContext().cellStore.getStyleIndexOf(styleEle);
                    }

                    if (secondFormulaLength > 0) {
                        TableStyleElement styleEle = new TableStyleElement(book);
                        i = skipFormula(i, styleEle, secondFormulaLength);

                        child.firstIndex = child.getOwnerContext().cellStore.getStyleIndexOf(styleEle);
                    }

                    long lSubFlag = rawSubFlag & 0xffffffffL;

                    if ((lSubFlag & 0x1) != 0) {
                        int valueLength = ByteUtil.readInt(buffer, i);

                        if (valueLength != 0) {
                            readCellValue(i + 6, shp.getRenderer());
                        }

                        i += (valueLength + 6);
                    }

                    if ((lSubFlag & 0x4) != 0) {
                        int preCount = ByteUtil.readShort(buffer, i) & 0xffff;
                        i += 2;

                        if (preCount > 0) {
                            FieldDescriptor field = new FieldDescriptor();
                            field.offset = BarLayout.letterlikeToIndex(fieldType);
                            field.enabled = (((buffer[i] & 0xff) & 0x4) != 0);

                            i += 4;

                            field.length = ByteUtil.readInt(buffer, i);

                            idx = new int[]{i + 4};

                            field.label = readUnicodeString2(buffer, idx);

                            i = idx[0];

                            child.holder = field;
                        }
                    }

                    if ((lSubFlag & 0x8) != 0) {
                        int sizeLocal = 2 + (ByteUtil.readShort(buffer, i) & 0xffff);

                        child.encodedText = new byte[sizeLocal];
                        System.arraycopy(buffer, i, child.encodedText, 0, sizeLocal);

                        i += sizeLocal;
                    }

                    if ((lSubFlag & 0x80) != 0) {
                        int sizeLocal = 2 + (ByteUtil.readShort(buffer, i) & 0xffff);

                        child.encodedLabel = new byte[sizeLocal];
                        System.arraycopy(buffer, i, child.encodedLabel, 0, sizeLocal);

                        child.enabledFlag = (lSubFlag & 0x100) != 0;

                        i += sizeLocal;
                    }

                    if ((lSubFlag & 0x400) != 0) {
                        idx = new int[]{i};

                        child.tag = ParseContext.readCompressedString(buffer, idx);

                        i = idx[0];
                    }

                    if (buffer[12] == 0x1) {
                        ByteUtil.readInt(buffer, i);
                        i += 4;

                        ByteUtil.readInt(buffer, i);
                        i += 4;

                        ByteUtil.readLong(buffer, i);
                        i += 4;

                        long extFlags = ByteUtil.readLong(buffer, i) & 0xffffffffL;
                        i += 4;

                        if ((extFlags & 0x10) != 0) {
                            switch (child.count) {
                                case 1:
                                case 8:
                                case 11: {
                                    // length-prefixed string, doubled when stored as wide characters
                                    int strLen = ByteUtil.readShort(buffer, i) & 0xffff;
                                    i += 2;

                                    if (buffer[i + 2] == 0) {
                                        i += (3 + strLen);
                                    } else {
                                        i += (3 + 2 * strLen);
                                    }
                                    break;
                                }

                                case 2:
                                    i += 8;

                                    break;

                                case 3:
                                    i += 4;

                                    break;

                                case 4:
                                case 6:
                                    i += 8;

                                    break;
                            }
                        }

                        if ((extFlags & 0x40) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        i += 4;
                    }

                    if (shp.kind == 3) {
                        child.cachedIndex = ByteUtil.readInt(buffer, i);
                        i += 4;
                    }

                    if (!isBreak && !shp.isAnchored()) {
                        int formulaLength = ByteUtil.readInt(buffer, i);
                        i += 4;

                        if (formulaLength != 0) {
                            TableStyleElement styleEle = new TableStyleElement(book);
                            i = skipFormula(i, styleEle, formulaLength);

                            child.secondIndex = child.getOwnerContext().cellStore.getStyleIndexOf(styleEle);
                        }

                        if ((lSubFlag & 0x200) != 0) {
                            BinaryStringUtil.readUnicodeString(buffer, i);
                        }
                    }
                }

                return;
            }

            sRecordData = newSRecData;
        }
    }

    private int continuationPayloadLength(int headerSize) throws Exception {
        int length = (dataLength & 0xffff) - headerSize;
        if (length < 0 || buffer == null || buffer.length - headerSize < length) {
            throw new Exception("Invalid continuation record length");
        }
        return length;
    }
    
    public SST wkbStr;
    
    public int headerSize;
    
    public CellValue lastCell = new CellValue();
    
    public HashMap recordMap;
    
    public void readResponse(BinaryReader raf) throws Exception
    {
        byte[] payload = null;
        boolean compressedFormula = false;
        Object sv = null;
        int vc = 0;
        readPayload(raf, 6);
        if (!seekRow(0xFFFF & ByteUtil.toUnsignedShort(recordData, 0)))
            return;
        cellBuffer.kind = ByteUtil.toShort(recordData, 2);
        if (!advanceCell())
            return;
        cellCursor.format = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 4);
        if (cellCursor.format > maxLevel)
            cellCursor.format = 15;
        if (finished)
        {
            int l = (0xFFFF & bufferOffset) - (headerSize + 16);
            payload = new byte[l];
            System.arraycopy(recordData, headerSize + 16, payload, 0,
                    payload.length);
            payload = passThrough(payload);
            compressedFormula = (0xFF & 0xFF & recordData[14] & 1) != 0;
        }
        if ((0xFF & recordData[12] & 0xFF) == 255
                && (0xFF & recordData[13] & 0xFF) == 255)
        {
            switch (0xFF & recordData[6])
            {
            case 0:
                vc = 0;
                break;
            case 1:
                vc = 2;
                sv = recordData[8] == 0 ? WorkbookConstants.falseValue
                        : WorkbookConstants.trueValue;
                break;
            case 2:
                vc = 3;
                sv = recordData[8];
                break;
            case 3:
                vc = 0;
                break;
            default:
                vc = 1;
                sv = ByteUtil.toDouble(recordData, 6);
                break;
            }
        }
        else
        {
            vc = 1;
            sv = ByteUtil.toDouble(recordData, 6);
        }
        ByteValue val = null;
        while (true)
        {
            switch (lastRecordType = raf.readShort(readBuffer))
            {
            case 566:
                if (finished)
                {
                    int sheetIndex = bufferLength;
                    short cellIndex = cellCursor.kind;
                    readPayload(raf, 12);
                    DataTableInputs obj = new DataTableInputs();
                    CellRect rect = new CellRect();
                    rect.firstRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            recordData, 0);
                    rect.lastRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            recordData, 2);
                    rect.firstCol = 0xFF & recordData[4];
                    rect.lastCol = 0xFF & recordData[5];
                    obj.rect = rect;
                    obj.flags = recordData[6];
                    if (obj.isBounded())
                    {
                        obj.beginRow = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.beginCol = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                        obj.endRow = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 12);
                        obj.endCol = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 14);
                    }
                    else if (obj.isColumnSpan())
                    {
                        obj.beginRow = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.beginCol = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                    }
                    else
                    {
                        obj.endRow = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.endCol = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                    }
                    val = new ShapeObject(sheetIndex, cellIndex, obj);
                }
                else
                    skipRecordBody(raf);
                break;
            case 519:
                sv = this.readContinuedString(raf);
                vc = 4;
                break;
            case 545:
                if (finished)
                {
                    int sheetIndex = this.bufferLength;
                    short cellIndex = this.cellCursor.kind;
                    this.readPayload(raf, 6);
                    CellRect rect = new CellRect();
                    rect.firstRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 0);
                    rect.lastRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 2);
                    rect.firstCol = 0xFF & this.recordData[4];
                    rect.lastCol = 0xFF & this.recordData[5];
                    int l = (0xFFFF & this.bufferOffset) - (this.headerSize + 8);
                    byte[] drawingRecord = new byte[l];
                    System.arraycopy(this.recordData, this.headerSize + 8,
                            drawingRecord, 0, drawingRecord.length);
                    drawingRecord = this.passThrough(drawingRecord);
                    BytesFontSource shape = new BytesFontSource(rect, drawingRecord);
                    val = new ShapeGroupCopy(sheetIndex, cellIndex, shape);
                    val.array = true;
                }
                else
                    skipRecordBody(raf);
                break;
            case 1212:
                if (finished)
                {
                    int sheetIndex = this.bufferLength;
                    short cellIndex = this.cellCursor.kind;
                    this.readPayload(raf, 6);
                    CellRect rect = new CellRect();
                    rect.firstRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 0);
                    rect.lastRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 2);
                    rect.firstCol = 0xFF & this.recordData[4];
                    rect.lastCol = 0xFF & this.recordData[5];
                    int l = (0xFFFF & this.bufferOffset) - 8;
                    byte[] drawingRecord = new byte[l];
                    System.arraycopy(this.recordData, 8, drawingRecord, 0,
                            drawingRecord.length);
                    drawingRecord = this.passThrough(drawingRecord);
                    BytesFontSource or = new BytesFontSource(rect, drawingRecord);
                    val = new ShapeGroupCopy(sheetIndex, cellIndex, or);
                }
                else
                    skipRecordBody(raf);
                break;
            default:
                raf.seek(-2);
                if (!finished)
                {
                    Object transientValue = sv;
                    if (vc == 4)
                        transientValue = this.cellStyles
                                .create((String) sv);
                    this.cellCursor.type = vc;
                    this.cellCursor.value = transientValue;
                    this.commitCell();
                    return;
                }
                if (val == null)
                    val = new ByteValue(this.bufferLength, this.cellCursor.kind);
                val.flag = compressedFormula;
                val.data = payload;
                val.kind = (byte) vc;
                val.payload = sv;
                this.workbook2.rowTable.add(val);
                this.cellCursor.type = 5;
                this.cellCursor.value = val;
                if (val.getExtraState() != null)
                {
                    if (!val.getExtraState().rect.isEmpty()
                            && (this.compact || val.isArrayFormula()))
                        this.cache.put(this.bufferLength << 8
                                | this.cellCursor.kind, val);
                }
                else if (val.getShapeData() == null)
                {
                    if (payload[0] == 5 && payload[1] == 0
                            && (payload[2] == 1 || this.compact
                                    && payload[2] == 2))
                    {
                        int row[] = new int[]
                        { 0 };
                        int col[] = new int[]
                        { 0 };
                        workbook2.workbook.workbook.drawingHelper
                                .readCellRef(payload, row, col);
                        Integer key = row[0] << 8 | col[0];
                        Object ioOb = cache.get(key);
                        if (ioOb == null)
                        {
                            CellValue2 kvPair = new CellValue2();
                            kvPair.kind = (short) col[0];
                            if (row[0] == bufferLength)
                            {
                                int b = cellBlockOut.findIndex(col[0], -1);
                                if (b > -1)
                                {
                                    kvPair = cellBlockOut.takeValue(b, kvPair);
                                    if (kvPair.type == 5)
                                        ioOb = kvPair.value;
                                }
                            }
                            else
                            {
                                kvPair = fontTable.rows
                                        .lookup(row[0], kvPair, 4);
                                if (kvPair != null && kvPair.type == 5)
                                    ioOb = kvPair.value;
                            }
                        }
                        if (ioOb != null)
                        {
                            ByteValue linked = (ByteValue) ioOb;
                            int linkType = 0;
                            if (linked.getExtraState() != null)
                            {
                                BytesFontSource io = ((ShapeGroupCopy) linked).extraState;
                                val.array = linked.isArrayFormula();
                                CellRect r2 = io.rect;
                                if (bufferLength == r2.lastRow
                                        && cellCursor.kind == r2.lastCol)
                                    cache.remove(key);
                                linkType = 1;
                            }
                            else if (linked.getShapeData() != null)
                            {
                                CellRect r2 = ((ShapeObject) linked).shapeData.rect;
                                if (bufferLength == r2.lastRow
                                        && cellCursor.kind == r2.lastCol)
                                    cache.remove(key);
                                linkType = 2;
                            }
                            if (compact && (linkType & 0xFF) > 0)
                            {
                                // Commit the linked drawing carrying this cell's value, then restore it
                                byte[] b = linked.data;
                                int p = linked.index;
                                short l = linked.col;
                                int k = linked.kind;
                                Object o = linked.payload;
                                linked.index = val.index;
                                linked.col = val.col;
                                linked.kind = val.kind;
                                linked.payload = val.payload;
                                linked.data = this.book.drawingHelper.writer
                                        .buildMessage((byte) linkType,
                                                this.bufferLength,
                                                this.cellCursor.kind);
                                this.cellCursor.value = linked;
                                if (this.commitCell())
                                {
                                    this.cellCursor.value = val;
                                    cellBlockOut.writeValue(anchorCol,
                                            this.cellCursor);
                                }
                                else
                                    workbook2.rowTable.remove(val.index);
                                linked.data = b;
                                linked.index = p;
                                linked.col = l;
                                linked.kind = (byte) k;
                                linked.payload = o;
                                return;
                            }
                        }
                    }
                }
                else if (compact)
                    if (!val.getShapeData().rect.isEmpty())
                        cache.put(this.bufferLength << 8
                                | this.cellCursor.kind, val);
                if (!this.commitCell())
                    this.workbook2.rowTable.remove(val.index);
                return;
            }
        }
    }
    
    public final void readSeriesItems(BinaryReader raf) throws Exception
    {
        readPayload(raf, 44);
        int index = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 12);
        int seriesNumber = ByteUtil.toInt(recordData, 40);
        CellFormat renderer = null;
        if (recordData[34] != 8 && seriesNumber != -1)
        {
            CellSpan tmp = context.getTables()
                    .getTable(seriesNumber);
            if (tmp == null)
                return;
            renderer = tmp.getRenderer();
        }
        else
        {
            renderer = context.getSheetProtection();
        }
        KeyInfo sri = new KeyInfo(renderer.getKey(), index);
        sri.enabled = ByteUtil.toInt(recordData, 14) == 1;
        int valueCount = ByteUtil.toInt(recordData, 18);
        int labelCount = ByteUtil.toInt(recordData, 22);
        if (valueCount != 0 || labelCount != 0)
            return;
        int d1Components = ByteUtil.toInt(recordData, 26);
        int d2Components = ByteUtil.toInt(recordData, 30);
        ItemList7 pts = new ItemList7();
        int i = 0;
        for (i = 0; i < d1Components; i++)
        {
            int code = lastRecordType = raf.readShort(readBuffer);
            if ((code & 0xFFFF) != 2175)
            {
                raf.seek(-2);
                return;
            }
            readPayload(raf, 13);
            switch (0xFF & recordData[12])
            {
            case 6:
                if (recordData[13] == 2)
                {
                    int q = 22;
                    indexBuffer[0] = q;
                    String word = readStringAt(recordData,
                            indexBuffer, recordData[14] & 0xFF);
                    ByteUtil.appendItem(pts.items, word);
                }
                break;
            case 12:
                pts.flag = true;
                break;
            default:
                break;
            }
        }
        for (i = 0; i < d2Components; i++)
        {
            int code = lastRecordType = raf.readShort(readBuffer);
            if ((code & 0xFFFF) != 2175)
            {
                raf.seek(-2);
                return;
            }
            readPayload(raf, 33);
            SeriesItem si = new SeriesItem();
            si.id = ByteUtil.toShort(recordData, 12);
            si.style = (byte) ByteUtil.toShort(recordData, 14);
            si.format = (byte) ByteUtil.toInt(recordData, 16);
            si.red = (byte) ByteUtil.toShort(recordData, 20);
            si.green = (byte) ByteUtil.toShort(recordData, 22);
            si.blue = (byte) ByteUtil.toShort(recordData, 24);
            switch (recordData[32])
            {
            case 1:
                si.kind = 3;
                break;
            case 2:
                si.kind = 0;
                break;
            case 3:
                si.kind = 1;
                break;
            case 4:
                si.kind = 2;
                break;
            case 5:
                si.kind = 4;
                break;
            default:
                si.kind = 5;
                break;
            }
            ByteUtil.appendItem(pts.items, si);
        }
        sri.payload = pts;
        sri.kind = 3;
        renderer.entries.addEntry(sri);
    }
    
    public int parseEntryHeader(TableStyleElement r, byte[] headerRecord)
    {
        int rowIndex = readRowHeader(r, headerRecord);
        if ((headerRecord[7] & 0xFF) > 90 && (headerRecord[7] & 0xFF) != 255)
        {
            r.rotation = 90 - (headerRecord[7] & 0xFF);
        }
        else
        {
            r.rotation = 0xFF & headerRecord[7];
        }
        r.setIndent(0x0F & 0xFF & headerRecord[8] & 0xFF);
        if ((0xFF & headerRecord[8] & 0x10) == 0)
        {
            r.setShrinkToFit(false);
        }
        else
        {
            r.setShrinkToFit(true);
        }
        r.textDirection = (0xC0 & 0xFF & headerRecord[8] & 0xFF) >> 6;
        applyLevel(r, 0x0F & 0xFF & headerRecord[10], 1);
        applyLevel(r, (0xF0 & 0xFF & headerRecord[10]) >> 4, 2);
        applyLevel(r, 0x0F & 0xFF & headerRecord[11], 4);
        applyLevel(r, (0xF0 & 0xFF & headerRecord[11]) >> 4, 8);
        int diagDownId = 0x7F & 0xFF & headerRecord[12] & 0xFF;
        if (diagDownId >= 0 && diagDownId < 64)
        {
            r.getBorders().getBorder(1).state
                    .setTypeAndValue(3, diagDownId);
        }
        else
        {
            r.getBorders().getBorder(1).state.setTypeAndValue(1,
                    diagDownId);
        }
        int diagUpId = ((0x80 & 0xFF & headerRecord[12] & 0xFF) >> 7)
                + ((0x3F & 0xFF & headerRecord[13] & 0xFF) << 1);
        if (diagUpId >= 0 && diagUpId < 64)
        {
            r.getBorders().getBorder(2).state
                    .setTypeAndValue(3, diagUpId);
        }
        else
        {
            r.getBorders().getBorder(2).state.setTypeAndValue(1, diagUpId);
        }
        int diagType = (0xC0 & 0xFF & headerRecord[13] & 0xFF) >> 6;
        int diagLeftId = 0x7F & 0xFF & headerRecord[14] & 0xFF;
        if (diagLeftId >= 0 && diagLeftId < 64)
        {
            r.getBorders().getBorder(4).state.setTypeAndValue(3,
                    diagLeftId);
        }
        else
        {
            r.getBorders().getBorder(4).state.setTypeAndValue(1, diagLeftId);
        }
        int diagRightId = ((0x80 & 0xFF & headerRecord[14] & 0xFF) >> 7)
                + ((0x3F & 0xFF & headerRecord[15] & 0xFF) << 1);
        if (diagRightId >= 0 && diagRightId < 64)
        {
            r.getBorders().getBorder(8).state.setTypeAndValue(3,
                    diagRightId);
        }
        else
        {
            r.getBorders().getBorder(8).state.setTypeAndValue(1,
                    diagRightId);
        }
        int diagColor = ((0xC0 & 0xFF & headerRecord[15] & 0xFF) >> 6)
                + ((0x1F & 0xFF & headerRecord[16] & 0xFF) << 2);
        Attribute col = new Attribute(false);
        if (diagColor >= 0 && diagColor < 64)
        {
            col.setTypeAndValue(3, diagColor);
        }
        else
        {
            col.setTypeAndValue(1, diagColor);
        }
        int diagThickness = ((0xE0 & 0xFF & headerRecord[16] & 0xFF) >> 5)
                + ((0x1 & 0xFF & headerRecord[17] & 0xFF) << 3);
        switch (diagType)
        {
        case 1:
            r.getBorders().getBorder(16).state = col;
            applyLevel(r, diagThickness, 16);
            break;
        case 2:
            r.getBorders().getBorder(32).state = col;
            applyLevel(r, diagThickness, 32);
            break;
        case 3:
            r.getBorders().getBorder(16).state = col;
            applyLevel(r, diagThickness, 16);
            r.getBorders().getBorder(32).state = col;
            applyLevel(r, diagThickness, 32);
            break;
        default:
            break;
        }
        r.patternType = (0xFC & 0xFF & headerRecord[17]) >> 2;
        emitReference(r, ByteUtil.toShort(headerRecord, 18));
        if ((0x40 & 0xFF & headerRecord[19] & 0xFF) != 0)
        {
            r.flags |= 0x40;
        }
        applyMask(r, headerRecord, 9);
        return rowIndex;
    }
    
    public final void readChunks(BinaryReader raf) throws Exception
    {
        ArrayList list = new ArrayList();
        raf.seek(-2);
        readRecord(raf);
        list.add(recordData);
        int size = recordData.length - 12;
        int blockSize = ByteUtil.toInt(recordData, 8) - size;
        while (blockSize > 0)
        {
            readRecord(raf);
            int bot = ByteUtil.toShort(recordData, 0);
            if (bot == 233 || bot == 60)
            {
                list.add(recordData);
                size = recordData.length - 4;
                blockSize -= size;
            }
            else
                throw new IOException("File is corrupted"); 
        }
        context.imageChunks = list;
    }
    
    public final void readEntries() throws Exception
    {
        ItemRecord sdr = new ItemRecord(context.editRanges);
        int refs = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 19);
        int offset = 27;
        for (int i = 0; i < refs; i++)
        {
            CellRect rect = new CellRect();
            rect.firstRow = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset);
            rect.lastRow = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset + 2);
            rect.firstCol = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset + 4);
            rect.lastCol = 0xFFFF & ByteUtil
                    .toUnsignedShort(recordData, offset + 6);
            ByteUtil.appendItem(sdr.items, rect);
            offset += 8;
        }
        boolean dataIncluded = (0xFF & 0xFF & recordData[offset] & 1) != 0;
        offset += 4;
        int readPos = offset + 4;
        if (readPos > (0xFFFF & bufferOffset))
            return;
        sdr.code = ByteUtil.toUnsignedShort(recordData, offset);
        
        int ref[] = new int[]
        { readPos };
        
        sdr.name = ParseContext.readCompressedString(
                recordData,ref);
        
        readPos = ref[0];
        if (dataIncluded)
        {
            int dataLen = ByteUtil.toInt(recordData, readPos) + 4;
            if (dataLen < 4 || dataLen > recordData.length - readPos)
                throw new IOException("File is corrupted");
            sdr.data = new byte[dataLen];
            System.arraycopy(recordData, readPos, sdr.data, 0, dataLen);
        }
        SheetItemList st = context.editRanges;
        ByteUtil.appendItem(st.items, sdr);
        st.getCount();
    }
    public IntList indices;
    public Settings settings;

    public final void readRecords(BinaryReader input) throws Exception {
        Worksheet sheetData;
        RecordParser2 reader =
                new RecordParser2(workbook, sheetData = workbook2.workbook, input,
                        sheetData, (byte) flags2, columnCount);

        reader.readData(-1);

        RenderFlags info = reader.fontInfo = new RenderFlags(reader.owner);
        Object owner = reader.owner;
        if (owner instanceof CellSpan) {
            ((CellSpan) owner).payload = info;
        } else {
            ByteUtil.add(reader.sheetInfo.getQueryTables().items, reader.fontInfo);
        }

        short opts = ByteUtil.readShort(reader.data, 0);
        reader.fontInfo.setPrimary((opts & 1) != 0);
        reader.fontInfo.flags = ((opts & 2) != 0) ? reader.fontInfo.flags | 2 : reader.fontInfo.flags & ~2;
        reader.fontInfo.flags = ((opts & 4) != 0) ? reader.fontInfo.flags | 4 : reader.fontInfo.flags & ~4;
        reader.fontInfo.setSecondary((opts & 8) != 0);
        reader.fontInfo.flags = ((opts & 0x10) != 0) ? reader.fontInfo.flags | 0x10 : reader.fontInfo.flags & ~0x10;
        reader.fontInfo.flags = ((opts & 0x20) != 0) ? reader.fontInfo.flags | 0x20 : reader.fontInfo.flags & ~0x20;
        reader.fontInfo.setMode((opts & 0x40) != 0 ? 1 : 0);
        reader.fontInfo.flags = ((opts & 0x80) != 0) ? reader.fontInfo.flags | 0x100 : reader.fontInfo.flags & ~0x100;
        reader.fontInfo.hasY = (opts & 0x100) != 0;
        reader.fontInfo.setExtended((opts & 0x200) != 0);
        reader.fontInfo.flags = ((opts & 0x400) != 0) ? reader.fontInfo.flags | 0x400 : reader.fontInfo.flags & ~0x400;
        if (reader.fontInfo.getMode() == 0) {
            reader.fontInfo.setMode((opts & 0x1000) != 0 ? 2 : 0);
        }

        reader.fontInfo.bitCount = ByteUtil.readShort(reader.data, 2);

        short options2 = ByteUtil.readShort(reader.data, 4);
        reader.fontInfo.flags = ((options2 & 1) != 0) ? reader.fontInfo.flags | 0x4000 : reader.fontInfo.flags & ~0x4000;
        reader.fontInfo.flags = ((options2 & 2) != 0) ? reader.fontInfo.flags | 0x8000 : reader.fontInfo.flags & ~0x8000;
        reader.fontInfo.flags = ((options2 & 4) != 0) ? reader.fontInfo.flags | 0x10000 : reader.fontInfo.flags & ~0x10000;
        reader.fontInfo.flags = ((options2 & 8) != 0) ? reader.fontInfo.flags | 0x20000 : reader.fontInfo.flags & ~0x20000;
        reader.fontInfo.flags = ((options2 & 0x10) != 0) ? reader.fontInfo.flags | 0x40000 : reader.fontInfo.flags & ~0x40000;
        reader.fontInfo.flags = ((options2 & 0x20) != 0) ? reader.fontInfo.flags | 0x80000 : reader.fontInfo.flags & ~0x80000;

        reader.fontInfo.title = AreaRenderer.readString(reader.data, 10);

        reader.readData(0xDC);

        short optFlags = ByteUtil.readShort(reader.data, 0);
        reader.recordIndex = optFlags & 7;
        boolean[] usePlaceHolder = {false};

        ExternalLinkCollection links = reader.workbook.getExternalLinks();
        int count = links.getCount();
        int kind = reader.recordIndex;
        Workbook book = reader.workbook;
        // qualified name: "<sheet>!<view>"
        String formulaText = reader.sheetInfo.name + "!" + reader.fontInfo.title;
        if (links == null) {
            throw null;
        }
        usePlaceHolder[0] = true;

        int i = 0;
        CellStyle2 ps;
        while (true) {
            if (i >= count) {
                ps = ExternalLinkCollection.create(kind, book);
                ByteUtil.add(links.items, ps);
                ps.index = links.getCount();
                break;
            }
            ps = links.getLink(i);
            if (ps.getType() == kind) {
                Object key = ps.rawName;
                if (key != null && key instanceof String && StringUtil.equal((String) key, formulaText)) {
                    usePlaceHolder[0] = false;
                    break;
                }
            }
            i++;
        }

        reader.style = ps;
        boolean created = usePlaceHolder[0];
        // gap is the 0-based position of the link (ps.index counts from 1), as the writer looks it up.
        reader.fontInfo.gap = ps.index - 1;

        int rpo = (optFlags & 0x08) != 0 ? 1 : 0;
        int op = (optFlags & 0x10) != 0 ? 1 : 0;
        int hasComment = (optFlags & 0x20) != 0 ? 1 : 0;
        int hasNames = (optFlags & 0x40) != 0 ? 1 : 0;
        reader.style.locked = (optFlags & 0x80) != 0;
        if (reader.style.getType() == 4) {
            StyleRecord2 formulaRecord = (StyleRecord2) reader.style;
            formulaRecord.setExtended((optFlags & 0x100) != 0);
        }
        if (created) {
            reader.style.setShared(true);
        }

        short fns = ByteUtil.readShort(reader.data, 2); // field count
        short style = ByteUtil.readShort(reader.data, 4);
        short drn = ByteUtil.readShort(reader.data, 6);
        short commentLength = ByteUtil.readShort(reader.data, 8);
        short drstn = ByteUtil.readShort(reader.data, 10);

        if (op != 0) {
            ((ValueItem) reader.style).text = reader.readString(style);
        }
        if (rpo != 0) {
            ((ValueItem) reader.style).formula = reader.readString(drstn);
        }
        if (hasNames != 0) {
            StyleRecord2 formulaRecord = (StyleRecord2) reader.style;
            formulaRecord.description = reader.readString(style);
            formulaRecord.text = reader.readString(drn);
        }

        if (fns > 0) {
            RecordParser2 rp = reader;
            ListView2 fgt = reader.style.getFont();
            for (int ips = 0; ips < fns; ++ips) {
                CellValue4 fn = new CellValue4(rp.style);
                ByteUtil.add(fgt.items, fn);
                fgt.getCount();

                fn.text = rp.readString(1);

                rp.readData(0xDC);

                int kindCode = ByteUtil.readUnsignedShort(rp.data, 0);
                int fieldKind;
                switch (kindCode) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                        fieldKind = kindCode;
                        break;
                    case 65529:
                        fieldKind = -5;
                        break;
                    case 65534:
                        fieldKind = -2;
                        break;
                    default:
                        fieldKind = 0xffff & kindCode;
                        break;
                }
                fn.position = fieldKind;

                byte[] data = rp.data;
                int valueKind = 3 & (data[2] & 0xff);
                fn.isError = (data[2] & 0xff & 0x08) != 0;

                short pt = ByteUtil.readShort(rp.data, 4);
                short p = ByteUtil.readShort(rp.data, 6);

                if (valueKind == 1 && pt == 4) {
                    fn.kind = 2;
                    fn.value = p != 0;
                } else if (valueKind == 0) {
                    fn.kind = 2;
                    if (ByteUtil.readShort(rp.data, 8) != 0) {
                        fn.value = AreaRenderer.readString(rp.data, 8);
                    }
                } else if (valueKind == 1) {
                    Object value;
                    if (pt == 1) {
                        value = ByteUtil.readNumber(rp.data, 8);
                    } else if (pt == 2) {
                        short len = ByteUtil.readShort(rp.data, 8);
                        // 0xFFFF marks an empty string
                        value = (len & 0xffff) == 0xffff ? "" : TextCodec.getInstance().decode(rp.data, 8, len << 1);
                    } else if (pt == 2048) {
                        value = ByteUtil.readInt(rp.data, 8);
                    } else {
                        continue;
                    }
                    fn.value = value;
                    fn.kind = 2;
                } else if (valueKind == 2) {
                    fn.kind = 0;
                    int size = Math.max(0, Math.min(rp.dataLength & 0xffff, rp.data.length) - 8);
                    byte[] raw = new byte[size];
                    if (size > 0) {
                        System.arraycopy(rp.data, 8, raw, 0, size);
                    }
                    fn.value = raw;
                }
            }
        }

        if (hasComment != 0) {
            ((ValueItem) reader.style).tail = reader.readString(commentLength);
        }

        for (; ; ) {
            int marker = reader.expectedMarker = reader.reader.readShort(reader.tmpBuffer);
            switch (marker) {
                case 0x0803: {
                    reader.readData(-1);
                    reader.recordIndex = ByteUtil.readShort(reader.data, 4);

                    short vp_Flags = ByteUtil.readShort(reader.data, 6);
                    reader.style.setWrapText((vp_Flags & 1) != 0);
                    reader.style.setIndent((vp_Flags & 2) == 0);

                    short vp_GridCount = ByteUtil.readShort(reader.data, 8);

                    switch (reader.recordIndex) {
                        case 4:
                            RecordParser2.setFlags(reader.style, vp_GridCount);
                            break;
                        case 5:
                            RecordParser2.applyStyleFlags(reader.style, vp_GridCount, false);
                            break;
                        case 7:
                            RecordParser2.applyStyleFlags(reader.style, vp_GridCount, true);
                            break;
                        default:
                            break;
                    }

                    short vp_OutlineLen = ByteUtil.readShort(reader.data, 10);

                    reader.style.foreColor = reader.data[12];
                    reader.style.backColor = reader.data[13];
                    reader.style.fillPattern = reader.data[14];

                    short barfmt_count = ByteUtil.readShort(reader.data, 18);
                    ByteUtil.readShort(reader.data, 20);

                    reader.style.borderWidth = ByteUtil.readShort(reader.data, 22);
                    short layoutCode = ByteUtil.readShort(reader.data, 24);
                    if (reader.recordIndex == 4) {
                        StyleRecord2 vp = (StyleRecord2) reader.style;
                        vp.setVisible((vp_Flags & 4) != 0);
                        vp.setEnabled((vp_Flags & 0x80) != 0);

                        switch (layoutCode) {
                            case 1:
                                vp.alignment = 1;
                                break;
                            case 2:
                                vp.alignment = 2;
                                break;
                            case 3:
                                vp.alignment = 0;
                                break;
                            default:
                                break;
                        }
                    }

                    short cfrules_count = ByteUtil.readShort(reader.data, 26);
                    int vp_Pos = 28;

                    for (int cfindex = 0; cfindex < cfrules_count; ++cfindex) {
                        ListView2 cfs = reader.style.font;
                        if (cfs != null && cfindex < cfs.getCount()) {
                            CellValue4 cfrule = reader.style.font.get(cfindex);
                            if (cfrule.kind == 0) {
                                cfrule.isValid = (reader.data[vp_Pos] & 0xff & 8) != 0;
                            }
                        }
                        vp_Pos += 2;
                    }

                    if ((vp_OutlineLen & 2) != 0) {
                        reader.readData(0x0804);
                        String fmla_xt = AreaRenderer.readString(reader.data, 4);
                        if (reader.recordIndex == 4) {
                            ((StyleRecord2) reader.style).formulaText = fmla_xt;
                        }
                    }
                    if ((vp_OutlineLen & 1) != 0) {
                        reader.readData(0x0805);
                        RecordParser2.parseRecord((ParseOptions2) reader.style, reader.data, 0);
                    }

                    if (barfmt_count > 0) {
                        for (int bIndex = 0; bIndex < barfmt_count; ++bIndex) {
                            reader.readData(0x080A);
                            ValueItem bfm = (ValueItem) reader.style;
                            bfm.dataFlag = (reader.data[4] & 0xff & 1) != 0;

                            byte btlt = reader.data[4];
                            short rldlen = ByteUtil.readShort(reader.data, 6);
                            StringBuilder rlds = new StringBuilder();
                            for (int rldi = 0; rldi < rldlen; ++rldi) {
                                reader.readData(0x0804);
                                rlds.append(AreaRenderer.readString(reader.data, 4));
                            }
                            bfm.formula = ByteUtil.asString(rlds);
                        }
                    }
                }
                continue;

                case 0x0802: {
                    reader.readData(-1);
                    reader.fontInfo.hasX = (reader.data[6] & 0xff & 1) != 0;
                    int viewOptions = ByteUtil.readInt(reader.data, 8);
                    reader.fontInfo.setOuter((viewOptions & 1) != 0);
                    reader.fontInfo.setInner((viewOptions & 2) != 0);
                    reader.fontInfo.flags = ((viewOptions & 0x10) != 0) ? reader.fontInfo.flags | 0x2000000 : reader.fontInfo.flags & ~0x2000000;
                    reader.fontInfo.flags = ((viewOptions & 0x40) != 0) ? reader.fontInfo.flags | 0x4000000 : reader.fontInfo.flags & ~0x4000000;
                    reader.fontInfo.flags = ((viewOptions & 0x80) != 0) ? reader.fontInfo.flags | 0x2000 : reader.fontInfo.flags & ~0x2000;
                    reader.fontInfo.title = AreaRenderer.readString(reader.data, 16);
                }
                continue;

                case 0x0895: {
                    reader.readData(-1);
                    int cpc = ByteUtil.readInt(reader.data, 30);
                    for (int ipc = 0; ipc < cpc; ++ipc) {
                        reader.readData(0x0087);
                    }
                }
                continue;

                case 0x0864: {
                    reader.readData(-1);
                    byte[] data = reader.data;
                    if ((data[5] & 0xff) == 0xFF) {
                        continue;
                    }

                    switch (data[4]) {
                        case 5:
                            reader.fontInfo.title = AreaRenderer.readString(data, 12);
                            break;
                        case 6:
                            switch (data[5]) {
                                case 7:
                                    reader.fontInfo.index = ByteUtil.readInt(data, 6);
                                    break;
                                case 6:
                                    reader.fontInfo.fontName = AreaRenderer.readString(data, 12);
                                    break;
                                case 5:
                                    AreaRenderer.readString(data, 12);
                                    break;
                                case 4:
                                    reader.fontInfo.fontFamily = AreaRenderer.readString(data, 12);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                continue;

                case 0x0874: {
                    // keep the whole record, prefixed with its type and length
                    RenderFlags target = reader.fontInfo;
                    int opcode2 = marker & 0xffff;
                    reader.readData(-1);
                    if ((reader.data == null) || (reader.data.length == 0)) {
                        reader.data = new byte[4];
                        System.arraycopy(ByteUtil.toShortBytes(opcode2), 0, reader.data, 0, 2);
                    } else {
                        byte[] data = new byte[reader.data.length + 4];
                        System.arraycopy(ByteUtil.toShortBytes(opcode2), 0, data, 0, 2);
                        System.arraycopy(ByteUtil.toShortBytes(reader.data.length), 0, data, 2, 2);
                        System.arraycopy(reader.data, 0, data, 4, reader.data.length);
                        reader.data = data;
                    }
                    target.rawRecord = reader.data;
                }
                continue;

                case 0x0806: {
                    reader.readData(-1);

                    CellRect ah = new CellRect();

                    // The range in the future-record header: first row, last row, first column, last column.
                    ah.firstRow = ByteUtil.readShort(reader.data, 4);
                    ah.lastRow = ByteUtil.readShort(reader.data, 6);
                    ah.firstCol = ByteUtil.readShort(reader.data, 8);
                    ah.lastCol = ByteUtil.readShort(reader.data, 10);

                    PartSink cti = reader.fontInfo.getSink();
                    cti.enabled = true;
                    cti.bounds = ah;
                    cti.parts.items.clear();

                    ByteUtil.readShort(reader.data, 12);
                    ByteUtil.readShort(reader.data, 14);

                    short filterFlags = ByteUtil.readShort(reader.data, 16);
                    short xmlTagFlags = ByteUtil.readShort(reader.data, 18);

                    reader.fontInfo.threshold = ((filterFlags & 1) != 0) ? reader.fontInfo.threshold | 1 : reader.fontInfo.threshold & ~1;
                    reader.fontInfo.threshold = ((filterFlags & 2) != 0) ? reader.fontInfo.threshold | 2 : reader.fontInfo.threshold & ~2;
                    reader.fontInfo.threshold = ((filterFlags & 4) != 0) ? reader.fontInfo.threshold | 4 : reader.fontInfo.threshold & ~4;

                    reader.fontInfo.getSink().headerVisible = (xmlTagFlags & 0x10) != 0;
                    reader.fontInfo.getSink().footerVisible = (xmlTagFlags & 0x20) != 0;
                    reader.fontInfo.getSink().gridVisible = (xmlTagFlags & 0x40) != 0;

                    reader.fontInfo.threshold = ((xmlTagFlags & 0x80) != 0) ? reader.fontInfo.threshold | 8 : reader.fontInfo.threshold & ~8;

                    reader.fontInfo.threshold = ((xmlTagFlags & 0x200) != 0) ? reader.fontInfo.threshold | 0x10
                            : reader.fontInfo.threshold & ~0x10;

                    reader.fontInfo.threshold = ((xmlTagFlags >> 10) & 0x1f) << 5 | (reader.fontInfo.threshold & (~0x03e0));

                    reader.fontInfo.getSink().level = reader.data[20];

                    int lfrCount = ByteUtil.readInt(reader.data, 24);
                    int extAttribCount = ByteUtil.readInt(reader.data, 28);

                    reader.fontInfo.rowIndex = ByteUtil.readInt(reader.data, 32);
                    reader.fontInfo.mode = ByteUtil.readShort(reader.data, 36);
                    reader.fontInfo.count = ByteUtil.readShort(reader.data, 38);
                    int qsIndex = 40;
                    if ((reader.flags & 0xff) >= 3) {
                        reader.fontInfo.lastIndex = ByteUtil.readInt(reader.data, 40);
                        qsIndex = 44;
                    }

                    if (extAttribCount != 0) {
                        int[] startIndex = {qsIndex};

                        for (int i1 = 0; i1 < extAttribCount; ++i1) {
                            QueryTableField ea = new QueryTableField();

                            ItemList15 idl = reader.fontInfo.getShading();
                            ByteUtil.add(idl.items, ea);
                            idl.items.size();

                            ea.name = ParseContext.readCompressedString(reader.data, startIndex);
                        }
                    }

                    for (int i1 = 0; i1 < lfrCount; ++i1) {
                        reader.readData(0x0807);

                        QueryTableField ea = new QueryTableField();

                        ItemList15 idl = reader.fontInfo.getBorders();
                        ByteUtil.add(idl.items, ea);
                        idl.items.size();

                        int eaFlags = ByteUtil.readInt(reader.data, 4);

                        ea.setActive((eaFlags & 0x01) != 0);

                        ea.flags = ((eaFlags & 0x02) != 0) ? ea.flags | 2 : ea.flags & ~2;
                        ea.flags = ((eaFlags & 0x04) != 0) ? ea.flags | 0x20 : ea.flags & ~0x20;

                        ea.flags &= (~0xff00);
                        ea.flags |= (((eaFlags >> 3) & 0xff) << 8);

                        ea.flags = ((eaFlags & 0x0800) != 0) ? ea.flags | 4 : ea.flags & ~4;
                        ea.flags = ((eaFlags & 0x2000) != 0) ? ea.flags | 0x10 : ea.flags & ~0x10;
                        ea.flags = ((eaFlags & 0x8000) != 0) ? ea.flags | 8 : ea.flags & ~8;

                        ea.index = ByteUtil.readInt(reader.data, 8);

                        int[] startIndex = {12};

                        if ((reader.flags & 0xff) < 4) {
                            ea.altIndex = ea.index;

                            if (19 <= reader.data.length) {
                                int cch = ByteUtil.readShort(reader.data, 16);
                                if (reader.data[14] == 0x01) {
                                    cch = cch + cch;
                                }

                                if ((19 + cch) == reader.data.length) {
                                    ea.altIndex = ByteUtil.readInt(reader.data, 12);
                                    startIndex[0] = 16;
                                }
                            }
                        } else {
                            ea.altIndex = ByteUtil.readInt(reader.data, 12);
                            startIndex[0] = 16;
                        }

                        ea.name = ParseContext.readCompressedString(reader.data, startIndex);

                        int oldidx = startIndex[0];
                    }
                }
                continue;

                case 0x00EF: {
                    // skip the record by its length
                    int length = reader.dataLength = reader.reader.readShort(reader.tmpBuffer);
                    reader.reader.skip(length & 0xffff);
                }
                continue;

                default:
                    reader.reader.skip(-2);
                    return;
            }
        }
    }

    public void readSheets(BinaryReader input) throws Exception {
        Settings settings = this.settings;
        if (settings != null && settings.data == null) {
            throw null;
        }
        BitArray2 done = BitArray2.create(book.getCount());
        int limit = (int) input.source.length() - 12;
        int i = 0;
        outer:
        while (i < done.size()) {
            int pos = (int) input.source.position();
            if (pos > limit) {
                break;
            }
            if (done.get(i)) {
                do {
                    i++;
                } while (i < done.size() && done.get(i));
                if (i == done.size()) {
                    return;
                }
            }
            IntStack offsets = this.exportTable;
            int last = offsets.size;
            // the stream is not at the expected sheet: look for the sheet that starts here
            if (i < last && offsets.items[i] != pos) {
                while (--last > -1) {
                    if (this.exportTable.items[last] != pos) {
                        continue;
                    }
                    done.set(last, true);
                    context = book.getSheet(last);
                    loadContent(input);
                    continue outer;
                }
            }
            done.set(i, true);
            context = book.getSheet(i);
            loadContent(input);
            i++;
        }
    }
   public static final AttributeNames DEFAULT_FONTS = new AttributeNames("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");
   public CharStyle currentEntry;
   public boolean processed;
   public HashMap recordCache;

   /**
    * Reads one string (2-byte char count, 1-byte flag, then chars) from offsetRef[0]. It may start
    * in, or spill into, a following record of type 60 or 175. If no such record follows, returns
    * false and steps back over the type just read.
    */
   public boolean readChunk(int[] offsetRef, BinaryReader reader, Criteria criteria) throws Exception {
      boolean compressed = false;
      int offset = offsetRef[0];
      // At or past the end of the payload, the string starts at offset 0 of the next record.
      if (offset >= (this.dataLength & '\uffff')) {
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         // the text may only go on in a record of type 60 or 175
         if (recordType != 60 && recordType != 175) {
            reader.seek(-2);
            return false;
         }

         this.readPayload(reader, 0);
         offset = 0;
      }

      int headerEnd = offset + 3;
      int recordEnd = this.dataLength & '\uffff';
      if (headerEnd > recordEnd) {
         // the 3-byte header (char count + flag) is split over two records
         int available = recordEnd - offset;
         byte[] header = new byte[3];
         System.arraycopy(this.recordData, offset, header, 0, available);
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         if (recordType != 60 && recordType != 175) {
            reader.seek(-2);
            return false;
         } else {
            this.readPayload(reader, 0);
            // The rest of the header opens the new payload, so the chars start at 3 - available.
            System.arraycopy(this.recordData, 0, header, available, 3 - available);
            int charCount = ByteUtil.getShort(header, 0) & '\uffff';
            if (header[2] == 0) {
               compressed = true;
            }

            criteria.name = BiffStrings.decodeString(this.recordData, 3 - available, compressed, charCount);
            criteria.name.length();
            if (!compressed) {
               criteria.name.length();
            }

            return true;
         }
      } else {
         int charCount = ByteUtil.getShort(this.recordData, offset) & '\uffff';
         boolean textCompressed = this.recordData[offset + 2] == 0;
         // one byte per char when compressed, two otherwise
         int textEnd = offset + 3 + charCount + (textCompressed ? 0 : charCount);
         int dataEnd = this.dataLength & '\uffff';
         if (textEnd > dataEnd) {
            int available = dataEnd - offset;
            // The buffer holds header and chars, so decoding starts at 3. Example: payload 100,
            // offset 95, 10 two-byte chars: textEnd is 118, and 18 bytes come from the next
            // record.
            byte[] text = new byte[textEnd - offset];
            System.arraycopy(this.recordData, offset, text, 0, available);
            this.lastRecordType = reader.readShort(this.readBuffer);
            int recordType = this.lastRecordType & '\uffff';
            if (recordType != 60 && recordType != 175) {
               reader.seek(-2);
               return false;
            } else {
               this.readPayload(reader, 0);
               System.arraycopy(this.recordData, 0, text, available, text.length - available);
               criteria.name = BiffStrings.decodeString(text, 3, textCompressed, charCount);
               return true;
            }
         } else {
            criteria.name = BiffStrings.decodeString(this.recordData, offset + 3, textCompressed, charCount);
            // offsetRef advances only when the string ends inside the current record.
            offsetRef[0] = textEnd;
            return true;
         }
      }
   }

   public final void flushPending() {
      // A halt that has not ended swallows one flush and only clears the flag.
      if (this.halted && !this.ended) {
         this.halted = false;
      } else {
         // A bufferLength of -1, as set by reset, means nothing is pending. In compact mode an
         // empty cell block is not written.
         if (this.bufferLength > -1 && (!this.compact || this.cellBlockOut.bitCount() > 0)) {
            BitArray target;
            // An anchorRow of -1 selects slot 0, and -5 selects slot 4. The returned index
            // replaces the anchor, so later flushes take the other branch.
            if (this.anchorRow < 0) {
               // a negative anchor holds a pending slot as -(slot + 1)
               this.anchorRow = this.drawingStore.addEntry(-this.anchorRow - 1, this.cellBlockOut, false);
               target = this.drawingStore.getEntry(this.anchorRow);
            } else {
               this.bucketTable.applyStyle(this.currentEntry, 13);
               this.bucketTable.merge(this.cellBlockOut, false);
               target = this.bucketTable;
            }

            target.setOrigin(0, 0);
         }

      }
   }

   public final void reset() {
      this.columnIndex = this.bufferOffset = 0;
      this.bufferLength = -1;
      this.borderInfo = null;
      this.halted = false;
   }

   /**
    * Returns the offset after the token. Tokens 2 and 3 take 3 bytes. Token 6 and unknown tokens
    * set no type and return the offset unchanged.
    */
   public final int readToken(int offset, CellValue3 value) {
      byte token = this.recordData[offset];
      switch(token) {
      case 1:
         value.setType(3);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 2:
         value.setType(2);
         offset += 3;
         break;
      case 3:
         value.setType(1);
         offset += 3;
         break;
      case 4:
         value.setType(4);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 5:
         value.setType(5);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 6:
      default:
         break;
      case 7:
         value.setType(0);
         offset = this.copyRecordAt(offset + 1, value);
      }

      return offset;
   }

   public final void readFontBlock(BinaryReader reader) throws Exception {
      while(true) {
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         // Consumes consecutive 2162 and 2168 records and pushes the first other type back.
         if (recordType != 2162 && recordType != 2168) {
            reader.seek(-2);
            return;
         }

         this.parseSections(reader);
      }
   }

   public int getOffsetWidth() {
      return 2;
   }

   public void readSection(BinaryReader reader) throws Exception {
      this.lastRecordType = reader.readShort(this.readBuffer);
      if ((this.lastRecordType & '\uffff') != 2057) {
         this.skipRecordBody(reader);
      } else {
         // Steps 18 bytes past the type of a 2057 record, then walks the nested records.
         reader.seek(18);

         // skip records up to the closing record of type 10
         while(true) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            if (this.lastRecordType == 10) {
               reader.seek(2);
               return;
            }

            this.skipRecordBody(reader);
         }
      }
   }

   public final int readSharedFormula(int offset, TableStyleElement format) throws Exception {
      // A 2-byte length and 2 further bytes precede the format. A zero length skips 2 more bytes.
      int length = ByteUtil.getShort(this.recordData, offset) & '\uffff';
      offset += 4;
      if (length == 0) {
         offset += 2;
      } else {
         int end = ParseContext.parseCellFormat(this.recordData, offset, format);
         // Leftover bytes mean a value list follows, after a 6-byte gap and a 2-byte count.
         if (length - (end - offset) != 0) {
            end += 6;
            int count = 65535 & ByteUtil.getShort(this.recordData, end);
            int[] endRef = new int[]{end + 2};
            ItemList2 list = this.readValueList(this.recordData, endRef, count);
            end = endRef[0];
            list.applyTo(format, this.documentTitle, this.dateFormat);
            // If the list does not end at offset + length, the result is the start + 6 + length.
            if (offset + length != end) {
               offset += 2;
               offset += length;
            } else {
               offset = end;
            }
         } else {
            offset = end;
         }
      }

      return offset;
   }

   public final void readNamedString(BinaryReader reader) throws Exception {
      // Value length is an int at 2. The name length byte is at 6, the name starts at 7, and the
      // value follows the name.
      this.readPayload(reader, 6);
      int valueLength = ByteUtil.getInt(this.recordData, 2);
      int nameLength = this.recordData[6] & 255;
      int valueStart = 7 + nameLength;
      // A negative value length, or a name running past the payload, drops the entry after its
      // payload was read.
      if (valueLength < 0 || valueStart > (this.dataLength & '\uffff')) {
         return;
      }

      String name = TextDecoder.nameDecoder().decode(this.recordData, 7, nameLength);
      // Example: with a 20-byte payload and a 5-byte name, the value starts at 12 and 8 of its
      // bytes are here.
      int copied = (this.dataLength & '\uffff') - valueStart;
      String value;
      if (valueLength > copied) {
         // gather the rest of the value from the following records
         ByteArrayOutputStream valueBytes = new ByteArrayOutputStream();
         if (copied > 0) {
            valueBytes.write(this.recordData, valueStart, copied);
         }

         while(copied < valueLength) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            int recordType = this.lastRecordType & '\uffff';
            // Only types 1084 and 60 continue the value. Any other type ends it with what was
            // gathered.
            if (recordType != 1084 && recordType != 60) {
               break;
            }

            this.readPayload(reader, 0);
            int chunk = Math.min(this.dataLength & '\uffff', valueLength - copied);
            if (chunk > 0) {
               valueBytes.write(this.recordData, 0, chunk);
            }
            copied += chunk;
         }

         value = TextDecoder.valueDecoder().decode(valueBytes.toByteArray(), 0, valueBytes.size());
      } else {
         value = TextDecoder.valueDecoder().decode(this.recordData, valueStart, valueLength);
      }

      this.context.getAutoFilter().addProperty(name, value);
   }

   public final int skipFormula(int offset, TableStyleElement format, int length) throws Exception {
      if (offset >= this.recordData.length) {
         return offset;
      } else {
         int end = ParseContext.parseCellFormat(this.recordData, offset, format);
         if (length == end - offset) {
            return end;
         } else {
            end += 6;
            int count = ByteUtil.getShort(this.recordData, end) & '\uffff';
            int[] endRef = new int[]{end + 2};
            ItemList2 list = this.readValueList(this.recordData, endRef, count);
            end = endRef[0];
            list.applyTo(format, this.documentTitle, this.dateFormat);
            return end;
         }
      }
   }

   public void readRecord(BinaryReader reader) throws Exception {
      this.lastRecordType = reader.readShort(this.readBuffer);
      this.appendRecord(reader, this.lastRecordType & '\uffff');
   }

   /**
    * Reads the length and payload of the record whose type was just read, as readPayload does,
    * and keeps the payload in buffer too (the sections reader collects continuations from it).
    */
   public final void readRecord(BinaryReader reader, int minLength) throws Exception {
      readPayload(reader, minLength);
      this.buffer = this.recordData;
   }

   /**
    * Fewer than minLength bytes throws. A zero length leaves recordData null.
    */
   public int readPayload(BinaryReader reader, int minLength) throws Exception {
      this.dataLength = reader.readShort(this.readBuffer);
      if ((this.dataLength & '\uffff') < minLength) {
         throw new CellsException(6, "Invalid data!");
      } else {
         if ((this.dataLength & '\uffff') != 0) {
            this.recordData = new byte[this.dataLength & '\uffff'];
            reader.readBytes(this.recordData);
         } else {
            this.recordData = null;
         }

         return this.dataLength;
      }
   }

   /**
    * Copies length bytes into target, following continuation records whose data starts at
    * continueOffset. With skip set, it only advances. Returns the position in the last record.
    * Example: payload 100, offset 90, length 30, continueOffset 0: 10 bytes come from here and 20
    * from the next record, and 20 is returned.
    */
   public final int copyContinued(BinaryReader reader, int continueOffset, int offset, byte[] target, int targetOffset, int length, boolean skip) throws Exception {
      int end = length + offset;
      if (end <= (this.dataLength & '\uffff')) {
         if (!skip) {
            System.arraycopy(this.recordData, offset, target, targetOffset, length);
         }

         return end;
      } else {
         // from here on length marks the end position in target
         for(length += targetOffset; length - targetOffset > (this.dataLength & '\uffff') - offset; ) {
            if (!skip) {
               System.arraycopy(this.recordData, offset, target, targetOffset, (this.dataLength & '\uffff') - offset);
            }

            targetOffset += (this.dataLength & '\uffff') - offset;
            this.readContinuation(reader, continueOffset != 0, skip);
            offset = continueOffset;
         }

         if (!skip) {
            System.arraycopy(this.recordData, offset, target, targetOffset, length - targetOffset);
         }

         end = offset + (length - targetOffset);
         return end;
      }
   }

   /**
    * The kind is bits 1 to 7 of the first byte. The signed tint at offset 2 is scaled to about
    * -1..1, so 16384 gives roughly 0.5.
    */
   public Attribute decodeRk(byte[] data, int offset, boolean[] flag) {
      flag[0] = false;
      Attribute attribute = new Attribute(false);
      double tint = (double)ByteUtil.getSigned16(data, offset + 2);
      attribute.setBrightness(tint / 32767.0);
      int kind = (data[offset] & 255 & 254) >> 1;
      switch(kind) {
      // Index kinds 1 and 3 accept the byte at offset 1 only below 64. Otherwise the default type
      // is used.
      case 1:
         ++offset;
         if ((data[offset] & 255) < 64) {
            attribute.setTypeAndValue(3, data[offset] & 255);
            return attribute;
         }
         break;
      case 2:
         // RGB value stored as three bytes
         offset += 4;
         // The bytes 0x12, 0x34, 0x56 yield 0x123456.
         attribute.setTypeAndValue(2, ((data[offset] & 255) << 16) + ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255));
         return attribute;
      case 3:
         ++offset;
         if ((data[offset] & 255) < 64) {
            attribute.setTypeAndValue(4, data[offset] & 255);
            return attribute;
         }
         break;
      case 4:
         // Only kind 4 sets flag[0], and it returns with no type.
         flag[0] = true;
         return attribute;
      default:
         break;
      }

      attribute.setDefaultType(true);
      return attribute;
   }

   /** XF extension (2173): the property list at 20 for the XF at 14, applied when the XFs are built. */
   public final void readXfExtension(BinaryReader reader) throws Exception {
      if (!this.collectRecords) {
         this.skipRecordBody(reader);
         return;
      }
      this.readPayload(reader, 20);
      if (this.attributes == null) {
         this.attributes = new HashMap();
      }
      int count = ByteUtil.readShort(this.recordData, 18) & 0xFFFF;
      this.attributes.put(ByteUtil.readShort(this.recordData, 14) & 0xFFFF, this.readValueList(this.recordData, new int[]{20}, count));
   }

   public final void readEntries(BinaryReader reader) throws Exception {
      // Runs after a type 224 was read. That record and following 224 records are collected or
      // skipped.
      if (this.collectRecords && this.entries == null) {
         this.entries = new ArrayList();
      }

      do {
         if (this.collectRecords) {
            this.readPayload(reader, 6);
            ByteUtil.addBytes(this.entries, this.recordData);
         } else {
            this.skipRecordBody(reader);
         }

         this.lastRecordType = reader.readShort(this.readBuffer);
      } while((this.lastRecordType & '\uffff') == 224);

      // Steps back so the caller reads the first type that is not 224.
      reader.seek(-2);
   }

    public boolean rowVisited;
    public CharStyle currentToken = new CharStyle();
    public int currentIndex2;

    /**
     * The file string of a DCONREF/DCONNAME/DCONBIN record at offset: a 2-byte character count, an
     * option byte (bit 0: two bytes a character) and the characters; null when the count is 0 (the
     * source is in this workbook) or the record ends first.
     */
    public String readEscapedString(byte[] data, int offset) {
        if (offset + 3 > data.length) {
            return null;
        }
        int count = ByteUtil.getShort(data, offset) & 0xFFFF;
        if (count == 0) {
            return null;
        }
        return BiffStrings.decodeString(data, offset + 3, (data[offset + 2] & 1) == 0, count);
    }

    /**
     * The source text of a DCON record: ref alone without a file string. A file string starting
     * with 2 names a sheet of this workbook (Sheet1!A1:D9, the sheet quoted when it needs it);
     * one starting with 1 is an encoded path (1 drive letter, 1 '@' for a UNC server, 2 the drive
     * root, 3 a directory step, 4 the parent directory, 5 a length-prefixed URL) ending in
     * [book]sheet, given as 'C:\dir\[book.xls]Sheet1'!A1:D9.
     */
    public String formatSheetReference(String file, String ref) {
        if (file == null || file.length() == 0) {
            return ref;
        }
        if (file.charAt(0) == 2) {
            String sheet = file.substring(1);
            return (ByteUtil.needsQuotes(sheet) ? "'" + sheet.replace("'", "''") + "'" : sheet) + "!" + ref;
        }
        StringBuilder path = new StringBuilder();
        for (int i = file.charAt(0) == 1 ? 1 : 0; i < file.length(); i++) {
            char c = file.charAt(i);
            switch (c) {
                case 1:
                    if (i + 1 < file.length()) {
                        char drive = file.charAt(++i);
                        path.append(drive == '@' ? "\\\\" : drive + ":\\");
                    }
                    break;
                case 2:
                case 3:
                    path.append('\\');
                    break;
                case 4:
                    path.append("..\\");
                    break;
                case 5:
                    if (i + 1 < file.length()) {
                        i++;
                    }
                    break;
                default:
                    path.append(c == '\'' ? "''" : String.valueOf(c));
            }
        }
        return "'" + path + "'!" + ref;
    }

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
        return BiffStrings.decodeString(data, pos, fmt, len);
    }

    /** A string of length characters at indexBuffer[0] of the record; the index moves past it. */
    public String getStringAt(int length) {
        return readStringAt(recordData, indexBuffer, length);
    }

    public String readStringAt(byte[] data, int[] indexBuffer, int offset) {
        return BiffStrings.readFixedString(data, indexBuffer, offset);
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

    public final void skipUntilType(int type, BinaryReader reader) throws Exception {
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
        return readCompressedString(data, indexBuffer);
    }

    public String readStringRef(byte[] data, int[] holder, int offset) {
        return readFormulaString(recordData, indexBuffer);
    }

    public void onSheetEnd() {
    }

    /** Reads an additional-info record (SXADDL, 0x0864) of a pivot cache source and keeps its body in target. */
    public void readFeatureData(BinaryReader reader, ArrayList target) throws Exception {
        readPayload(reader, 0);
        target.add(recordData == null ? new byte[0] : recordData);
    }

    public void appendRecord(BinaryReader reader, int recordType) throws Exception {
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

    public final void readStringFormula(BinaryReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 0);
        indexBuffer[0] = 0;
        String str = readFormulaString(recordData, indexBuffer);
        // A leading "=" is dropped so the text is stored without it.
        if (str.startsWith("=")) {
            str = str.substring(1);
        }
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, indexBuffer[0]), str);
    }

    public final void readWindowInfo(BinaryReader reader, ReaderSettings settings) throws Exception {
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
        // The XF's icvFore/icvBack palette indexes, read only when the cell has a fill pattern; an
        // index of 64 or more (system colours) leaves the colour automatic.
        ColorPalette2 palette = fmla.owner.workbook.getWorkbookConfig();
        if (fmla.patternType == 0) {
            fmla.setFillColor(new Color2(true, false));
        } else {
            // The low 7 bits give the column and the next 7 bits the row, and each is kept only
            // when it is below 64. For example, 0x305 gives column 5 and row 6. An out-of-range
            // column still lets the row be processed.
            fmla.markSet(33);
            int col = row & 0x7F;
            if ((col >= 0) && (col < 64)) {
                fmla.setFillColor(palette.getColor(col));
                fmla.markSet(34);
            } else {
                fmla.setFillColor(new Color2(true, false));
            }
            row = row >> 7 & 0x7F;
            if ((row >= 0) && (row < 64)) {
                fmla.setBackground(palette.getColor(row));
                fmla.markSet(35);
                return;
            }
        }
        fmla.setBackground(new Color2(true, false));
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

    public final void readCharFormula(BinaryReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 2);

        String str = DefinedName2.builtinName(recordData[0]);
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, 2), str);
    }

    public String currentFormulaString() {
        return readFormulaString(recordData, indexBuffer);
    }

    public void readMergedRanges(BinaryReader reader, PageBreakList2 hArray, PageBreakList vArray) throws Exception {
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

    public void readWorkbookHeader(BinaryReader reader) throws Exception {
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

    public void readSheetNames(BinaryReader reader, PageSetup2 po, boolean odd) throws Exception {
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

    public final void readRowRecord(BinaryReader reader) throws Exception {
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

    public final void readAreaFormula(BinaryReader reader, ExternalReference iExternWorkbook) throws Exception {
        readPayload(reader, 6);

        int firstRow = ByteUtil.getShort(recordData, 0) & 0xFFFF;
        int lastRow = ByteUtil.getShort(recordData, 2) & 0xFFFF;
        int firstCol = recordData[4] & 0xFF;
        int lastCol = recordData[5] & 0xFF;
        iExternWorkbook.text = formatSheetReference(readEscapedString(recordData, 6),
                AreaUtil.toAreaString(firstRow, firstCol, lastRow, lastCol, 65535, 255));
    }

    public final void readFormulaCell(BinaryReader reader) throws Exception {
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

        IntHolder nf = cellStyles.create(formula);

        cellCursor.value = nf;
        if (!commitCell()) {
            // The rejected cell no longer holds the added entry, so the reference is released.
            cellStyles.remove(nf);
        }
    }

    public final void readSheetInfo(BinaryReader reader, MethodBuilder rowInfo) throws Exception {
        readPayload(reader, 20);

        if (rowInfo == null) {
            int defColW = ByteUtil.getInt(recordData, 16);
            // Widths above 65 are ignored. The operand at offset 24 is read only for a payload of
            // exactly 40 bytes.
            if (defColW <= 65) {
                context.getSheetView().tabColorIndex = defColW;
            }
            if ((dataLength & 0xFFFF) == 40)
                context.getSheetView().tabColor = readOperand(recordData, 24);
        } else {
            int defColW = ByteUtil.getInt(recordData, 16);
            if (defColW <= 65) {
                rowInfo.setThreshold(defColW);
            }
            if ((dataLength & 0xFFFF) == 40)
                rowInfo.buffer = readOperand(recordData, 24);
        }
    }

    public final void readBooleanCell(BinaryReader reader) throws Exception {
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
    public String readContinuedString(BinaryReader reader) throws Exception {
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

        String s = BiffStrings.decodeString(recordData, 3 + (richText ? 2 : 0) + headerPointers, compressed, charLength);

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
            s = Calculations.newBuilderFrom(s).append(BiffStrings.decodeString(recordData, 1, compressed, charLength)).toString();

            remaining -= charLength;
        }

        return s;
    }

    public final void readNumberCell(BinaryReader reader) throws Exception {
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

    public final void readContinuation(BinaryReader reader, boolean futureRecord, boolean skip) throws Exception {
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

    public final void readColumnRange(BinaryReader reader) throws Exception {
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

    public final void readStringCells(BinaryReader reader, int[] data) throws Exception {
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
                    if (colorTable.visitRange(new Cell7(borderInfo, anchorCol, cellCursor, cellCursor == cellBuffer))) {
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

    public final void readFormatCell(BinaryReader reader) throws Exception {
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
        if (nfi < cellStyles.length()) {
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

    public StringRecord7 readSharedFormula(BinaryReader reader) throws Exception {
        readPayload(reader, 2);
        StringRecord7 sf = new StringRecord7();
        sf.setData(recordData);
        return sf;
    }

    public final boolean commitCell() {
        cellBlockOut.update(anchorCol, cellCursor, 6);
        // In compact mode the visitor can drop the cell just written, and the false result tells
        // callers to undo any reference they took.
        if ((compact) && (!colorTable.visitRange(new Cell7(borderInfo, anchorCol, cellCursor, cellCursor == cellBuffer)))) {
            cellBlockOut.remove(anchorCol, 1);
            return false;
        }
        if (cellCursor.kind > currentIndex) {
            currentIndex = cellCursor.kind;
        }
        return true;
    }

    public final void readDimension(BinaryReader reader) throws Exception {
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

    public final boolean checkRecordBoundary(BinaryReader reader, boolean biff8) throws Exception {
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

    public void skipRecordBody(BinaryReader reader) throws Exception {
        dataLength = reader.readShort(readBuffer);
        reader.seek(dataLength & 0xffff);
    }

    /** An OBJ record (93): skipped here, as the drawing records carry the objects; TextDecoder reads it. */
    public void skipRecord(BinaryReader reader) throws Exception {
        skipRecordBody(reader);
    }

	public HashMap sheetIndexMap;
	public boolean modified;

	public final void readCellStyles(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x800) == 0) {
			skipRecordBody(binaryReader);
		} else {
			readPayload(binaryReader, 2);
			RowCollection rows = this.context.getConditionalFormats();
			int rowIndex = rows.appendRow();
			ConditionalFormatRules row = rows.getRow(rowIndex);
			row.readRecords(this.recordData, this.dataLength & 0xFFFF);
			sheetIndexMap.put((ByteUtil.readUShort(this.recordData, 2) & 0xFFFF) >> 1, rowIndex);

			while(true) {
				this.lastRecordType = binaryReader.readRecordType(this.readBuffer);
				if (this.lastRecordType == 432) {
					// a new group starts; the records after it belong to it
					readPayload(binaryReader, 0);
					rowIndex = rows.appendRow();
					row = rows.getRow(rowIndex);
					row.readRecords(this.recordData, this.dataLength & 0xFFFF);
					sheetIndexMap.put((ByteUtil.readUShort(this.recordData, 2) & 0xFFFF) >> 1, rowIndex);
				} else {
					if (this.lastRecordType != 433) {
						binaryReader.skip(-2);
						return;
					}

					readPayload(binaryReader, 0);
					FormatCondition cellRecord = new FormatCondition(row);
					if (this.recordData[0] == 1) {
						cellRecord.setConditionType(0);
					} else if (this.recordData[0] == 2) {
						cellRecord.setConditionType(1);
					}

					switch (this.recordData[1]) {
					case 0:
						cellRecord.operator = 6;
						break;
					case 1:
						cellRecord.operator = 0;
						break;
					case 2:
						cellRecord.operator = 7;
						break;
					case 3:
						cellRecord.operator = 1;
						break;
					case 4:
						cellRecord.operator = 8;
						break;
					case 5:
						cellRecord.operator = 2;
						break;
					case 6:
						cellRecord.operator = 4;
						break;
					case 7:
						cellRecord.operator = 3;
						break;
					case 8:
						cellRecord.operator = 5;
					}

					short extractLength = ByteUtil.readShort(this.recordData, 2);
					int formulaStart = this.parseCellFormat(this.recordData, 6, cellRecord.getStyle());
					int recordLength = Math.min(this.dataLength & 0xFFFF, this.recordData.length);
					if (extractLength < 0 || formulaStart < 0 || formulaStart + extractLength > recordLength) {
						continue;
					}
					byte[] recordBytes = new byte[extractLength + 2];
					System.arraycopy(ByteUtil.shortToBytes(extractLength), 0, recordBytes, 0, 2);
					System.arraycopy(this.recordData, formulaStart, recordBytes, 2, extractLength);
					cellRecord.formula1 = recordBytes;
					if (cellRecord.operator == 0 || cellRecord.operator == 7) {
						int secondStart = formulaStart + extractLength;
						short extractLength2 = ByteUtil.readShort(this.recordData, 4);
						if (extractLength2 < 0 || secondStart + extractLength2 > recordLength) {
							continue;
						}
						byte[] extraBytes = new byte[extractLength2 + 2];
						System.arraycopy(ByteUtil.shortToBytes(extractLength2), 0, extraBytes, 0, 2);
						System.arraycopy(this.recordData, secondStart, extraBytes, 2, extractLength2);
						cellRecord.formula2 = extraBytes;
					}

					row.context.tabIndex = cellRecord.priority = row.context.tabIndex;
					++row.context.tabIndex;
					cellRecord.loaded = true;
					ByteUtil.addRecord(row.rules, cellRecord);
				}
			}
		}
	}

	public final void readObjectRecord(BinaryReader binaryReader) throws Exception {
		this.readPayload(binaryReader, 12);
		int n = 0;
		int[] pos = {4};
		short shortLE = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		CellStyle2 style = ExternalLinkCollection.create(shortLE, this.workbook);
		ItemList15 externalLinks = this.workbook.getExternalLinks();
		ByteUtil.addRecord(externalLinks.items, style);
		externalLinks.getCount();
		style.index = this.workbook.getExternalLinks().getCount();
		short shortLE2 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		style.locked = (shortLE2 & 0x1) != 0;
		if (shortLE == 4) {
			((StyleRecord2)style).setExtended((shortLE2 & 0x2) != 0);
			n = ((shortLE2 & 0x4) != 0 ? 1 : 0);
		}

		style.flags = (short)(((shortLE2 & 0x8) != 0) ? (style.flags | 0x4) : (style.flags & 0xFFFFFFFB));
		style.flags = (short)(((shortLE2 & 0x10) != 0) ? (style.flags | 0x80) : (style.flags & 0xFFFFFF7F));
		style.flags = (short)(((shortLE2 & 0x20) != 0) ? (style.flags | 0x8) : (style.flags & 0xFFFFFFF7));
		style.setShrink((shortLE2 & 0x40) != 0);
		style.flags = (short)(((shortLE2 & 0x80) != 0) ? (style.flags | 0x20) : (style.flags & 0xFFFFFFDF));
		style.setIndent((shortLE2 & 0x100) != 0);
		short shortLE3 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 4;
		short shortLE4 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		style.setWrapText((shortLE4 & 0x1) != 0);
		style.flags = (short)(((shortLE4 & 0x2) != 0) ? (style.flags | 0x2) : (style.flags & 0xFFFFFFFD));
		if (shortLE == 4) {
			StyleRecord2 record = (StyleRecord2)style;
			record.setVisible((shortLE4 & 0x4) != 0);
			record.setEnabled((shortLE4 & 0x80) != 0);
		}

		style.printable = ((shortLE4 & 0x10) != 0);
		short shortLE5 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		switch (shortLE) {
		case 4:
			RecordParser2.setFlags(style, shortLE5);
			break;
		case 5:
			RecordParser2.applyStyleFlags(style, shortLE5, false);
			break;
		case 7:
			RecordParser2.applyStyleFlags(style, shortLE5, true);
		}
		style.foreColor = this.recordData[pos[0]];
		style.backColor = this.recordData[pos[0] + 1];
		style.fillPattern = this.recordData[pos[0] + 2];
		pos[0] += 3;
		style.borderWidth = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		short shortLE6 = ByteUtil.readShort(this.recordData, pos[0]);
		switch (shortLE6) {
		case 1:
			style.alignment = 1;
			break;
		case 2:
			style.alignment = 2;
			break;
		case 3:
			style.alignment = 0;
		}
		pos[0] += 2;
		short shortLE7 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 4;
		switch (shortLE7) {
		case 0:
			style.verticalAlign = 1;
			break;
		case 1:
			style.verticalAlign = 2;
			break;
		case 2:
			style.verticalAlign = 3;
		}
		byte orientation = this.recordData[pos[0]];
		pos[0] += 2;
		switch (orientation) {
		case 0:
			style.orientation = 0;
			break;
		case 1:
			style.orientation = 1;
			break;
		case 2:
			style.orientation = 3;
			break;
		case 3:
			style.orientation = 2;
		}
		style.linkedCell = ParseContext.readUnicodeString2(this.recordData, pos);
		style.inputRange = ParseContext.readUnicodeString2(this.recordData, pos);
		style.macroName = ParseContext.readUnicodeString2(this.recordData, pos);
		style.tooltip = ParseContext.readUnicodeString2(this.recordData, pos);
		style.tag = ParseContext.readUnicodeString2(this.recordData, pos);
		if (n != 0) {
			String unicodeString = ParseContext.readUnicodeString2(this.recordData, pos);
			if (shortLE == 4) {
				((StyleRecord2)style).caption = unicodeString;
			}
		}

		if (shortLE3 > 0 && style.hasItems()) {
			ListView2 valueItems = style.getFont();

			for (int i = 0; i < shortLE3; ++i) {
				CellValue4 valueItem = new CellValue4(style);
				ByteUtil.addRecord(valueItems.items, valueItem);
				valueItems.getCount();
				valueItem.text = ParseContext.readUnicodeString2(this.recordData, pos);
				int valueKind = 7 & (this.recordData[pos[0]] & 0xFF);
				pos[0] += 2;
				ByteUtil.readShort(this.recordData, pos[0]);
				pos[0] += 2;
				valueItem.isError = ((this.recordData[pos[0]] & 0xFF & 0x1) != 0x0);
				pos[0] += 2;
				if (valueKind == 0) {
					valueItem.kind = 1;
					valueItem.value = ParseContext.readUnicodeString2(this.recordData, pos);
				} else if (valueKind == 1) {
					short valueType = ByteUtil.readShort(this.recordData, pos[0]);
					valueItem.kind = 2;
					switch (valueType) {
					case 1:
						valueItem.value = ByteUtil.readLong(this.recordData, pos[0]);
						pos[0] += 8;
						break;
					case 2048:
						valueItem.value = ByteUtil.readInt(this.recordData, pos[0]);
						pos[0] += 8;
						break;
					case 2:
						pos[0] += 8;
						valueItem.value = ParseContext.readUnicodeString2(this.recordData, pos);
						break;
					case 4:
						valueItem.value = ((this.recordData[pos[0]] & 0xFF & 0xF) != 0x0);
						pos[0] += 8;
					}
				}
			}
		}
		switch (shortLE) {
		case 1:
			String unicodeString2 = ParseContext.readUnicodeString2(this.recordData, pos);
			((ValueItem)style).formula = unicodeString2;
			break;
		case 6:
			pos[0] = RecordParser2.parseRecord((ParseOptions2)style, this.recordData, pos[0]);
			if (pos[0] == -1) {
				return;
			}
			break;
		case 5:
			ValueItem group = ((ValueItem)style);
			style.getExtension().value = ByteUtil.readInt(this.recordData, pos[0]);
			pos[0] += 4;

			int entryCount = ByteUtil.readShort(this.recordData, pos[0]);
			pos[0] += 2;
			if (entryCount < 0 || pos[0] + entryCount * 2 > Math.min(this.dataLength & 0xFFFF, this.recordData.length)) {
				return;
			}

			int[] array = new int[entryCount];
			for (int j = 0; j < entryCount; ++j) {
				array[j] = ByteUtil.readShort(this.recordData, pos[0]);
				pos[0] += 2;
			}
			pos[0] = Calculations.diffProductOffset(4, entryCount, 2, pos[0]);
			pos[0] += 2;
			String[] array2 = new String[entryCount];
			for (int k = 0; k < entryCount; ++k) {
				array2[k] = ParseContext.readUnicodeString2(this.recordData, pos);
				if (array[k] == 0) {
					group.formula = array2[k];
				}
			}
			break;
		case 4:
			StyleRecord2 record = ((StyleRecord2)style);
			record.description = ParseContext.readRichStringList(this.recordData, pos);
			record.title = ParseContext.readRichStringList(this.recordData, pos);
		}
		String richStringList = ParseContext.readRichStringList(this.recordData, pos);
		if (shortLE == 1 || shortLE == 5) {
			((ValueItem)style).text = richStringList;
		}
		String richStringList2 = ParseContext.readRichStringList(this.recordData, pos);
		if (shortLE == 1 && !StringUtil.isEmpty(richStringList2)) {
			((ValueItem)style).formula = richStringList2;
		}
		String styleName = ParseContext.readRichStringList(this.recordData, pos);
		if (shortLE == 4) {
			((StyleRecord2)style).text = styleName;
		}
		byte valueTag = this.recordData[pos[0]];
		pos[0]++;
		Object value;
		switch (valueTag) {
		case 1:
			value = ParseContext.readUnicodeString2(this.recordData, pos);
			break;
		case 2:
			value = ByteUtil.readShort(this.recordData, pos[0]);
			break;
		default:
			return;
		}
		style.value = value;
	}

	public final void readRowRanges(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x400) == 0) {
			skipRecordBody(binaryReader);
		} else {
			readPayload(binaryReader, 2);
			int rangeCount = ByteUtil.readUShort(this.recordData, 0);

			ItemList15 ranges = workbook2.mergedAreas;

			// each range takes 8 bytes after the 2-byte count
			int recordLength = Math.min(this.dataLength & 0xFFFF, this.recordData.length);
			for(int rangeIndex = 0; rangeIndex < (rangeCount & 0xFFFF) && rangeIndex * 8 + 8 < recordLength; ++rangeIndex) {
				CellRect rect = new CellRect();
				rect.firstRow = ByteUtil.readUShort(this.recordData, rangeIndex * 8 + 2) & 0xFFFF;
				rect.lastRow = ByteUtil.readUShort(this.recordData, rangeIndex * 8 + 4) & 0xFFFF;
				rect.firstCol = this.recordData[rangeIndex * 8 + 6] & 0xFF;
				rect.lastCol = this.recordData[rangeIndex * 8 + 8] & 0xFF;
				ByteUtil.addRecord(ranges.items, rect);
			}
		}

	}

	public final void readTheme(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x100000) == 0) {
			skipRecordBody(binaryReader);
		} else {
			boolean loaded = false;
			readPayload(binaryReader, 0);
			int n;

			if ((this.dataLength & 0xFFFF) >= 16) {
				n = ByteUtil.readInt(this.recordData, 12);
				this.workbook.calcOptions.themeIndex = n;
			} else {
				n = 0;
			}
			MemoryStream buffer = new MemoryStream(0);
			buffer.write(this.recordData, 16, (this.dataLength & 0xFFFF) - 16);

			// records 2175 carry the rest of the theme data
			while(((this.lastRecordType = binaryReader.readRecordType(this.readBuffer)) & 0xFFFF) == 2175) {
				readPayload(binaryReader, 0);
				buffer.write(this.recordData, 12, (this.dataLength & 0xFFFF) - 12);
			}
			binaryReader.skip(-2);

			try {
				ColorPalette3 theme = null;

				if (buffer.size() != 0L) {
					buffer.seek(0L);
					ZipReader zip = new ZipReader(buffer);
					int entryCount = zip.indexOf("theme/theme/theme1.xml");
					if (entryCount != -1) {
						ByteStream entryStream = zip.openEntry(zip.getEntry("theme/theme/theme1.xml"));
						theme = ThemeXmlReader.read(entryStream, true);
						entryStream.close();
						loaded = true;
					}
					zip.source.dispose();
				} else if (n == 124226) {
					// the default office theme: its colours and fonts are ColorPalette3's defaults
					theme = new ColorPalette3(true);
				}

				if (theme != null) {
					ThemeApplier applier = new ThemeApplier(this.workbook);
					applier.apply(theme, loaded);

					if (this.entries == null) {
						resolveFormatStrings();
						if (this.documentTitle != null || this.dateFormat != null) {
							for(Object element : (StyleTable4) book.styleStore) {
								if (element != null) {
									Style elementStyle = ((TableStyleElement)element).style;
									if (elementStyle != null) {
										String text;
										if (elementStyle.scheme == 1) {
											if (this.documentTitle == null) {
												continue;
											}

											text = this.documentTitle;

										} else {
											if (elementStyle.scheme != 2 || this.dateFormat == null) {
												continue;
											}
											text = this.dateFormat;
										}
										elementStyle.setFontName(text);
									}
								}
							}
							book.recalcFontMetrics();
						}
					}


				}
			} catch (Exception ex) {
			}
		}
	}

	public final void loadContent(BinaryReader binaryReader) throws Exception {
		this.currentNode = null;
		if (this.book.workbook == null) {
			throw null;
		}

		Bound worksheet = this.cellTable;
		Worksheet worksheet2 = this.context;
		if (worksheet == null) {
			throw null;
		}
		this.flags = worksheet.value;

		if ((this.flags & 0x180fffff) == 0) {
			skipUntilType(10, binaryReader);
			binaryReader.skip(2);
			return ;
		}
		this.workbook2 = worksheet2.cells;
		this.anchorRow = -1;
		this.anchorCol = -1;
		this.currentIndex = -1;

		this.cache.clear();
		if (this.context.sheetType == 2) {
			skipUntilType(2057, binaryReader);
			binaryReader.skip(-2);
			if ((flags & 0x100) != 0) {
				fontTable = workbook2.cellData;
				drawingStore = workbook2.cellIndex;
				Chart chart = new Chart(this.context);
				ByteUtil.addRecord(this.context.seriesList.items, chart);
				((this.biffVersion == 8)
						? new CursorRecordHandler(this, binaryReader, this.book, this.context, chart)
						: new ArgFunctionEval(this, binaryReader, this.book, this.context, chart)).run();
			} else {
				this.context.sheetType = 1;
				skipUntilType(10, binaryReader);
				binaryReader.skip(2);
			}
		} else {
			if (this.compact) {
				this.workbook2.createRowPools(1 << 7, 1 << 7, 1 << 4);
			} else {
				this.workbook2.createRowPools(1 << 12, 1 << 12, 1 << 6);
			}
			readSheet(binaryReader);
			drawingStore.applyRange(-10, 0, 0, 0);
			this.workbook2.resetDefaultSize();
			this.workbook2.maxColumn = (short) currentIndex;
		}
	}

    public int entryCount;
    public ParseOptions options;

    public final void readBlockRecords(BinaryReader stream, FontRunList runList) throws Exception {

        if ((flags & 0x180fffff) == 0) {
            skipRecordBody(stream);
            return;
        }

        readPayload(stream, 7);

        CellSelection sel = new CellSelection(recordData[0] & 0xff);
        sel.kind = recordData[0];
        sel.row = ByteUtil.readShort(recordData, 1);
        sel.column = ByteUtil.readInt16(recordData, 3);
        sel.index = ByteUtil.readShort(recordData, 5);
        int position = 9;

        while (position + 6 <= recordData.length) {
            CellRect mSelection = new CellRect();
            mSelection.firstRow = ByteUtil.readShort(recordData, position) & 0x0000ffff;
            mSelection.lastRow = ByteUtil.readShort(recordData, position + 2) & 0x0000ffff;
            mSelection.firstCol = recordData[position + 4] & 0x000000ff;
            mSelection.lastCol = recordData[position + 5] & 0x000000ff;
            ByteUtil.addTo(sel.ranges, mSelection);
            position += 6;
        }

        runList.add(sel);

        runList.size();
    }

    public void readStyleData(BinaryReader stream) throws Exception {
        DrawingObject dataEntry = null;

        if ((flags & 0x18000300) == 0) {
            skipRecordBody(stream);
            return;
        }
        readPayload(stream, 8);

        int id = ByteUtil.readShort(recordData, 6) & 0x0000ffff;
        for (DrawingObject anIObjCollection : (Iterable<DrawingObject>) context.getCellTable()) {
            if (anIObjCollection.shapeIndex == id) {
                dataEntry = anIObjCollection;
                break;
            }
        }
        if (dataEntry != null && dataEntry instanceof DocumentStream) {
            ChartContext params = ((DocumentStream) dataEntry).context;
            params.size = ByteUtil.readShort(recordData, 0) & 0x0000ffff;
            params.level = (short) (recordData[2] & 0x000000ff);

            context.columns.registerColumn(params);
            params.sized = true;

            int textLen = ByteUtil.readShort(recordData, 8) & 0x0000ffff;

            params.label = (recordData[10] == 0) ? TextCodec.singleByte().decode(recordData, 11, textLen) : TextCodec.utf16().decode(recordData, 11, textLen * 2);
        }
    }

    public final void readEntry(BinaryReader stream) throws Exception {
        if (hasHeader) {
            hasHeader = false;
            flushPending();
            seekEntryFor(Integer.MAX_VALUE);
            reset();
        }
        else {
            if (entryCount >= entries2.length) {
                flushPending();
                seekEntryFor(Integer.MAX_VALUE);
                reset();
            }
        }
        CharStyle histEntry = new CharStyle();
        entries2[entryCount++] = histEntry;
        readPayload(stream, 16);

        histEntry.index = ByteUtil.readShort(recordData, 0) & 0xffff;

        int szFlags = recordData[7] & 0xff & 0x80;

        int w12 = ByteUtil.readInt16(recordData, 6);
        histEntry.width = (short) Math.min(szFlags != 0 ? (w12 & 0x7fff) : w12, 8190);

        histEntry.flagsA = recordData[12];

        byte styleFlags = histEntry.flagsB = recordData[15];
        int level = recordData[14] & 0xff | (styleFlags & 0xff & 0xf) << 8;
        histEntry.flagMask = level;
        if (level < 15 || level > maxLevel) {
            histEntry.flagMask = 15;
        }
        histEntry.flagsB &= 0xf0;

        byte rowHeight = histEntry.getLowNibble();
        LayoutStore summary = workbook2.cellData;
        if ((rowHeight & 0xff) > (summary.levelCount & 0xff)) {
            summary.levelCount = rowHeight;
        }
    }

    public void saveEmbeddedObjects() throws Exception {
        for (int tableIndex = 0; tableIndex < book.getCount(); tableIndex++) {

            if (book.getSheet(tableIndex).oleObjects == null || book.getSheet(tableIndex).getOleObjects().getCount() == 0)
                continue;

            for (FontTable table : (Iterable<FontTable>) book.getSheet(tableIndex).getOleObjects()) {

                if (table.objectId > book.maxRows) {
                    book.maxRows = table.objectId;
                }

                if (!table.isEmbedded() ||
                        table.isLinked() &&
                                table.linkIndex != -1)
                    continue;

                String objName = new StringBuilder("MBD").append(ColumnNameUtil.toName(table.objectId)).toString();

                ConfigTree objDir = bookContext.storage.getSection(objName);

                table.setStorage(objDir.owner);

                ByteBuffer2 objData;
                if (MediaTypeChecker.isOle10Native(objDir)) {
                    objData = objDir.getStream("\u0001Ole10Native");
                    table.nativeData = true;
                }
                else if (objDir.getStream("CONTENTS") == null) {
                    objData = null;
                    table.setTypeCode(MediaTypeChecker.detect(null, null, objDir, null).kind);
                    table.updateType();

                    boolean compressed;
                    if (table.typeCode == 33) {
                        if ((ConfigTree) objDir.getEntry("MAPIMessage") != null) {
                            byte[] owner = objDir.owner;
                            objDir = (ConfigTree) objDir.getEntry("MAPIMessage");
                            objDir.owner = owner;
                        }
                        compressed = false;
                    }
                    else if (objDir.getStream("Package") != null) {
                        objData = objDir.getStream("Package");
                        table.updateType();
                        if (table.typeCode == 255) {
                            table.setTypeCode(MediaTypeChecker.detectPackage(objData).kind);
                        }
                        table.updateType();
                        compressed = MediaTypeChecker.isPackageType(table.typeCode);
                    }
                    else {
                        compressed = false;
                    }

                    // Storages without a usable stream are serialised as a whole
                    if (!compressed) {
                        DocumentFile doc = new DocumentFile(objDir);
                        objData = new ByteBuffer2(0);
                        doc.writeTo(objData);
                    }
                }
                else {
                    objData = objDir.getStream("CONTENTS");
                    int binDataIdx = objDir.indexOf("CONTENTS");
                    if (binDataIdx >= 0)
                        objDir.removeAt(binDataIdx);
                }

                if (objData == null)
                    continue;

                bookContext.storage.remove(objName);

                table.deferred = false;
                if (table.nativeData) {
                    table.loadNative(objData, objDir, true);
                    continue;
                }
                table.content = objData.toByteArray();
            }
        }
    }

    public void readExtraData(BinaryReader stream) throws Exception {
        if ((flags & 0x100000) != 0) {
            appendRecord(stream, lastRecordType & 0xffff);
            DataSourceInfo store = book.dataSource;
            if (store.records == null) store.records = new ArrayList<>();
            ByteUtil.addTo(book.dataSource.records, recordData);
        }
        else {
            skipRecordBody(stream);
        }
    }

    public final void readEscherRecords(BinaryReader filterFrame, LazyModelHolder modelHolder) throws Exception {
        readPayload(filterFrame, 0);

        boolean headerPresent;
        if (modelHolder.sheetIndex == 1) {
            headerPresent = true;
        }
        else {
            headerPresent = false;
        }
        int dataOffset;
        if (headerPresent) {
            dataOffset = 14;
        }
        else {
            dataOffset = 0;
        }
        int lastStorage = ByteUtil.readInt32(recordData, dataOffset + 4);

        int start = dataOffset + 8;
        int keepImages;
        if ((flags & 0x18000000) != 0) {
            keepImages = 1;
        }
        else {
            keepImages = 0;
        }

        int pos = start;
        while (lastStorage > 0) {
            int recordEnd = dataLength & 0xffff;
            byte version;
            int typeId;
            short val;
            int payloadSize;
            // Record header split across a continuation boundary
            if (pos < recordEnd && pos + 8 > recordEnd) {
                byte[] last2 = new byte[8];
                int headLength = recordEnd - pos;
                System.arraycopy(recordData, pos, last2, 0, headLength);
                readContinuation(filterFrame, headerPresent, false);
                System.arraycopy(recordData, dataOffset, last2, headLength, 8 - headLength);
                val = (short) ((ByteUtil.readShort(last2, 0) & 0xffff) >> 4);
                version = (byte) (last2[0] & 0xff & 0xf);
                typeId = ByteUtil.readShort(last2, 2);
                payloadSize = ByteUtil.readInt32(last2, 4);
                pos = start - headLength;
            }
            else {
                if (pos == (dataLength & 0xffff)) {
                    readContinuation(filterFrame, headerPresent, false);
                    pos = dataOffset;
                }
                val = (short) ((ByteUtil.readShort(recordData, pos) & 0xffff) >> 4);
                version = (byte) (recordData[pos] & 0xff & 0xf);
                typeId = ByteUtil.readShort(recordData, pos + 2);
                payloadSize = ByteUtil.readInt32(recordData, pos + 4);
                pos += 8;
            }
            if (payloadSize < 0 || payloadSize > lastStorage - 8) {
                throw new IOException("File is corrupted");
            }
            int recordSize = payloadSize + 8;
            lastStorage -= recordSize;

            if (typeId == 61441) {
                int remainingEntries = val;
                int lenE = payloadSize;
                entryLoop:
                while (true) {
                    int first = 1;
                    while (lenE != 0) {
                        int typeE;
                        if (first != 0) {
                            int dataEnd = dataLength & 0xffff;
                            if (pos < dataEnd && pos + 8 > dataEnd) {
                                byte[] last3 = new byte[8];
                                int headPart = dataEnd - pos;
                                System.arraycopy(recordData, pos, last3, 0, headPart);
                                readContinuation(filterFrame, headerPresent, false);
                                int headRest = 8 - headPart;
                                System.arraycopy(recordData, dataOffset, last3, headPart, headRest);
                                val = (short) ((ByteUtil.readShort(last3, 0) & 0xffff) >> 4);
                                typeE = ByteUtil.readShort(last3, 2);
                                payloadSize = ByteUtil.readInt32(last3, 4);
                                pos = headRest + dataOffset;
                            }
                            else {
                                if (pos == (dataLength & 0xffff)) {
                                    readContinuation(filterFrame, headerPresent, false);
                                    pos = dataOffset;
                                }
                                val = (short) ((ByteUtil.readShort(recordData, pos) & 0xffff) >> 4);
                                typeId = ByteUtil.readShort(recordData, pos + 2);
                                payloadSize = ByteUtil.readInt32(recordData, pos + 4);
                                pos += 8;
                                typeE = typeId;
                            }
                        }
                        else {
                            typeE = typeId;
                        }

                        if (payloadSize < 0 || payloadSize > lenE - 8) {
                            throw new IOException("File is corrupted");
                        }

                        if ((typeE & 0xffff) != 61447) {
                            if (remainingEntries > 0) {
                                throw new IOException("File is corrupted");
                            }
                            lenE -= payloadSize + 8;
                            if (payloadSize != 0) {
                                pos = copyContinued(filterFrame, dataOffset, pos, null, 0, payloadSize, true);
                            }
                            typeId = typeE;
                            continue;
                        }

                        remainingEntries--;
                        if (payloadSize <= 38) {
                            payloadSize = 36;
                        }
                        lenE -= payloadSize + 8;

                        BitmapImage image;
                        if (keepImages != 0) {
                            image = new BitmapImage();
                            ByteUtil.addTo(modelHolder.getModel().images, image);
                            image.format = (byte) val;
                        }
                        else {
                            image = null;
                        }

                        byte[] entry = new byte[payloadSize];
                        pos = copyContinued(filterFrame, dataOffset, pos, entry, 0, payloadSize, false);

                        long fileSize = ByteUtil.readLong(entry, 20);
                        byte formatCode = entry[33];

                        boolean emptyNameList = true;
                        for (int nAt = 0; nAt < 16; ++nAt) {
                            if (entry[2 + nAt] != 0) {
                                emptyNameList = false;
                                break;
                            }
                        }

                        if (keepImages != 0) {
                            RenderSettings header = image.head;
                            header.startMode = entry[0];
                            header.endMode = entry[1];
                            header.alphaValue = ByteUtil.readInt16(entry, 18);
                            header.scale = ByteUtil.readInt32(entry, 24);
                            header.flagsA = entry[32];
                            header.flagsB = entry[34];
                            header.flagsC = entry[35];
                        }

                        int offset;
                        if (formatCode != 0) {
                            offset = (formatCode & 0xff) + 36;
                        }
                        else {
                            offset = 36;
                        }

                        if (payloadSize == 36) {
                            if (emptyNameList || (0xffffffffL & fileSize) <= 8L) {
                                if (keepImages != 0) {
                                    image.head.buffer = new byte[16];
                                }
                                typeId = typeE;
                                continue;
                            }
                            entry = new byte[8];
                            pos = copyContinued(filterFrame, dataOffset, pos, entry, 0, 8, false);
                            typeId = ByteUtil.readShort(entry, 2);
                            if ((typeId & 0xffff) == 61447) {
                                // The next entry's header has already been read
                                val = (short) ((ByteUtil.readShort(entry, 0) & 0xffff) >> 4);
                                payloadSize = ByteUtil.readInt32(entry, 4);
                                if (keepImages != 0) {
                                    image.head.buffer = new byte[16];
                                }
                                first = 0;
                                continue;
                            }
                            int blipSize = ByteUtil.readInt32(entry, 4);
                            if (blipSize < 0 || blipSize > lenE - 8) {
                                throw new IOException("File is corrupted");
                            }
                            lenE -= blipSize + 8;
                            offset = 0;
                        }

                        ImageBlip blip;
                        if (keepImages != 0) {
                            blip = image.body;
                            blip.instance = (short) ((ByteUtil.readShort(entry, offset) & 0xffff) >> 4);
                            blip.recType = ByteUtil.readShort(entry, offset + 2);
                        }
                        else {
                            blip = null;
                        }
                        payloadSize = ByteUtil.readInt32(entry, offset + 4);
                        offset += 8;

                        if (entry.length != 8 && (payloadSize < 0 || offset > entry.length
                                || (long) payloadSize - (entry.length - offset) > lenE)) {
                            throw new IOException("File is corrupted");
                        }

                        if (entry.length == 8) {
                            entry = new byte[payloadSize];
                            pos = copyContinued(filterFrame, dataOffset, pos, entry, 0, payloadSize, false);
                            offset = 0;
                        }

                        int imageLen = payloadSize - (entry.length - offset);
                        lenE -= imageLen;

                        if (keepImages == 0) {
                            if (imageLen != 0) {
                                pos = copyContinued(filterFrame, dataOffset, pos, null, 0, imageLen, true);
                            }
                            typeId = typeE;
                            continue entryLoop;
                        }

                        boolean isPICT;
                        boolean isWMF;
                        if (val != 2) {
                            if (val != 3) {
                                if (val != 4) {
                                    isPICT = val != 6 ? val == 7 && (blip.instance ^ 0x7a8) == 1 : (blip.instance ^ 0x6e0) == 1;
                                    isWMF = false;
                                }
                                else {
                                    isPICT = (blip.instance ^ 0x542) == 1;
                                    isWMF = true;
                                }
                            }
                            else {
                                isPICT = (blip.instance ^ 0x216) == 1;
                                isWMF = true;
                            }
                        }
                        else {
                            isPICT = (blip.instance ^ 0x3d4) == 1;
                            isWMF = true;
                        }

                        if (isWMF) {
                            offset += 16;
                            if (isPICT) {
                                System.arraycopy(entry, offset, blip.uid = new byte[16], 0, 16);
                                offset += 16;
                            }
                            blip.size = ByteUtil.readInt32(entry, offset);
                            int boundsOffset = offset + 4;
                            int boundsWidth = ByteUtil.readInt32(entry, boundsOffset + 8) - ByteUtil.readInt32(entry, boundsOffset);
                            int extentOffset = boundsOffset + 16;
                            int extentWidth = ByteUtil.readInt32(entry, extentOffset);
                            image.position = (int) (MathUtil.getScreenDpi() * extentWidth / 914400 + 0.5);
                            int extentHeight = ByteUtil.readInt32(entry, extentOffset + 4);
                            image.limit = (int) (MathUtil.getScreenDpi() * extentHeight / 914400 + 0.5);
                            if (image.format == 3) {
                                int width = image.position;
                                if (width != 0) {
                                    image.capacity = boundsWidth * 96 / width;
                                }
                            }
                            extentOffset += 8;
                            int compressionOffset = extentOffset + 4;
                            blip.compression = entry[compressionOffset];
                            blip.version = entry[compressionOffset + 1];
                            offset = compressionOffset + 2;
                        }
                        else {
                            if (isPICT) {
                                System.arraycopy(entry, offset, blip.uid = new byte[16], 0, 16);
                                offset += 16;
                            }
                            blip.tag = entry[offset + 16];
                            offset += 17;
                        }

                        int inlineLength = entry.length - offset;
                        System.arraycopy(entry, offset, blip.data = new byte[inlineLength + imageLen], 0, inlineLength);
                        if (imageLen != 0) {
                            pos = copyContinued(filterFrame, dataOffset, pos, blip.data, inlineLength, imageLen, false);
                        }

                        image.head.buffer = CellsUtils.hash(blip.data);

                        if (!isWMF) {
                            if (val != 7) {
                                try {
                                    int[] imgSize = RasterImage.readImageSize(image.format == 64, blip.data, MathUtil.getScreenDpi());
                                    image.position = imgSize[0];
                                    image.limit = imgSize[1];
                                }
                                catch (Exception e) {
                                    // the size stays unset for images that cannot be measured
                                }
                            }
                            else {
                                image.position = ByteUtil.readInt32(blip.data, 4);
                                image.limit = ByteUtil.readInt32(blip.data, 8);
                            }
                        }
                        first = 1;
                        typeId = typeE;
                    }
                    break;
                }
            }
            else if (typeId != 61446) {
                byte[] bytes = new byte[recordSize];
                System.arraycopy(ByteUtil.shortToBytes((short) (val << 4 | version & 0xff)), 0, bytes, 0, 2);
                System.arraycopy(ByteUtil.intToBytes(typeId), 0, bytes, 2, 2);
                System.arraycopy(ByteUtil.intToBytes(payloadSize), 0, bytes, 4, 4);

                pos = copyContinued(filterFrame, dataOffset, pos, bytes, 8, payloadSize, false);

                if (modelHolder.entries == null) modelHolder.entries = new ArrayList<>();
                ByteUtil.addTo(modelHolder.entries, bytes);
            }
            else {
                RecordBuffer2 clusterTable = modelHolder.helper;
                IntTriple2 stat = clusterTable.stats;
                stat.first = ByteUtil.readInt32(recordData, pos);
                int clusterCount = ByteUtil.readInt32(recordData, pos + 4) - 1;
                stat.second = ByteUtil.readInt32(recordData, pos + 8);
                stat.third = ByteUtil.readInt32(recordData, pos + 12);
                pos += 16;

                for (int j = 0; j < clusterCount; j++) {
                    IntPair2 cluster = new IntPair2();

                    ByteUtil.addTo(clusterTable.cells, cluster);

                    int clusterDataEnd = dataLength & 0xffff;
                    if (pos < clusterDataEnd && pos + 8 > clusterDataEnd) {
                        byte[] last4 = new byte[8];
                        int clusterHeadPart = clusterDataEnd - pos;
                        System.arraycopy(recordData, pos, last4, 0, clusterHeadPart);
                        readContinuation(filterFrame, headerPresent, false);
                        int clusterHeadRest = 8 - clusterHeadPart;
                        System.arraycopy(recordData, dataOffset, last4, clusterHeadPart, clusterHeadRest);
                        cluster.firstIndex = ByteUtil.readInt32(last4, 0);
                        cluster.secondIndex = ByteUtil.readInt32(last4, 4);
                        pos = clusterHeadRest + dataOffset;
                    }
                    else {
                        if (pos == (dataLength & 0xffff)) {
                            readContinuation(filterFrame, headerPresent, false);
                            pos = dataOffset;
                        }
                        cluster.firstIndex = ByteUtil.readInt32(recordData, pos);
                        cluster.secondIndex = ByteUtil.readInt32(recordData, pos + 4);
                        pos += 8;
                    }
                    int firstIndex = cluster.firstIndex;
                    if (firstIndex > (clusterTable.size & 0xffff)) {
                        clusterTable.size = firstIndex;
                    }
                }
            }
        }
    }

    public void readStringRecords(BinaryReader stream) throws Exception {
        readPayload(stream, 0);
        AutoFilter filter = context.getOutlines();

        short flags2 = ByteUtil.readInt16(recordData, 0);

        filter.enabled = (flags2 & 0x0001) != 0;
        filter.hasTotalRow = (flags2 & 0x0010) != 0;

        filter.mode = (byte) ((flags2 >> 5) & 0x001f);

        int instr1Len = recordData[2] & 0xff;
        int instr2Len = recordData[3] & 0xff;
        int instr3Len = recordData[4] & 0xff;
        int startPosition = 5;

        String val;
        if (instr1Len > 0) {
            int name1Len = ((recordData[5] == 0) ? instr1Len : instr1Len << 1) + 5;
            if (name1Len <= recordData.length) {
                int[] pos = {5};
                val = BiffStrings.readFlaggedString(recordData, pos, instr1Len);
                startPosition = pos[0];

                ScanState item = new ScanState(filter);
                item.count = (flags2 & 0x0002) == 0 ? 0 : 1;
                item.text = val;
                ByteUtil.addTo(filter.columnList.items, item);
            }
        }

        if (instr2Len > 0) {
            int name2Len = ((recordData[startPosition] == 0) ? instr2Len : instr2Len << 1) + startPosition;
            if (name2Len <= recordData.length) {
                int[] pos = {startPosition};
                val = BiffStrings.readFlaggedString(recordData, pos, instr2Len);
                startPosition = pos[0];

                ScanState item = new ScanState(filter);
                item.count = (flags2 & 0x0004) == 0 ? 0 : 1;
                item.text = val;
                ByteUtil.addTo(filter.columnList.items, item);
            }
        }

        if (instr3Len > 0) {
            int name3Len = ((recordData[startPosition] == 0) ? instr3Len : instr3Len << 1) + startPosition;
            if (name3Len <= recordData.length) {
                boolean matchCase = (flags2 & 0x0008) != 0;
                int[] pos = {startPosition};
                val = BiffStrings.readFlaggedString(recordData, pos, instr3Len);

                ScanState item = new ScanState(filter);
                item.count = matchCase ? 1 : 0;
                item.text = val;
                ByteUtil.addTo(filter.columnList.items, item);
            }
        }
    }

    public void readContinuedRecords(BinaryReader stream) throws Exception {
        int length = dataLength = stream.readShort(readBuffer);
        int skip;
        if ((flags & 0x10000) == 0) {
            skip = length & 0xffff;
        }
        else {
            if ((stream.readShort(readBuffer) & 0xffff) == 0) {
                int total = (dataLength & 0xffff) - 2;

                byte[] bytes = new byte[total];

                stream.readBytes(bytes);

                List<byte[]> buffers = new ArrayList<>();

                buffers.add(bytes);

                // Collect the record and all of its continuations into one buffer
                while (true) {
                    int type = (lastRecordType = stream.readShort(readBuffer)) & 0xffff;
                    int chunk;
                    if (type == 77) {
                        dataLength = stream.readShort(readBuffer);
                        stream.readShort(readBuffer);

                        chunk = (dataLength & 0xffff) - 2;

                        bytes = new byte[chunk];
                        stream.readBytes(bytes);

                        buffers.add(bytes);
                    }
                    else {
                        if (type != 60) {
                            stream.skip(-2);
                            byte[] tmp = new byte[total];

                            int idx = 0;
                            for (int aA = 0; aA < buffers.size(); ++aA) {
                                byte[] current = buffers.get(aA);
                                System.arraycopy(current, 0, tmp, idx, current.length);
                                idx += current.length;
                            }

                            context.getPageSetup().rawData = tmp;
                            return;
                        }
                        readPayload(stream, 0);
                        buffers.add(recordData);

                        chunk = dataLength & 0xffff;
                    }
                    total += chunk;
                }
            }
            skip = (dataLength & 0xffff) - 2;
        }
        stream.skip(skip);
    }

    public final void readPropertyRecord(BinaryReader stream) throws Exception {
        readPayload(stream, 0);
        context.hyperlinks.parseRecord(recordData);

        if (((lastRecordType = stream.readShort(readBuffer)) & 0xffff) == 2048) {
            readPayload(stream, 0);

            if (context.hyperlinks.getCount() != 0) {
                HyperlinkCollection hyperlinks = context.hyperlinks;
                Hyperlink current = hyperlinks.get(hyperlinks.getCount() - 1);
                current.screenTip = TextCodec.utf16().decode(recordData, 10, recordData.length - 12);
            }
        }
        else {
            stream.skip(-2);
        }
    }



    public FontIndexValues lastFontValues;
    public RecordBlock firstBlock;
    public RecordBlock secondBlock;
    public RecordBuffer savedBuffer;
    public SeriesInfo seriesInfo;
    public PivotCache pivotCache;
    public String sheetName;
    public String codeName;
    public int recordId;
    public ArrayList pendingRecords;
    public CommentTable comments;
    public ArrayList extraRecords;
    public ArrayList deferredRecords;
    public int rowIndex;
    public int objectIndex;
    public DocumentFile sourceDocument;
    public boolean insideChart;
    public boolean insideObject;
    public boolean hasDrawings;
    public int currentRow;
    public int currentColumn;
    public int currentCount;
    public FontIndexValues[] fontIndexValues = new FontIndexValues[32];
    public HashMap formatMap = new HashMap<>();
    public FontIndexValues currentRecord = new FontIndexValues();
    public int lastRowIndex = -1;
    public int lastColumnIndex = -1;
    public int lastSheetIndex = -1;
    public int[] indexMap = null;
    public int stepCount;
    public IntList indexList;
    public boolean skipping;
    public int[] counter;
    public boolean inBlock;
    public int blockSize;
    public boolean hasWindow;
    public HashMap nameMap;
    public boolean loadObjects;

    public ParseContext(Workbook workbook, CellStyle sourceConfig) throws Exception {
        stepCount = 1;
        indexList = new IntList();
        skipping = false;
        indexBuffer = new int[1];
        inBlock = false;
        blockSize = 4;
        pendingCount = 0;
        hasWindow = false;
        nameMap = new HashMap<>();
        drawingContainer = sourceConfig;
        this.workbook = workbook;

        WorksheetCollection sourceBook = book = workbook.sheets;
        readBuffer = new byte[2];

        if (sourceConfig == null) {
            cellTable = new Bound(Integer.MAX_VALUE);
            flags = Integer.MAX_VALUE;
            colorTable = null;
            compact = false;
            hasDataTable = true;
            hasTextBox = true;
            hasPivot = true;
            hasColorTable = true;
            hasAltTable = true;
            collectRecords = true;
            loadObjects = true;
            cellStyles = book.protectionPolicy;
        } else {
            flags = (cellTable = sourceConfig.conditions).value;

            if ((colorTable = sourceConfig.protection) != null) {
                this.compact = true;
                NamedItemList pooledStrings = new NamedItemList();
                cellStyles = pooledStrings;
                book.protectionPolicy = pooledStrings;
            } else {
                this.compact = false;
                cellStyles = sourceBook.protectionPolicy;
            }

            collectRecords = (flags & 67108864) != 0;
            loadObjects = (flags & 32) != 0;
            hasDataTable = (flags & 1) != 0;
            hasTextBox = (flags & 2) != 0;
            hasPivot = (flags & 4) != 0;
            hasColorTable = (flags & 16) != 0;
            hasAltTable = (flags & 8) != 0;
            hasAnyFeature = (flags & 31) != 0;
        }
    }

    public static void applyEdit(CellFormat sourceList, CellResult edit) {
        SortedEntryList2 destList = sourceList.entries;
        KeyInfo targetKeyInfo = new KeyInfo(destList, edit.key);

        if (edit.isPair()) {
            boolean[] flags0 = new boolean[1];
            boolean[] flags1 = new boolean[1];
            int[] flags2 = new int[1];

            edit.fillFlags(flags0, flags1, flags2);

            Settings2 updateSettings = new Settings2(flags0[0], flags1[0],
                    flags2[0]);
            targetKeyInfo.kind = 5;
            targetKeyInfo.payload = updateSettings;
            updateSettings.value = edit.value;
        }
        else if (edit.value == null) {
            switch (edit.valueType) {
                case 2:
                    targetKeyInfo.resetAll();
                    break;
                case 4:
                    targetKeyInfo.clearAll();
                    break;
                default:
                    break;
            }
        } else {
            if (edit.cachedType == 6) {
                boolean plainEntry = (edit.attribute & 0xffff & 4) == 0;
                if (plainEntry) {
                    targetKeyInfo.addEntry(edit.valueType, edit.value, false, 6, null);
                } else {
                    targetKeyInfo.addText(ByteUtil.toStringValue(edit.value));
                }
            } else {
                boolean hasFlag4 = (edit.attribute & 0xffff & 4) != 0;
                boolean hasFlag8 = (edit.attribute & 0xffff & 8) != 0;

                if (hasFlag4 && hasFlag8) {
                    targetKeyInfo.addText(ByteUtil.toStringValue(edit.value));
                    if (edit.cachedValue != null) {
                        targetKeyInfo.addText(ByteUtil.toStringValue(edit.cachedValue));
                    }
                } else {
                    targetKeyInfo.addEntry(edit.valueType, edit.value, (edit.attribute & 0xffff & 1) == 0, edit.cachedType, edit.cachedValue);
                }
            }
        }

        sourceList.entries.addSorted(targetKeyInfo);
        sourceList.dirty = false;
    }

    public static void readDocumentProperties(DocumentFile source, Workbook book) throws Exception {
        DocumentProperties properties = book.getPropertyStore();
        PropertyStore customProperties = book.getLayoutHelper();

        if (source != null) {
            PropertyInfo info = new PropertyInfo();
            ConfigTree storage = source.storage;
            info.props = properties;
            properties.dirty = false;
            info.layout = customProperties;

            try {
                ByteBuffer2 data = storage.lookupItem("\u0005SummaryInformation");
                MemoryStream stream = data == null ? null : new MemoryStream(data.toByteArray());
                if (stream != null) {
                    TableSerializer serializer = new TableSerializer(stream);
                    if (serializer.records.size() > 0) {
                        PropertyInfo.readSummary(serializer.records.get(0).data, info.props, 0);
                    }
                }
            } catch (Exception ignored) {
            }

            try {
                ByteBuffer2 data = storage.lookupItem("\u0005DocumentSummaryInformation");
                MemoryStream stream = data == null ? null : new MemoryStream(data.toByteArray());
                if (stream != null) {
                    info.readDocumentSummary(stream);
                }
            } catch (Exception ignored) {
            }

            ConfigTree summaryDirectory = source.storage;
            int summaryIndex = summaryDirectory.indexOfKey("\u0005SummaryInformation");
            if (summaryIndex >= 0) {
                summaryDirectory.removeAt(summaryIndex);
            }

            ConfigTree documentDirectory = source.storage;
            int documentIndex = documentDirectory.indexOfKey("\u0005DocumentSummaryInformation");
            if (documentIndex >= 0) {
                documentDirectory.removeAt(documentIndex);
            }
        }

        Cell2 property;
        if (properties.contains("Version")) {
            property = properties.get("Version");
            if (property.getValueType() == 3) {
                int version = property.asInt();
                property.setValue(ColumnNameUtil.padHex((version & -65536) >> 16, 2) + "." + ColumnNameUtil.padHex(version & '\uffff', 4));
            }
        }

        if (book.sheets.chartHost != null && properties.contains("DigSig")) {
            property = properties.get("DigSig");
            if (property.getValueType() == 5) {
                VbaProject project = book.sheets.chartHost;
                project.rawData = (byte[]) property.value;
                project.compressed = true;
            }
            properties.remove("DigSig");
        }

        String linkBase;
        if (customProperties.contains("_PID_LINKBASE")) {
            property = customProperties.get("_PID_LINKBASE");
            if (property.value instanceof byte[]) {
                byte[] linkBaseData = (byte[]) property.value;
                linkBase = TextCodec.getInstance().decode(linkBaseData, 0, linkBaseData.length - 2);
            } else {
                linkBase = ByteUtil.toStringValue(property);
            }
            properties.setLinkBase(linkBase);
            customProperties.remove("_PID_LINKBASE");
        }

        if (customProperties.contains("_PID_HLINKS")) {
            property = customProperties.get("_PID_HLINKS");
            TextCodec codec = TextCodec.getInstance();

            if (property.value instanceof byte[]) {
                byte[] linkData = (byte[]) property.value;
                Iterator sheetIterator = book.iterator();
                int offset = 4;

                while (sheetIterator.hasNext()) {
                    Worksheet sheet = (Worksheet) sheetIterator.next();

                    for (int linkIndex = 0; linkIndex < sheet.getHyperlinks().getCount(); ++linkIndex) {
                        while (offset < linkData.length) {
                            offset += 16;
                            int entryStart = offset + 8;
                            int typeOffset = entryStart + 6;
                            int addressLengthOffset = entryStart + 8 + 4;
                            if (!isInRange(linkData, offset, addressLengthOffset + 4 - offset)) {
                                offset = linkData.length;
                                break;
                            }
                            int reserved = ByteUtil.readInt(linkData, offset + 4);
                            short linkType = ByteUtil.readShort(linkData, typeOffset);
                            int addressCount = ByteUtil.readInt(linkData, addressLengthOffset);
                            int addressStart = addressLengthOffset + 4;
                            if (addressCount < 0 || addressCount > (linkData.length - addressStart) / 2) {
                                offset = linkData.length;
                                break;
                            }
                            int addressLength = addressCount * 2;
                            String address = codec.decode(linkData, addressStart, addressLength - 2);
                            if (addressLength % 4 != 0) {
                                addressLength = addressLength / 4 * 4 + 4;
                            }

                            int subAddressLengthOffset = addressStart + addressLength + 4;
                            if (!isInRange(linkData, subAddressLengthOffset, 4)) {
                                offset = linkData.length;
                                break;
                            }
                            int subAddressCount = ByteUtil.readInt(linkData, subAddressLengthOffset);
                            int subAddressStart = subAddressLengthOffset + 4;
                            if (subAddressCount < 0 || subAddressCount > (linkData.length - subAddressStart) / 2) {
                                offset = linkData.length;
                                break;
                            }
                            int subAddressLength = subAddressCount * 2;
                            String subAddress = codec.decode(linkData, subAddressStart, subAddressLength - 2);
                            offset = subAddressStart + (subAddressLength % 4 != 0 ? subAddressLength / 4 * 4 + 4 : subAddressLength);
                            if (subAddressLength > 2) {
                                address = Calculations.concatTripleMixed(address, "#", subAddress);
                            }

                            if (reserved != 0) {
                                continue;
                            }

                            Hyperlink link = sheet.getHyperlinks().get(linkIndex);
                            if (linkType == 1) {
                                link.address = address;
                                linkData[typeOffset] = 0;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private static boolean isInRange(byte[] data, int start, int length) {
        return start >= 0 && length >= 0 && start <= data.length - length;
    }

    public static int parseCellFormat(byte[] inputData, int startIndex,
                                      TableStyleElement target) throws Exception {
        int currentIndex = startIndex;
        Workbook owner = target.worksheets.workbook;

        if (currentIndex >= inputData.length) {
            return currentIndex;
        }

        // Each optional section follows when its bit is set in the mask
        long mask = ByteUtil.readLong(inputData, currentIndex) & 4294967295L;
        currentIndex += 4;
        int optionFlags = ByteUtil.readUnsignedShort(inputData, currentIndex);
        boolean customName = (inputData[currentIndex] & 255 & 1) != 0;
        currentIndex += 2;

        if (mask != 0L) {
            if ((mask & 33554432L) != 0L) {
                if (!customName) {
                    int builtInId = inputData[currentIndex + 1] & 255;

                    for (int i = 0; i < owner.sheets.sharedStrings.size(); ++i) {
                        StringRecord7 details = (StringRecord7) owner.sheets.sharedStrings
                                .get(i);
                        if (details.getCode() != builtInId) {
                            continue;
                        }
                        if (details.getName() != null && !"".equals(details.getName())) {
                            target.setLabel(details.getName());
                        }
                        break;
                    }

                    target.formatIndex = builtInId;
                    target.setLevelBits(24);
                    currentIndex += 2;
                } else {
                    int nameLength = ByteUtil.readUnsignedShort(inputData, currentIndex) & '\uffff';
                    currentIndex += 2;
                    if (nameLength > 0) {
                        int[] position = new int[] { currentIndex };
                        target.setLabel(readCompressedString(inputData, position));
                        currentIndex = position[0];
                    }
                }
            }

            if ((67108864L & mask) != 0L) {
                boolean hasEscapement = ByteUtil.readInt(inputData,
                        currentIndex + 92) == 0;
                boolean hasUnderline = ByteUtil.readInt(inputData,
                        currentIndex + 96) == 0;
                boolean hasWeight = ByteUtil.readInt(inputData,
                        currentIndex + 100) == 0;
                boolean hasItalic = (inputData[currentIndex + 88] & 255 & 2) == 0;
                boolean hasStrikeout = (inputData[currentIndex + 88] & 255 & 128) == 0;
                int height = ByteUtil.readInt(inputData, currentIndex + 64);
                if (height != -1) {
                    target.getFont().setFontSize((short) (height / 20));
                }

                if (hasItalic) {
                    target.getFont()
                            .setItalic((inputData[currentIndex + 68] & 255 & 2) != 0);
                }

                if (hasWeight) {
                    int weight = ByteUtil.readUnsignedShort(inputData,
                            currentIndex + 72) & '\uffff';
                    target.getFont().setWeight(weight);
                }

                if (hasStrikeout) {
                    target.getFont()
                            .setStrikeout((inputData[currentIndex + 68] & 255 & 128) != 0);
                }

                if (hasEscapement) {
                    short escapement = ByteUtil.readShort(inputData, currentIndex + 74);
                    switch (escapement) {
                        case 1:
                            target.getFont().setSuperscript(true);
                            break;
                        case 2:
                            target.getFont().setSubscript(true);
                    }
                }

                if (hasUnderline) {
                    short underline = ByteUtil.readShort(inputData, currentIndex + 76);
                    switch (underline) {
                        case 0:
                            target.getFont().setUnderline(0);
                            break;
                        case 1:
                            target.getFont().setUnderline(1);
                            break;
                        case 2:
                            target.getFont().setUnderline(2);
                            break;
                        case 33:
                            target.getFont().setUnderline(3);
                            break;
                        case 34:
                            target.getFont().setUnderline(4);
                    }
                }

                int colorIndex = ByteUtil.readInt(inputData, currentIndex + 80);
                if (colorIndex != -1) {
                    target.getFont().setColor(owner.getWorkbookConfig().getColor(colorIndex));
                }

                currentIndex += 118;
            }

            if ((mask & 134217728L) != 0L) {
                if ((mask & 1L) == 0L) {
                    int horizontal = inputData[currentIndex] & 255 & 7;
                    target.setHorizontal(ByteFlags.fromBits(horizontal, false));
                }

                if ((mask & 2L) == 0L) {
                    int vertical = (inputData[currentIndex] & 255 & 112) >> 4;
                    target.setVertical(ByteFlags.fromBits(vertical, true));
                }

                if ((mask & 4L) == 0L) {
                    target.setWrap((inputData[currentIndex] & 255 & 8) != 0);
                }

                if ((mask & 8L) == 0L) {
                    target.setRotation(inputData[currentIndex + 1]);
                }

                if ((mask & 16L) == 0L) {
                    target.flags = (short) ((inputData[currentIndex] & 255 & 128) != 0
                            ? target.flags | 0x200 : target.flags & ~0x200);
                }

                if ((mask & 32L) == 0L) {
                    int indent = inputData[currentIndex + 2] & 255 & 15;
                    int relativeIndent = inputData[currentIndex + 4] & 255;
                    if (relativeIndent != 255) {
                        target.setIndent(relativeIndent);
                    } else {
                        target.setIndent(indent);
                    }
                }

                if ((mask & 64L) == 0L) {
                    target.setShrinkToFit((inputData[currentIndex + 2] & 255 & 16) != 0);
                }

                if ((mask & 128L) == 0L) {
                    target.flags = (short) ((inputData[currentIndex + 2] & 255 & 32) != 0
                            ? target.flags | 0x800 : target.flags & ~0x800);
                }

                if ((mask & 2147483648L) != 0L) {
                    int readingOrder = (inputData[currentIndex + 2] & 255 & 192) >> 6;
                    switch (readingOrder) {
                        case 0:
                            target.setTextDirection(0);
                            break;
                        case 1:
                            target.setTextDirection(1);
                            break;
                        case 2:
                            target.setTextDirection(2);
                    }
                }

                currentIndex += 8;
            }

            if ((mask & 268435456L) != 0L) {
                if ((optionFlags & '\uffff' & 4) != 0) {
                    target.getBorder().enabled = true;
                }

                int lineStyles = ByteUtil.readUnsignedShort(inputData, currentIndex);
                long colorBits = ByteUtil.readUnsignedShort(inputData, currentIndex + 2) & '\uffff';
                if ((mask & 1024L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(1);
                    border.level = lineStyles & '\uffff' & 15;
                    border.update();
                    target.getBorder().getByType(1).setColor(owner.getWorkbookConfig().getColor((int) (colorBits & 63L)));
                }

                if ((mask & 2048L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(2);
                    border.level = (lineStyles & '\uffff' & 240) >> 4;
                    border.update();
                    target.getBorder().getByType(2).setColor(owner.getWorkbookConfig().getColor((int) ((colorBits & 16256L) >> 7)));
                }

                boolean hasDiagonalDown = (colorBits & 16384L) != 0L;
                boolean hasDiagonalUp = (colorBits & 32768L) != 0L;
                long extraBits = ByteUtil.readLong(inputData, currentIndex + 4) & 4294967295L;
                if ((mask & 4096L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(4);
                    border.level = (lineStyles & '\uffff' & 3840) >> 8;
                    border.update();
                    target.getBorder().getByType(4).setColor(owner.getWorkbookConfig().getColor((int) (extraBits & 63L)));
                }

                if ((mask & 8192L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(8);
                    border.level = (lineStyles & '\uffff' & '\uf000') >> 12;
                    border.update();
                    target.getBorder().getByType(8).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 16256L) >> 7)));
                }

                if ((mask & 16384L) == 0L && hasDiagonalDown) {
                    BorderFormat border = target.getBorder().getByType(16);
                    border.level = (int) ((extraBits & 31457280L) >> 21);
                    border.update();
                    target.getBorder().getByType(16).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 2080768L) >> 14)));
                }

                if ((mask & 32768L) == 0L && hasDiagonalUp) {
                    BorderFormat border = target.getBorder().getByType(32);
                    border.level = (int) ((extraBits & 31457280L) >> 21);
                    border.update();
                    target.getBorder().getByType(32).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 2080768L) >> 14)));
                }

                currentIndex += 8;
            }

            if ((536870912L & mask) != 0L) {
                if ((mask & 65536L) == 0L) {
                    target.setFillPattern((inputData[currentIndex + 1] & 255) >> 2);
                }

                if ((mask & 131072L) == 0L) {
                    int fontColor = inputData[currentIndex + 2] & 255 & 127;
                    target.setFillColor(owner.getWorkbookConfig().getColor(fontColor));
                }

                if ((mask & 262144L) == 0L) {
                    int fillColor = (ByteUtil.readUnsignedShort(inputData, currentIndex + 2) & '\uffff' & 16256) >> 7;
                    target.setBackground(owner.getWorkbookConfig().getColor(fillColor));
                }

                currentIndex += 4;
            }

            if ((mask & 1073741824L) != 0L) {
                if ((mask & 256L) == 0L) {
                    target.setLocked((inputData[currentIndex] & 255 & 1) != 0);
                }

                if ((mask & 512L) == 0L) {
                    target.setHidden((inputData[currentIndex] & 255 & 2) != 0);
                }

                currentIndex += 2;
            }
        }

        return currentIndex;
    }

    public ReaderSettings readColumnInfo(BinaryReader reader,
                                         ReaderSettings instance) throws Exception {
        if (++pendingCount > 1) {
            instance = new ReaderSettings(this.workbook2.workbook);
            this.workbook2.workbook.views.add(instance);
        }

        readPayload(reader, 10);
        instance.flags = ByteUtil.readUnsignedShort(recordData, 0) & '\uffff' & 1023;

        if ((recordData[1] & 255 & 8) != 0) {
            instance.mode = 1;
        }

        instance.firstRow = ByteUtil.readUnsignedShort(recordData, 2) & '\uffff';
        instance.firstColumn = recordData[4] & 255 & 255;

        if ((headerSize & '\uffff') > 10) {
            instance.level = recordData[6] & 255;
            int colorIdx = ByteUtil.readUnsignedShort(recordData, 10) & '\uffff';
            if (colorIdx != 0) {
                instance.values[1] = colorIdx;
            }

            colorIdx = ByteUtil.readUnsignedShort(recordData, 12) & '\uffff';
            if (colorIdx != 0) {
                instance.values[0] = colorIdx;
            }
        } else if (recordData[6] != 0 || recordData[7] != 0 || recordData[8] != 0) {
            ColorPalette2 palette = book.getWorkbookConfig();
            int paletteIndex = palette.indexOfColor(Color2.fromArgb(0, recordData[6] & 255,
                    recordData[7] & 255, recordData[8] & 255));
            if (paletteIndex > 0) {
                instance.level = paletteIndex;
            }
        }

        return instance;
    }

    public final void readCellRecord(BinaryReader reader) throws Exception {
        if ((flags & 2048) == 0) {
            skipRecordBody(reader);
            return;
        }

        readPayload(reader, 2);
        int sheetIndex = ByteUtil.readUnsignedShort(recordData, 16) & '\uffff';
        if (sheetIndexMap.get(sheetIndex) == null) {
            return;
        }

        int sheetIdx = (Integer) sheetIndexMap.get(sheetIndex);
        ConditionalFormatRules rules = context.getConditionalFormats()
                .getRow(sheetIdx);
        if (recordData[12] == 0) {
            int ruleIndex = ByteUtil.readUnsignedShort(recordData, 18) & '\uffff';
            if (ruleIndex < 0 || ruleIndex >= rules.getRuleCount()) {
                return;
            }

            FormatCondition rule = rules.getRule(ruleIndex);
            rule.operator = FormatCodeMappings.toHorizontalAlignmentCode(recordData[20]);
            int opcode = recordData[21] & 255;
            int sharedIndex = ByteUtil.readUnsignedShort(recordData, 22);
            rule.priority = sharedIndex;
            Worksheet ruleSheet = rules.context;
            if (sharedIndex > ruleSheet.tabIndex) {
                ruleSheet.tabIndex = sharedIndex + 1;
            }

            if ((recordData[24] & 255 & 1) == 0) {
                return;
            }

            rule.stopIfTrue = (recordData[24] & 255 & 2) != 0;
            applyRecordOpcode(rule, opcode, recordData[25] != 0 ? readSharedFormula(26, rule.getStyle()) : 26, false, 0);
        } else if (((recordId = reader.readRecordType(readBuffer)) & '\uffff') != 2170) {
            reader.skip(-2);
        } else {
            FormatCondition cell = new FormatCondition(rules);
            readStreamHeader(reader, cell);
            ByteUtil.addRecord(rules.rules, cell);
        }
    }

    public final void readSharedStrings(BinaryReader reader) throws Exception {
        if (hasTextBox) {
            ArrayList chunks = new ArrayList<>();
            readPayload(reader, 8);
            chunks.add(recordData);

            // Collect the CONTINUE records (id 60) that follow
            while (true) {
                int nextId = (recordId = reader.readRecordType(readBuffer)) & '\uffff';
                if (nextId != 60) {
                    break;
                }

                readPayload(reader, 0);
                chunks.add(recordData);
            }

            reader.skip(-2);
            RichTextReader textReader = new RichTextReader(chunks, book);

            try {
                int count = ByteUtil.readInt(textReader.currentChunk = (byte[]) textReader.chunks.get(0), 4);
                CellStyleList strings = textReader.owner.protectionPolicy;

                for (int index = 0; index < count; ++index) {
                    IntHolder entry = textReader.readRun();
                    if (entry == null) {
                        return;
                    }

                    entry.index = index;
                    strings.add(entry);
                }
                return;
            } catch (Exception e) {
                throw new CellsException(6, "Invalid string in the file.");
            }
        }

        do {
            skipRecordBody(reader);
        } while (((recordId = reader.readRecordType(readBuffer)) & '\uffff') == 60);

        reader.skip(-2);
    }


	public RecordSlot currentSlot;
	public RowTable rowTable;
	public HashMap idToIndex;
	public int recordLength;
	public ExtData extData;
	public ArrayList styleRecords;
	public RecordSlot[] slots = new RecordSlot[32];
	public RecordSlot defaultSlot = new RecordSlot();
	public int[] offsetHolder;
	public int offset;
	public HashMap blockMap;
	public boolean compactStrings;
	public ProgressMonitor progress;
	public boolean strict;

	public final void readExtendedFormat(BinaryReader rdr) throws Exception {
		readPayload(rdr, 42);
		ElementFlags rf = new ElementFlags();
		ItemList15 regFormats = book.getBookViews();
		ByteUtil.add(regFormats.items, rf);
		regFormats.items.size();

		rf.kind = ByteUtil.readShort(this.recordData, 4);
		byte[] gbytes = new byte[16];
		System.arraycopy(this.recordData, 8, gbytes, 0, gbytes.length);
		rf.guid = new Guid(gbytes);
		rf.minWidth = ByteUtil.readInt(this.recordData, 24);
		rf.minHeight = ByteUtil.readInt(this.recordData, 28);

		rf.maxWidth = ByteUtil.readInt(this.recordData, 32);
		rf.maxHeight = ByteUtil.readInt(this.recordData, 36);
		rf.limit = ByteUtil.readShort(this.recordData, 40);

		short flags16 = ByteUtil.readShort(this.recordData, 42);
		rf.setIconic((flags16 & 0x01) != 0);
		rf.setMaximized((flags16 & 0x02) != 0);
		int halign = flags16 & 0x0c;
		switch (halign) {
			case 0:
				rf.setCommentMode(2);
				break;
			case 4:
				rf.setCommentMode(1);
				break;
			case 8:
				rf.setCommentMode(0);
				break;
		}
		rf.setShowHorizontalScroll((flags16 & 0x10) != 0);
		rf.setShowVerticalScroll((flags16 & 0x20) != 0);
		rf.setShowTabs((flags16 & 0x40) != 0);
		rf.setShowFormulaBar((flags16 & 0x80) != 0);
		int valign = flags16 & 0x300;
		switch (valign) {
			case 0:
				rf.setObjectMode(0);
				break;
			case 0x100:
				rf.setObjectMode(2);
				break;
			case 0x200:
				rf.setObjectMode(1);
				break;
		}
		rf.setShowStatusBar((flags16 & 0x400) != 0);

		rf.setIncludePrintSettings((flags16 & 0x800) != 0);
		rf.flags = (((flags16 & 0x1000) != 0) ? rf.flags | (1 << 10) : rf.flags & ~(1 << 10));
		rf.setIncludeHiddenRows((flags16 & 0x2000) != 0);
		rf.setIncludeFilterSettings((flags16 & 0x4000) != 0);
		rf.setPersonalView((flags16 & 0x8000) != 0);
		rf.setTimedUpdate((this.recordData[46] & 0x0FF & 0x01) != 0);
		rf.setMergeChanges((this.recordData[46] & 0x0FF & 0x02) != 0);
		rf.index = ByteUtil.readWord(this.recordData, 48) & 0xFFFF;
		rf.label = AreaRenderer.readString(this.recordData, 50);
	}

	public final void readStyleTable(BinaryReader rdr) throws Exception {

		this.extraProperties = new HashMap<>();

		while (true) {
			if (this.collectRecords) {
				StringRecord7 rx = readSharedFormula(rdr);

				ByteUtil.add(book.sharedStrings, rx);
				int xid = ByteUtil.readWord(this.recordData, 0);

				this.extraProperties.put(xid & 0xFFFF, rx);

				if ((xid & 0xFFFF) > (book.lastFormatIndex & 0xFFFF)) {
					book.lastFormatIndex = xid;
				}

			} else {

				skipRecordBody(rdr);
			}
			this.lastRecordType = rdr.readShort(readBuffer);
			if ((lastRecordType & 0xFFFF) != 0x41E) {
				break;
			}

		}
		rdr.skip(-2);
	}

	public final void readSheetProperties(BinaryReader rdr) throws Exception {

		readPayload(rdr, 60);
		MethodBuilder p = new MethodBuilder(this.context);

		ItemList15 props = this.context.getSheetViews();
		ByteUtil.add(props.items, p);
		props.items.size();

		byte[] idbytes = new byte[16];
		System.arraycopy(this.recordData, 0, idbytes, 0, idbytes.length);
		p.frame = new Guid(idbytes);
		p.count = ByteUtil.readShort(this.recordData, 16);

		short colorFlags = ByteUtil.readShort(this.recordData, 20);
		p.frameGen.setZoom(colorFlags);

		p.setThreshold((ByteUtil.readShort(this.recordData, 24)));
		p.getFrame().mode = this.recordData[28];
		int flags = ByteUtil.readInt(this.recordData, 32);
		p.setFlagBit1((flags & 0x01) != 0);
		p.setPublic((flags & 0x02) != 0);
		p.setPrivate((flags & 0x04) != 0);
		p.setProtected((flags & 0x08) != 0);
		p.setVarargs((flags & 0x10) != 0);
		p.setFinal((flags & 0x20) != 0);
		p.getTypeTable().centerHorizontally = (flags & 0x40) != 0;
		p.getTypeTable().centerVertically = (flags & 0x80) != 0;
		p.getTypeTable().printHeadings = (flags & 0x100) != 0;
		p.getTypeTable().printGridlines = (flags & 0x200) != 0;
		p.getTypeTable().useScale = (flags & 0x400) != 0;
		p.setFlagBit200((flags & 0x800) != 0);
		p.viewFlags = (short) ((flags & 0x1000) != 0 ? p.viewFlags | 0x400 : p.viewFlags & ~0x400);
		p.viewFlags = (short) ((flags & 0x2000) != 0 ? p.viewFlags | 4 : p.viewFlags & ~4);
		p.setFlagBit20((flags & 0x4000) != 0);
		p.displayFlags = (flags & 0x8000) != 0 ? p.displayFlags | 8 : p.displayFlags & 0xfff7;
		p.displayFlags = (flags & 0x10000) == 0 ? p.displayFlags & 0xfeff : p.displayFlags | 0x100;
		p.viewFlags = (short) ((flags & 0x20000) != 0 ? p.viewFlags | 0x1000 : p.viewFlags & ~0x1000);
		p.viewFlags = (short) ((flags & 0x40000) != 0 ? p.viewFlags | 0x800 : p.viewFlags & ~0x800);
		p.setFlagBit80((flags & 0x80000) != 0);
		p.setFlagBit2((flags & 0x200000) != 0);
		p.setFlagBit100((flags & 0x2000000) != 0);
		p.frameGen.mode = ((flags & 0x4000000) == 0) ? 0 : 1;

		if ((flags & 0x8000000) != 0) {
			p.frameGen.mode = 2;
		}

		p.frameGen.enabled = ((flags & 0x20000000) != 0);
		p.constants2.firstRow = ByteUtil.readWord(this.recordData, 36) & 0xFFFF;
		p.constants2.lastRow = ByteUtil.readWord(this.recordData, 38) & 0xFFFF;
		p.constants2.firstCol = ByteUtil.readShort(this.recordData, 40);
		p.constants2.lastCol = ByteUtil.readShort(this.recordData, 42);
		p.lastX = ByteUtil.readDouble(this.recordData, 44);
		p.lastY = ByteUtil.readDouble(this.recordData, 52);

		if (60 < this.recordData.length) {
			p.dirty = true;
			p.getFrame().startX = (short) ByteUtil.readWord(this.recordData, 60);
			p.getFrame().endY = (short) ByteUtil.readWord(this.recordData, 62);
		}

		records: while (true) {
			int recordType = rdr.readShort(readBuffer);
			this.lastRecordType = recordType;

			switch (recordType) {
				case 0x14:
					readSheetNames(rdr, p.getTypeTable(), true);
					continue;
				case 0x15:
					readSheetNames(rdr, p.getTypeTable(), false);
					continue;
				case 0x1A:
					readMergedRanges(rdr, null, p.getStackMap());
					continue;
				case 0x1B:
					readMergedRanges(rdr, p.getAnnotations(), null);
					continue;
				case 0x1D: {
					ReaderSettings settings = p.frameGen;
					if (settings.transport == null) {
						settings.transport = new FontRunList(p.frameGen);
					}
					readBlockRecords(rdr, p.frameGen.transport);
					continue;
				}
				case 0x41:
					readSegment(rdr, p.getFrame());
					continue;
				case 0x26: {
					readPayload(rdr, 8);
					double t1 = ByteUtil.readDouble(this.recordData, 0);
					if (t1 < 0.0 || t1 > 49.0) {
						t1 = 0.0;
					}
					p.getTypeTable().leftMargin = t1;
					continue;
				}
				case 0x27: {
					readPayload(rdr, 8);
					double t2 = ByteUtil.readDouble(this.recordData, 0);
					if (t2 < 0.0 || t2 > 49.0) {
						t2 = 0.0;
					}
					p.getTypeTable().rightMargin = t2;
					continue;
				}
				case 0x28: {
					readPayload(rdr, 8);
					double t3 = ByteUtil.readDouble(this.recordData, 0);
					if (t3 < 0.0 || t3 > 49.0) {
						t3 = 0.0;
					}
					p.getTypeTable().topMargin = t3;
					continue;
				}
				case 0x29: {
					readPayload(rdr, 8);
					double t4 = ByteUtil.readDouble(this.recordData, 0);
					if (t4 < 0.0 || t4 > 49.0) {
						t4 = 0.0;
					}
					p.getTypeTable().bottomMargin = t4;
					continue;
				}
				case 0x2A:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().printHeadings = false;
					} else {
						p.getTypeTable().printHeadings = true;
					}
					continue;
				case 0x2B:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().printGridlines = false;
					} else {
						p.getTypeTable().printGridlines = true;
					}
					continue;
				case 0x4D: {
					// printer settings, possibly split over continuation records
					recordLength = rdr.readShort(readBuffer);
					if ((recordLength & 0xFFFF) < 2) {
						rdr.skip(recordLength & 0xFFFF);
						continue;
					}
					if ((rdr.readShort(readBuffer) & 0xFFFF) == 0) {
						int excludeLen = (recordLength & 0xFFFF) - 2;
						byte[] nextBytes = new byte[excludeLen];
						rdr.readBytes(nextBytes);
						ArrayList<byte[]> list = new ArrayList<>();
						list.add(nextBytes);
						while (true) {
							int nextType = (lastRecordType = rdr.readShort(readBuffer)) & 0xFFFF;
							int partLen;
							if (nextType == 0x4D) {
								recordLength = rdr.readShort(readBuffer);
								if ((recordLength & 0xFFFF) < 2) {
									rdr.skip(recordLength & 0xFFFF);
									partLen = 0;
								} else {
									rdr.readShort(readBuffer);
									partLen = (recordLength & 0xFFFF) - 2;
									byte[] part = new byte[partLen];
									rdr.readBytes(part);
									list.add(part);
								}
							} else {
								if (nextType != 0x3C) {
									rdr.skip(-2);
									int joinedLen = 0;
									for (int y = 0; y < list.size(); y++) {
										joinedLen += list.get(y).length;
									}
									byte[] joined = new byte[joinedLen];
									int idx = 0;
									for (int y = 0; y < list.size(); y++) {
										byte[] ub = list.get(y);
										System.arraycopy(ub, 0, joined, idx, ub.length);
										idx = idx + ub.length;
									}
									p.getTypeTable().rawData = joined;
									continue records;
								}
								readPayload(rdr, 0);
								list.add(this.recordData);
								partLen = recordLength & 0xFFFF;
							}
							excludeLen = excludeLen + partLen;
						}
					}
					int skip = (recordLength & 0xFFFF) - 2;
					rdr.skip(skip);
					continue;
				}
				case 0x81: {
					readPayload(rdr, 2);
					short grbit = ByteUtil.readShort(this.recordData, 0);
					if ((grbit & 0x100) == 0) {
						p.getTypeTable().useScale = true;
					} else {
						p.getTypeTable().useScale = false;
					}
					if ((grbit & 0x40) == 0) {
						throw null;
					}
					if ((grbit & 0x80) == 0) {
						throw null;
					}
					continue;
				}
				case 0x1AB: {
					int fx = (recordLength = rdr.readShort(readBuffer)) & 0xFFFF;
					rdr.skip(fx);
					return;
				}
				case 0x862:
					readSheetInfo(rdr, p);
					continue;
				case 0x866:
					readGlyphRecords(rdr, p.getTypeTable());
					continue;
				case 0x88B:
					readWindowInfo(rdr, p.frameGen);
					continue;
				case 0x83:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().centerHorizontally = false;
					} else {
						p.getTypeTable().centerHorizontally = true;
					}
					continue;
				case 0x84:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().centerVertically = false;
					} else {
						p.getTypeTable().centerVertically = true;
					}
					continue;
				case 0x9D: {
					readPayload(rdr, 0);
					String sheetName = "Z_" + StringUtil.replace(ByteUtil.asString(p.frame), "-", "_") + "_.wvu.FilterData";

					DefinedName2 z = this.book.rowCollection.findDefinedName(sheetName, this.context.index);
					if (z != null) {
						p.getGraph().setReference(z.getFormula());
					}
					continue;
				}
				case 0x9E:
					readPayload(rdr, 0);
					readCellValue(0, p.getGraph());
					continue;
				case 0xA0: {
					readPayload(rdr, 4);
					int zoom = (ByteUtil.readWord(this.recordData, 0) & 0x0FFFF) * 100
							/ (ByteUtil.readWord(this.recordData, 2) & 0x0FFFF);
					p.frameGen.setZoom(zoom);
					continue;
				}
				case 0xA1:
					if ((this.flags & 0x10000) == 0) {
						skipRecordBody(rdr);
						continue;
					}
					readPayload(rdr, 2);
					p.getTypeTable().setSetupData(this.recordData);
					this.lastRecordType = rdr.readShort(readBuffer);
					if ((lastRecordType & 0xFFFF) == 0x89C) {
						readFontNames(p.getTypeTable(), rdr, p.frame.toByteArray());
						continue;
					}
					rdr.skip(-2);
					continue;
				default: {
					int skip = (recordLength = rdr.readShort(readBuffer)) & 0xFFFF;
					rdr.skip(skip);
					continue;
				}
			}
		}
	}

	public final void finishWorkbook() {
		boolean compact = compactStrings;
		int keepShared = 1;
		if (compact) {
			Workbook wb = this.workbook;
			SharedStringTable table;
			if (wb.sharedStrings.isCompact()) {
				table = wb.sharedStrings;
			} else {
				table = new SharedStringTable();
			}
			int stringCount = wb.sharedStrings.size();
			// how often each shared string is referenced
			int[] useCounts = new int[stringCount];
			for (int sheetIx = wb.getCount() - 1; sheetIx > -1; sheetIx--) {
				DrawingTable rows = wb.getSheetAt(sheetIx).cells.cellIndex;
				if (rows.size() >= 1) {
					Cursor2 rowCursor = rows.cursor();
					while (true) {
						int rowIndex = rowCursor.next();
						if (rowIndex < 0) {
							break;
						}
						BitArray row = rows.getRow(rowIndex);
						if (row.size() > 0) {
							Cursor2 cellCursor = row.cursor();
							while (true) {
								int cellIndex = cellCursor.next();
								if (cellIndex < 0) {
									break;
								}
								if (row.typeAt(cellIndex) == 4) {
									useCounts[row.getValueAt(cellIndex)]++;
								}
							}
						}
					}
				}
			}
			int[] newIndices = new int[stringCount];
			int remaining = table.compact(useCounts, newIndices, wb.sharedStrings);
			if (remaining > 0) {
				// point the cells at the compacted indices
				for (int sheetIx = wb.getCount() - 1; sheetIx > -1; sheetIx--) {
					DrawingTable rows = wb.getSheetAt(sheetIx).cells.cellIndex;
					Cursor2 rowCursor = rows.cursor();
					rowLoop: while (true) {
						int rowIndex = rowCursor.next();
						if (rowIndex < 0) {
							break;
						}
						BitArray row = rows.getRow(rowIndex);
						if (row.size() > 0 && !row.isShared()) {
							Cursor2 cellCursor = row.cursor();
							while (true) {
								int cellIndex = cellCursor.next();
								if (cellIndex >= 0) {
									if (row.typeAt(cellIndex) != 4) {
										continue;
									}
									int oldIndex = row.getValueAt(cellIndex);
									if (oldIndex == newIndices[oldIndex]) {
										continue;
									}
									row.setSharedIndex(cellIndex, newIndices[oldIndex]);
									if (--remaining != 0) {
										continue;
									}
								}
								if (remaining == 0) {
									break rowLoop;
								}
								break;
							}
						}
					}
				}
			}
			wb.setSharedStrings(table);
		}
		book.getProtectionHelper().applyAll(null, 1);
		Iterator iterator = book.iterator();
		int clearShared;
		int noPayload;
		while (true) {
			boolean hasNext = iterator.hasNext();
			clearShared = 0;
			if (!hasNext) {
				noPayload = 1;
				break;
			}
			Worksheet sheet = (Worksheet) iterator.next();
			if (sheet.sheetType == 2 || sheet.drawingObjects != null) {
				noPayload = 0;
				break;
			}
		}
		if (noPayload != 0) {
			book.filterHelper = null;
		}
		Workbook workbook = this.workbook;
		if (book.printerSettings != null) {
			Iterator sheets = workbook.iterator();
			while (true) {
				if (sheets.hasNext()) {
					Worksheet sheet = (Worksheet) sheets.next();
					if (sheet.getPageSetup() != null && sheet.getPageSetup().rawData != null) {
						break;
					}
					ItemList15 charts = sheet.seriesList;
					if (charts == null) {
						continue;
					}
					for (Chart chart : (ItemList15<Chart>) charts) {
						PageSetup2 setup = chart.legendSettings;
						if (setup != null && setup.rawData != null) {
							keepShared = 0;
							break;
						}
					}
					if (keepShared != 0) {
						continue;
					}
				}
				clearShared = keepShared;
				break;
			}
			if (clearShared != 0) {
				book.printerSettings = null;
			}
			return;
		}
	}

	public final void readGroupRecord(BinaryReader rdr) throws Exception {
		if ((flags & 0x800) == 0) {
			skipRecordBody(rdr);
			return;
		}
		int pos = 26;
		readPayload(rdr, 26);
		RowCollection groups = context.getConditionalFormats();
		int groupIndex = groups.appendRow();
		ConditionalFormatRules group = groups.getRow(groupIndex);
		int itemCount = ByteUtil.readWord(recordData, 12) & 0xffff;
		int enabledBit = recordData[14] & 0xff & 1;
		int itemIx = 0;
		group.hasPending = enabledBit != 0;
		int groupId = (ByteUtil.readWord(recordData, 14) & 0xffff) >> 1;
		sheetIndexMap.put(groupId, groupIndex);
		// never read more 8-byte ranges than the record holds
		int rangeCount = Math.min(ByteUtil.readWord(recordData, 24) & 0xffff, ((dataLength & 0xffff) - 24 - 2) / 8);
		for (int rangeIx = 0; rangeIx < rangeCount; rangeIx++) {
			CellRect range = new CellRect();
			range.firstRow = ByteUtil.readWord(recordData, pos) & 0xffff;
			range.lastRow = ByteUtil.readWord(recordData, pos + 2) & 0xffff;
			range.firstCol = ByteUtil.readWord(recordData, pos + 4) & 0xffff;
			range.lastCol = ByteUtil.readWord(recordData, pos + 6) & 0xffff;
			ByteUtil.add(group.cellRanges, range);
			pos += 8;
		}
		for (; itemIx < itemCount; itemIx++) {
			if (((lastRecordType = rdr.readShort(readBuffer)) & 0xffff) != 0x87A) {
				rdr.skip(-2);
				break;
			}
			FormatCondition item = new FormatCondition(group);
			ByteUtil.add(group.rules, item);
			readStreamHeader(rdr, item);
		}
	}

	public static String readUnicodeString2(byte[] bytes, int[] ix) {

		StringBuilder sb = new StringBuilder();
		appendStringParts(sb, bytes, ix);
		return ByteUtil.asString(sb);

	}

	public static String readRichStringList(byte[] bytes, int[] offsetRef) {

		int formattedRunCount = ByteUtil.readShort(bytes, offsetRef[0]);
		offsetRef[0] = offsetRef[0] + 2;
		StringBuilder sb = new StringBuilder();
		for (int f = 0; f < formattedRunCount; f++) {
			appendStringParts(sb, bytes, offsetRef);
		}
		return ByteUtil.asString(sb);
	}

	public static String readCompressedString(byte[] bytes, int[] offsetRef) {

		int strLen = (ByteUtil.readWord(bytes, offsetRef[0]) & 0xFFFF);
		String value;
		int compression = bytes[offsetRef[0] + 2];

		if (compression == 0) { // one byte per character
			value = TextCodec.compressed().decode(bytes, offsetRef[0] + 3, strLen);
			offsetRef[0] = offsetRef[0] + 3 + strLen;
		} else {
			value = TextCodec.unicode().decode(bytes, offsetRef[0] + 3, strLen * 2);
			offsetRef[0] = offsetRef[0] + 3 + (strLen * 2);
		}
		return value;
	}

	public static void appendStringParts(StringBuilder sb, byte[] bytes, int[] ix) {

		int charCount = ByteUtil.readInt(bytes, ix[0]);
		ix[0] = ix[0] + 4;
		while (charCount > 0) {
			String b = readCompressedString(bytes, ix);
			charCount = charCount - b.length();
			sb.append(b);
		}
	}

	public String getString(int index) {
		return BiffStrings.readFlaggedString(recordData, offsetHolder, index);
	}

	public String qualifyName(String sheetName, String name) {
		if (sheetName != null && !"".equals(sheetName)) {
			StringBuilder builder;
			String suffix;
			if (ByteUtil.needsQuotes(sheetName)) {
				builder = new StringBuilder("'");
				builder.append(StringUtil.replace(sheetName, "'", "''"));
				suffix = "'!";
			} else {
				builder = new StringBuilder(sheetName);
				suffix = "!";
			}
			return builder.append(suffix).append(name).toString();
		}
		return name;
	}

	public String readStringFromStart(byte[] bytes) {
		int[] offsets = this.offsetHolder;
		offsets[0] = 2;
		return readCompressedString(bytes, offsets);
	}

	public String readOptionalString(byte[] bytes, int offset) {
		if ((ByteUtil.readWord(recordData, offset) & 0xffff) == 0) {
			return null;
		}
		String value = AreaRenderer.readString(recordData, offset);
		return DefinedName.fromString(value.charAt(0) == '\u0002' ? value.substring(1) : value);
	}

	public final void readBlockRecord(BinaryReader rdr) throws Exception {
		if ((flags & 0x4000000) == 0) {
			skipRecordBody(rdr);
			return;
		}
		readPayload(rdr, 20);
		if ((ByteUtil.readWord(recordData, 12) & 0xffff) != 0) {
			return;
		}
		int key = ByteUtil.readWord(recordData, 14) & 0xffff;
		int length = 0xffff & ByteUtil.readWord(recordData, 18);
		int[] offsets = {20};
		ItemList2 block = readValueList(recordData, offsets, length);
		int end = offsets[0];
		blockMap.put(key, block);
	}

	public final void readStyleRecords(BinaryReader rdr) throws Exception {
		if (collectRecords && metadataEntries == null) {
			metadataEntries = new ArrayList<>();
		}
		do {
			if (collectRecords) {
				readPayload(rdr, 2);
				ByteUtil.add(metadataEntries, recordData);
			} else {
				skipRecordBody(rdr);
			}
		} while (((lastRecordType = rdr.readShort(readBuffer)) & 0xffff) == 0x293);
		rdr.skip(-2);
	}
}
