package app.chart;

/**
 * The chart legend record (4117): position and size (4 bytes each), the placement at byte 16, the
 * spacing at byte 17 (1, the only value) and the flag bits at byte 18, which the chart writer fills.
 */
public class SeriesInfoRecord extends RecordHeader4 {
    public SeriesInfoRecord() {
        this.recordType = (short) 4117;
        this.dataLength = (short) 20;
        this.data = new byte[20];
        this.data[17] = 1;
    }
}
