/*
 * Writes a worksheet's rows and cells as records in blocks of 32 rows; each block is buffered so
 * its row records precede its cell records, followed by an offset record. When chartHolder gives a
 * cursor for the sheet, the constructor runs writeRows at once into a temporary file or memory,
 * and writeCells only copies those bytes. Otherwise writeCells runs writeRows over the sheet's own
 * cells. writeRows leaves the block offsets in indexes and the row and column extents in the int
 * fields.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Writer of the cell records of a worksheet, grouped in blocks of 32 rows.
 * When the rows come from a cached source, the records are written ahead of
 * time to a temporary file or to memory and copied to the output later.
 */
public class RowBlockWriter {
    
    /**
     * Sheet writer whose outputPath and chartHolder decide, in the constructor, whether rows are
     * written ahead of time.
     */
    public SheetWriter5 sheet;
            
    /**
     * Cell store of rowBlock: it feeds the row cursor in writeCells, the column formats used for
     * gaps and format-less cells, and the index read by the constructor.
     */
    public WorksheetCells block;
    
    /**
     * Offsets of the written row blocks
     */
    public IntStack indexes = new IntStack();
    
    /**
     * Records written ahead of time to memory
     */
    public MemoryStream cellBuffer;
    
    /**
     * Temporary file holding the records written ahead of time
     */
    public String cellFilePath;
    
    /**
     * First row holding cells
     */
    public int minRow = 0;
    
    /**
     * One past the last row that has cells once writeRows ends, or 0 when no row has cells.
     */
    public int rowCount = 0;
    
    /**
     * Smallest first-cell column across the written rows, reset to 0 when no row has cells.
     */
    public int minRowIndex = 0;
    
    /**
     * Largest cellIndex reached by any row, that is, one past its last handled column.
     */
    public int maxRowSpan = 0;

    /**
     * Worksheet being written. Its workbook reference is checked for every row and cell, and its
     * option bits seed the flags of kept cell records.
     */
    public Worksheet rowBlock;
    
    /**
     * Created by the first shared-string cell carrying a FormulaRecord and kept for the writer's
     * lifetime, since writeRows never resets it.
     */
    public RecordHeader sharedStrings;
    
    /**
     * True when the constructor already wrote the rows, so writeCells copies bytes instead of
     * reading cells.
     */
    public boolean isCached;

    public RowBlockWriter(SheetWriter5 writer, int sheetIndex) throws Exception {
        super();

        this.sheet = writer;
        this.rowBlock = writer.writer.context.sheets.getSheet(sheetIndex);
        this.block = rowBlock.cells;
        this.isCached = false;
        
        RecordLookup changes = writer.chartHolder;
        
        // chartHolder may be null and createCursor may return null; in either case the cells are
        // written later from the sheet itself.
        if (changes != null) {
            PartSource data = changes.createCursor(rowBlock);
            if (data != null) {
                this.isCached = true;
                // the cached source must be a row record
                RowCursor entry = (RowCursor) data;
                if (writer.outputPath != null) {
                    // One temporary file per sheet index, named after the output path.
                    this.cellFilePath = writer.outputPath + "_Cells" + sheetIndex + ".dat";
                    FileStream buffer = new FileStream(cellFilePath, 2);
                    // written stays false if writeRows throws, so the partial file is deleted
                    // while the exception still propagates.
                    boolean written = false;
                    try {
                        writeRows(new DataStreamWriter(buffer), data);
                        buffer.flush();
                        written = true;
                    } finally {
                        buffer.close();
                        if (!written) {
                            ByteUtil.deleteFile(cellFilePath);
                        }
                    }
                } else {
                    // Without an output path the records go to memory, starting with room for
                    // 1024000 bytes.
                    cellBuffer = new MemoryStream(1024000);
                    writeRows(new DataStreamWriter(cellBuffer), data);
                    int len = (int) cellBuffer.size();
                    if (cellBuffer.getBuffer() == null) {
                        throw new NullPointerException();
                    }
                    // shrink the buffer when its unused space exceeds a tenth of the written size
                    if ((cellBuffer.getCapacity() - len) * 10 > len) {
                        byte[] bytes = new byte[len];
                        byte[] buffer2 = cellBuffer.toArray();
                        System.arraycopy(buffer2, 0, bytes, 0, (int) cellBuffer.size());
                        cellBuffer = new MemoryStream(bytes, 0, len, false);
                    }
                }
            }
        }

        // For a sheet written later, indexes gets one zero per 32-row block spanned by the cell
        // index. writeRows clears indexes before filling it, so these entries last only until
        // writeCells runs.
        if (!isCached) {
            RangeTree map = block.cellIndex;
            if (map.size() > 0) {
                // A negative indexOf result is turned back into its insertion point, -cachedNo -
                // 1, and passed to findBoundary.
                int cachedNo = map.indexOf(65535);
                if (cachedNo < 0) {
                    cachedNo = map.findBoundary(-cachedNo - 1, true);
                } 
                if (cachedNo > -1) {
                    int offset = map.getNextIndex(cachedNo);
                    int cachedNo2 = map.getValueAt(0);
                    if (cachedNo2 < cachedNo) {
                        int offset2 = map.getNextIndex(cachedNo2);
                        // Block numbers are offsets divided by 32, and the loop pushes nEmpty + 1
                        // zeros. Offsets 70 and 5 give 2 - 0 = 2, so three zeros, one each for
                        // blocks 0, 1 and 2.
                        int nEmpty = (offset / 32) - (offset2 / 32);
                        while (nEmpty > -1) {                        
                            indexes.push(0);
                            nEmpty--;
                        }
                    } else {
                        indexes.push(0);
                    }
                }
            }    
        }
    }
    
