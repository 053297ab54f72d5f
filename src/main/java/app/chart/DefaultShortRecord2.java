/*
 * A record header with its type preset to 2155.
 */
package app.chart;

public class DefaultShortRecord2 extends RecordHeader4 {
    public DefaultShortRecord2() {
        short s = (short) 2155;
        this.recordType = s;
    }
}
