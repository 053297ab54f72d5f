/*
 * Writes a fixed-layout header block for a drawing span into a caller-supplied byte array and
 * derives ids and sizes from the span's index. That index is compared by its low 16 bits against
 * the firstIndex of each entry in table.helper.cells; its position there scales the block size,
 * while the first id comes from the index alone.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class RecordWriter2 {
    public LazyModelHolder table;
    public DrawingContainer owner;
    public ColumnSpan range;
    public ByteHolder header;

    public RecordWriter2(DrawingContainer owner, LazyModelHolder table, int startCol) {
        this.table = table;
        this.owner = owner;
        this.range = new ColumnSpan(startCol);
    }

    public RecordWriter2(DrawingContainer owner, LazyModelHolder table, int startCol, int endCol) {
        this.table = table;
        this.owner = owner;
        this.range = new ColumnSpan(startCol, endCol);
    }

    /**
     * Fills data in place from offset and returns the position just past the block; bytes it does
     * not set keep their previous content, and data must have room for the whole block.
     */
    public int writeRecord(byte[] data, int offset, int shapeId, int cellRef) {
        data[offset] = 15;
        data[offset + 2] = 2;
        data[offset + 3] = -16;
        int pos = Calculations.copyBytesOffset(offset, 4, ByteUtil.intToBytes(shapeId), 0, data, 4, offset, 8);
        data[CellsCalculations.copyBytesSum(range.index << 4 | 0, 0, data, pos, 2, pos, 2)] = 8;
        data[pos + 3] = -16;
        data[pos + 4] = 8;
        pos += 8;
        System.arraycopy(ByteUtil.intToBytes(range.count), 0, data, pos, 4);
        pos = Calculations.copyBytesOffset(pos, 4, ByteUtil.intToBytes(range.width), 0, data, 4, pos, 8);
        data[pos] = 15;
        data[pos + 2] = 3;
        data[pos + 3] = -16;
        pos = Calculations.copyBytesOffset(pos, 4, ByteUtil.intToBytes(cellRef), 0, data, 4, pos, 8);
        data[pos] = 15;
        data[pos + 2] = 4;
        data[pos + 3] = -16;
        data[pos + 4] = 40;
        pos += 8;
        data[pos] = 1;
        data[pos + 2] = 9;
        data[pos + 3] = -16;
        data[pos + 4] = 16;
        // Skips 24: the 8 header bytes plus the 16 that pos + 4 was just set to, which this method
        // leaves unwritten.
        pos += 24;
        data[pos] = 2;
        data[pos + 2] = 10;
        data[pos + 3] = -16;
        data[pos + 4] = 8;
        pos += 8;
        System.arraycopy(ByteUtil.intToBytes(blockSize()), 0, data, pos, 4);
        data[pos + 4] = 5;
        return pos + 8;
    }


    /** The drawing's first shape id (the one a new span starts at, (index + 1) * 1024). */
    public int getFirstId() {
        // For index 2 this gives 2 * 1024 + 1024 = 3072; bits above the low 16 are ignored.
        return (this.range.index & 0xffff) * 1024 + 1024;
    }

    public int indexOfEntry() {
        ArrayList<?> items = table.helper.cells;
        for (int i = 0; i < items.size(); i++) {
            if (((IntPair2)items.get(i)).firstIndex == (range.index & 0xffff)) {
                return i;
            }
        }
        return -1;
    }


    public int recordSize() {
        // 24 when there is no header or its data is null; otherwise 24 plus the data length, e.g.
        // 24 + 10 = 34.
        int recordSize = 24;
        ByteHolder header = this.header;
        if (header != null) {
            byte[] bytes = header.data;
            recordSize = 24 + (bytes != null ? bytes.length : 0);
        }
        return recordSize;
    }

    public int blockSize() {

        ArrayList<?> items = table.helper.cells;

        for (int i = 0; i < items.size(); i++) {
            int span = ((IntPair2) items.get(i)).firstIndex;
            if (span == (range.index & 0xffff)) {
                // 0x40 * 8 * 2 is 1024, so a match at position 0 gives 1024 and at position 2
                // gives 3072.
                return (i + 1) * 0x40 * 8 * 2;
            }
        }

        // With no match the result is 1024, the same as a match at position 0.
        return 0x40 * 8 * 2;
    }
}