    /**
     * Writes the cell records of the worksheet to the output
     */
    public void writeCells(DataStreamWriter output) throws Exception {
        // In the cached case writeRows does not run again, so indexes and the extents still hold
        // the results of the constructor's run.
        if (isCached) {
            if (cellFilePath != null) {
                FileStream fis = new FileStream(cellFilePath, 3);
                try {
                    CellsUtils.copyStream(fis, output.stream);
                } finally {
                    fis.close();
                    // The file is deleted after the copy, even a failed one, so it can be copied only once.
                    ByteUtil.deleteFile(cellFilePath);
                }
            } else if (cellBuffer != null) {
                // The memory buffer is rewound and copied whole without being cleared, so unlike
                // the file it can be written more than once.
                cellBuffer.seek(0L, 0);
                cellBuffer.writeTo(output.stream);
            }
        } else {
            writeRows(output, new RowCursor(block));
        } 
    }

    /**
     * Writes the rows and cells of the source as BIFF records, 32 rows to a block
     */
    public final void writeRows(DataStreamWriter output, PartSource changes) throws Exception {

        // Counters and indexes are reset so each call reports only its own rows; sharedStrings is
        // not reset.
        indexes.clear();
        rowCount = 0;
        maxRowSpan = 0;
        BitArray set = changes.getLayout();
        // A null first row means there are no rows, so nothing is written, not even an offset
        // record.
        if (set == null) {
            minRow = 0;
            minRowIndex = 0;
            return;
        }
        // Row and cell records of the open block go to separate buffers, so that flushRow can
        // write all the block's row records before its cells.
        MemoryStream cellBuffer = new MemoryStream(128000);
        DataStreamWriter cellBlock = new DataStreamWriter(cellBuffer);
        MemoryStream rowBuffer = new MemoryStream(640);
        DataStreamWriter rowBlock = new DataStreamWriter(rowBuffer);
        int startPos = (int) output.getPosition();
        // -1 means not seen yet; the first row with cells and the first cell read replace these
        // values.
        minRow = -1;
        minRowIndex = -1;
        
        int indexBoundary = set.lastIndex();
        // blockStart is the last row index still belonging to the open block; a row beyond it
        // closes the block.
        int blockStart = Calculations.moduloOffset(indexBoundary, 32, indexBoundary, 0x1F);

        CharStyle point = new CharStyle();
        CharStyle next;
        boolean autoFormat;
        IntStack rkCellNumbers = new IntStack();
        IntStack rkCellFormats = new IntStack();
        new ArrayList();
        ArrayList rowOffsets = new ArrayList();
        
        // The body runs once per row. continue moves to the next row, and after the last row the
        // final block is flushed and the method returns. A null workbook reference throws
        // NullPointerException instead.
        while (this.rowBlock.workbook.workbook != null) {

            next = set.withBit(point, 15);
            int size;
            // When isBit80 is true, the row format from getSize serves gaps and format-less cells.
            // Otherwise those cells look up their column's format.
            if (next.isBit80()) {
                size = set.getSize();
                autoFormat = true;
            } else {
                size = 0xF;
                autoFormat = false;
            }
            // Formats of 0xFFF or more are replaced by 0xF, here and again for every cell below.
            int fmt = size >= 0xFFF ? 0xF : size;
            int rowOffset = next.index;
            // Every 32-row boundary passed closes a block, even an empty one. With blockStart 31
            // and next row 70, flushRow runs for the blocks ending at 31 and 63, the second with
            // an empty offset list, and blockStart becomes 95.
            while (rowOffset > blockStart) {
                flushRow(rowOffsets, cellBuffer, rowBuffer, output, startPos);
                blockStart += 32;
            }
            // A row index above 0xFFFF writes nothing and ends the loop; the open block is flushed
            // and no later rows are read.
            if (rowOffset <= 0xFFFF) {           
                short firstCellKind = 0;
                int cellIndex = 0;
                CellValue2 result = changes.getTheme();
                if (result != null) {
                    firstCellKind = result.kind;
                    if (firstCellKind < minRowIndex || minRowIndex < 0) {
                        minRowIndex = firstCellKind;
                    }
                    // cellIndex is the column expected next, and it decides whether a pending run
                    // of blank or RK cells can grow. A column above 0xFF ends the row's cells at
                    // once.
                    while (true) {
                        if (this.rowBlock.workbook.workbook == null) {
                            throw new NullPointerException();
                        }
                        short cellKind = result.kind;
                        if (cellKind > 0xFF) {
                            break;
                        }
                        // A run covers only adjacent columns, so a gap before this cell flushes
                        // the pending RK run, which ends at column cellIndex - 1.
                        if (cellKind > cellIndex && rkCellNumbers.size > 0) {
                            writeRkCells(cellBlock, rkCellNumbers, rkCellFormats, rowOffset, cellIndex);
                        }
                        // rkCellFormats serves both kinds of run: it holds a blank run's formats
                        // while rkCellNumbers is empty, or one format per number in an RK run. A
                        // pending run is flushed when the current cell is of another type.
                        if (rkCellNumbers.size > 0) {
                            if (result.type != 6) {
                                writeRkCells(cellBlock, rkCellNumbers, rkCellFormats, rowOffset, cellIndex);
                            }
                        } else if (rkCellFormats.size > 0) {                               
                            // Blanks pending at columns 2 and 3 (cellIndex 4) and a blank at
                            // column 6 push formats for columns 4 and 5 here and for column 6
                            // below, so one record covers columns 2 to 6. A gap of 4 or more
                            // columns, or a non-blank cell, flushes the run instead.
                            if (result.type != 0 || cellKind - cellIndex > 3) {
                                writeBlankCells(cellBlock, rkCellFormats, rowOffset, cellIndex);
                            } else {     
                                // short gaps are filled with blank cells
                                while (cellIndex < cellKind) {
                                    if (autoFormat) {
                                        rkCellFormats.push(fmt);
                                    } else {
                                        int gapFormat = this.block.calcChain.getXfAt(cellIndex);
                                        if (gapFormat < 0) {
                                            gapFormat = 0xF;
                                        }
                                        rkCellFormats.push(gapFormat);
                                    }
                                    cellIndex++;
                                }
                            }
                        } 
                        
                        // -1 means the cell has no format. It then takes the row format when
                        // autoFormat is set; otherwise it takes the column's format from
                        // calcChain, or 0xF when that is negative.
                        int format = result.format;
                        if (format == -1) {
                            if (autoFormat) {
                                format = fmt;
                            } else {
                                format = this.block.calcChain.getXfAt(cellKind);
                                if (format < 0) {
                                    format = 0xF;
                                }
                            }
                        }
                        if (format >= 0xFFF) {
                            format = 0xF;
                        }
                        // Blank and RK cells are only collected here and written later as runs;
                        // every other type writes its records to cellBlock at once.
                        switch (result.type) {
                            case 0x0:
                                // blank cell, written with its neighbours
                                rkCellFormats.push(format);
                                break;
                            case 0x01: {
                                // number
                                cellBlock.writeShort((short) 0x0203);
                                // The length 14 covers row, column and format at two bytes each,
                                // plus the 8-byte double.
                                cellBlock.writeShort((short) 14);
                                cellBlock.writeUnsignedShort(rowOffset);
                                cellBlock.writeShort(cellKind);
                                cellBlock.writeShort((short) format);
                                byte[] tmp = ByteUtil.doubleToBytes((Double) result.value);
                                cellBlock.stream.write(tmp, 0, tmp.length);
                                break;
                            }
                            case 0x03: {
                                // error code
                                cellBlock.writeShort((short) 0x0205);
                                cellBlock.writeShort((short) 8);
                                cellBlock.writeUnsignedShort(rowOffset);
                                cellBlock.writeShort(cellKind);
                                cellBlock.writeShort((short) format);
                                byte cellValue = (Byte) result.value;
                                cellBlock.stream.writeByte(cellValue);
                                // Error and boolean cells share this record type; the trailing
                                // byte, 1 here and 0 for a boolean, tells them apart.
                                cellBlock.stream.writeByte((byte) 1);
                                break;
                            }
                            case 0x02: {
                                // boolean
                                cellBlock.writeShort((short) 0x0205);
                                cellBlock.writeShort((short) 8);
                                cellBlock.writeUnsignedShort(rowOffset);
                                cellBlock.writeShort(cellKind);
                                cellBlock.writeShort((short) format);
                                byte cellValue = (byte) (((Boolean) result.value).booleanValue() ? 1 : 0);
                                cellBlock.stream.writeByte(cellValue);
                                cellBlock.stream.writeByte((byte) 0);
                                break;
                            }
                            case 0x04: {
                                // string: inline text or index of a shared string
                                IntHolder cellValue = (IntHolder) result.value;
                                final int nVar = cellValue.index;
                                if (nVar < 0) {
                                    byte[] buf = AreaRenderer.toSingleByteArray(cellValue.text);
                                    cellBlock.writeShort((short) 0x0204);
                                    // The length is 6 header bytes, a 2-byte character count, a
                                    // 1-byte flag and the bytes. "abc" as three bytes gives length
                                    // 12 and flag 0, because the flag is 0 only when the byte
                                    // count equals the character count.
                                    cellBlock.writeShort((short) (9 + buf.length));
                                    cellBlock.writeUnsignedShort(rowOffset);
                                    cellBlock.writeShort(cellKind);
                                    cellBlock.writeShort((short) format);
                                    cellBlock.writeShort((short) cellValue.text.length());
                                    cellBlock.stream.writeByte((byte) (cellValue.text.length() == buf.length ? 0 : 1));
                                    cellBlock.stream.write(buf, 0, buf.length);
                                    break;
                                }
                                // The fixed length 10 covers row, column and format, then the
                                // 4-byte index written after the phonetic bookkeeping.
                                cellBlock.writeShort((short) 0xFD);
                                cellBlock.writeShort((short) 10);
                                cellBlock.writeUnsignedShort(rowOffset);
                                cellBlock.writeShort(cellKind);
                                cellBlock.writeShort((short) format);
                                // Cells that show phonetic text go to PHONETICINFO; the first
                                // phonetic string sets its font index and settings (count, version)
                                // from the parsed entry, or from the raw bytes at offsets 4 and 6.
                                if (result.hasValue && cellValue instanceof FormulaRecord) {
                                    FormulaRecord sstEntry = (FormulaRecord) result.value;
                                    if (this.sharedStrings == null) {
                                        this.sharedStrings = new RecordHeader();
                                        this.sharedStrings.count = sstEntry.parsed != null
                                            ? sstEntry.parsed.index
                                            : ByteUtil.readIntAt(sstEntry.rawData2, 4);
                                        this.sharedStrings.version = sstEntry.parsed != null
                                            ? sstEntry.parsed.flags
                                            : sstEntry.rawData2[6];
                                    }
                                    // Past 8192 recorded ranges, phonetic cells are still written
                                    // but not added; each range spans just this one cell.
                                    if (this.sharedStrings.items.size() < 8192) {
                                        CellRect stringRange = new CellRect();
                                        stringRange.lastRow = rowOffset;
                                        stringRange.firstRow = rowOffset;
                                        stringRange.lastCol = (stringRange.firstCol = result.kind);
                                        ByteUtil.addItem(this.sharedStrings.items, stringRange);
                                    }
                                }
                                cellBlock.writeInt(nVar);
                                break;
                            }
                            case 0x05: {
                                // record bytes kept with the cell
                                ByteValue richText = (ByteValue) result.value;
                                byte[] rtf = richText.bytes;
                                // A cell without kept bytes writes no record, yet cellIndex still
                                // moves past its column.
                                if (rtf != null) {
                                    RecordHeader4 entry = new FormulaCellRecord(rtf);
                                    // Flags start from the workbook's option bits. The value 1 is
                                    // added when isFlagA is true and 8 when isShared is true, and
                                    // the result is ORed into byte 14.
                                    byte flags = this.rowBlock.workbook.workbook.workbookState.optionBits;
                                    if (richText.isFlagA()) {
                                        flags = (byte) (flags | 1);
                                    }
                                    if (richText.isShared()) {
                                        flags = (byte) (flags | 8);
                                    }
                                    
                                    byte x = (byte) cellKind;
                                    int type2 = richText.kind;
                                    Object value = richText.payload;
                                    // The kept bytes are patched with this cell's position and
                                    // format: bytes 0-1 get the row, byte 2 the column's low byte
                                    // and bytes 4-5 the format. Columns reach here only up to
                                    // 0xFF.
                                    System.arraycopy(ByteUtil.shortToBytes(rowOffset), 0, entry.data, 0, 2);
                                    entry.data[2] = x;
                                    System.arraycopy(ByteUtil.shortToBytes(format), 0, entry.data, 4, 2);
                                    entry.data[14] = (byte) (flags | entry.data[14]);
                                    
                                    // Bytes 6 to 13 hold the cached result. Kinds 1 and 6 store an
                                    // 8-byte double, kind 6 decoding its Integer with decodeRk.
                                    // The other kinds store a type byte at 6, plus 0xFF at 12 and
                                    // 13; booleans and errors other than -2 also store a value
                                    // byte at 8.
                                    switch (type2) {
                                        case 1: {
                                            System.arraycopy(ByteUtil.doubleToBytes((Double) value), 0, entry.data, 6, 8);
                                            break;
                                        }
                                        case 2: {
                                            entry.data[6] = 1;
                                            entry.data[8] = (byte) (((Boolean) value).booleanValue() ? 1 : 0);
                                            entry.data[12] = (byte) 0xFF;
                                            entry.data[13] = (byte) 0xFF;
                                            break;
                                        }
                                        case 3: {
                                            entry.data[12] = (byte) 0xFF;
                                            entry.data[13] = (byte) 0xFF;
                                            byte val = (Byte) value;
                                            if (-2 == val) {
                                                entry.data[6] = 3;
                                            } else {
                                                entry.data[6] = 2;
                                                entry.data[8] = val;
                                            }
                                            break;
                                        }
                                        case 4: {
                                            entry.data[6] = 0;
                                            entry.data[12] = (byte) 0xFF;
                                            entry.data[13] = (byte) 0xFF;
                                            break;
                                        }
                                        case 6: {
                                            System.arraycopy(ByteUtil.doubleToBytes(CellValue2.decodeRk((Integer) value)), 0, entry.data, 6, 8);
                                            break;
                                        }
                                        default: {
                                            entry.data[6] = 3;
                                            entry.data[12] = (byte) 0xFF;
                                            entry.data[13] = (byte) 0xFF;
                                            break;
                                        }
                                    }
                                    entry.writeTo(cellBlock);
                                    RecordHeader4 r;
                                    // At most one record follows the cell record: link bytes with
                                    // the link's cell range when there is a link, or a data-table
                                    // record from shape data otherwise. The rect form places the
                                    // bytes at offset 12; the other form places them at offset 8.
                                    if (richText.getLink() != null) {
                                        if (richText.isRectLink()) {
                                            r = new DefaultShortRecord();
                                            BytesFontSource link = richText.getLink();
                                            CellRect info = link.rect;
                                            byte[] path = link.bytes;
                                            r.data = new byte[r.dataLength = (short) (12 + path.length)];
                                            System.arraycopy(path, 0, r.data, 12, path.length);
                                            System.arraycopy(ByteUtil.shortToBytes(info.firstRow), 0, r.data, 0, 2);
                                            System.arraycopy(ByteUtil.shortToBytes(info.lastRow), 0, r.data, 2, 2);
                                            r.data[4] = (byte) info.firstCol;
                                            r.data[5] = (byte) info.lastCol;
                                            r.data[6] = 0x2;
                                           
                                        } else {
                                            r = new SharedFormulaRecord();
                                            BytesFontSource link = richText.getLink();
                                            byte[] path = link.bytes;
                                            r.data = new byte[r.dataLength = (short) (8 + path.length)];
                                            CellRect info = link.rect;
                                            System.arraycopy(ByteUtil.shortToBytes(info.firstRow), 0, r.data, 0, 2);
                                            System.arraycopy(ByteUtil.shortToBytes(info.lastRow), 0, r.data, 2, 2);
                                            r.data[4] = (byte) info.firstCol;
                                            r.data[5] = (byte) info.lastCol;
                                            r.data[7] = (byte) Calculations.scaledDiffSum(info.lastCol, info.firstCol, 1,
                                                info.lastRow - info.firstRow + 1);
                                            System.arraycopy(path, 0, r.data, 8, path.length);                                
                                        }
                                        r.writeTo (cellBlock);
                                    } else if (richText.getShapeData() != null) {
                                        r = new DataTableRecord(richText.getShapeData());
                                        r.writeTo (cellBlock);
                                    }
                                    // A kind 4 result is followed by a record with the payload
                                    // text, which must be a String.
                                    if (richText.kind == 4) {
                                        StringRecord3 sr = new StringRecord3((String) richText.payload);
                                        sr.writeTo (cellBlock);
                                    }
                                }
                                break;
                            }
                            case 0x06: {
                                // RK number, written with its neighbours
                                Integer cellValue = (Integer) result.value;
                                // Numbers and formats are pushed in pairs, so both stacks keep the
                                // same length until writeRkCells clears them.
                                rkCellNumbers.push(cellValue.intValue());
                                rkCellFormats.push(format);
                                break;
                            }
                            default:
                                break;
                        }
                        cellIndex = cellKind + 1;
                        result = changes.getTheme();
                        if (result == null) {
                            break;
                        }
                    }
                    // Runs never span rows, so any run still open ends here at column cellIndex -
                    // 1.
                    if (rkCellNumbers.size > 0) {
                        writeRkCells(cellBlock, rkCellNumbers, rkCellFormats, rowOffset, cellIndex);
                    } else if (rkCellFormats.size > 0) {                               
                        writeBlankCells(cellBlock, rkCellFormats, rowOffset, cellIndex);
                    } 
                }
                // The row record's bytes 0-1 hold the row, 2-3 the first column, 4-5 one past the
                // last column, 6-7 the width, 12 flagsA and 13 the value 1. Byte 14 holds
                // flagMask's low byte; byte 15 joins flagsB's high four bits with mask bits 8-11,
                // so mask 0x1F3 and flagsB 0xA5 give 0xF3 and 0xA1. A row without cells gets 0 for
                // both columns.
                RecordHeader4 line = new RowHeaderRecord();
                System.arraycopy(ByteUtil.shortToBytes(next.index), 0, line.data, 0, 2);
                System.arraycopy(ByteUtil.shortToBytes(firstCellKind), 0, line.data, 2, 2);
                System.arraycopy(ByteUtil.shortToBytes(cellIndex), 0, line.data, 4, 2);
                System.arraycopy(ByteUtil.shortToBytes(next.width), 0, line.data, 6, 2);
                line.data[12] = next.flagsA;
                line.data[13] = (byte) 1;
                int mask = next.flagMask;
                line.data[14] = (byte) (mask & 0xFF);
                line.data[15] = (byte) (next.flagsB & 0xFF & 0xF0 | (mask >> 8) & 0xF);
                // A block's first row starts the offset list with three entries. The first is the
                // output position where the block's rows will land, as nothing of the block
                // reaches output before flushRow. The others are this record's byte size and 0 as
                // the first cell offset.
                if (rowOffsets.size() < 1) {
                    rowOffsets.add(Long.valueOf(output.getPosition()));
                    long startOffset = rowBuffer.getPosition();
                    line.writeTo(rowBlock);
                    rowOffsets.add(Long.valueOf(rowBuffer.getPosition() - startOffset));
                    rowOffsets.add(Long.valueOf(0L));
                } else {
                    line.writeTo(rowBlock);
                }
                
                // If a row handles cells, its cell buffer end is added to the offset list. Rows 3
                // and 40 with cells give minRow 3 and, after the final +1, rowCount 41.
                if (cellIndex > 0) {
                    if (cellIndex > maxRowSpan) {
                        maxRowSpan = cellIndex;
                    }
                    if (minRow < 0) {
                        minRow = rowOffset;
                    }
                    rowCount = rowOffset;
                    rowOffsets.add(Long.valueOf(cellBuffer.getPosition()));
                }

                set = changes.getLayout();
                if (set != null) {
                    continue;
                }
            }
            flushRow(rowOffsets, cellBuffer, rowBuffer, output, startPos);
            // minRow still -1 means no row had cells, so both minimums are reported as 0.
            if (minRow < 0) {
                minRow = 0;
                minRowIndex = 0;
            } else {
                rowCount = rowCount + 1;
            }
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes a blank run whose last column is col - 1; callers pass only non-empty stacks. One
     * format gives a length-6 record ending with that format. More give one record listing each
     * format and ending with the last column: three formats with col 7 cover columns 4 to 6, with
     * length 12 and a final 6. formats is cleared afterwards.
     */
    public final void writeBlankCells(DataStreamWriter out, IntStack formats, int row, int col) throws Exception {
        int size = formats.size;
        col -= size;
        short last;
        if (size == 1) {
            out.writeShort((short) 0x201);
            out.writeShort((short) 6);
            out.writeUnsignedShort(row);
            out.writeShort((short) col);
            last = (short) formats.items[0];
        } else {
            out.writeShort((short) 0xBE);
            out.writeShort((short) (6 + size * 2));
            out.writeUnsignedShort(row);
            out.writeShort((short) col);
            for(int i = 0; i < size; i++) {
                out.writeShort((short) formats.items[i]);
                ++col;
            }
            last = (short) (col - 1);
        }
        out.writeShort(last);
        formats.clear();
    }

    /**
     * Writes an RK run ending at column col - 1, reading formats by the count of numbers. One
     * value gives a length-10 record of row, column, format and 4-byte value. More give a record
     * of 6 bytes per cell plus 6, so two values give 18, ending with the last column. Both stacks
     * are cleared.
     */
    public final void writeRkCells(DataStreamWriter out, IntStack numbers, IntStack formats,  int row, int col ) throws Exception {
        int size = numbers.size;
        col -= size;
        if (size == 1) {
            out.writeShort((short) 0x27E);
            out.writeShort((short) 10);
            out.writeUnsignedShort(row);
            out.writeShort((short) col);
            out.writeShort((short) formats.items[0]);
            out.writeInt(numbers.items[0]);
        } else {
            out.writeShort((short) 0xBD);
            out.writeShort((short) (6 + size * 6));
            out.writeUnsignedShort(row);
            out.writeShort((short) col);
            for (int i = 0; i < size; i++) {
                out.writeShort((short) formats.items[i]);
                out.writeInt(numbers.items[i]);
                ++col;
            }
            out.writeShort((short)(col - 1));
        }
        numbers.clear();
        formats.clear();        
    }

    /**
     * Closes a 32-row block. If the block has rows, the offset list is adjusted and the buffered
     * row records, then the cell records, go to output before both buffers are emptied. In every
     * case the offset record's position relative to startPos is pushed to indexes, and the list is
     * written as a DeltaTimestamps record and cleared.
     */
    public final void flushRow(ArrayList rowOffsets, MemoryStream cellBuffer, MemoryStream rowBuffer, DataStreamWriter output, int startPos) throws Exception {
        if (rowOffsets.size() > 0) {
            // Entry 1, read as unsigned 32 bits, becomes r - n, where r is the first row record's
            // size and n is the block's total row bytes.
            long val2 = ((Long) rowOffsets.get(1)).longValue() & 0xFFFFFFFFL;
            rowOffsets.set(1, Long.valueOf(val2 - rowBuffer.getPosition()));
            // Without buffered cell bytes the list from index 2 on goes to
            // ByteUtil.removeFromIndex; otherwise Calculations.removeFromEnd is applied with 1.
            if (cellBuffer.size() < 1L) {
                ByteUtil.removeFromIndex(rowOffsets, 2, rowOffsets.size() - 2);
            } else {
                Calculations.removeFromEnd(rowOffsets, 1);
            }

            ByteStream stream = output.stream;
            rowBuffer.writeTo(stream);
            rowBuffer.setLength(0L);
            cellBuffer.writeTo(stream);
            cellBuffer.setLength(0L);
        }
        indexes.push((int) output.getPosition() - startPos);
        DeltaTimestamps block = new DeltaTimestamps();
        block.values = rowOffsets;
        block.writeTo(output);
        rowOffsets.clear();
    }
   
}
