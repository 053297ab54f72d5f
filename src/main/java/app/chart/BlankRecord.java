/*
 * Builds a type-4127 record whose 42-byte body is zero except for its last two bytes.
 */
package app.chart;

public class BlankRecord extends RecordHeader4 {
    public BlankRecord() {
        this.recordType = 4127;
        this.dataLength = 42;
        this.data = new byte[this.dataLength];
        this.data[40] = 31;
        this.data[41] = 1;
    }
}
