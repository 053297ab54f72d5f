package app.chart;

/**
 * The VERTICALPAGEBREAKS record (type 26): a 2-byte count, then per break the column and its first
 * and last row (the horizontal breaks are EscapeStyle, type 27); the writer sets the data.
 */
public class VerticalPageBreaksRecord extends RecordHeader4 {
    public VerticalPageBreaksRecord() {
        this.recordType = 26;
    }
}
