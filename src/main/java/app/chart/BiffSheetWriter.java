/*
 * Serialises one worksheet into binary records written to a DataStreamWriter. The constructor
 * caches the sheet, its cells, the workbook with its sheet collection and a RowBlockWriter, and
 * the write methods read these as shared state. writeSheetSettings emits calculation, outline,
 * page setup, protection, column width and sort records and may end with writeAutoFilter.
 * writeSheetRecords emits the later records and calls writePivotCaches for custom views and
 * writeTables; writeRangeBreaks and writeFilterKeys serve both page setup paths. Most records are
 * built by sizing a byte array, filling fixed offsets and calling writeTo, while writeRowBlockInfo
 * seeks back to patch earlier stream positions.
 */
package app.chart;

import com.aspose.cells.CellsException;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BiffSheetWriter {
    /**
     * Created with 8224 by writeSheetRecords when the first query table is written, then reused
     * for every later one, so all FormatWriter calls of this instance share one chunk writer.
     */
    public ChunkWriter chunkWriter;
    /**
     * Set to 3 by the constructor and only passed on to FormatWriter when query tables are
     * written.
     */
    public byte version;
    public Worksheet sheet;
    public WorksheetCells cells;
    /**
     * Supplies minRowIndex and maxRowSpan to writeRowBlockInfo, and the sharedStrings that
     * writeSheetRecords hands to PhoneticInfoWriter.
     */
    public RowBlockWriter rowBlock;
    public ConfigState state;
    public Workbook workbook;
    public WorksheetCollection sheets;

    /**
     * The workbook is reached through sheet.workbook.workbook and the sheet collection through
     * that workbook, so the sheet must already belong to a workbook when the writer is built; the
     * RowBlockWriter and ConfigState are kept as given.
     */
    public BiffSheetWriter(Worksheet sheet, RowBlockWriter rowBlock, ConfigState state) {
        this.version = 3;
        this.sheet = sheet;
        this.cells = sheet.cells;
        this.sheets = (this.workbook = sheet.workbook.workbook).sheets;
        this.rowBlock = rowBlock;
        this.state = state;
    }

    /**
     * Writes nothing when the filter is null or has no columns. Otherwise it writes one 38-byte
     * header record and then one record per entry of columnList, in list order. A column record is
     * 42 bytes, or 43 plus the encoded label when the column is in mode 0 with a non-empty label.
     */
    public final void writeAutoFilter(AutoFilter filter, DataStreamWriter out) throws Exception {
        if (filter != null && filter.columnList.getCount() > 0) {
            CellRect range = filter.getRange();
            RecordHeader4 header = new SortDataRecord();
            // The header is sized and allocated in one step; bytes 0 and 1 get fixed values and
            // every byte not set below stays zero.
            byte[] headerBytes = new byte[header.dataLength = (short) 38];
            header.data = headerBytes;
            headerBytes[0] = -107;
            headerBytes[1] = 8;
            if (filter.hasHeaderRow) {
                headerBytes[12] |= 1;
            }
            if (filter.hasTotalRow) {
                header.data[12] |= 2;
            }
            if (filter.mode != 0) {
                header.data[12] |= 4;
            }
            // Only a CellFormat criteria object yields kind 2; any other value, null included,
            // yields 0.
            int criteriaKind = filter.criteria instanceof CellFormat ? 2 : 0;
            byte[] headerData = header.data;
            // Byte 12 collects flags: bit 0 hasHeaderRow, bit 1 hasTotalRow, bit 2 a non-zero mode,
            // and the criteria kind in bits 3 and 4. hasHeaderRow with CellFormat criteria gives 1 | (2
            // << 3) = 0x11.
            headerData[12] = (byte) ((byte) ((criteriaKind & 0xff) << 3) | headerData[12]);
            // Bytes 14 to 29 take the range as four 4-byte values in the order first row, last
            // row, first column, last column, and bytes 30 to 33 take the number of filter
            // columns.
            System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, header.data, 14, 4);
            System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, header.data, 18, 4);
            System.arraycopy(ByteUtil.intBytes(range.firstCol), 0, header.data, 22, 4);
            System.arraycopy(ByteUtil.intBytes(range.lastCol), 0, header.data, 26, 4);
            System.arraycopy(ByteUtil.intBytes(filter.columnList.getCount()), 0, header.data, 30, 4);
            header.writeTo(out);
            for (ScanState column : (Iterable<ScanState>) filter.columnList) {
                RecordHeader4 columnRecord = new DefaultRecord();
                CellRect columnRange = new CellRect();
                int lastCol;
                // With hasHeaderRow each column record covers the single row column.start across all
                // filter columns; otherwise it covers the single column column.start across all
                // filter rows.
                if (filter.hasHeaderRow) {
                    columnRange.lastRow = columnRange.firstRow = column.start;
                    columnRange.firstCol = range.firstCol;
                    lastCol = range.lastCol;
                } else {
                    columnRange.firstRow = range.firstRow;
                    columnRange.lastRow = range.lastRow;
                    lastCol = column.start;
                    columnRange.firstCol = lastCol;
                }
                columnRange.lastCol = lastCol;
                String label;
                byte[] labelBytes;
                int size;
                // A label is carried only in mode 0 with a non-empty label. Its size adds one flag
                // byte to the 42 fixed bytes, so a label encoding to 10 bytes gives 42 + 1 + 10 =
                // 53.
                if (column.mode == 0 && !StringUtil.isEmpty(label = column.label)) {
                    labelBytes = TextCodec.getDefault().encode(label);
                    size = labelBytes.length + 1 + 42;
                } else {
                    labelBytes = null;
                    size = 42;
                }
                columnRecord.dataLength = (short) size;
                byte[] columnData = new byte[size];
                columnRecord.data = columnData;
                columnData[0] = 127;
                columnData[1] = 8;
                // Bit 0 of byte 12 marks a column whose count is exactly 1; any other count leaves
                // it clear.
                if (column.count == 1) {
                    columnData[12] |= 1;
                }
                int mode = column.mode;
                // Mode 3 sets bits 1 and 2 of byte 12 and stores the packed position at 30 and the
                // group at 34. Other non-zero modes add nothing, and mode 0 stores the label if
                // there is one.
                if (mode != 0) {
                    if (mode == 3) {
                        columnRecord.data[12] |= 6;
                        System.arraycopy(ByteUtil.intBytes(ByteFlags.pack(column.position)), 0, columnRecord.data, 30, 4);
                        System.arraycopy(ByteUtil.intBytes(column.group), 0, columnRecord.data, 34, 4);
                    }
                } else if (labelBytes != null) {
                    // Byte 38 holds half the encoded byte length, so 10 label bytes store 5. Byte
                    // 42 is set to 1 and the label bytes fill the record from 43 to its end.
                    System.arraycopy(ByteUtil.intBytes(labelBytes.length / 2), 0, columnRecord.data, 38, 4);
                    byte[] labelData = columnRecord.data;
                    labelData[42] = 1;
                    System.arraycopy(labelBytes, 0, labelData, 43, labelBytes.length);
                }
                // The column range goes to the same offsets 14 to 29 as in the header record. It
                // is written after the mode fields, which only use bytes from 30 on.
                System.arraycopy(ByteUtil.intBytes(columnRange.firstRow), 0, columnRecord.data, 14, 4);
                System.arraycopy(ByteUtil.intBytes(columnRange.lastRow), 0, columnRecord.data, 18, 4);
                System.arraycopy(ByteUtil.intBytes(columnRange.firstCol), 0, columnRecord.data, 22, 4);
                System.arraycopy(ByteUtil.intBytes(columnRange.lastCol), 0, columnRecord.data, 26, 4);
                columnRecord.writeTo(out);
            }
        }
    }

    /**
     * Patches values into earlier parts of the stream once a row block is known, then seeks back
     * to the position held on entry so later writes keep appending. base is a stream position: the
     * 12 bytes starting 14 before it take minRow, rowCount and the row block's minRowIndex and
     * maxRowSpan. offset is a second position whose bytes 8 to 15 repeat minRow and rowCount.
     */
    public final void writeRowBlockInfo(RowBlockWriter blockWriter, DataStreamWriter out, long offset, int base) throws Exception {
        int position = (int) out.getPosition();
        out.seek(base - 14);
        out.writeInt(blockWriter.minRow);
        out.writeInt(blockWriter.rowCount);
        out.writeShort((short) this.rowBlock.minRowIndex);
        out.writeShort((short) this.rowBlock.maxRowSpan);
        out.seek(8L + offset);
        out.writeInt(blockWriter.minRow);
        out.writeInt(blockWriter.rowCount);
        out.seek(offset + 20L);
        // From offset + 20 each index of the block is rewritten as an absolute position by adding
        // base, so an index of 100 with base 5000 is stored as 5100. Only the first size items are
        // read, not the whole backing array.
        int count = blockWriter.indexes.size;
        for (int i = 0; i < count; i++) {
            out.writeInt(blockWriter.indexes.items[i] + base);
        }
        out.seek(position);
    }

    /**
     * Writes the sheet's later records in a fixed order, and each block is skipped when its source
     * is null or empty. The conditional format block also adds groups to the sheet and shortens
     * range lists while it writes.
     */
    public void writeSheetRecords(DataStreamWriter out) throws Exception {
        ItemList15 cellTable = this.sheet.getCellTable();
        // Chart records come first and are written only for a non-empty cell table.
        if (cellTable != null && cellTable.getCount() != 0) {
            new ChartRecordWriter2(this.sheets, this.sheet, this.sheet.getCellTable(), out).write();
        }
        ItemList15 pageCache = this.sheet.cells.calcEngine.pageCache;
        if (pageCache != null && pageCache.getCount() != 0) {
            ShapeRecordWriter shapeWriter = new ShapeRecordWriter();
            shapeWriter.encodeSeriesList(this.cells.calcEngine.pageCache);
            shapeWriter.writeHeader(out);
        }
        // Only ChartContext entries with sized set produce a record, sized as the label bytes plus
        // 12. Size goes in bytes 0 and 1, level at 2, the value 2 at byte 4 when visible, the
        // scope's shape index at 6, the label's character count at 8, a 1 at 10 and the encoded
        // label from 11.
        ItemList15 columns = this.sheet.columns;
        int columnCount = columns.getCount();
        // highest last row of the conditional format group being written; reset after each group
        int maxLastRow = 0;
        if (columnCount > 0) {
            for (ChartContext context : (ItemList15<ChartContext>) columns) {
                if (!context.sized) {
                    continue;
                }
                RecordHeader4 nameRecord = new NoteRecord();
                int size = context.size;
                byte level = (byte) context.level;
                int tabIndex = context.scope.shapeIndex;
                boolean visible = context.isVisible();
                String label = context.label;
                byte[] labelBytes = CellsCalculations.encodeStringBytes(TextCodec.getDefault(), label);
                nameRecord.data = new byte[nameRecord.dataLength = (short) (labelBytes.length + 12)];
                System.arraycopy(ByteUtil.intBytes(size), 0, nameRecord.data, 0, 2);
                byte[] nameData = nameRecord.data;
                nameData[2] = level;
                if (visible) {
                    nameData[4] = 2;
                }
                System.arraycopy(ByteUtil.intBytes(tabIndex), 0, nameRecord.data, 6, 2);
                System.arraycopy(ByteUtil.intBytes(label.length()), 0, nameRecord.data, 8, 2);
                byte[] labelData = nameRecord.data;
                labelData[10] = 1;
                System.arraycopy(labelBytes, 0, labelData, 11, labelBytes.length);
                nameRecord.writeTo(out);
            }
        }
        // Each pivot table writes its own records, in list order.
        ItemList15 shapeFormats = this.sheet.pivotTables;
        if (shapeFormats != null && shapeFormats.getCount() != 0) {
            Iterator formatIterator = this.sheet.pivotTables.iterator();
            while (formatIterator.hasNext()) {
                ((PivotTable) formatIterator.next()).writeRecords(out);
            }
        }
        // Each sheet view becomes a Window2Record whose data array is filled in place rather than
        // allocated here. It is followed by an optional zoom record, an optional 16-byte record
        // for mode 2, an optional 10-byte record for the handler and one record per selection.
        Iterator viewIterator = this.sheet.views.iterator();
        while (viewIterator.hasNext()) {
            int mask = 65535;
            ReaderSettings view = (ReaderSettings) viewIterator.next();
            RecordHeader4 viewRecord = new Window2Record();
            System.arraycopy(ByteUtil.intBytes(view.flags), 0, viewRecord.data, 0, 2);
            if (view.isSingleMode()) {
                // Single mode sets bit 3 of the second flag byte, which is 0x800 in the 16-bit
                // flag value.
                viewRecord.data[1] |= 8;
            }
            // A top row above 65535 does not fit the 2-byte field and is written as 65535.
            if (view.firstRow <= 65535) {
                mask = view.firstRow;
            }
            System.arraycopy(ByteUtil.intBytes(mask), 0, viewRecord.data, 2, 2);
            byte[] viewData = viewRecord.data;
            viewData[4] = (byte) view.firstColumn;
            // A level of -1 is written as 64; every other level is truncated to its low byte.
            if (view.level == -1) {
                viewData[6] = 64;
            } else {
                viewData[6] = (byte) view.level;
            }
            // values[1] goes to bytes 10 and 11 and values[0] to bytes 12 and 13, so values must
            // be non-null and hold at least two items here.
            System.arraycopy(ByteUtil.intBytes(view.values[1]), 0, viewRecord.data, 10, 2);
            System.arraycopy(ByteUtil.intBytes(view.values[0]), 0, viewRecord.data, 12, 2);
            viewRecord.writeTo(out);
            // No zoom record is written for the value 100.
            if (view.getValue() != 100) {
                new ZoomScaleRecord(view.getValue()).writeTo(out);
            }
            // Inside this branch mode is 2, so byte 14 becomes 64 with bit 0 set, 65, and 67 when
            // the view is enabled. Bytes 12 and 13 take values[2], or the value 100 when values is
            // null.
            if (view.mode == 2) {
                RecordHeader4 widthRecord = new DefaultWidthCell();
                byte[] widthBytes = new byte[widthRecord.dataLength = (short) 16];
                widthRecord.data = widthBytes;
                widthBytes[0] = -117;
                widthBytes[1] = 8;
                int[] values = view.values;
                if (values != null) {
                    System.arraycopy(ByteUtil.intBytes(values[2]), 0, widthRecord.data, 12, 2);
                } else {
                    widthBytes[12] = 100;
                }
                byte[] widthData = widthRecord.data;
                widthData[14] = 64;
                if (view.mode == 2) {
                    widthData[14] |= 1;
                }
                if (view.enabled) {
                    widthRecord.data[14] |= 2;
                }
                widthRecord.writeTo(out);
            }
            // The handler record is 10 bytes: endX, startY, startX and endY as 2-byte values at 0,
            // 2, 4 and 6, then the handler mode at byte 8.
            if (view.handler != null) {
                RecordHeader4 styleRecord = new ColumnStyle();
                if (view.isOption3()) {
                    SegmentBuilder handler = view.handler;
                    styleRecord.dataLength = (short) 10;
                    styleRecord.data = new byte[10];
                    System.arraycopy(ByteUtil.intBytes(handler.endX), 0, styleRecord.data, 0, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.startY), 0, styleRecord.data, 2, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.startX), 0, styleRecord.data, 4, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.endY), 0, styleRecord.data, 6, 2);
                    styleRecord.data[8] = handler.mode;
                } else {
                    SegmentBuilder handler = view.handler;
                    styleRecord.dataLength = (short) 10;
                    styleRecord.data = new byte[10];
                    System.arraycopy(ByteUtil.intBytes(handler.endX), 0, styleRecord.data, 0, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.startY), 0, styleRecord.data, 2, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.startX), 0, styleRecord.data, 4, 2);
                    System.arraycopy(ByteUtil.intBytes(handler.endY), 0, styleRecord.data, 6, 2);
                    styleRecord.data[8] = handler.mode;
                }
                styleRecord.writeTo(out);
            }
            // Each selection is encoded by its own PacketEncoder2 and written as a separate
            // record.
            ArrayList selections = view.transport;
            if (selections != null && selections.size() > 0) {
                for (CellSelection selection : (ArrayList<CellSelection>) selections) {
                    PacketEncoder2 encoder = new PacketEncoder2();
                    encoder.encode(selection);
                    encoder.writeTo(out);
                }
            }
        }
        // One record collects a bit per column entry. The column index is cut to its low byte, its
        // byte slot is index / 8 + 2 and its bit is 1 << (index % 8); column 10 lands in byte 3
        // with bit value 4, which is subtracted from that byte.
        RecordHeader4 hiddenColumns = new OleObjectShape();
        SortedCurve columnStore = this.cells.columnStore;
        for (int index = 0; index < columnStore.getCount(); index++) {
            int colIndex = (byte) columnStore.getEntryAt(index).colIndex & 0xff;
            byte byteIndex = (byte) (colIndex / 8);
            byte bit = (byte) (1 << ((byte) (colIndex % 8) & 0xff));
            byte[] hiddenData = hiddenColumns.data;
            int hiddenOffset = (byteIndex & 0xff) + 2;
            hiddenData[hiddenOffset] = (byte) ((hiddenData[hiddenOffset] & 0xff) - (bit & 0xff));
        }
        hiddenColumns.writeTo(out);
        // A standard width record follows only when the column store has a default set, using
        // ZoomMath.baseWidth of the sheet collection.
        SortedCurve defaultStore = this.cells.columnStore;
        if (defaultStore.defaultSet) {
            new StandardWidthRecord(defaultStore.defaultValue, ZoomMath.baseWidth(this.sheets)).writeTo(out);
        }
        // Custom views are written by writePivotCaches whenever the sheet's view list exists; an
        // empty list writes nothing there.
        if (this.sheet.sheetViews != null) {
            writePivotCaches(out);
        }
        // Merged areas go out at 1024 per PointBytes record. For 2500 areas the loop passes start
        // and end as 0 and 1024, then 1024 and 2048, then 2048 and 2500, and stops once start
        // reaches the count.
        if (this.cells.mergedAreas.getCount() > 0) {
            int areaCount = this.cells.mergedAreas.getCount();
            int end = 1024;
            if (areaCount <= 1024) {
                new PointBytes(this.cells.mergedAreas).writeTo(out);
            } else {
                int start = 0;
                while (start < this.cells.mergedAreas.getCount()) {
                    new PointBytes(this.cells.mergedAreas, start, end).writeTo(out);
                    int next = end + 1024;
                    if (next >= this.cells.mergedAreas.getCount()) {
                        next = this.cells.mergedAreas.getCount();
                    }
                    start = end;
                    end = next;
                }
            }
        }
        RowCollection formatList = this.sheet.conditionalFormats;
        if (formatList != null && formatList.getCount() != 0) {
            RowCollection formats = this.sheet.conditionalFormats;
            int groupCount = formats.getCount();
            if (groupCount >= 1) {
                Worksheet owner;
                // copyContext maps from the owning sheet to itself and is used only when copying
                // rules into split groups.
                SheetMapper copyContext = new SheetMapper(0, owner = formats.owner, owner);
                // groups with more than 1026 ranges are split into several groups
                for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                    ConditionalFormatRules group = formats.getRow(groupIndex);
                    int rangeCount = group.getRangeCount();
                    // For 2500 ranges the inner loop makes two copies: the first keeps ranges 1026
                    // to 2051 after the tail from 2052 and the head of 1026 are removed, and the
                    // second keeps the last 448. The original is then cut to its first 1026.
                    // Copies are appended beyond groupCount, so this loop never revisits them, but
                    // the write loop below includes them.
                    if (rangeCount > 1026) {
                        int next;
                        for (int start = 1026; start < rangeCount; start = next) {
                            int chunk = rangeCount - start;
                            if (chunk > 1026) {
                                chunk = 1026;
                            }
                            // Each copy takes the group's flags, a fresh copy of every range and a
                            // copy of every rule, then removes the ranges outside its own slice.
                            ConditionalFormatRules copy = new ConditionalFormatRules(formats);
                            copy.hasPending = group.hasPending;
                            copy.cellRanges = new ArrayList<>(group.cellRanges.size());
                            copy.rules = new ArrayList<>(group.getRuleCount());
                            copy.dirty = group.dirty;
                            for (CellRect range : (ArrayList<CellRect>) group.cellRanges) {
                                CellRect rangeCopy = new CellRect();
                                rangeCopy.firstRow = range.firstRow;
                                rangeCopy.firstCol = range.firstCol;
                                rangeCopy.lastRow = range.lastRow;
                                rangeCopy.lastCol = range.lastCol;
                                ByteUtil.add(copy.cellRanges, rangeCopy);
                            }
                            for (int conditionIndex = 0; conditionIndex < group.getRuleCount(); conditionIndex++) {
                                FormatCondition conditionCopy = new FormatCondition(copy);
                                conditionCopy.copyFrom(group.getRule(conditionIndex), copyContext);
                                ByteUtil.add(copy.rules, conditionCopy);
                            }
                            next = chunk + start;
                            if (next < rangeCount) {
                                ByteUtil.removeRange(copy.cellRanges, next, rangeCount - next);
                            }
                            ByteUtil.removeRange(copy.cellRanges, 0, start);
                            ByteUtil.add(formats.items, copy);
                            formats.getCount();
                        }
                        ArrayList ranges = group.cellRanges;
                        rangeCount -= 1026;
                        ByteUtil.removeRange(ranges, 1026, rangeCount);
                    }
                }
                // totalGroups includes groups added by the split, and groupIndex is the value
                // written into each group and entry record.
                int totalGroups = formats.getCount();
                // entries collects the FormatConditionEntry objects of every group in write order.
                // Slices of groups without legacy entries, and of legacy groups that need no
                // extension, are removed, so what is left at the end gets extension records.
                ArrayList entries = new ArrayList<>();
                int groupIndex = 0;
                while (groupIndex < totalGroups) {
                    ConditionalFormatRules group = formats.getRow(groupIndex);
                    int firstEntry = entries.size();
                    int conditionCount = group.getRuleCount();
                    // legacyCount counts the legacy entries seen so far in this group and is
                    // handed to each new entry; a group with none takes the first branch below.
                    int legacyCount = 0;
                    for (int conditionIndex = 0; conditionIndex < conditionCount; conditionIndex++) {
                        FormatConditionEntry entry = new FormatConditionEntry(groupIndex, group.getRule(conditionIndex), legacyCount);
                        // Each entry is compared only with the entry just before it in the slice,
                        // and a lower priority inserts it one place earlier. This is a single
                        // step, so priorities 2, 3, 1 end as 2, 1, 3.
                        if (conditionIndex != 0) {
                            int priority = entry.condition.priority;
                            int previous = firstEntry + conditionIndex - 1;
                            if (priority < ((FormatConditionEntry) entries.get(previous)).condition.priority) {
                                entries.add(previous, entry);
                            } else {
                                entries.add(entry);
                            }
                        } else {
                            entries.add(entry);
                        }
                        if (entry.isLegacy()) {
                            legacyCount++;
                        }
                    }
                    if (legacyCount < 1) {
                        // A group whose first condition is an icon set (type 4) with custom icons
                        // (effective set 21) writes no records here, but its entries are still dropped below.
                        if (group.getRule(0).type != 4 || group.getRule(0).getIconSet().getEffectiveCount() != 21) {
                            RecordHeader4 groupRecord = new TypeCodeShape();
                            int conditions = group.getRuleCount();
                            int ranges = group.getRangeCount();
                            // The record is 26 bytes plus 8 per range. Byte 2 is 1, bytes 12 and
                            // 13 hold the rule count, and bytes 14 and 15 hold the group index
                            // shifted left once with hasPending in bit 0, so group 3 with pending
                            // work stores 7.
                            byte[] groupBytes = new byte[groupRecord.dataLength = (short) (ranges * 8 + 26)];
                            groupRecord.data = groupBytes;
                            groupBytes[0] = 121;
                            groupBytes[1] = 8;
                            groupBytes[2] = 1;
                            System.arraycopy(ByteUtil.shortBytes((short) conditions), 0, groupRecord.data, 12, 2);
                            System.arraycopy(ByteUtil.shortBytes((short) (groupIndex << 1 | (group.hasPending ? 1 : 0))), 0, groupRecord.data, 14, 2);
                            System.arraycopy(ByteUtil.intBytes(ranges), 0, groupRecord.data, 24, 2);
                            byte[] rangeData = groupRecord.data;
                            // Bounds start at first column 255, first row 65535 and last column 0,
                            // so any range inside those limits narrows them. The last row uses
                            // maxLastRow from the outer scope, which is reset to 0 after each
                            // group.
                            int maxLastCol = 0;
                            int minFirstCol = 255;
                            int minFirstRow = 65535;
                            int offset = 26;
                            for (int rangeIndex = 0; rangeIndex < ranges; rangeIndex++) {
                                CellRect range = (CellRect) group.cellRanges.get(rangeIndex);
                                int firstRow = range.firstRow;
                                if (firstRow < minFirstRow) {
                                    minFirstRow = firstRow;
                                }
                                int firstCol = range.firstCol;
                                if (firstCol < minFirstCol) {
                                    minFirstCol = firstCol;
                                }
                                int lastRow = range.lastRow;
                                if (lastRow > maxLastRow) {
                                    maxLastRow = lastRow;
                                }
                                int lastCol = range.lastCol;
                                if (lastCol > maxLastCol) {
                                    maxLastCol = lastCol;
                                }
                                System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, rangeData, offset, 2);
                                System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, rangeData, offset + 2, 2);
                                System.arraycopy(ByteUtil.intBytes(range.firstCol), 0, rangeData, offset + 4, 2);
                                // Each range takes 8 bytes from offset 26, in the order first row,
                                // last row, first column, then last column through
                                // Calculations.copyBytesOffset, whose result becomes the next
                                // range's offset.
                                offset = Calculations.copyBytesOffset(offset, 6, ByteUtil.intBytes(range.lastCol), 0, rangeData, 2, offset, 8);
                            }
                            System.arraycopy(ByteUtil.intBytes(minFirstRow), 0, groupRecord.data, 4, 2);
                            System.arraycopy(ByteUtil.intBytes(maxLastRow), 0, groupRecord.data, 6, 2);
                            System.arraycopy(ByteUtil.intBytes(minFirstCol), 0, groupRecord.data, 8, 2);
                            System.arraycopy(ByteUtil.intBytes(maxLastCol), 0, groupRecord.data, 10, 2);
                            byte[] boundsData = groupRecord.data;
                            // The 8 bound bytes at 4 to 11 are copied unchanged to 16 to 23.
                            System.arraycopy(boundsData, 4, boundsData, 16, 8);
                            groupRecord.writeTo(out);
                            // Rule records follow the group record in the priority order built
                            // above, read from this group's slice of entries.
                            for (int conditionIndex = 0; conditionIndex < conditionCount; conditionIndex++) {
                                CfRule12Record rule = new CfRule12Record();
                                rule.fill((FormatConditionEntry) entries.get(firstEntry + conditionIndex));
                                rule.writeTo(out);
                            }
                        }
                        // The slice is dropped, so a group without legacy entries never gets
                        // extension records in the final loop.
                        for (int entryIndex = entries.size() - 1; entryIndex >= firstEntry; entryIndex--) {
                            entries.remove(entryIndex);
                        }
                    } else {
                        // A legacy group record is 14 bytes plus 8 per range, and an exception is
                        // thrown beyond 8224 bytes. 1026 ranges give 8222 bytes and 1027 give
                        // 8230, so the 1026-range split above keeps every group within the limit.
                        RecordHeader4 groupRecord = new CondFmtRecord();
                        int ranges = group.getRangeCount();
                        int size = ranges * 8 + 14;
                        if (size > 8224) {
                            throw new CellsException(10, "There are too much ranges in one conditional formatting.");
                        }
                        groupRecord.data = new byte[groupRecord.dataLength = (short) size];
                        // Bytes 0 and 1 hold the legacy rule count rather than the total rule
                        // count, bytes 2 and 3 the shifted group index with hasPending, and bytes
                        // 12 and 13 the range count.
                        byte[] countBytes = ByteUtil.shortBytes((short) legacyCount);
                        byte[] groupData = groupRecord.data;
                        int legacyMaxLastRow = 0;
                        System.arraycopy(countBytes, 0, groupData, 0, 2);
                        System.arraycopy(ByteUtil.shortBytes((short) (groupIndex << 1 | (group.hasPending ? 1 : 0))), 0, groupRecord.data, 2, 2);
                        System.arraycopy(ByteUtil.intBytes(ranges), 0, groupRecord.data, 12, 2);
                        byte[] rangeData = groupRecord.data;
                        int offset = 14;
                        int rangeIndex = 0;
                        int maxLastCol = 0;
                        int minFirstRow = 65535;
                        int minFirstCol = 255;
                        // firstRow is replaced by the running minimum when it is not smaller, and
                        // minFirstRow then takes it, so after the loop minFirstRow is the smallest
                        // first row; ranges starting at rows 8, 3 and 5 leave 3.
                        while (rangeIndex < ranges) {
                            CellRect range = (CellRect) group.cellRanges.get(rangeIndex);
                            int firstRow = range.firstRow;
                            if (firstRow >= minFirstRow) {
                                firstRow = minFirstRow;
                            }
                            int firstCol = range.firstCol;
                            minFirstCol = firstCol < minFirstCol ? firstCol : minFirstCol;
                            int lastRow = range.lastRow;
                            if (lastRow > legacyMaxLastRow) {
                                legacyMaxLastRow = lastRow;
                            }
                            int lastCol = range.lastCol;
                            if (lastCol > maxLastCol) {
                                maxLastCol = lastCol;
                            }
                            System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, rangeData, offset, 2);
                            System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, rangeData, offset + 2, 2);
                            System.arraycopy(ByteUtil.intBytes(range.firstCol), 0, rangeData, offset + 4, 2);
                            offset = Calculations.copyBytesOffset(offset, 6, ByteUtil.intBytes(range.lastCol), 0, rangeData, 2, offset, 8);
                            rangeIndex++;
                            minFirstRow = firstRow;
                        }
                        System.arraycopy(ByteUtil.intBytes(minFirstRow), 0, groupRecord.data, 4, 2);
                        System.arraycopy(ByteUtil.intBytes(legacyMaxLastRow), 0, groupRecord.data, 6, 2);
                        System.arraycopy(ByteUtil.intBytes(minFirstCol), 0, groupRecord.data, 8, 2);
                        System.arraycopy(ByteUtil.intBytes(maxLastCol), 0, groupRecord.data, 10, 2);
                        groupRecord.writeTo(out);
                        // entries stay in the list only while they all need an extension record
                        int dropEntries = 1;
                        for (int conditionIndex = 0; conditionIndex < conditionCount; conditionIndex++) {
                            FormatConditionEntry entry = (FormatConditionEntry) entries.get(firstEntry + conditionIndex);
                            if (entry.isLegacy()) {
                                // Each legacy entry becomes a CfRuleRecord: a 6-byte head, then
                                // the format bytes or 6 zero bytes when there is no format, then
                                // formula 1 and possibly formula 2, each without its first 2
                                // bytes.
                                RecordHeader4 ruleRecord = new CfRuleRecord();
                                FormatCondition condition = entry.condition;
                                RecordHeader4 format = entry.formatRecord;
                                int formatSize = format == null ? 12 : format.dataLength + 6;
                                int type = condition.type;
                                int operator = condition.operator;
                                byte[] formula = entry.formula;
                                // An entry formula overrides the condition's own formula and
                                // forces type 1, and type 1 always forces operator 6.
                                if (formula != null) {
                                    type = 1;
                                } else {
                                    formula = condition.formula1;
                                }
                                if (type == 1) {
                                    operator = 6;
                                }
                                // A 9-byte formula with no format gives 7 + 12 = 19 bytes. A
                                // second formula counts only for type 0 with operator 0 or 7, and
                                // an 11-byte second formula adds 9, making 28.
                                int ruleSize = formula.length - 2 + formatSize;
                                int formula1Length = formula.length - 2;
                                int formula2Length;
                                if (type == 0 && condition.formula2 != null && (operator == 0 || operator == 7)) {
                                    byte[] formula2 = condition.formula2;
                                    ruleSize += formula2.length - 2;
                                    formula2Length = formula2.length - 2;
                                } else {
                                    formula2Length = 0;
                                }
                                byte[] ruleBytes = new byte[ruleRecord.dataLength = (short) ruleSize];
                                ruleRecord.data = ruleBytes;
                                // Byte 0 is 1 for type 0, 2 for type 1, and stays 0 for any other
                                // type.
                                if (type != 0) {
                                    if (type == 1) {
                                        ruleBytes[0] = 2;
                                    }
                                } else {
                                    ruleBytes[0] = 1;
                                }
                                ruleRecord.data[1] = CfRuleRecord.toOperatorByte(operator);
                                // Bytes 2 to 5 hold the stored lengths of both formulas; the
                                // second length is 0 when that formula is not written.
                                System.arraycopy(ByteUtil.shortBytes((short) formula1Length), 0, ruleRecord.data, 2, 2);
                                System.arraycopy(ByteUtil.shortBytes((short) formula2Length), 0, ruleRecord.data, 4, 2);
                                RecordHeader4 formatRecord = entry.formatRecord;
                                int formulaOffset;
                                if (formatRecord != null) {
                                    System.arraycopy(formatRecord.data, 0, ruleRecord.data, 6, formatRecord.dataLength);
                                    formulaOffset = entry.formatRecord.dataLength + 6;
                                } else {
                                    formulaOffset = 12;
                                }
                                System.arraycopy(formula, 2, ruleRecord.data, formulaOffset, formula.length - 2);
                                int formula2Offset = formula.length - 2 + formulaOffset;
                                if (type == 0 && condition.formula2 != null && (operator == 0 || operator == 7)) {
                                    byte[] formula2 = condition.formula2;
                                    System.arraycopy(formula2, 2, ruleRecord.data, formula2Offset, formula2.length - 2);
                                }
                                ruleRecord.writeTo(out);
                                // Once one entry needs an extension, dropEntries stays 0 and the
                                // remaining legacy entries are written without further checks.
                                if (dropEntries == 0) {
                                    continue;
                                }
                                int needsExtension;
                                // An entry needs an extension when it has extension data or a type
                                // other than 0 or 1. Such entries, like any non-legacy entry,
                                // clear dropEntries so the whole slice stays for the extension
                                // loop.
                                if (entry.extension == null) {
                                    int conditionType = entry.condition.type;
                                    if (conditionType == 0 || conditionType == 1) {
                                        needsExtension = 0;
                                    } else {
                                        needsExtension = 1;
                                    }
                                } else {
                                    needsExtension = 1;
                                }
                                if (needsExtension == 0) {
                                    continue;
                                }
                            }
                            dropEntries = 0;
                        }
                        // The slice is removed only when every entry was legacy, of type 0 or 1,
                        // and without extension data.
                        if (dropEntries != 0) {
                            for (int entryIndex = entries.size() - 1; entryIndex >= firstEntry; entryIndex--) {
                                entries.remove(entryIndex);
                            }
                        }
                    }
                    groupIndex++;
                    maxLastRow = 0;
                }
                // Every entry still listed gets an extension record, in the order of entries.
                for (FormatConditionEntry entry : (ArrayList<FormatConditionEntry>) entries) {
                    RecordHeader4 extensionRecord = new SpecialRecord();
                    // A legacy entry's record is 43 bytes, plus getExtensionSize when it has
                    // extension data. The group index goes at 16, the rule index at 18, the
                    // operator at 20 (the condition's own for type 0, otherwise 6), the template
                    // at 21 and the priority at 22.
                    if (entry.isLegacy()) {
                        FormatCondition condition = entry.condition;
                        int size;
                        if (entry.extension != null) {
                            size = entry.getExtensionSize() + 26;
                        } else {
                            size = 26;
                        }
                        size += 17;
                        extensionRecord.dataLength = (short) size;
                        byte[] extensionBytes = new byte[size];
                        extensionRecord.data = extensionBytes;
                        extensionBytes[0] = 123;
                        extensionBytes[1] = 8;
                        System.arraycopy(ByteUtil.shortBytes((short) entry.groupIndex), 0, extensionRecord.data, 16, 2);
                        System.arraycopy(ByteUtil.shortBytes((short) entry.ruleIndex), 0, extensionRecord.data, 18, 2);
                        extensionRecord.data[20] = CfRuleRecord.toOperatorByte(condition.type == 0 ? condition.operator : 6);
                        extensionRecord.data[21] = (byte) CfRule12Record.getTemplate(condition);
                        System.arraycopy(ByteUtil.intBytes(condition.priority), 0, extensionRecord.data, 22, 2);
                        byte[] flagData = extensionRecord.data;
                        // Bit 0 of byte 24 is always set and bit 1 marks stopIfTrue. Byte 25 is 1
                        // only with extension data, whose bytes start at 26 and push the formula
                        // offset further.
                        flagData[24] = 1;
                        if (condition.stopIfTrue) {
                            flagData[24] |= 2;
                        }
                        ItemList2 extension = entry.extension;
                        int formulaOffset;
                        if (extension != null) {
                            byte[] extensionData = extensionRecord.data;
                            extensionData[25] = 1;
                            formulaOffset = CfRule12Record.writeExtension(entry.formatRecord, extension, extensionData, 26);
                        } else {
                            formulaOffset = 26;
                        }
                        CfRule12Record.writeFormulas(condition, extensionRecord.data, formulaOffset);
                    } else {
                        // A non-legacy entry writes an 18-byte record with byte 12 set to 1 and
                        // the group index at 16. A CfRule12Record filled from the entry then
                        // replaces it and is written by the shared call below, so these entries
                        // emit two records.
                        int entryGroup = entry.groupIndex;
                        byte[] extensionBytes = new byte[extensionRecord.dataLength = (short) 18];
                        extensionRecord.data = extensionBytes;
                        extensionBytes[0] = 123;
                        extensionBytes[1] = 8;
                        extensionBytes[12] = 1;
                        System.arraycopy(ByteUtil.intBytes(entryGroup), 0, extensionRecord.data, 16, 2);
                        extensionRecord.writeTo(out);
                        CfRule12Record rule = new CfRule12Record();
                        extensionRecord = rule;
                        rule.fill(entry);
                    }
                    extensionRecord.writeTo(out);
                }
            }
        }
        // Only hyperlinks with a non-empty address are written, each as a LinkFileWriter record
        // that may be followed by a screen tip record.
        ItemList15 hyperlinks = this.sheet.hyperlinks;
        if (hyperlinks != null && hyperlinks.getCount() != 0) {
            for (int i = 0; i < this.sheet.hyperlinks.getCount(); i++) {
                Hyperlink link = this.sheet.hyperlinks.get(i);
                if (!StringUtil.isEmpty(link.address)) {
                    new LinkFileWriter(link.target, link.text, link.address, link).writeTo(out);
                    if (!StringUtil.isEmpty(link.screenTip)) {
                        // The tip record is the tip bytes plus 12: byte 1 is 8, first and last row
                        // go at 2 and 4, first and last column as single bytes at 6 and 8, and the
                        // encoded tip from 10.
                        RecordHeader4 tipRecord = new ConfigHeader();
                        CellRect range = link.target;
                        String tip = link.screenTip;
                        byte[] tipBytes = CellsCalculations.encodeStringBytes(TextCodec.getDefault(), tip);
                        (tipRecord.data = new byte[tipRecord.dataLength = (short) (tipBytes.length + 12)])[1] = 8;
                        System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, tipRecord.data, 2, 2);
                        System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, tipRecord.data, 4, 2);
                        byte[] tipData = tipRecord.data;
                        tipData[6] = (byte) range.firstCol;
                        tipData[8] = (byte) range.lastCol;
                        System.arraycopy(tipBytes, 0, tipData, 10, tipBytes.length);
                        tipRecord.writeTo(out);
                    }
                }
            }
        }
        // Shapes are encoded first so that the total record count can lead. Each codec that
        // encodes adds its total divided by maxRecords, rounded up, so 25 records with a maximum
        // of 10 count 3.
        if (this.sheet.shapes.getCount() != 0) {
            ArrayList codecs = new ArrayList<>();
            int recordCount = 0;
            for (int i = 0; i < this.sheet.shapes.getCount(); i++) {
                FormulaCell shape = this.sheet.shapes.getItemAt(i);
                ElementaryFileCodec codec = new ElementaryFileCodec(this.sheet);
                if (codec.encodeFile(shape)) {
                    codecs.add(codec);
                    int total = codec.recordTotal;
                    int maxRecords = codec.maxRecords;
                    recordCount = total / maxRecords + recordCount;
                    if (total % maxRecords != 0) {
                        recordCount++;
                    }
                }
            }
            if (recordCount > 0) {
                // The reference record takes the shape list and that total, then each codec's
                // blocks are written in order while writeNextBlock reports another.
                ObjectRefRecord recordFile = new ObjectRefRecord();
                recordFile.setIdentifiers(this.sheet.shapes, recordCount);
                recordFile.writeTo(out);
                for (int i = 0; i < codecs.size(); i++) {
                    ElementaryFileCodec codec = (ElementaryFileCodec) codecs.get(i);
                    while (codec.writeNextBlock()) {
                        codec.writeTo(out);
                    }
                }
            }
        }
        if (this.rowBlock.sharedStrings != null) {
            new PhoneticInfoWriter().write(this.rowBlock.sharedStrings, out);
        }
        // Every query table goes through a FormatWriter built on the shared chunkWriter, the
        // workbook and version.
        ItemList15 rowSetup = this.sheet.queryTables;
        if (rowSetup != null && rowSetup.getCount() > 0) {
            for (int i = 0; i < this.sheet.queryTables.getCount(); i++) {
                RenderFlags flags = this.sheet.queryTables.item(i);
                if (this.chunkWriter == null) {
                    this.chunkWriter = new ChunkWriter(out, 8224);
                }
                new FormatWriter(this.workbook, flags, this.chunkWriter, this.version).writeRecord();
            }
        }
        if (!StringUtil.isEmpty(this.sheet.cachedFormula)) {
            CodeNameRecord formulaRecord = new CodeNameRecord();
            formulaRecord.setValue(this.sheet.cachedFormula);
            formulaRecord.writeTo(out);
        }
        // Pending ranges are already encoded and are copied to the stream byte for byte.
        Iterable pendingRanges = this.sheet.pendingRanges;
        if (pendingRanges != null) {
            for (byte[] bytes : (Iterable<byte[]>) pendingRanges) {
                out.writeBytes(bytes);
            }
        }
        // The allowed actions of a protected sheet (FEATHDR); SheetProperties holds them only once read.
        if (this.sheet.sheetProperties != null && this.sheet.sheetProperties.protection != null) {
            BitFlagRecord propertiesRecord = new BitFlagRecord();
            propertiesRecord.encode(this.sheet.sheetProperties.protection);
            propertiesRecord.writeTo(out);
        }
        // Tables are written after the protection record and before the edit ranges.
        this.writeTables(out);
        ItemList15 rangeNames = this.sheet.editRanges;
        if (rangeNames != null && rangeNames.getCount() > 0) {
            for (int i = 0; i < this.sheet.editRanges.getCount(); i++) {
                ItemRecord2 rangeRecord = new ItemRecord2();
                rangeRecord.write(this.sheet.editRanges.getItem(i));
                rangeRecord.writeTo(out);
            }
        }
        // The ignored-error entries (FEAT type 3) follow the protected ranges.
        EndMarkerList valueItems = this.sheet.columnStore;
        if (valueItems != null) {
            for (int i = 0; i < valueItems.getCount(); i++) {
                EndMarker valueItem = valueItems.get(i);
                IgnoredErrorRecord valueRecord = new IgnoredErrorRecord();
                valueRecord.write(valueItem);
                valueRecord.writeTo(out);
            }
        }
        // A tab colour record is written when the index differs from 64 or a non-empty full colour
        // exists; an index other than 64 is written as it is.
        ReaderSettings view = this.sheet.getSheetView();
        if (view.tabColorIndex != 64 || view.tabColor != null && !view.tabColor.isEmpty()) {
            int columnIndex = view.tabColorIndex;
            // Tab colour index 64 (none) takes the palette entry nearest the full colour from the
            // workbook configuration.
            if (columnIndex != 64) {
                new SheetExtRecord(columnIndex, view.tabColor).writeTo(out);
            } else if (columnIndex == 64) {
                int resolved = view.tabColor.toBgr(this.sheet.workbook.workbook);
                int sheetIndex = this.sheet.workbook.getWorkbookConfig().findNearestPackedIndex(resolved);
                int lookupCount = this.sheet.workbook.getWorkbookConfig().getSwappedColor(sheetIndex);
                new SheetExtRecord(sheetIndex, lookupCount, view.tabColor).writeTo(out);
            }
        }
    }

    /**
     * Writes settings that come before the later sheet records. Simple settings are emitted inline
     * as a 2-byte code, a 2-byte length and the value, which is 2 followed by a short, or 8
     * followed by a double. offset locates earlier bytes, and the 4 bytes at offset + 16 are
     * patched below.
     */
    public void writeSheetSettings(DataStreamWriter out, long offset) throws Exception {
        out.writeTruncatedShort(13);
        out.writeTruncatedShort(2);
        // calcMode 1 writes 2, calcMode 2 writes 0, and any other mode writes 1.
        int calcMode = this.sheet.workbook.getCalcSettings().calcMode;
        int writeSort = 1;
        if (calcMode != 1) {
            if (calcMode != 2) {
                out.writeTruncatedShort(1);
            } else {
                out.writeTruncatedShort(0);
            }
        } else {
            out.writeUnsignedShort(2);
        }
        out.writeTruncatedShort(12);
        out.writeTruncatedShort(2);
        out.writeUnsignedShort(this.sheet.workbook.getCalcSettings().calcCount);
        out.writeTruncatedShort(15);
        out.writeTruncatedShort(2);
        // The value is inverted: 1 when r1c1Mode is false, 0 when it is true.
        out.writeTruncatedShort(!this.sheet.workbook.getCalcSettings().r1c1Mode ? 1 : 0);
        out.writeTruncatedShort(17);
        out.writeTruncatedShort(2);
        if (this.sheet.workbook.getCalcSettings().iterationEnabled) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        out.writeTruncatedShort(16);
        out.writeTruncatedShort(8);
        out.writeDouble(this.sheet.workbook.getCalcSettings().iterationDelta);
        out.writeTruncatedShort(95);
        out.writeTruncatedShort(2);
        if (this.sheet.workbook.getCalcSettings().saveRecalc) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        WorksheetCells sheetCells = this.sheet.cells;
        // The page setup lives on the calcEngine of the sheet cells; the fit, draft, centering,
        // margin and header checks below all read it.
        PageSetup2 pageSetup = sheetCells.calcEngine;
        out.writeTruncatedShort(42);
        out.writeTruncatedShort(2);
        if (pageSetup.fitToPage) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        out.writeTruncatedShort(43);
        out.writeTruncatedShort(2);
        if (pageSetup.draft) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        out.writeTruncatedShort(130);
        out.writeTruncatedShort(2);
        out.writeTruncatedShort(1);
        // An outline record is written when columns or rows have outline levels. For n levels the
        // bytes get 12 × n + 17 and n + 1, so 2 column levels put 41 at bytes 2 and 3 and 3 at
        // byte 6; rows use bytes 0, 1 and 4.
        if ((sheetCells.columnStore.tag & 0xff) > 0 || (sheetCells.cellData.levelCount & 0xff) > 0) {
            RecordHeader4 outlineRecord = new ByteArrayRecord();
            int columnLevels = sheetCells.columnStore.tag & 0xff;
            if (columnLevels > 0) {
                System.arraycopy(ByteUtil.intBytes(columnLevels * 12 + 17), 0, outlineRecord.data, 2, 2);
                byte levels = (byte) ((sheetCells.columnStore.tag & 0xff) + 1);
                outlineRecord.data[6] = levels;
            }
            int rowLevels = sheetCells.cellData.levelCount & 0xff;
            if (rowLevels > 0) {
                System.arraycopy(ByteUtil.intBytes(rowLevels * 12 + 17), 0, outlineRecord.data, 0, 2);
                byte levels = (byte) ((sheetCells.cellData.levelCount & 0xff) + 1);
                outlineRecord.data[4] = levels;
            }
            outlineRecord.writeTo(out);
        }
        RecordHeader4 defaultRowRecord = new DefaultStyleData();
        WorksheetCells ownCells = this.cells;
        // The default row record is written in every case; its flags and height are filled only
        // when defaultHeight is 0 or more, otherwise its data is written without these two fields.
        int defaultHeight = ownCells.defaultHeight;
        if (defaultHeight >= 0) {
            byte rowFlags = ownCells.flags;
            defaultRowRecord.data[0] = rowFlags;
            System.arraycopy(ByteUtil.intBytes(defaultHeight), 0, defaultRowRecord.data, 2, 2);
        }
        defaultRowRecord.writeTo(out);
        // A fixed 4-byte value precedes the two sheet flag bytes written below.
        out.writeInt(131201);
        // Bit 0 of the high byte (fit to page) is cleared for useScale and set otherwise; in the low byte
        // sheet type 5 sets 0x10, and the outline's summary-below and summary-right options set
        // or clear 0x40 and 0x80.
        byte[] sheetFlags = ByteUtil.shortBytes(this.sheet.flags);
        if (pageSetup.useScale) {
            sheetFlags[1] &= 0xfe;
        } else {
            sheetFlags[1] |= 1;
        }
        if (this.sheet.sheetType == 5) {
            sheetFlags[0] |= 0x10;
        }
        if (this.sheet.getOutline().summaryBelow) {
            sheetFlags[0] |= 0x40;
        } else {
            sheetFlags[0] &= 0xbf;
        }
        if (this.sheet.getOutline().summaryRight) {
            sheetFlags[0] |= 0x80;
        } else {
            sheetFlags[0] &= 0x7f;
        }
        // The two flag bytes go straight to the underlying stream in the order shortBytes returns
        // them.
        out.stream.write(sheetFlags, 0, sheetFlags.length);
        // Both break lists are written through the sorting helpers below, and each writes nothing
        // when empty.
        this.writeRangeBreaks(out, this.sheet.cells.styleSet);
        this.writeFilterKeys(out, this.sheet.cells.hyperlinkList);
        // The header record and then the footer record take their text from firstHeaders and
        // firstFooters.
        HeaderFooterRecord headerRecord = new HeaderFooterRecord(true);
        headerRecord.setText(pageSetup.firstHeaders);
        headerRecord.writeTo(out);
        HeaderFooterRecord footerRecord = new HeaderFooterRecord(false);
        footerRecord.setText(pageSetup.firstFooters);
        footerRecord.writeTo(out);
        out.writeTruncatedShort(131);
        out.writeTruncatedShort(2);
        if (pageSetup.centerHorizontally) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        out.writeTruncatedShort(132);
        out.writeTruncatedShort(2);
        if (pageSetup.centerVertically) {
            out.writeTruncatedShort(1);
        } else {
            out.writeTruncatedShort(0);
        }
        // A margin below zero writes no record; the others use length 8 and an 8-byte double.
        if (pageSetup.getLeftMargin() >= 0.0) {
            out.writeTruncatedShort(38);
            out.writeTruncatedShort(8);
            out.writeDouble(pageSetup.leftMargin);
        }
        if (pageSetup.getRightMargin() >= 0.0) {
            out.writeTruncatedShort(39);
            out.writeTruncatedShort(8);
            out.writeDouble(pageSetup.rightMargin);
        }
        if (pageSetup.topMargin >= 0.0) {
            out.writeTruncatedShort(40);
            out.writeTruncatedShort(8);
            out.writeDouble(pageSetup.topMargin);
        }
        if (pageSetup.bottomMargin >= 0.0) {
            out.writeTruncatedShort(41);
            out.writeTruncatedShort(8);
            out.writeDouble(pageSetup.bottomMargin);
        }
        // Raw page setup bytes, when present, are written through LongRecordWriter ahead of the
        // two generated setup records. RecordWriter4 gets null here, where writePivotCaches passes
        // the view's frame bytes.
        if (pageSetup.rawData != null) {
            LongRecordWriter setupRecord = new LongRecordWriter();
            setupRecord.data = pageSetup.rawData;
            setupRecord.writeTo(out);
        }
        RecordHeader4 setupBytesRecord = new EmptyHeader();
        setupBytesRecord.setData(pageSetup.toBytes());
        setupBytesRecord.writeTo(out);
        RecordWriter4 setupWriter = new RecordWriter4();
        setupWriter.buildRecord(pageSetup, null);
        setupWriter.writeTo(out);
        // The background picture's records as read (imageChunks) are preferred over an image set
        // on the sheet (imageData). A list is written as raw byte arrays, a single byte array is decoded as
        // a picture block, and any other type writes nothing.
        Object extraData = this.sheet.imageChunks;
        if (extraData == null) {
            extraData = this.sheet.imageData;
        }
        if (extraData != null) {
            if (extraData instanceof ArrayList) {
                Iterator dataIterator = ((ArrayList) extraData).iterator();
                while (dataIterator.hasNext()) {
                    out.writeBytes((byte[]) dataIterator.next());
                }
            } else if (extraData instanceof byte[]) {
                BitmapRecord pictureBlock = new BitmapRecord();
                pictureBlock.decodeImage((byte[]) extraData);
                pictureBlock.writeTo(out);
            }
        }
        // Every auto filter item is written as its own ContinueRecord.
        if (this.sheet.autoFilter != null && this.sheet.getAutoFilter().getCount() > 0) {
            for (int i = 0; i < this.sheet.getAutoFilter().getCount(); i++) {
                NamedValue2 value = this.sheet.getAutoFilter().item(i);
                new ContinueRecord(value).writeTo(out);
            }
        }
        if (this.sheet.sheetProperties != null) {
            int written;
            // Each of the three settings writes a record only when that part is protected.
            if (this.sheet.getSheetProperties().contentsProtected) {
                out.writeTruncatedShort(18);
                out.writeTruncatedShort(2);
                out.writeTruncatedShort(1);
                written = 1;
            } else {
                written = 0;
            }
            if (this.sheet.getSheetProperties().scenariosProtected) {
                out.writeTruncatedShort(221);
                out.writeTruncatedShort(2);
                out.writeTruncatedShort(1);
                written = 1;
            }
            if (this.sheet.getSheetProperties().objectsProtected) {
                out.writeTruncatedShort(99);
                out.writeTruncatedShort(2);
                out.writeTruncatedShort(1);
                written = 1;
            }
            // The low 16 bits of the sheet properties flags follow only when at least one
            // protection record was written and those bits are non-zero; flags 0x1234ABCD store
            // 0xABCD.
            if (written != 0 && (this.sheet.getSheetProperties().getFlags() & 0xffff) != 0) {
                out.writeTruncatedShort(19);
                out.writeTruncatedShort(2);
                byte[] passwordBytes = ByteUtil.shortBytes((short) (this.sheet.getSheetProperties().getFlags() & 0xffff));
                out.stream.write(passwordBytes, 0, passwordBytes.length);
            }
        }
        // With an unset value of zero or more, the current position is stored at offset + 16, with
        // offset read as unsigned 32 bits. The value is then written truncated to an int, so 8.43
        // becomes 8.
        if (sheetCells.columnStore.unsetValue >= 0.0) {
            long position = out.getPosition();
            out.seek((offset & 0xffffffffL) + 16L);
            out.writeUnsignedInt(position);
            out.seek(position);
            new IntWordRecord((int) this.cells.columnStore.unsetValue).writeTo(out);
        }
        // Column records are built as ranges first. A tail entry with a custom style becomes a
        // default column that fills gaps and the end of the sheet from defaultStart, with its
        // index capped at 256; otherwise no default exists and defaultStart stays 16383.
        SortedCurve store = this.cells.columnStore;
        ArrayList rangeWriters = new ArrayList<>();
        ColumnInfo defaultColumn = store.tail;
        int defaultStart = 16383;
        if (defaultColumn != null) {
            if (defaultColumn.hasCustomStyle()) {
                defaultColumn = new ColumnInfo(defaultColumn.colIndex, store.owner, store.defaultValue, defaultColumn);
                short defaultIndex = defaultColumn.colIndex;
                if (defaultIndex > 256) {
                    defaultStart = 256;
                } else {
                    defaultStart = defaultIndex;
                }
            } else {
                defaultColumn = null;
            }
        }
        int nextColumn = 0;
        for (int index = 0; index < store.getCount(); index++) {
            ColumnInfo column = store.getEntryAt(index);
            short colIndex = column.colIndex;
            // A gap before an entry past defaultStart is filled with the default column from the
            // larger of nextColumn and defaultStart up to the entry's index minus 1.
            if (colIndex - nextColumn != 0 && defaultColumn != null && colIndex > defaultStart) {
                if (nextColumn < defaultStart) {
                    nextColumn = defaultStart;
                }
                ColumnRangeWriter gapWriter = new ColumnRangeWriter();
                WorksheetCollection ownerSheets = store.owner.workbook;
                int fontHeight = ownerSheets.fontHeight;
                gapWriter.setRange(defaultColumn, ZoomMath.baseWidth(ownerSheets), nextColumn, column.colIndex - 1);
                rangeWriters.add(gapWriter);
            }
            // Consecutive entries whose indexes follow on by one and which are isSameAs the first
            // are merged. The inner loop steps back one on a mismatch so the outer increment lands
            // on that entry; entries 3, 4, 5 alike and then 7 give ranges 3 to 5 and 7 to 7.
            short first = column.colIndex;
            index++;
            int run = 0;
            for (; index < store.getCount(); index++) {
                ColumnInfo following = store.getEntryAt(index);
                if (following.colIndex != column.colIndex + run + 1 || !column.isSameAs(following)) {
                    index--;
                    break;
                }
                run++;
            }
            ColumnRangeWriter rangeWriter = new ColumnRangeWriter();
            WorksheetCollection ownerSheets = store.owner.workbook;
            int fontHeight = ownerSheets.fontHeight;
            int width = ZoomMath.baseWidth(ownerSheets);
            int last = run + first;
            rangeWriter.setRange(column, width, first, last);
            rangeWriters.add(rangeWriter);
            // nextColumn is the first column not yet covered and gives the start of gap and tail
            // ranges.
            nextColumn = last + 1;
        }
        // The default column closes the list, from the later of nextColumn and defaultStart up to
        // 256.
        if (defaultColumn != null) {
            int start = nextColumn >= defaultStart ? nextColumn : defaultStart;
            ColumnRangeWriter tailWriter = new ColumnRangeWriter();
            WorksheetCollection ownerSheets = store.owner.workbook;
            int fontHeight = ownerSheets.fontHeight;
            tailWriter.setRange(defaultColumn, ZoomMath.baseWidth(ownerSheets), start, 256);
            rangeWriters.add(tailWriter);
        }
        // All ranges are written once they are built, in the order they were collected.
        for (ColumnRangeWriter rangeWriter : (ArrayList<ColumnRangeWriter>) rangeWriters) {
            rangeWriter.writeTo(out);
        }
        // Scenarios write one list record and then one RecordBlock per item.
        ItemList comments = this.sheet.scenarios;
        if (comments != null && comments.getCount() > 0) {
            new RecordHeader2(this.sheet.scenarios).writeTo(out);
            for (int i = 0; i < this.sheet.scenarios.getCount(); i++) {
                new RecordBlock((ReportOptions) this.sheet.scenarios.get(i)).writeTo(out);
            }
        }
        // Protection writes a fixed 4-byte value when protected entries exist, then its flag value
        // under code 157, a formula record for each non-null entry, and finally its own auto
        // filter through writeAutoFilter.
        if (this.sheet.isProtected()) {
            ItemList15 protectedEntries = this.sheet.getSheetProtection().entries;
            if (protectedEntries != null && protectedEntries.getCount() > 0) {
                out.writeInt(155);
            }
            out.writeTruncatedShort(157);
            out.writeTruncatedShort(2);
            out.writeUnsignedShort(this.sheet.getSheetProtection().getFlagValue());
            if (this.sheet.getSheetProtection().entries != null && this.sheet.getSheetProtection().entries.getCount() > 0) {
                if (this.sheet.getSheetProtection().flag) {
                    CellFormat protection = this.sheet.getSheetProtection();
                    IntArrayCollector collector = new IntArrayCollector(true);
                    protection.collect(collector);
                    IntArray collected = collector.values;
                    int collectedCount = collected.count;
                    if (collectedCount > 0) {
                        int[] values = collected.values;
                        if (collectedCount != values.length) {
                            System.arraycopy(values, 0, new int[collectedCount], 0, collectedCount);
                        }
                    }
                }
                SortedEntryList2 entries = this.sheet.getSheetProtection().entries;
                for (int i = 0; i < entries.getCount(); i++) {
                    KeyInfo key = entries.elementAt(i);
                    if (key != null) {
                        FormulaRecordWriter formulaWriter = new FormulaRecordWriter();
                        formulaWriter.writeFormula(key);
                        formulaWriter.writeTo(out);
                    }
                }
            }
            this.writeAutoFilter(this.sheet.getSheetProtection().autoFilter, out);
        }
        boolean writeFilter;
        // A sort record is built from the labels of the first three filter columns. overflow is
        // set by a fourth column, which ends the scan; otherwise it records whether the label just
        // examined was null. Labels A, B, null give true, labels A, null, C give false, and four
        // columns give true.
        if (this.sheet.filterSettings != null) {
            SortRecord sortRecord = new SortRecord();
            AutoFilter filter = this.sheet.filterSettings;
            ItemList15 filters = filter.columnList;
            if (filters != null && filters.getCount() != 0) {
                String first = null;
                String second = null;
                String third = null;
                for (int i = 0; i < filter.columnList.getCount(); i++) {
                    ScanState column = filter.columnList.get(i);
                    if (i > 2) {
                        sortRecord.overflow = true;
                        break;
                    }
                    boolean noCaption;
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                continue;
                            }
                            third = column.label;
                            noCaption = third == null;
                        } else {
                            second = column.label;
                            noCaption = second == null;
                        }
                    } else {
                        first = column.label;
                        noCaption = first == null;
                    }
                    sortRecord.overflow = noCaption;
                }
                // Without a first label no sort record is written. Otherwise the size is 6 plus
                // each present label's bytes plus one byte per label, so labels of 3 and 4 bytes
                // give 6 + 4 + 5 = 15.
                if (first != null) {
                    byte[] firstBytes = AreaRenderer.toSingleByteArray(first);
                    int size = firstBytes.length + 1 + 6;
                    byte[] secondBytes;
                    if (second != null) {
                        secondBytes = AreaRenderer.toSingleByteArray(second);
                        size += secondBytes.length + 1;
                    } else {
                        secondBytes = null;
                    }
                    byte[] thirdBytes;
                    if (third != null) {
                        thirdBytes = AreaRenderer.toSingleByteArray(third);
                        size += thirdBytes.length + 1;
                    } else {
                        thirdBytes = null;
                    }
                    sortRecord.data = new byte[size];
                    short options;
                    // Options take 1 for a header row, 0xa for a total row and 0x400 for a
                    // non-zero mode, then 2 when the first column, or a labelled second or third
                    // column, has count 1. The criteria byte is shifted left 5 and ORed in, so a
                    // header row with criteria byte 3 gives 0x61.
                    if (filter.hasHeaderRow) {
                        options = (short) 1;
                    } else {
                        options = 0;
                    }
                    if (filter.hasTotalRow) {
                        options |= 0xa;
                    }
                    if (filter.mode != 0) {
                        options |= 0x400;
                    }
                    // Bytes 2 to 4 hold the character counts of the three labels. A flag byte just
                    // before each label's bytes is 1 when its byte length differs from its
                    // character count; the first flag sits at byte 5.
                    sortRecord.data[2] = (byte) first.length();
                    if (firstBytes.length != first.length()) {
                        sortRecord.data[5] = 1;
                    }
                    if ((filter.columnList.getCount() > 0 ? filter.columnList.get(0).count : 0) == 1) {
                        options |= 2;
                    }
                    System.arraycopy(firstBytes, 0, sortRecord.data, 6, firstBytes.length);
                    int position = firstBytes.length + 6;
                    if (secondBytes != null) {
                        sortRecord.data[3] = (byte) second.length();
                        if (secondBytes.length != second.length()) {
                            sortRecord.data[position] = 1;
                        }
                        if ((filter.columnList.getCount() > 1 ? filter.columnList.get(1).count : 0) == 1) {
                            options |= 2;
                        }
                        position++;
                        System.arraycopy(secondBytes, 0, sortRecord.data, position, secondBytes.length);
                        position += secondBytes.length;
                    }
                    if (thirdBytes != null) {
                        sortRecord.data[4] = (byte) third.length();
                        if (thirdBytes.length != third.length()) {
                            sortRecord.data[position] = 1;
                        }
                        if ((filter.columnList.getCount() > 2 ? filter.columnList.get(2).count : 0) == 1) {
                            options |= 2;
                        }
                        int thirdPosition = position + 1;
                        System.arraycopy(thirdBytes, 0, sortRecord.data, thirdPosition, thirdBytes.length);
                    }
                    byte order = filter.criteriaByte;
                    System.arraycopy(ByteUtil.shortBytes(order != 0 ? (short) ((short) ((order & 0xff) << 5) | options) : options), 0,
                            sortRecord.data, 0, 2);
                    sortRecord.dataLength = (short) size;
                } else {
                    writeSort = 0;
                }
            } else {
                writeSort = 0;
            }
            // The sort record is written only when a first label exists, while the auto filter
            // records follow only if overflow ended up true.
            if (writeSort != 0) {
                sortRecord.writeTo(out);
            }
            writeFilter = sortRecord.overflow;
        } else {
            writeFilter = false;
        }
        if (writeFilter) {
            this.writeAutoFilter(this.sheet.filterSettings, out);
        }
    }

    /**
     * Writes nothing for an empty list. Otherwise it writes one record of 2 + 6 × count bytes: the
     * count, then each break in RangeComparator order with min and max in the entry's first two
     * slots, so three breaks give 20 bytes.
     */
    public final void writeRangeBreaks(DataStreamWriter out, PageBreakList2 breaks) throws Exception {
        if (breaks.getCount() > 0) {
            RecordHeader4 record = new EscapeStyle();
            int count = breaks.getCount();
            record.data = new byte[record.dataLength = (short) (count * 6 + 2)];
            System.arraycopy(ByteUtil.intBytes(count), 0, record.data, 0, 2);
            RangeComparator comparator = new RangeComparator();
            SortedArrayMap sorted = new SortedArrayMap<>();
            sorted.comparator = comparator;
            for (int i = 0; i < count; i++) {
                IntRange range = breaks.getBreak(i);
                sorted.insert(range, range);
            }
            Iterator iterator = ((SortedArrayMap.ValueList) sorted.valueList()).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                IntRange range = (IntRange) iterator.next();
                byte[] minBytes = ByteUtil.intBytes(range.min);
                byte[] data = record.data;
                int offset = index * 6;
                System.arraycopy(minBytes, 0, data, offset + 2, 2);
                System.arraycopy(ByteUtil.intBytes(range.max), 0, record.data, offset + 4, 2);
                // Calculations.copyBytesOffset places the value in the entry, and its result
                // becomes the next entry index.
                index = Calculations.copyBytesOffset(offset, 6, ByteUtil.intBytes(range.value), 0, record.data, 2, index, 1);
            }
            record.writeTo(out);
            return;
        }
    }

    /**
     * Same layout and sizing as writeRangeBreaks, but ordered by PositionComparator, with the
     * value first and then min, while max is placed through Calculations.copyBytesOffset.
     */
    public final void writeFilterKeys(DataStreamWriter out, PageBreakList keys) throws Exception {
        if (keys.getCount() > 0) {
            RecordHeader4 record = new VerticalPageBreaksRecord();
            int count = keys.getCount();
            record.data = new byte[record.dataLength = (short) (count * 6 + 2)];
            System.arraycopy(ByteUtil.intBytes(count), 0, record.data, 0, 2);
            PositionComparator comparator = new PositionComparator();
            SortedArrayMap sorted = new SortedArrayMap<>();
            sorted.comparator = comparator;
            for (int i = 0; i < count; i++) {
                IntRange key = keys.getBreak(i);
                sorted.insert(key, key);
            }
            Iterator iterator = ((SortedArrayMap.ValueList) sorted.valueList()).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                IntRange key = (IntRange) iterator.next();
                byte[] lowBytes = ByteUtil.intBytes(key.value);
                byte[] data = record.data;
                int offset = index * 6;
                System.arraycopy(lowBytes, 0, data, offset + 2, 2);
                System.arraycopy(ByteUtil.intBytes(key.min), 0, record.data, offset + 4, 2);
                index = Calculations.copyBytesOffset(offset, 6, ByteUtil.intBytes(key.max), 0, record.data, 2, index, 1);
            }
            record.writeTo(out);
            return;
        }
    }

    /**
     * Returns before writing anything only when both table lists are null or empty; otherwise one
     * ChunkPrefixRecord leads all table records.
     */
    public final void writeTables(DataStreamWriter out) throws Exception {
        ItemList15 tables = this.sheet.tables;
        if (tables == null || tables.getCount() <= 0) {
            ItemList15 legacyTables = this.sheet.tableCollection2;
            if (legacyTables == null || legacyTables.getCount() == 0) {
                return;
            }
        }
        Table tableList = this.sheet.tables;
        new ChunkPrefixRecord().writeTo(out);
        if (tableList != null && tableList.getCount() > 0) {
            for (int i = 0; i < tableList.getCount(); i++) {
                CellSpan table = tableList.getTable(i);
                // A table with stored raw data is written back as it is, with its id taken from
                // the first 2 bytes. Otherwise the record is built in two passes: a sizing pass
                // adds up every part, then a filling pass writes them, so any field added to one
                // pass must be added to the other with the same size.
                TableStyleWriter writer = new TableStyleWriter(2162);
                writer.table = table;
                byte[] rawData = table.rawData;
                if (rawData != null) {
                    writer.id = ByteUtil.readShortAt(rawData, 0);
                    byte[] raw = table.rawData;
                    writer.totalLength = raw.length;
                    writer.data = raw;
                } else {
                    writer.fragments = new HashMap<>();
                    // The fixed head is 101 bytes plus the base name and the depth written as
                    // decimal text.
                    int nameSize = writer.measureString(table.baseName) + 101;
                    int size = writer.measureString(Integer.toString(table.depth)) + nameSize;
                    for (int segmentIndex = 0; segmentIndex < table.view.getCount(); segmentIndex++) {
                        TextSegment segment = table.view.get(segmentIndex);
                        String note = segment.note;
                        if (note == null) {
                            // A segment without a note uses the column name of its owner index,
                            // here and in the filling pass.
                            note = ColumnNameUtil.columnName(segment.ownerIndex);
                        }
                        int noteSize = writer.measureString(note) + 36;
                        int segmentSize = writer.measureString(segment.name) + noteSize;
                        TableStyleElement thirdRun = segment.getThirdRun();
                        if (thirdRun != null) {
                            segmentSize += TableStyleWriter.countOf(new PacketHeader3(thirdRun), segment.collectItems(thirdRun));
                        }
                        TableStyleElement firstRun = segment.getFirstRun();
                        if (firstRun != null) {
                            segmentSize += TableStyleWriter.countOf(new PacketHeader3(firstRun), segment.collectItems(firstRun));
                        }
                        TableStyleElement secondRun = segment.getSecondRun();
                        // Tables that are neither simple nor grouped add a 4-byte count plus the
                        // second run's cells.
                        if (!writer.table.isSimple() && !writer.table.isGrouped()) {
                            segmentSize += 4;
                            if (secondRun != null) {
                                segmentSize += TableStyleWriter.countOf(new PacketHeader3(secondRun), segment.collectItems(secondRun));
                            }
                        }
                        if (segment.isEnabled()) {
                            // Enabled segments take 6 bytes, plus a formula record when the
                            // renderer's entries hold one for this segment's index.
                            segmentSize += 6;
                            CellFormat protection = segment.owner.names.renderer;
                            KeyInfo match;
                            // entries are sorted by column index
                            found: {
                                // A match leaves the labelled block with match set. The scan stops
                                // at the first larger key, and any exit other than a match sets
                                // match to null.
                                if (protection != null) {
                                    ItemList15 entries = protection.entries;
                                    int ownerIndex = segment.indexInOwner();
                                    for (int entryIndex = 0; entryIndex < entries.items.size(); entryIndex++) {
                                        match = (KeyInfo) entries.items.get(entryIndex);
                                        int columnIndex = match.key;
                                        if (columnIndex == ownerIndex) {
                                            break found;
                                        }
                                        if (columnIndex > ownerIndex) {
                                            break;
                                        }
                                    }
                                }
                                match = null;
                            }
                            if (match != null) {
                                FormulaRecordWriter formulaWriter = new FormulaRecordWriter();
                                formulaWriter.writeFormula(match);
                                // The formula writer is kept per segment so that the filling pass
                                // copies its bytes and its formula encoder can be written after
                                // the style record.
                                writer.fragments.put(segment, formulaWriter);
                                segmentSize += formulaWriter.dataLength;
                            }
                        }
                        FieldDescriptor descriptor = segment.holder;
                        if (descriptor != null) {
                            // A field descriptor adds its label and 12 bytes through
                            // CellsCalculations.hashStringSum.
                            segmentSize = CellsCalculations.hashStringSum(descriptor.label, 12, segmentSize);
                        }
                        byte[] encoded = segment.encodedText;
                        if (encoded != null) {
                            segmentSize += encoded.length;
                        }
                        // Kind 3 tables add a 4-byte cached index per segment.
                        if (writer.table.kind == 3) {
                            segmentSize += 4;
                        }
                        size += segmentSize;
                    }
                    writer.totalLength = size;
                    writer.data = new byte[size];
                    // The id goes at 0, and byte 2 is 0 for kind 3 and 1 otherwise. Bounds are
                    // stored at 4 to 11 and again at 27 to 34, while kind, depth and the simple
                    // and grouped flags sit at 35, 39, 43 and 47.
                    System.arraycopy(ByteUtil.shortBytes(writer.id), 0, writer.data, 0, 2);
                    writer.data[2] = (byte) (writer.table.kind == 3 ? 0 : 1);
                    System.arraycopy(ByteUtil.intBytes(table.startRow), 0, writer.data, 4, 2);
                    System.arraycopy(ByteUtil.intBytes(table.endRow), 0, writer.data, 6, 2);
                    System.arraycopy(ByteUtil.intBytes(table.startCol), 0, writer.data, 8, 2);
                    System.arraycopy(ByteUtil.intBytes(table.endCol), 0, writer.data, 10, 2);
                    byte[] headerData = writer.data;
                    headerData[12] = 5;
                    headerData[19] = 1;
                    System.arraycopy(ByteUtil.intBytes(table.startRow), 0, writer.data, 27, 2);
                    System.arraycopy(ByteUtil.intBytes(table.endRow), 0, writer.data, 29, 2);
                    System.arraycopy(ByteUtil.intBytes(table.startCol), 0, writer.data, 31, 2);
                    System.arraycopy(ByteUtil.intBytes(table.endCol), 0, writer.data, 33, 2);
                    byte[] kindData = writer.data;
                    kindData[35] = (byte) table.kind;
                    kindData[39] = (byte) table.depth;
                    kindData[43] = (byte) (table.isSimple() ? 1 : 0);
                    writer.data[47] = (byte) (table.isGrouped() ? 1 : 0);
                    byte[] fixedData = writer.data;
                    fixedData[51] = 0;
                    fixedData[55] = 64;
                    fixedData[59] = 102;
                    fixedData[60] = 50;
                    int flags = table.flags;
                    // With a renderer the flag bits 0x806 are set, otherwise they are cleared, so
                    // flags 0x10 become 0x816 or stay 0x10.
                    System.arraycopy(ByteUtil.intBytes(table.hasRenderer() ? flags | 0x806 : flags & ~0x806), 0, writer.data, 63, 4);
                    // The base name starts at byte 99. After it come the column count, endCol -
                    // startCol + 1 (columns 2 to 5 give 4), and then the depth as text, where the
                    // segments begin.
                    int namePosition = writer.writeStringAt(table.baseName, 99);
                    System.arraycopy(ByteUtil.intBytes(table.endCol - table.startCol + 1), 0, writer.data, namePosition, 2);
                    int offset = writer.writeStringAt(Integer.toString(table.depth), namePosition + 2);
                    for (int segmentIndex = 0; segmentIndex < table.view.getCount(); segmentIndex++) {
                        TextSegment segment = table.view.get(segmentIndex);
                        // Each segment starts with a 36-byte field block whose bytes 20 to 23 and
                        // 32 to 35 are 0xff and whose byte 24 is 1. Owner index, count, descriptor
                        // offset, totals calculation and the third and first run counts go at 0,
                        // 4, 8, 12, 16 and 28.
                        byte[] fieldData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 1, 0,
                                0, 0, 0, 0, 0, 0, -1, -1, -1, -1};
                        fieldData[0] = (byte) segment.ownerIndex;
                        System.arraycopy(ByteUtil.intBytes(segment.count), 0, fieldData, 4, 4);
                        FieldDescriptor descriptor = segment.holder;
                        if (descriptor != null) {
                            System.arraycopy(ByteUtil.intBytes(AreaRenderer.indexToLetterlike(descriptor.offset)), 0, fieldData, 8, 4);
                        }
                        fieldData[12] = (byte) segment.totalsCalculation;
                        TableStyleElement thirdRun = segment.getThirdRun();
                        PacketHeader3 thirdFormat;
                        ItemList2 thirdItems;
                        if (thirdRun != null) {
                            thirdFormat = new PacketHeader3(thirdRun);
                            thirdItems = segment.collectItems(thirdRun);
                            System.arraycopy(ByteUtil.intBytes(TableStyleWriter.countOf(thirdFormat, thirdItems)), 0, fieldData, 16, 4);
                        } else {
                            thirdItems = null;
                            thirdFormat = null;
                        }
                        TableStyleElement firstRun = segment.getFirstRun();
                        PacketHeader3 firstFormat;
                        ItemList2 firstItems;
                        if (firstRun != null) {
                            firstFormat = new PacketHeader3(firstRun);
                            firstItems = segment.collectItems(firstRun);
                            System.arraycopy(ByteUtil.intBytes(TableStyleWriter.countOf(firstFormat, firstItems)), 0, fieldData, 28, 4);
                        } else {
                            firstItems = null;
                            firstFormat = null;
                        }
                        TableStyleElement secondRun = segment.getSecondRun();
                        PacketHeader3 secondFormat;
                        ItemList2 secondItems;
                        if (secondRun != null) {
                            secondFormat = new PacketHeader3(secondRun);
                            secondItems = segment.collectItems(secondRun);
                        } else {
                            secondItems = null;
                            secondFormat = null;
                        }
                        // Byte 24 is cleared for disabled segments, gets 4 with a descriptor and
                        // 0x80 with encoded text. Byte 25 gets 1 for enabledFlag with encoded
                        // text, and 2 when the table is neither simple nor grouped.
                        if (!segment.isEnabled()) {
                            fieldData[24] = 0;
                        }
                        if (segment.holder != null) {
                            fieldData[24] |= 4;
                        }
                        if (segment.encodedText != null) {
                            fieldData[24] |= 0x80;
                            if (segment.enabledFlag) {
                                fieldData[25] |= 1;
                            }
                        }
                        if (!writer.table.isSimple() && !writer.table.isGrouped()) {
                            fieldData[25] |= 2;
                        }
                        System.arraycopy(fieldData, 0, writer.data, offset, 36);
                        int noteOffset = offset + 36;
                        String note = segment.note;
                        if (note == null) {
                            note = ColumnNameUtil.columnName(segment.ownerIndex);
                        }
                        int nameOffset = writer.writeStringAt(note, noteOffset);
                        offset = writer.writeStringAt(segment.name, nameOffset);
                        // After note and name the parts follow in a fixed order: third and first
                        // runs, the formula block, the descriptor, the encoded text, the cached
                        // index, then the second run. The sizing pass counts the same parts.
                        if (thirdFormat != null) {
                            offset = TableStyleWriter.writeCells(thirdFormat, thirdItems, writer.data, offset);
                        }
                        if (firstFormat != null) {
                            offset = TableStyleWriter.writeCells(firstFormat, firstItems, writer.data, offset);
                        }
                        if (segment.isEnabled()) {
                            // The formula block holds its length in the first 2 of 4 bytes, then
                            // two 0xff bytes and the formula data, matching the 6 bytes plus data
                            // counted earlier.
                            RecordHeader4 formula = (FormulaRecordWriter) writer.fragments.get(segment);
                            if (formula != null) {
                                System.arraycopy(ByteUtil.shortBytes(formula.dataLength), 0, writer.data, offset, 2);
                            }
                            offset += 4;
                            byte[] formulaData = writer.data;
                            formulaData[offset] = -1;
                            formulaData[offset + 1] = -1;
                            offset += 2;
                            if (formula != null) {
                                System.arraycopy(formula.data, 0, formulaData, offset, formula.dataLength);
                                offset += formula.dataLength;
                            }
                        }
                        FieldDescriptor textDescriptor = segment.holder;
                        // The descriptor part is a 1, then after two bytes a flag byte of 6 when
                        // enabled or 2 otherwise, then after four bytes its 4-byte length, then
                        // the label field whose size writeStringField returns.
                        if (textDescriptor != null) {
                            byte[] descriptorData = writer.data;
                            descriptorData[offset] = 1;
                            offset += 2;
                            descriptorData[offset] = (byte) (textDescriptor.enabled ? 6 : 2);
                            int lengthOffset = offset + 4;
                            System.arraycopy(ByteUtil.intBytes(textDescriptor.length), 0, writer.data, lengthOffset, 4);
                            int labelOffset = lengthOffset + 4;
                            offset = labelOffset + AreaRenderer.writeStringField(writer.data, labelOffset, textDescriptor.label);
                        }
                        byte[] encoded = segment.encodedText;
                        if (encoded != null) {
                            System.arraycopy(encoded, 0, writer.data, offset, encoded.length);
                            offset += segment.encodedText.length;
                        }
                        if (writer.table.kind == 3) {
                            System.arraycopy(ByteUtil.intBytes(segment.cachedIndex), 0, writer.data, offset, 4);
                            offset += 4;
                        }
                        if (!writer.table.isSimple() && !writer.table.isGrouped()) {
                            System.arraycopy(ByteUtil.intBytes(TableStyleWriter.countOf(secondFormat, secondItems)), 0, writer.data, offset, 4);
                            offset += 4;
                            offset = TableStyleWriter.writeCells(secondFormat, secondItems, writer.data, offset);
                        }
                    }
                }
                writer.writeTo(out);
                // The style record is 54 bytes plus the cells of any header, data and total style.
                // Depth goes to 14, and 0xffffffff fills 22, 30 and 38. Each style's count is a
                // single byte at 18, 26 and 34, and its cells are appended from byte 54.
                TableRecord styleRecord = new TableRecord();
                styleRecord.setTable(table);
                TableStyleElement headerStyle = styleRecord.headerStyle;
                int recordSize;
                if (headerStyle != null) {
                    recordSize = TableStyleWriter.countOf(new PacketHeader3(headerStyle), styleRecord.table.collectItems(styleRecord.headerStyle)) + 54;
                } else {
                    recordSize = 54;
                }
                TableStyleElement dataStyle = styleRecord.dataStyle;
                if (dataStyle != null) {
                    recordSize += TableStyleWriter.countOf(new PacketHeader3(dataStyle), styleRecord.table.collectItems(styleRecord.dataStyle));
                }
                TableStyleElement totalStyle = styleRecord.totalStyle;
                if (totalStyle != null) {
                    recordSize += TableStyleWriter.countOf(new PacketHeader3(totalStyle), styleRecord.table.collectItems(styleRecord.totalStyle));
                }
                byte[] styleBytes = new byte[styleRecord.dataLength = (short) recordSize];
                styleRecord.data = styleBytes;
                styleBytes[0] = 119;
                styleBytes[1] = 8;
                System.arraycopy(ByteUtil.intBytes(table.depth), 0, styleRecord.data, 14, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 22, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 30, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 38, 4);
                PacketHeader3 headerFormat;
                if (styleRecord.headerStyle != null) {
                    headerFormat = new PacketHeader3(table.getHeaderRowStyle());
                    styleRecord.data[18] = (byte) TableStyleWriter.countOf(headerFormat, table.collectItems(table.getHeaderRowStyle()));
                } else {
                    headerFormat = null;
                }
                PacketHeader3 dataFormat;
                if (styleRecord.dataStyle != null) {
                    dataFormat = new PacketHeader3(table.getDataStyle());
                    styleRecord.data[26] = (byte) TableStyleWriter.countOf(dataFormat, table.collectItems(table.getDataStyle()));
                } else {
                    dataFormat = null;
                }
                PacketHeader3 totalFormat;
                if (styleRecord.totalStyle != null) {
                    totalFormat = new PacketHeader3(table.getTotalRowStyle());
                    styleRecord.data[34] = (byte) TableStyleWriter.countOf(totalFormat, table.collectItems(table.getTotalRowStyle()));
                } else {
                    totalFormat = null;
                }
                int styleOffset;
                if (styleRecord.headerStyle != null) {
                    styleOffset = TableStyleWriter.writeCells(headerFormat, table.collectItems(table.getHeaderRowStyle()), styleRecord.data, 54);
                } else {
                    styleOffset = 54;
                }
                if (styleRecord.dataStyle != null) {
                    styleOffset = TableStyleWriter.writeCells(dataFormat, table.collectItems(table.getDataStyle()), styleRecord.data, styleOffset);
                }
                if (styleRecord.totalStyle != null) {
                    TableStyleWriter.writeCells(totalFormat, table.collectItems(table.getTotalRowStyle()), styleRecord.data, styleOffset);
                }
                styleRecord.writeTo(out);
                // Formula encoders are written in segment order after the style record. fragments
                // is only created by the sizing pass, so raw-data tables skip this step.
                HashMap fragments = writer.fragments;
                if (fragments != null) {
                    Iterator segments = table.view.iterator();
                    while (segments.hasNext()) {
                        FormulaRecordWriter formulaWriter = (FormulaRecordWriter) fragments.get((TextSegment) segments.next());
                        if (formulaWriter != null) {
                            CompositeRecord extraRecord = formulaWriter.formulaEncoder;
                            if (extraRecord == null) {
                                continue;
                            }
                            extraRecord.writeTo(out);
                        }
                    }
                }
                // The style name defaults to TableStyleMedium9 and the record is the name's bytes
                // plus 23. Byte 12 is 1, depth goes at 14, bits at 18, the character count at 20,
                // and byte 22 is 1 when byte and character counts differ, with the name from 23.
                RecordHeader4 styleNameRecord = new TableRecord();
                String styleName = table.getValueText();
                if (styleName == null || styleName.length() == 0) {
                    styleName = "TableStyleMedium9";
                }
                byte[] styleNameBytes = AreaRenderer.toSingleByteArray(styleName);
                byte[] styleNameData = new byte[styleNameRecord.dataLength = (short) (styleNameBytes.length + 5 + 18)];
                styleNameRecord.data = styleNameData;
                styleNameData[0] = 119;
                styleNameData[1] = 8;
                styleNameData[12] = 1;
                System.arraycopy(ByteUtil.intBytes(table.depth), 0, styleNameRecord.data, 14, 4);
                styleNameRecord.data[18] = table.bits;
                System.arraycopy(ByteUtil.intBytes(styleName.length()), 0, styleNameRecord.data, 20, 2);
                if (styleName.length() == styleNameBytes.length) {
                    styleNameRecord.data[22] = 0;
                } else {
                    styleNameRecord.data[22] = 1;
                }
                System.arraycopy(styleNameBytes, 0, styleNameRecord.data, 23, styleNameBytes.length);
                styleNameRecord.writeTo(out);
                // The name record is 24 bytes plus both texts, with byte 12 set to 2 and depth at
                // 14. Each text is a 2-byte character count, a width flag and its bytes. The name
                // starts at 18 and the label at 21 plus the name's bytes, so a 5-byte name puts
                // the label count at 26 and its bytes at 29.
                RecordHeader4 textRecord = new TableRecord();
                String name = table.getName();
                String label = table.label;
                textRecord.dataLength = (short) 24;
                byte[] nameBytes;
                if (!StringUtil.isEmpty(name)) {
                    nameBytes = AreaRenderer.toSingleByteArray(name);
                    textRecord.dataLength += (short) nameBytes.length;
                } else {
                    nameBytes = null;
                }
                byte[] labelBytes;
                if (!StringUtil.isEmpty(label)) {
                    labelBytes = AreaRenderer.toSingleByteArray(label);
                    textRecord.dataLength += (short) labelBytes.length;
                } else {
                    labelBytes = null;
                }
                byte[] textData = new byte[textRecord.dataLength];
                textRecord.data = textData;
                textData[0] = 119;
                textData[1] = 8;
                textData[12] = 2;
                System.arraycopy(ByteUtil.intBytes(table.depth), 0, textRecord.data, 14, 4);
                boolean noName = StringUtil.isEmpty(name);
                int textOffset = 21;
                if (!noName) {
                    System.arraycopy(ByteUtil.intBytes(name.length()), 0, textRecord.data, 18, 2);
                    if (name.length() == nameBytes.length) {
                        textRecord.data[20] = 0;
                    } else {
                        textRecord.data[20] = 1;
                    }
                    System.arraycopy(nameBytes, 0, textRecord.data, 21, nameBytes.length);
                    textOffset = nameBytes.length + 3 + 18;
                }
                if (!StringUtil.isEmpty(label)) {
                    System.arraycopy(ByteUtil.intBytes(label.length()), 0, textRecord.data, textOffset, 2);
                    if (label.length() == labelBytes.length) {
                        textRecord.data[textOffset + 2] = 0;
                    } else {
                        textRecord.data[textOffset + 2] = 1;
                    }
                    byte[] labelData = textRecord.data;
                    textOffset += 3;
                    System.arraycopy(labelBytes, 0, labelData, textOffset, labelBytes.length);
                }
                textRecord.writeTo(out);
            }
        }
        // Each legacy table entry writes a one-field table named Table plus its row index, with
        // kind 2, fixed flag bytes and a plain 54-byte style record that carries only the row
        // index and the 0xffffffff markers.
        ItemList15 legacyTables = this.sheet.tableCollection2;
        if (legacyTables != null && legacyTables.getCount() > 0) {
            for (int i = 0; i < legacyTables.getCount(); i++) {
                DimensionContext meta = (DimensionContext) legacyTables.items.get(i);
                TableStyleWriter writer = new TableStyleWriter(2162);
                // The size is 101 plus the name text and the index as text, plus a 36-byte field
                // with its text and an optional descriptor, which mirrors the general layout with
                // a single segment.
                int nameSize = writer.measureString(Calculations.newBuilderFrom("Table").append(meta.rowIndex).toString()) + 101;
                int size = writer.measureString(Integer.toString(meta.rowIndex)) + nameSize;
                String text = meta.styles.text;
                if (text == null) {
                    text = ColumnNameUtil.columnName(meta.rowIndex);
                }
                int fieldSize = writer.measureString(text) + 36;
                FieldDescriptor descriptor = meta.styles.textStyle;
                if (descriptor != null) {
                    fieldSize = CellsCalculations.hashStringSum(descriptor.label, 12, fieldSize);
                }
                writer.data = new byte[writer.totalLength = size + fieldSize];
                System.arraycopy(ByteUtil.shortBytes(writer.id), 0, writer.data, 0, 2);
                writer.data[2] = 1;
                CellRect range = meta.sheet;
                System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, writer.data, 4, 2);
                System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, writer.data, 6, 2);
                System.arraycopy(ByteUtil.intBytes(range.firstCol), 0, writer.data, 8, 2);
                System.arraycopy(ByteUtil.intBytes(range.lastCol), 0, writer.data, 10, 2);
                byte[] headerData = writer.data;
                headerData[12] = 5;
                headerData[19] = 1;
                System.arraycopy(ByteUtil.intBytes(range.firstRow), 0, writer.data, 27, 2);
                System.arraycopy(ByteUtil.intBytes(range.lastRow), 0, writer.data, 29, 2);
                System.arraycopy(ByteUtil.intBytes(range.firstCol), 0, writer.data, 31, 2);
                System.arraycopy(ByteUtil.intBytes(range.lastCol), 0, writer.data, 33, 2);
                byte[] fixedData = writer.data;
                fixedData[35] = 2;
                fixedData[39] = (byte) meta.rowIndex;
                fixedData[51] = 0;
                fixedData[55] = 64;
                fixedData[59] = -33;
                fixedData[60] = 84;
                System.arraycopy(ByteUtil.intBytes(14617088), 0, writer.data, 63, 4);
                int namePosition = writer.writeStringAt("Table" + meta.rowIndex, 99);
                System.arraycopy(ByteUtil.intBytes(range.lastCol - range.firstCol + 1), 0, writer.data, namePosition, 2);
                int offset = writer.writeStringAt(Integer.toString(meta.rowIndex), namePosition + 2);
                byte[] fieldData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 1, 0, 0, 0, 0,
                        0, 0, 0, -1, -1, -1, -1};
                HeaderFooterPart part = meta.styles;
                // The field block gets the part index at 0, a flag byte of 4 at 24, and the
                // descriptor offset at 8 when a descriptor exists.
                fieldData[0] = (byte) part.index;
                fieldData[24] = 4;
                FieldDescriptor partStyle = part.textStyle;
                if (partStyle != null) {
                    System.arraycopy(ByteUtil.intBytes(AreaRenderer.indexToLetterlike(partStyle.offset)), 0, fieldData, 8, 4);
                }
                System.arraycopy(fieldData, 0, writer.data, offset, 36);
                int textOffset = offset + 36;
                String partText = meta.styles.text;
                if (partText == null) {
                    partText = ColumnNameUtil.columnName(meta.rowIndex);
                }
                int nextOffset = writer.writeStringAt(partText, textOffset);
                FieldDescriptor textDescriptor = meta.styles.textStyle;
                if (textDescriptor != null) {
                    byte[] descriptorData = writer.data;
                    descriptorData[nextOffset] = 1;
                    nextOffset += 2;
                    descriptorData[nextOffset] = (byte) (textDescriptor.enabled ? 6 : 2);
                    int lengthOffset = nextOffset + 4;
                    System.arraycopy(ByteUtil.intBytes(textDescriptor.length), 0, writer.data, lengthOffset, 4);
                    AreaRenderer.writeStringField(writer.data, lengthOffset + 4, textDescriptor.label);
                }
                writer.writeTo(out);
                RecordHeader4 styleRecord = new TableRecord();
                styleRecord.dataLength = 54;
                byte[] styleData = new byte[54];
                styleRecord.data = styleData;
                styleData[0] = 119;
                styleData[1] = 8;
                System.arraycopy(ByteUtil.intBytes(meta.rowIndex), 0, styleRecord.data, 14, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 22, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 30, 4);
                System.arraycopy(ByteUtil.longBytes(4294967295L), 0, styleRecord.data, 38, 4);
                styleRecord.writeTo(out);
            }
        }
    }

    /**
     * Writes one block per custom view (USERSVIEWBEGIN … USERSVIEWEND), the mirror of
     * ParseContext.readSheetProperties.
     */
    public final void writePivotCaches(DataStreamWriter out) throws Exception {
        // Each view writes a 64-byte header, its selections, both break lists, header and footer,
        // centering, margins and setup records, then its protection flags and formulas, and ends
        // with a DefaultBlankRecord.
        for (int i = 0; i < this.sheet.getSheetViews().getCount(); i++) {
            MethodBuilder item = (MethodBuilder) this.sheet.getSheetViews().get(i);
            RecordHeader4 header = new DefaultStyle3();
            int sourceSize = 64;
            header.data = new byte[64];
            // The frame bytes fill the first 16 bytes, with the count at 16 and the zoom at 20.
            System.arraycopy(item.frame.toByteArray(), 0, header.data, 0, 16);
            System.arraycopy(ByteUtil.intBytes(item.count), 0, header.data, 16, 2);
            System.arraycopy(ByteUtil.intBytes(item.frameGen.getZoom()), 0, header.data, 20, 2);
            if (!item.buffer.isEmpty()) {
                boolean[] result = {false};
                // The grid colour index stays 64 (automatic) unless the view has a grid colour.
                sourceSize = item.buffer.resolveColorIndex(item.pool.workbook, 64, false, result);
                boolean measured = result[0];
            }
            // Byte 24 takes that colour index and byte 28 the frame mode.
            System.arraycopy(ByteUtil.intBytes(sourceSize), 0, header.data, 24, 2);
            header.data[28] = item.getFrame().mode;
            // Each flag bit is the one ParseContext.readSheetProperties reads; the page setup flags fill 0x40
            // to 0x400; view flags 0x400, 4, 0x1000 and 0x800 move to 0x1000, 0x2000, 0x20000 and
            // 0x40000; extra flag 0x100 moves to 0x10000.
            int flags = item.isFlagBit1() ? 1 : 0;
            if (item.isPublic()) {
                flags |= 2;
            }
            if (item.isPrivate()) {
                flags |= 4;
            }
            if (item.isProtected()) {
                flags |= 8;
            }
            if (item.isVarargs()) {
                flags |= 0x10;
            }
            if (item.isFinal()) {
                flags |= 0x20;
            }
            if (item.getTypeTable().centerHorizontally) {
                flags |= 0x40;
            }
            if (item.getTypeTable().centerVertically) {
                flags |= 0x80;
            }
            if (item.getTypeTable().printHeadings) {
                flags |= 0x100;
            }
            if (item.getTypeTable().printGridlines) {
                flags |= 0x200;
            }
            if (item.getTypeTable().useScale) {
                flags |= 0x400;
            }
            if (item.isSignatureSet()) {
                flags |= 0x800;
            }
            if ((item.viewFlags & 0x400) != 0) {
                flags |= 0x1000;
            }
            if ((item.viewFlags & 4) != 0) {
                flags |= 0x2000;
            }
            if (item.isFlagBit20()) {
                flags |= 0x4000;
            }
            if ((item.displayFlags & 8) != 0) {
                flags |= 0x8000;
            }
            if ((item.displayFlags & 0xffff & 0x100) != 0) {
                flags |= 0x10000;
            }
            if ((item.viewFlags & 0x1000) != 0) {
                flags |= 0x20000;
            }
            if ((item.viewFlags & 0x800) != 0) {
                flags |= 0x40000;
            }
            if (item.isSynthetic()) {
                flags |= 0x80000;
            }
            if (item.isFlagBit2()) {
                flags |= 0x200000;
            }
            if (item.isDeprecated()) {
                flags |= 0x2000000;
            }
            // frameGen mode 1 adds 0x4000000 and mode 2 adds 0x8000000. An enabled view in mode 1
            // also adds 0x20000000, so it sets 0x24000000 on top of the other bits.
            int mode = item.frameGen.mode;
            if (mode != 1) {
                if (mode == 2) {
                    flags |= 134217728;
                }
            } else {
                flags |= 67108864;
            }
            ReaderSettings view = item.frameGen;
            if (view.enabled && view.mode == 1) {
                flags |= 0x20000000;
            }
            System.arraycopy(ByteUtil.intBytes(flags), 0, header.data, 32, 4);
            // The range goes to bytes 36 to 43. The two scales are stored as doubles at 44 and 52
            // only when positive; otherwise those bytes stay zero.
            System.arraycopy(ByteUtil.intBytes(item.constants2.firstRow), 0, header.data, 36, 2);
            System.arraycopy(ByteUtil.intBytes(item.constants2.lastRow), 0, header.data, 38, 2);
            System.arraycopy(ByteUtil.intBytes(item.constants2.firstCol), 0, header.data, 40, 2);
            System.arraycopy(ByteUtil.intBytes(item.constants2.lastCol), 0, header.data, 42, 2);
            double scaleX = item.lastX;
            if (scaleX > 0.0) {
                System.arraycopy(ByteUtil.doubleBytes(scaleX), 0, header.data, 44, 8);
            }
            double scaleY = item.lastY;
            if (scaleY > 0.0) {
                System.arraycopy(ByteUtil.doubleBytes(scaleY), 0, header.data, 52, 8);
            }
            // A view that is not dirty stores 0xff in bytes 60 to 63; a dirty one stores the
            // frame's startX and endY there.
            if (!item.dirty) {
                byte[] sizeData = header.data;
                sizeData[63] = -1;
                sizeData[62] = -1;
                sizeData[61] = -1;
                sizeData[60] = -1;
            } else {
                System.arraycopy(ByteUtil.intBytes(item.getFrame().startX), 0, header.data, 60, 2);
                System.arraycopy(ByteUtil.intBytes(item.getFrame().endY), 0, header.data, 62, 2);
            }
            header.writeTo(out);
            ArrayList selections = item.frameGen.transport;
            if (selections != null && selections.size() > 0) {
                for (CellSelection selection : (ArrayList<CellSelection>) selections) {
                    PacketEncoder2 encoder = new PacketEncoder2();
                    encoder.encode(selection);
                    encoder.writeTo(out);
                }
            }
            // From here the view repeats the page setup sequence of writeSheetSettings, using its
            // own break lists and page setup and passing the frame bytes to RecordWriter4.
            PageSetup2 pageSetup = item.getTypeTable();
            this.writeRangeBreaks(out, item.getAnnotations());
            this.writeFilterKeys(out, item.getStackMap());
            HeaderFooterRecord headerRecord = new HeaderFooterRecord(true);
            headerRecord.setText(pageSetup.firstHeaders);
            headerRecord.writeTo(out);
            HeaderFooterRecord footerRecord = new HeaderFooterRecord(false);
            footerRecord.setText(pageSetup.firstFooters);
            footerRecord.writeTo(out);
            out.writeTruncatedShort(131);
            out.writeTruncatedShort(2);
            if (pageSetup.centerHorizontally) {
                out.writeTruncatedShort(1);
            } else {
                out.writeTruncatedShort(0);
            }
            out.writeTruncatedShort(132);
            out.writeTruncatedShort(2);
            if (pageSetup.centerVertically) {
                out.writeTruncatedShort(1);
            } else {
                out.writeTruncatedShort(0);
            }
            if (pageSetup.getLeftMargin() >= 0.0) {
                out.writeTruncatedShort(38);
                out.writeTruncatedShort(8);
                out.writeDouble(pageSetup.leftMargin);
            }
            if (pageSetup.getRightMargin() >= 0.0) {
                out.writeTruncatedShort(39);
                out.writeTruncatedShort(8);
                out.writeDouble(pageSetup.rightMargin);
            }
            if (pageSetup.topMargin >= 0.0) {
                out.writeTruncatedShort(40);
                out.writeTruncatedShort(8);
                out.writeDouble(pageSetup.topMargin);
            }
            if (pageSetup.bottomMargin >= 0.0) {
                out.writeTruncatedShort(41);
                out.writeTruncatedShort(8);
                out.writeDouble(pageSetup.bottomMargin);
            }
            if (pageSetup.rawData != null) {
                LongRecordWriter setupRecord = new LongRecordWriter();
                setupRecord.data = pageSetup.rawData;
                setupRecord.writeTo(out);
            }
            RecordHeader4 setupBytesRecord = new EmptyHeader();
            setupBytesRecord.setData(pageSetup.toBytes());
            setupBytesRecord.writeTo(out);
            RecordWriter4 setupWriter = new RecordWriter4();
            setupWriter.buildRecord(pageSetup, item.frame.toByteArray());
            setupWriter.writeTo(out);
            // A protection flag record follows only for a non-zero graph flag value, then a
            // formula record for each non-null entry of the graph.
            if ((item.graph == null ? 0 : item.graph.getFlagValue()) != 0) {
                out.writeTruncatedShort(157);
                out.writeTruncatedShort(2);
                out.writeUnsignedShort(item.graph.getFlagValue());
            }
            if (item.graph != null && item.getGraph().entries != null && item.getGraph().entries.getCount() > 0) {
                SortedEntryList2 conditions = item.getGraph().entries;
                for (int conditionIndex = 0; conditionIndex < conditions.getCount(); conditionIndex++) {
                    KeyInfo condition = conditions.elementAt(conditionIndex);
                    if (condition != null) {
                        FormulaRecordWriter formulaWriter = new FormulaRecordWriter();
                        formulaWriter.writeFormula(condition);
                        formulaWriter.writeTo(out);
                    }
                }
            }
            // DefaultBlankRecord closes this view's block.
            new DefaultBlankRecord().writeTo(out);
        }
    }
}
