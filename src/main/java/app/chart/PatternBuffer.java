/*
 * Record of type 4128 with a fixed 8-byte payload where bytes 0, 2, 4 and 6 are 1.
 */
package app.chart;

public class PatternBuffer extends RecordHeader4 {
    public PatternBuffer() {
        this.recordType = (short) 4128;
        this.dataLength = (short) 8;
        this.data = new byte[8];
        this.data[0] = (byte) 1;
        this.data[2] = (byte) 1;
        this.data[4] = (byte) 1;
        this.data[6] = (byte) 1;
    }
}
