/*
 * Record header preset with type 4122 and a zeroed two-byte payload.
 */
package app.chart;

public class ShortHeader extends RecordHeader4 {
    public ShortHeader() {
        this.recordType = (short) 4122;
        this.dataLength = (short) 2;
        this.data = new byte[2];
    }
}
