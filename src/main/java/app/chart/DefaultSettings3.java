/*
 * Record header whose type is 10 and whose data length is zero.
 */
package app.chart;

public class DefaultSettings3 extends RecordHeader4 {
    public DefaultSettings3() {
        this.recordType = (short) 10;
        this.dataLength = (short) 0;
    }
}
