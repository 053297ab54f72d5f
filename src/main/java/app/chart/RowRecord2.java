package app.chart;

/**
 * The series-parent record (4170) of a trend line or error bar series: the one-based index of the
 * series it belongs to, in 2 bytes, which the chart writer fills.
 */
public class RowRecord2 extends RecordHeader4 {
    public RowRecord2() {
        this.recordType = (short) 4170;
        this.dataLength = (short) 2;
        this.data = new byte[2];
    }
}
