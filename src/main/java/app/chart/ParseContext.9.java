package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext
{
    
    public SST wkbStr;
    
    public int maxLevel = 15;
    
    public WorksheetCollection book;
    
    public StyleVisitor colorTable;
    
    public CellStyleList cellStyles;
    
    public boolean compact;
    
    public boolean finished;
    
    public int bufferOffset;
    
    public RowTable blockStore;
    
    public IntMatrix currentNode;
    
    public int lastRecordType;
    
    public int headerSize;
    
    public int[] indexBuffer;
    
    public byte[] recordData;
    
    public WorksheetCells workbook2;
    
    public byte[] readBuffer;
    
    public Worksheet context;
    
    public int bufferLength;
    
    public boolean dirty;
    
    public CellValue cellCursor;
    
    public CellValue lastCell = new CellValue();
    
    public HashMap recordMap;
    
    public boolean hasHeader;
    
    public HashMap cache = new HashMap<>();
    
    public CellStyle[] entries2 = new CellStyle[32];
    
    public int pendingCount;
    
    public int anchorCol = -1;
    
    public LayoutStore fontTable;
    
    public int[] columnStyleIndex = null;
    
    public void readResponse(GuardedStreamReader raf) throws Exception
    {
        byte[] payload = null;
        boolean compressedFormula = false;
        Object sv = null;
        int vc = 0;
        readPayload(raf, 6);
        if (!seekRow(0xFFFF & ByteUtil.toUnsignedShort(recordData, 0)))
            return;
        lastCell.column = ByteUtil.toShort(recordData, 2);
        if (!advanceCell())
            return;
        cellCursor.level = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 4);
        if (cellCursor.level > maxLevel)
            cellCursor.level = 15;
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
        Drawing val = null;
        while (true)
        {
            switch (lastRecordType = raf.readShort(readBuffer))
            {
            case 566:
                if (finished)
                {
                    int sheetIndex = bufferLength;
                    short cellIndex = cellCursor.column;
                    readPayload(raf, 12);
                    CellImage obj = new CellImage();
                    BasePoint rect = new BasePoint();
                    rect.startRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            recordData, 0);
                    rect.startCol = 0xFFFF & ByteUtil.toUnsignedShort(
                            recordData, 2);
                    rect.endRow = 0xFF & recordData[4];
                    rect.endCol = 0xFF & recordData[5];
                    obj.rect = rect;
                    obj.style = recordData[6];
                    if (obj.isExtended())
                    {
                        obj.first = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.second = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                        obj.third = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 12);
                        obj.fourth = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 14);
                    }
                    else if (!obj.isCompact())
                    {
                        obj.first = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.second = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                    }
                    else
                    {
                        obj.third = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 8);
                        obj.fourth = 0xFFFF & ByteUtil.toUnsignedShort(
                                recordData, 10);
                    }
                    val = new ImageDrawing(sheetIndex, cellIndex, obj);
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
                    short cellIndex = this.cellCursor.column;
                    this.readPayload(raf, 6);
                    BasePoint rect = new BasePoint();
                    rect.startRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 0);
                    rect.startCol = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 2);
                    rect.endRow = 0xFF & this.recordData[4];
                    rect.endCol = 0xFF & this.recordData[5];
                    int l = (0xFFFF & this.bufferOffset) - (this.headerSize + 8);
                    byte[] drawingRecord = new byte[l];
                    System.arraycopy(this.recordData, this.headerSize + 8,
                            drawingRecord, 0, drawingRecord.length);
                    drawingRecord = this.passThrough(drawingRecord);
                    ShapeRecord shape = new ShapeRecord(rect, drawingRecord);
                    val = new ShapeDrawing(sheetIndex, cellIndex, shape);
                    val.setResolved(true);
                }
                else
                    skipRecordBody(raf);
                break;
            case 1212:
                if (finished)
                {
                    int sheetIndex = this.bufferLength;
                    short cellIndex = this.cellCursor.column;
                    this.readPayload(raf, 6);
                    BasePoint rect = new BasePoint();
                    rect.startRow = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 0);
                    rect.startCol = 0xFFFF & ByteUtil.toUnsignedShort(
                            this.recordData, 2);
                    rect.endRow = 0xFF & this.recordData[4];
                    rect.endCol = 0xFF & this.recordData[5];
                    int l = (0xFFFF & this.bufferOffset) - 8;
                    byte[] drawingRecord = new byte[l];
                    System.arraycopy(this.recordData, 8, drawingRecord, 0,
                            drawingRecord.length);
                    drawingRecord = this.passThrough(drawingRecord);
                    ShapeRecord or = new ShapeRecord(rect, drawingRecord);
                    val = new ShapeDrawing(sheetIndex, cellIndex, or);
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
                                .resolveStyle((String) sv);
                    this.cellCursor.kind = vc;
                    this.cellCursor.value = transientValue;
                    this.commitCell();
                    return;
                }
                if (val == null)
                    val = new Drawing(this.bufferLength, this.cellCursor.column);
                val.setCompressed(compressedFormula);
                val.payload = payload;
                val.kind = vc;
                val.value = sv;
                this.workbook2.rowTable.add(val);
                this.cellCursor.kind = 5;
                this.cellCursor.value = val;
                if (val.getShapeRecord() != null)
                {
                    if (!val.getShapeRecord().rect.isEmpty()
                            && (this.compact || val.isResolved()))
                        this.cache.put(this.bufferLength << 8
                                | this.cellCursor.column, val);
                }
                else if (val.getCellImage() == null)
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
                                .decode(payload, row, col);
                        Integer key = row[0] << 8 | col[0];
                        Object ioOb = cache.get(key);
                        if (ioOb == null)
                        {
                            CellValue kvPair = new CellValue();
                            kvPair.column = (short) col[0];
                            if (row[0] == bufferLength)
                            {
                                int b = blockStore.findIndex(col[0]);
                                if (b > -1)
                                {
                                    kvPair = blockStore.takeValue(b, kvPair);
                                    if (kvPair.kind == 5)
                                        ioOb = kvPair.value;
                                }
                            }
                            else
                            {
                                kvPair = fontTable.store
                                        .lookup(row[0], kvPair, 4);
                                if (kvPair != null && kvPair.kind == 5)
                                    ioOb = kvPair.value;
                            }
                        }
                        if (ioOb != null)
                        {
                            Drawing linked = (Drawing) ioOb;
                            int linkType = 0;
                            if (linked.getShapeRecord() != null)
                            {
                                ShapeRecord io = ((ShapeDrawing) linked).shape;
                                val.setResolved(linked.isResolved());
                                BasePoint r2 = io.rect;
                                if (bufferLength == r2.startCol
                                        && cellCursor.column == r2.endCol)
                                    cache.remove(key);
                                linkType = 1;
                            }
                            else if (linked.getCellImage() != null)
                            {
                                BasePoint r2 = ((ImageDrawing) linked).image.rect;
                                if (bufferLength == r2.startCol
                                        && cellCursor.column == r2.endCol)
                                    cache.remove(key);
                                linkType = 2;
                            }
                            if (compact && (linkType & 0xFF) > 0)
                            {
                                // Commit the linked drawing carrying this cell's value, then restore it
                                byte[] b = linked.payload;
                                int p = linked.index;
                                short l = linked.length;
                                int k = linked.kind;
                                Object o = linked.value;
                                linked.index = val.index;
                                linked.length = val.length;
                                linked.kind = val.kind;
                                linked.value = val.value;
                                linked.payload = this.book.drawingHelper.encoder
                                        .encode((byte) linkType,
                                                this.bufferLength,
                                                this.cellCursor.column);
                                this.cellCursor.value = linked;
                                if (this.commitCell())
                                {
                                    this.cellCursor.value = val;
                                    blockStore.writeValue(anchorCol,
                                            this.cellCursor);
                                }
                                else
                                    workbook2.rowTable.remove(val.key);
                                linked.payload = b;
                                linked.index = p;
                                linked.length = l;
                                linked.kind = k;
                                linked.value = o;
                                return;
                            }
                        }
                    }
                }
                else if (compact)
                    if (!val.getCellImage().rect.isEmpty())
                        cache.put(this.bufferLength << 8
                                | this.cellCursor.column, val);
                if (!this.commitCell())
                    this.workbook2.rowTable.remove(val.key);
                return;
            }
        }
    }
    
    public final void readSeriesItems(GuardedStreamReader raf) throws Exception
    {
        readPayload(raf, 44);
        int index = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 12);
        int seriesNumber = ByteUtil.toInt(recordData, 40);
        CellFormat renderer = null;
        if (recordData[34] != 8 && seriesNumber != -1)
        {
            CellSpan tmp = context.getTables()
                    .getTableAt(seriesNumber);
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
        ChartGroup8 pts = new ChartGroup8();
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
                pts.flagged = true;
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
        sri.group = pts;
        sri.type = 3;
        renderer.entries.addEntry(sri);
    }
    
    public int readRowHeaderAndStyle(TableStyleElement r, byte[] headerRecord)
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
        r.pattern = (byte) (0x0F & 0xFF & headerRecord[8] & 0xFF);
        if ((0xFF & headerRecord[8] & 0x10) == 0)
        {
            r.setFlagEnabled(false);
        }
        else
        {
            r.setFlagEnabled(true);
        }
        r.flagsByte = (byte) ((byte) (0xC0 & 0xFF & headerRecord[8] & 0xFF) | r
                .flagsByte);
        applyEdge(r, 0x0F & 0xFF & headerRecord[10], 1);
        applyEdge(r, (0xF0 & 0xFF & headerRecord[10]) >> 4, 2);
        applyEdge(r, 0x0F & 0xFF & headerRecord[11], 4);
        applyEdge(r, (0xF0 & 0xFF & headerRecord[11]) >> 4, 8);
        int diagDownId = 0x7F & 0xFF & headerRecord[12] & 0xFF;
        if (diagDownId >= 0 && diagDownId < 64)
        {
            r.getStyle().getAttribute(1).color
                    .setTypeAndValue(3, diagDownId);
        }
        else
        {
            r.getStyle().getAttribute(1).color.setTypeAndValue(1,
                    diagDownId);
        }
        int diagUpId = ((0x80 & 0xFF & headerRecord[12] & 0xFF) >> 7)
                + ((0x3F & 0xFF & headerRecord[13] & 0xFF) << 1);
        if (diagUpId >= 0 && diagUpId < 64)
        {
            r.getStyle().getAttribute(2).color
                    .setTypeAndValue(3, diagUpId);
        }
        else
        {
            r.getStyle().getAttribute(2).color.setTypeAndValue(1, diagUpId);
        }
        int diagType = (0xC0 & 0xFF & headerRecord[13] & 0xFF) >> 6;
        int diagLeftId = 0x7F & 0xFF & headerRecord[14] & 0xFF;
        if (diagLeftId >= 0 && diagLeftId < 64)
        {
            r.getStyle().getAttribute(4).color.setTypeAndValue(3,
                    diagLeftId);
        }
        else
        {
            r.getStyle().getAttribute(4).color.setTypeAndValue(1, diagLeftId);
        }
        int diagRightId = ((0x80 & 0xFF & headerRecord[14] & 0xFF) >> 7)
                + ((0x3F & 0xFF & headerRecord[15] & 0xFF) << 1);
        if (diagRightId >= 0 && diagRightId < 64)
        {
            r.getStyle().getAttribute(8).color.setTypeAndValue(3,
                    diagRightId);
        }
        else
        {
            r.getStyle().getAttribute(8).color.setTypeAndValue(1,
                    diagRightId);
        }
        int diagColor = ((0xC0 & 0xFF & headerRecord[15] & 0xFF) >> 6)
                + ((0x1F & 0xFF & headerRecord[16] & 0xFF) << 2);
        PaintColor col = new PaintColor(false);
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
            r.getStyle().getAttribute(16).color = col;
            applyEdge(r, diagThickness, 16);
            break;
        case 2:
            r.getStyle().getAttribute(32).color = col;
            applyEdge(r, diagThickness, 32);
            break;
        case 3:
            r.getStyle().getAttribute(16).color = col;
            applyEdge(r, diagThickness, 16);
            r.getStyle().getAttribute(32).color = col;
            applyEdge(r, diagThickness, 32);
            break;
        default:
            break;
        }
        r.alignment = (0xFC & 0xFF & headerRecord[17]) >> 2;
        emitReference(r, ByteUtil.toShort(headerRecord, 18));
        if ((0x40 & 0xFF & headerRecord[19] & 0xFF) != 0)
        {
            r.flags |= 0x40;
        }
        applyMask(r, headerRecord, 9);
        return rowIndex;
    }
    
    public final void readChunks(GuardedStreamReader raf) throws Exception
    {
        ArrayList list = new ArrayList();
        raf.seek(-2);
        readRecord(raf);
        list.add(recordData);
        list.size();
        int size = recordData.length - 12;
        int blockSize = ByteUtil.toInt(recordData, 8) - size;
        while (blockSize > 0)
        {
            readRecord(raf);
            int bot = ByteUtil.toShort(recordData, 0);
            if (bot == 233 || bot == 60)
            {
                list.add(recordData);
                list.size();
                size = recordData.length - 4;
                blockSize -= size;
            }
            else
                throw new IOException("File is corrupted"); 
        }
        context.chunks = list;
    }
    
    public final void readEntries() throws Exception
    {
        ItemRecord sdr = new ItemRecord(context.optionRange);
        int refs = 0xFFFF & ByteUtil.toUnsignedShort(recordData, 19);
        int offset = 27;
        for (int i = 0; i < refs; i++)
        {
            BasePoint rect = new BasePoint();
            rect.startRow = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset);
            rect.startCol = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset + 2);
            rect.endRow = 0xFFFF & ByteUtil.toUnsignedShort(recordData,
                    offset + 4);
            rect.endCol = 0xFFFF & ByteUtil
                    .toUnsignedShort(recordData, offset + 6);
            ByteUtil.appendItem(sdr.ranges, rect);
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
        
        sdr.name = readCompressedString(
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
        OptionRange st = context.optionRange;
        ByteUtil.appendItem(st.items, sdr);
        st.getCount();
    }
}
