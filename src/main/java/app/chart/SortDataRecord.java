package app.chart;

/**
 * The SORTDATA future record (type 2197) that opens a filter's sort state: its area, flags and the
 * number of sort conditions, which follow as DefaultRecord continuation records; the writer sets
 * the data.
 */
public class SortDataRecord extends RecordHeader4 {
    public SortDataRecord() {
        this.recordType = 2197;
    }
}
