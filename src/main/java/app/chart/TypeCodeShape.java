/*
 * Creates a record header fixed to record type 2169.
 */
package app.chart;

public class TypeCodeShape extends RecordHeader4 {
    public TypeCodeShape() {
        this.recordType = 2169;
    }
}
