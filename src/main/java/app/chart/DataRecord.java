/*
 * Builds a fixed 8-byte record of type 449 whose bytes 4 to 7 end up holding the four bytes
 * ByteUtil.toBytes gives for value.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class DataRecord extends RecordHeader4 {
    public DataRecord(int value) {
        this.recordType = 449;
        this.dataLength = 8;
        this.data = new byte[8];
        this.data[0] = -63;
        this.data[1] = 1;
        this.data[4] = 34;
        this.data[5] = -66;
        this.data[6] = 1;
        System.arraycopy(ByteUtil.toBytes(value), 0, this.data, 4, 4);
    }
}
