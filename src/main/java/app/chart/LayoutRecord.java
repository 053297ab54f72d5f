package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The pivot rule record (240) of a calculated item's area: dimension, field, the flags word, the
 * count of filter records (242) that follow and, for an area with a range (bit 8), its first and
 * last row and column, as the cache reader reads it.
 */
public class LayoutRecord extends RecordHeader4 {
    public LayoutRecord(ShapeRecord area) {
        this.recordType = (short) 240;
        this.data = new byte[this.dataLength = (short) (area.isTagged() ? 12 : 8)];
        this.data[0] = (byte) area.dimension;
        this.data[1] = (byte) area.fieldIndex;
        System.arraycopy(ByteUtil.shortToBytes(area.flags), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(area.children.size()), 0, this.data, 6, 2);
        if (area.isTagged()) {
            this.data[8] = (byte) area.firstRow;
            this.data[9] = (byte) area.lastRow;
            this.data[10] = (byte) area.firstColumn;
            this.data[11] = (byte) area.lastColumn;
        }
    }
}
