/*
 * Record with a fixed type code whose payload bytes and length are always set together.
 */
package app.chart;

public class BinaryDataRecord extends RecordHeader4 {
    public BinaryDataRecord() {
        this.recordType = 2212;
    }

    /**
     * The length is cast to short, so payloads longer than 32767 bytes store a wrapped, negative
     * length.
     */
    public void setData2(byte[] bytes) {
        this.dataLength = (short)bytes.length;
        this.data = bytes;
    }
}
