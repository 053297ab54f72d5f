package app.chart;

public class ColumnStyle extends RecordHeader4 {
    /** The column width of an ODS column style, in points. */
    public double width;

    {
        // Every instance starts with kind 65, before any constructor body.
        this.recordType = 65;
    }
}
