/*
 * Builds a two-byte record body: the given value, then a zero byte.
 */
package app.chart;

public class Crc16Ccitt extends RecordHeader4 {

    public Crc16Ccitt(byte value) {
        this.recordType = (short) 4129;
        this.dataLength = (short) 2;
        this.data = new byte[2];
        this.data[0] = value;
    }
}
