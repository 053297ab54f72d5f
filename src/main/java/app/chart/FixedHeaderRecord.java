/*
 * Record of type 2131 whose writeHeader fills a 12-byte payload: two fixed leading bytes, two zero
 * bytes, then four 2-byte values.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FixedHeaderRecord extends RecordHeader4 {
    public FixedHeaderRecord() {
        this.recordType = (short) 2131;
    }

    public void writeHeader(int xPos, int yPos, int labelSize, int rightMargin) {
        this.dataLength = (short) 12;
        this.data = new byte[12];
        this.data[0] = (byte) 83;
        this.data[1] = (byte) 8;
        // Only the first two bytes of each converted int are kept.
        System.arraycopy(ByteUtil.intToBytes(xPos), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.intToBytes(yPos), 0, this.data, 6, 2);
        System.arraycopy(ByteUtil.intToBytes(labelSize), 0, this.data, 8, 2);
        System.arraycopy(ByteUtil.intToBytes(rightMargin), 0, this.data, 10, 2);
    }
}
