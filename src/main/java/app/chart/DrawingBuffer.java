package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * One drawing record (0xEC) of a sheet's drawing layer: the first length bytes of data go out.
 * The first object's record also carries the drawing's header (measureRecord); drop-down boxes get
 * their fixed 90-byte shape container (encodeRange, encodeObject).
 */
public class DrawingBuffer {
    public ChartRecordWriter2 writer;
    public byte[] data;
    public int length;
    public int size;

    public DrawingBuffer(ChartRecordWriter2 writer) {
        this.writer = writer;
    }

    public void writeTo(DataStreamWriter output) throws Exception {
        output.writeUnsignedShort(236);
        output.writeUnsignedShort(this.length);
        output.stream.write(this.data, 0, this.length);
    }

    /**
     * Writes the drawing's header (drawing container, drawing record, group container and group
     * shape, 80 bytes) sized over all objects and the rule records, with room after it for the
     * object's own record; returns the offset where that record starts.
     */
    public int measureRecord(DrawingContainer objects, DrawingObject object) {
        RecordWriter2 header = objects.idAllocator;
        int shapes = 48;
        for (int i = 0; i < objects.getCount(); i++) {
            shapes += objects.getObject(i).getTotalHeight();
        }
        int total = header.recordSize() + shapes;
        if (this.writer != null && this.writer.recordBytes != null) {
            total += this.writer.recordBytes.length;
        }
        int own = object.getTotalHeight();
        if (!object.isComboBox() && object.canHoldText()) {
            own -= 8;
        }
        this.data = new byte[80 + own];
        this.length = this.data.length;
        return header.writeRecord(this.data, 0, total, shapes);
    }

    /** A drop-down box anchored from (col, row) to (col + 1, end). */
    public void encodeRange(IndexCell cell, int start, int col, int row, int end) {
        int anchor = this.encodeShape(cell, start);
        System.arraycopy(ByteUtil.intToBytes(col), 0, this.data, anchor, 2);
        System.arraycopy(ByteUtil.intToBytes(row), 0, this.data, anchor + 4, 2);
        System.arraycopy(ByteUtil.intToBytes(col + 1), 0, this.data, anchor + 8, 2);
        System.arraycopy(ByteUtil.intToBytes(end), 0, this.data, anchor + 12, 2);
    }

    /** A drop-down box whose anchor cells the caller fills in (the last 24 bytes). */
    public void encodeObject(int start, IndexCell cell) {
        this.encodeShape(cell, start);
    }

    /**
     * Writes the 90-byte shape container at start (a fresh buffer when start is 0): shape record,
     * the four fixed drop-down properties, the anchor and an empty client data record. Returns the
     * offset of the anchor's first cell.
     */
    private int encodeShape(IndexCell cell, int start) {
        if (start == 0 || this.data == null) {
            this.data = new byte[90];
            start = 0;
        }
        this.length = start + 90;
        byte[] data = this.data;
        data[start] = 15;
        data[start + 2] = 4;
        data[start + 3] = -16;
        System.arraycopy(ByteUtil.intToBytes(82), 0, data, start + 4, 4);
        int p = start + 8;
        BitFlags2 modifier = cell.drawContext.modifier;
        System.arraycopy(ByteUtil.intToBytes(modifier.mask << 4 | 2), 0, data, p, 2);
        data[p + 2] = 10;
        data[p + 3] = -16;
        data[p + 4] = 8;
        System.arraycopy(ByteUtil.intToBytes(modifier.width), 0, data, p + 8, 4);
        System.arraycopy(ByteUtil.intToBytes(modifier.flags), 0, data, p + 12, 4);
        p += 16;
        data[p] = 0x43;
        data[p + 2] = 11;
        data[p + 3] = -16;
        data[p + 4] = 24;
        // lock against grouping, fit text to shape, no line, not printed
        int[] properties = {0x7F, 0x01040104, 0xBF, 0x00080008, 0x1FF, 0x00080000, 0x3BF, 0x000A0000};
        int q = p + 8;
        for (int i = 0; i < properties.length; i += 2) {
            System.arraycopy(ByteUtil.intToBytes(properties[i]), 0, data, q, 2);
            System.arraycopy(ByteUtil.intToBytes(properties[i + 1]), 0, data, q + 2, 4);
            q += 6;
        }
        p = q;
        data[p + 2] = 16;
        data[p + 3] = -16;
        data[p + 4] = 18;
        data[p + 8] = 1;
        int anchor = p + 10;
        data[p + 26 + 2] = 17;
        data[p + 26 + 3] = -16;
        return anchor;
    }
}
