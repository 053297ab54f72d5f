/*
 * Builds a record of type 443 whose two-byte payload holds the first two bytes ByteUtil.toBytes
 * gives for maxCol.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class NumberRecord extends RecordHeader4 {
    public NumberRecord(int maxCol) {
        this.recordType = 443;
        this.dataLength = 2;
        this.data = new byte[2];
        byte[] buffer = ByteUtil.toBytes(maxCol);
        System.arraycopy(buffer, 0, this.data, 0, 2);
    }
}
