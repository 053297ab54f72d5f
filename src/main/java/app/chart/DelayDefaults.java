/*
 * Record header subtype that only sets recordType to 60 when constructed.
 */
package app.chart;

public class DelayDefaults extends RecordHeader4 {
    public DelayDefaults() {
        this.recordType = 60;
    }
}
