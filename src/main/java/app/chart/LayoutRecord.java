package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The pivot rule record (240) of a format's area: dimension, field, the flags word (axes in the
 * low nibble, the option bits 8 to 15), the count of filter records (242) that follow and, for an
 * area with a range, its first and last row and column.
 */
public class LayoutRecord extends RecordHeader4 {
    public LayoutRecord(CellFormat2 area) {
        this.recordType = (short) 240;
        this.data = new byte[this.dataLength = (short) (area.hasRange() ? 12 : 8)];
        this.data[0] = area.getLowFlags();
        this.data[1] = area.typeCode;
        int flags = (area.getLowNibble() & 15) | ((area.nibbleValue & 15) << 4) | (area.bits & 0xFF00);
        System.arraycopy(ByteUtil.shortToBytes(flags), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(area.items == null ? 0 : area.items.size()), 0, this.data, 6, 2);
        if (area.hasRange()) {
            this.data[8] = area.firstRow;
            this.data[9] = area.lastRow;
            this.data[10] = area.firstColumn;
            this.data[11] = area.lastColumn;
        }
    }
}
