package app.chart;
import java.util.ArrayList;
import java.util.HashMap;

import app.registry.AttributeNames;
import f.g.a.mc.draw.ByteUtil;

/**
 * Mutable state for reading one sheet. readSheet resets its per-sheet fields before the first
 * record.
 */
public class ParseContext {
    public boolean  collectRecords;
    public int      columnIndex;
    public int      lastColumn;
    public int      lastRecordType;
    public boolean  ended;
    public boolean  hasHeader;
    public boolean  halted;
    public boolean  compact;
    public boolean  dirty;
    public BiffStream stream;
    public boolean  hasDataTable;
    public boolean  hasTextBox;
    public boolean  hasPivot;
    public boolean  hasColorTable;
    public boolean  hasAltTable;
    public boolean  hasAnyFeature;
    public boolean  readFormulas;
    public byte[]   readBuffer;
    public Bound    cellTable;
    public int[]    indexBuffer;

    public int metadataReader = 15;
    public static final AttributeNames FALLBACK_FONTS =
            new AttributeNames("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");

    public    HashMap          cache     = new HashMap();
    public    int              flags;

    public HashMap          extraProperties;

    public       WorksheetCells              workbook2;
    public LayoutStore             fontTable;
    public DrawingTable   drawingStore;
    public Worksheet              context;
    public RowTable     blockStore;
    public BitArray            cellBlockOut;
    public RowView                 borderInfo;
    public BitArray           bucketTable;
    public WorksheetCollection               book;

    public RowColumnMetrics        chartLink;
    public IntMatrix               currentNode;

    public int     anchorCol = -1;

    public Workbook        workbook;
    public StyleVisitor colorTable;
    public CellStyleList   cellStyles;
    public int       dataLength;
    public int       bufferOffset;
    public int       bufferLength;
    public byte[]                  recordData;

    public boolean         xfIndexValid;
    public ArrayList       entries;
    public boolean         pendingCharts;
    public ArrayList       metadataEntries;
    public int       pendingCount;
    public int       columnCount;
    public int       flags2;
    public HashMap           attributes;
    public CellStyle        drawingContainer;
    public HashMap lookup;



