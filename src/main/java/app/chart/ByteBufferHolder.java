/*
 * Builds a record header of type 256 carrying a zero-filled 20-byte data buffer.
 */
package app.chart;

public class ByteBufferHolder extends RecordHeader4 {

    public ByteBufferHolder() {
        this.recordType = (short) 256;
        this.dataLength = (short) 20;
        this.data = new byte[this.dataLength];
    }
}
