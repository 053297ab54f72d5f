package app.chart;

import app.chart.common.diagnostics.ErrorLog;
import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import app.chart.StringUtil;
import com.aspose.cells.CellsException;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
    /** 字体名称表 */
    public static final AttributeNames FALLBACK_FONTS = new AttributeNames("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");

    public int maxLevel = 15;
    public CharStyle[] entries2 = new CharStyle[32];
    /** 当前读到的数据长度 */
    public int bufferLength;
    public CellValue2 cellBuffer = new CellValue2();
    public int anchorCol = -1;
    public int currentIndex = -1;
    public int[] columnStyleIndex = null;
    public int defaultColumnStyle;
    public IntStack exportTable;
    public int[] indexBuffer;
    public HashMap attributes;
    public boolean hasAnyFeature;
    public boolean finished;
    public boolean collectRecords;
    public ArrayList dataRecords;
    public StyleVisitor colorTable;
    public boolean hasColorTable;
    public BitArray bucketTable;
    public LayoutStore fontTable;
    public RowColumnMetrics chartLink;
    public IntMatrix currentNode;
    public boolean dirty;
    /** 记录上一个读取的记录类型 */
    public int lastRecordType;
    public CharStyle charStyle;
    public String documentTitle;
    public String dateFormat;
    /** 当前记录的数据 */
    public byte[] recordData;
    public ArrayList entries;
    public WorkbookLayout workbook2;
    public ArrayList metadataEntries;
    public int recordCount;
    public int recordIndex;
    public WorkbookSettings workbook;
    public WorksheetCollection book;
    public byte[] readBuffer;
    public PageLayout pageLayout;
    public boolean sheetsLoaded;
    public boolean resolved;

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
                        style.weight = 700;
                    } else {
                        style.weight = 400;
                    }

                    /** 斜体和删除线标志 */
                    style.setItalic((recordData[2] & 0xFF & 2) != 0);
                    style.setStrikeout((recordData[2] & 0xFF & 8) != 0);

                    idx = ByteUtil.readShort(recordData, 4) & 0xFFFF;

                    PaintColor ic = style.getColor();
                    if (idx < 64 && idx >= 0) {
                        ic.setTypeAndValue(3, idx);
                    } else {
                        ic.setDefaultType(true);
                    }
                    style.setColor(ic);

                    style.setScript(ByteUtil.readShort(recordData, 6));

                    /** 下划线模式 */
                    switch (recordData[8]) {
                        case 0x00:
                            break;
                        case 0x01:
                            style.setUnderline(true);
                            break;
                        case 0x02:
                            style.setDoubleUnderline(true);
                            break;
                    }

                    /** 字体家族 */
                    switch (recordData[10]) {
                        case 0x00:
                            style.setFamily(0);
                            break;
                        case 0x01:
                            style.setFamily(1);
                            break;
                        case 0x02:
                            style.setFamily(2);
                            break;
                        case 0x21:
                            style.setFamily(3);
                            break;
                        case 0x22:
                            style.setFamily(4);
                            break;
                        default:
                            style.setFamily(0);
                            break;
                    }

                    /** 字符集合 */
                    style.setCharset(recordData[11]);

                    /** 字体体系 */
                    style.setFontScheme(recordData[12]);

                    registerFont(style.fontId, true);
                    this.indexBuffer[0] = 14;
                    String fontName = readUnicodeString(recordData, indexBuffer);
                    style.setFontName(fontName);

                    int charList = FALLBACK_FONTS.indexOf(style.baseStyle);
                    if (charList == 0 || charList == 1) {
                        style.weight = 700;
                    } else if (charList == 2) {
                        style.setItalic(true);
                    }

                    style.position = book.styleSheet.getCount() > 3 ? book.styleSheet.getCount() + 1 : book.styleSheet.getCount();
                    ByteUtil.add(book.styleSheet.items, style);
                }
            } else {
                ItemList15 itemList = styles.collection.styleSheet;
                // 添加默认样式
                for (int i = 0; i < 5; i++) {
                    Style s = new Style(styles.collection, null, false);
                    s.position = i;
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
                ByteUtil.add(styles.entries, f);
                styles.entries.size();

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
                        customName = readString(recordData);
                    } else {
                        rIndex = (recordData[2] & 0xFF);
                        customName = ReferenceFormatter.format(rIndex, (recordData[3] & 0xFF));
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
                if (c > exportTable.count) {
                    ErrorLog.log();
                    for (int i = this.exportTable.count; i < c; i++) {
                        exportTable.push(-1);
                    }
                }
                /* 获取当前正在添加的Sheet */
                sheet = book.getSheet(c);
                if (columnStyleIndex != null) {
                    if (c < columnStyleIndex.length) {
                        sheet.uniqueId = columnStyleIndex[c];
                        book.selectedIndex = this.defaultColumnStyle;
                    }
                }

                exportTable.push(ByteUtil.readInt(recordData, 0));
                int iSheetType = recordData[5];
                sheet.visibilityState = recordData[4];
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

    public final void applyRecordOpcode(Cell cell, int opCode, int p1, boolean storeValue, int valueType) {
        int pos = p1 + 1;
        switch (opCode) {
            case 0:
                if (cell.kind != 1) {
                    cell.kind = 0;
                }
                break;
            case 1:
                cell.kind = 1;
                break;
            case 2:
                cell.kind = 2;
                cell.channels = new ConnectionChannels(workbook, cell);
                break;
            case 3:
                cell.kind = 3;
                cell.viewState = new ViewState4(workbook, cell);
                break;
            case 4:
                cell.kind = 4;
                cell.pattern = new PatternController(cell);
                break;
            case 5:
                cell.kind = 5;
                cell.limiter = new ValueLimiter();
                cell.limiter.locked = (recordData[pos] & 0xFF & 0x01) == 0;
                cell.limiter.extendedRange = (recordData[pos] & 0xFF & 0x02) != 0;
                cell.limiter.setValue(ByteUtil.readShort(recordData, pos + 1));
                break;
            case 7:
                cell.kind = 6;
                break;
            case 8:
                byte type = recordData[pos];
                String formula = null;
                switch (type) {
                    case 0:
                    case 1: {
                        byte[] rpnData = cell.rawData;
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
                                cell.kind = 8;
                            } else if (subtype == 0x01) {
                                cell.kind = 9;
                            }
                        }
                        break;
                    }
                    case 2:
                    case 3: {
                        String str2 = null;
                        byte[] rpnData = cell.rawData;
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
                                cell.kind = 10;
                            } else if (subtype == 0x03) {
                                cell.kind = 11;
                            }
                        }
                        break;
                    }
                }
                break;
            case 9:
                cell.kind = 12;
                break;
            case 10:
                cell.kind = 13;
                break;
            case 11:
                cell.kind = 14;
                break;
            case 12:
                cell.kind = 15;
                break;
            case 27:
                cell.kind = 7;
                break;
            case 15:
                cell.kind = 16;
                cell.alignment = 0;
                break;
            case 16:
                cell.kind = 16;
                cell.alignment = 2;
                break;
            case 17:
                cell.kind = 16;
                cell.alignment = 1;
                break;
            case 18:
                cell.kind = 16;
                cell.alignment = 3;
                break;
            case 19:
                cell.kind = 16;
                cell.alignment = 5;
                break;
            case 20:
                cell.kind = 16;
                cell.alignment = 6;
                break;
            case 21:
                cell.kind = 16;
                cell.alignment = 7;
                break;
            case 22:
                cell.kind = 16;
                cell.alignment = 9;
                break;
            case 23:
                cell.kind = 16;
                cell.alignment = 8;
                break;
            case 24:
                cell.kind = 16;
                cell.alignment = 4;
                break;
            case 25:
                cell.kind = 17;
                cell.getOutlineState().visible = true;
                cell.getOutlineState().setCollapsed(false);
                cell.getOutlineState().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 26:
                cell.kind = 17;
                cell.getOutlineState().visible = false;
                cell.getOutlineState().setCollapsed(false);
                cell.getOutlineState().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 29:
                cell.kind = 17;
                cell.getOutlineState().visible = true;
                cell.getOutlineState().setCollapsed(true);
                cell.getOutlineState().setLevel(ByteUtil.readShort(recordData, pos));
                break;
            case 30:
                cell.kind = 17;
                cell.getOutlineState().visible = false;
                cell.getOutlineState().setCollapsed(true);
                cell.getOutlineState().setLevel(ByteUtil.readShort(recordData, pos));
                break;
        }

        pos += 16;
        if (storeValue) {
            switch (valueType) {
                case 6:
                    if (cell.kind != 4) {
                        cell.kind = 4;
                        cell.pattern = new PatternController(cell);
                    }
                    pos += 3;
                    int count = this.recordData[pos] & 0xFF;
                    pos++;
                    cell.getFormat().alignment = ByteFlags.fromRaw(this.recordData[pos] & 0xFF);
                    pos++;
                    cell.getFormat().locked = (this.recordData[pos] & 0xFF & 0x01) == 0;
                    cell.getFormat().hidden = (this.recordData[pos] & 0xFF & 4) != 0;
                    pos++;
                    for (int i = 0; i < count; i++) {
                        CellValue3 val = new CellValue3(cell);
                        cell.getFormat().items.addItem(val);
                        pos = this.readToken(pos, val);
                        val.visible = this.recordData[pos] == 1;
                        pos += 5;
                    }
                    break;
                case 5:
                    if (cell.kind != 5) {
                        cell.kind = 5;
                        cell.limiter = new ValueLimiter();
                    }
                    pos += 2 + 1;
                    cell.getLimiter().locked = (this.recordData[pos] & 0xFF & 0x01) == 0;
                    cell.getLimiter().extendedRange = (this.recordData[pos] & 0xFF & 0x02) != 0;
                    cell.getLimiter().setValue(ByteUtil.readShort(this.recordData, pos + 1));
                    break;
                case 4:
                    ViewState4 style;
                    if (cell.kind != 3) {
                        cell.kind = 3;
                        style = new ViewState4(this.workbook, cell);
                        cell.viewState = style;
                    } else {
                        style = cell.getViewState();
                    }
                    pos += 3;
                    style.enabled = (this.recordData[pos] & 0xFF & 0x02) == 0;
                    pos++;
                    style.startIndex = this.recordData[pos];
                    pos++;
                    style.endIndex = this.recordData[pos];
                    pos++;
                    style.color = this.readOperand(this.recordData, pos);
                    pos += 16;
                    CellValue3 cf = new CellValue3(cell);
                    pos = this.readToken(pos, cf);
                    CellValue3 cf2 = new CellValue3(cell);
                    pos = readToken(pos, cf2);
                    style.secondary = cf2;
                    style.primary = cf;
                    break;
                case 3:
                    ConnectionChannels cfg;
                    if (cell.kind != 2) {
                        cell.kind = 2;
                        cfg = new ConnectionChannels(this.workbook, cell);
                        cell.channels = cfg;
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
                            cfg.first = op;
                        } else if (i == 2 || count == 2) {
                            cfg.third = op;
                        } else {
                            cfg.second = op;
                        }
                        pos += 8;
                    }

                    for (int i = 0; i < count; i++) {
                        PaintColor color = readOperand(this.recordData, pos + 8);
                        pos = pos + 8 + 16;

                        if (i == 0) {
                            cfg.firstColor = color;
                        } else if (i == 2 || count == 2) {
                            cfg.thirdColor = color;
                        } else {
                            cfg.secondColor = color;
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

    public final void applyShapeCoords(DrawingObjects drawings) {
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
                this.workbook2.cellData.initialize(0, false);
                this.currentNode = this.workbook2.cellData.cellIndexes;
            } else {
                this.workbook2.cellData.cellIndexes = this.currentNode;
            }

            for (int i = 0; i < drawings.getCount(); i++) {
                DrawingObject drawing = drawings.getObject(i);
                if (drawing.getType() == 8) {
                    ImageAdjustments obj = drawing.getImageAdjustments();
                    if (obj.props.contains(263)) {
                        Color2 color = obj.props.getOrCreate(263, new Color2());
                        obj.cropping = new TwoSlots();
                        obj.cropping.first = new PaintColor(true, 2, color.argb);
                        obj.cropping.second = new PaintColor(true, 2, color.argb);
                        obj.cropping.second.getTransforms().addItem(2, 0);
                    }
                }
                if (drawing.drawContext.getPlacement().info != null) {
                    PlacementInfo info = drawing.drawContext.getPlacement().info;
                    int mode = info == null ? 2 : info.mode;
                    double scaleX = 0;
                    double scaleY = 0;
                    if (drawing.isGroup() && !drawing.isInGroup()) {
                        scaleX = drawing.drawContext.getPlacement().info.scaleX;
                        scaleY = drawing.drawContext.getPlacement().info.scaleY;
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
                        applyShapeCoords(((ShapeNode) drawing).sheet.drawingObjects);
                    }
                }
            }
            this.workbook2.initRowHelper();
            this.workbook2.cellData.reset();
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
        range.firstColumn = ByteUtil.readShort(recordData, 18) & 0xFFFF;
        range.lastRow = ByteUtil.readShort(recordData, 22) & 0xFFFF;
        range.lastColumn = ByteUtil.readShort(recordData, 26) & 0xFFFF;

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
            int rowLimit = Math.max(range.lastRow, range.lastColumn);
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
}
