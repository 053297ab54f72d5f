/*
 * A RecordHeader4 whose constructor sets record type 2136.
 */
package app.chart;

public class DefaultStyle extends RecordHeader4 {
    public DefaultStyle() {
        this.recordType = (short) 2136;
    }
}