    /**
     * Reads one sheet's records until type 10, which is the only exit. A case that ends in
     * continue must have consumed its whole record itself. A case that ends in break leaves the
     * record to ignoreRecord below the switch. An exception from the reader stops the read with
     * the sheet half filled.
     */
    public final void readSheet(GuardedStreamReader reader) throws Exception {
        ReaderSettings settings = this.workbook2.workbook.getReaderSettings();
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
        this.lookup = new HashMap();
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
                // Once ended is set, these records are skipped by ignoreRecord instead of being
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
                this.flushBlocks(Integer.MAX_VALUE);
                if (applyFill && this.drawingContainer != null && this.drawingContainer.patternFill != null) {
                    this.context.writeCells(this.drawingContainer.patternFill);
                }

                this.finishSheet(scaleRead);
                return;
            case 12:
                this.readPayload(reader, 2);
                this.workbook.calcSettings.calcCount = ByteUtil.readShort(this.recordData, 0);
                continue;
            case 13:
                this.readPayload(reader, 2);
                // Stored mode 0 maps to 2, mode 1 to 0, and anything else to 1.
                int mode = ByteUtil.readShort(this.recordData, 0);
                switch(mode) {
                case 0:
                    this.workbook.calcSettings.calcMode = 2;
                    continue;
                case 1:
                    this.workbook.calcSettings.calcMode = 0;
                    continue;
                default:
                    this.workbook.calcSettings.calcMode = 1;
                    continue;
                }
            case 15:
                this.readPayload(reader, 2);
                // r1c1Mode is true only when the stored value is 0.
                this.workbook.calcSettings.r1c1Mode = (ByteUtil.readShort(this.recordData, 0) & '\uffff') == 0;
                continue;
            case 16:
                this.readPayload(reader, 8);
                this.workbook.calcSettings.iterationDelta = ByteUtil.readDouble(this.recordData, 0);
                continue;
            case 17:
                this.readPayload(reader, 2);
                this.workbook.calcSettings.iterationEnabled = this.recordData[0] == 1;
                continue;
            case 18:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().contentsUnlocked = this.recordData[0] == 0;
                continue;
            case 19:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().setDefaultColumnWidth(ByteUtil.readShort(this.recordData, 0));
                continue;
            case 20:
                this.readSheetNames(reader, this.workbook2.calcEngine, true);
                continue;
            case 21:
                this.readSheetNames(reader, this.workbook2.calcEngine, false);
                continue;
            case 26:
                this.readMergedRanges(reader, null, this.context.cells.verticalBreaks);
                continue;
            case 27:
                this.readMergedRanges(reader, this.context.cells.horizontalBreaks, null);
                continue;
            case 28:
                this.readStyleData(reader);
                continue;
            case 29:
                if (settings.transport == null) {
                    settings.transport = new FontRunList(this.context.getSheetModel());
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
                    this.workbook2.calcEngine.printHeaders = false;
                } else {
                    this.workbook2.calcEngine.printHeaders = true;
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
                this.ignoreRecord(reader);
                continue;
            case 65:
                this.readPane(reader, settings.getHandler());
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
                    columns.defaultWidth = width;
                    columns.standardWidth = width;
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
                this.workbook.calcSettings.uncalced = true;
                continue;
            case 95:
                this.readPayload(reader, 2);
                this.workbook.calcSettings.saveRecalc = this.recordData[0] == 1;
                continue;
            case 99:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().objectsUnlocked = this.recordData[0] == 0;
                continue;
            case 125:
                this.chartLink = null;
                if (!this.collectRecords) {
                    this.ignoreRecord(reader);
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
                this.context.flags = ByteUtil.readUnsignedShort(this.recordData, 0);
                // Bit 16 marks sheetType 5. Bit 256 clear selects scaling by percent.
                if ((this.context.flags & 16) != 0) {
                    this.context.sheetType = 5;
                }

                if ((this.context.flags & 256) == 0) {
                    this.workbook2.calcEngine.scaleByPercent = true;
                } else {
                    this.workbook2.calcEngine.scaleByPercent = false;
                }

                // Bits 64 and 128 only ever clear the summary options; a set bit keeps whatever
                // value was already there.
                if ((this.context.flags & 64) == 0) {
                    this.context.outlineSettings.summaryBelow = false;
                }

                if ((this.context.flags & 128) == 0) {
                    this.context.outlineSettings.summaryRight = false;
                }
                continue;
            case 131:
                this.readPayload(reader, 2);
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.horizontallyCentered = false;
                } else {
                    this.workbook2.calcEngine.horizontallyCentered = true;
                }
                continue;
            case 132:
                this.readPayload(reader, 2);
                if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                    this.workbook2.calcEngine.verticallyCentered = false;
                } else {
                    this.workbook2.calcEngine.verticallyCentered = true;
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
                DefinedName2 filterName = this.book.rowCollection.findDefinedName("_FILTERDATABASE", this.context.sheetPosition);
                if (filterName != null) {
                    byte[] nameData = filterName.definition.bytes;
                    // Only a 13-byte definition with byte 2 equal to 59 and bytes 3 and 4 both
                    // 0xFF is patched. Bytes 3 and 4 get this sheet's index from formulaTable. The
                    // definition bytes are changed in place before toCell reads them.
                    if (nameData.length == 13 && nameData[2] == 59 && (nameData[3] & 255) == 255 && (nameData[4] & 255) == 255) {
                        System.arraycopy(ByteUtil.toBytes(this.book.formulaTable.findSheetIndex(this.book.styleIndex, this.context.sheetPosition)), 0, nameData, 3, 2);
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
                // Without flag bit 65536 this record is skipped by ignoreRecord.
                if ((this.flags & 65536) == 0) {
                    break;
                }

                this.readPayload(reader, 0);
                this.workbook2.calcEngine.loadSetup(this.recordData);
                // Same peek as above: only a directly following 2204 record is read as part of
                // this setup, otherwise the type is unread with seek(-2).
                this.lastRecordType = reader.readShort(this.readBuffer);
                if ((this.lastRecordType & '\uffff') == 2204) {
                    this.readHeaderFooter(this.workbook2.calcEngine, reader, null);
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
                    this.ignoreRecord(reader);
                    continue;
                }

                (new SheetReader2()).parseSheet(this.book, this.context, this, reader);
                continue;
            case 189:
                if (this.hasPivot) {
                    this.readMulRkCell(reader);
                    continue;
                }
                break;
            case 190:
                if (this.hasDataTable) {
                    this.readBlankCells(reader, columnFormats);
                    continue;
                }
                break;
            case 214:
            case 516:
                if (this.hasTextBox) {
                    this.readFormatCell(reader);
                    continue;
                }
                break;
            case 215:
                // The open row block is flushed and closed, then the record itself is skipped by
                // ignoreRecord.
                this.flushPending();
                this.flushBlocks(Integer.MAX_VALUE);
                this.closeRowBlock();
                break;
            case 221:
                this.readPayload(reader, 2);
                this.context.getSheetProperties().scenariosUnlocked = this.recordData[0] == 0;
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
                    this.workbook2.cellData.commit();
                } else {
                    this.readDrawingRecord(reader);
                }
                continue;
            case 239:
                this.readSharedRanges(reader);
                continue;
            case 253:
                if (this.hasTextBox) {
                    this.readLabelCell(reader);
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
                    this.context.shapes.addRecord(this.recordData);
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
                        this.ignoreRecord(reader);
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
                    this.context.cachedFormula = BarLayout.bytesToString(this.recordData, 3, this.recordData.length - 3);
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

                this.readLimits(reader);
                continue;
            case 520:
                this.currentNode = null;
                // bufferOffset is -1 until the first 520 record, so the compact check runs once
                // per sheet. On a mismatch every feature flag is cleared and ended is set. This
                // 520 and later 6 and 1030 records then fall through to ignoreRecord.
                if (this.hasAnyFeature && this.bufferOffset < 0) {
                    if (this.compact && !this.colorTable.matches(this.context)) {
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
                this.readFlagRecord(reader);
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
                this.readRecord0(reader);
                continue;
            case 2165:
                if ((this.flags & 16384) != 0) {
                    if (this.context.pendingRanges == null) {
                        this.context.pendingRanges = new ArrayList();
                    }

                    // Kept only when flag bit 16384 is set; otherwise the record goes to
                    // ignoreRecord.
                    this.appendRecord(reader, this.lastRecordType & '\uffff');
                    ByteUtil.addTo(this.context.pendingRanges, this.recordData);
                    continue;
                }
                break;
            case 2167:
                this.readFormulaRecord(reader);
                continue;
            case 2169:
                this.readDataTable(reader);
                continue;
            case 2171:
                this.readCellRecord(reader);
                continue;
            case 2174:
                this.readDeviceInfo(reader);
                continue;
            case 2187:
                this.readWindowInfo(reader, settings);
                continue;
            case 2197:
                this.readPayload(reader, 13);
                // Bits 3 to 5 of byte 12 pick the target. Only kinds 0 and 2 are read; other kinds
                // are dropped after their payload.
                int blockKind = (this.recordData[12] & 255) >> 3 & 7;
                RowBlocks blocks = null;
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

            this.ignoreRecord(reader);
        }
    }
}
