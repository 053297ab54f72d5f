/*
 * Builds a fixed 12-byte record of type 2175, holding three fixed leading bytes and the four
 * bounds of a CellRect.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HeaderWriter extends RecordHeader4 {
    public HeaderWriter() {
        this.recordType = (short) 2175;
        this.dataLength = (short) 12;
    }

    /**
     * Fills data in place and leaves byte 3 as it was. The rows and columns go in as two-byte
     * values at offsets 4, 6, 8 and 10, and the return value equals dataLength.
     */
    public final int writeHeader(CellRect cellRect) {
        this.data[0] = Byte.MAX_VALUE;
        this.data[1] = 8;
        this.data[2] = 1;
        System.arraycopy(ByteUtil.shortBytes(cellRect.firstRow), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.shortBytes(cellRect.firstCol), 0, this.data, 6, 2);
        System.arraycopy(ByteUtil.shortBytes(cellRect.lastRow), 0, this.data, 8, 2);
        System.arraycopy(ByteUtil.shortBytes(cellRect.lastCol), 0, this.data, 10, 2);
        return 12;
    }
}
