package app.chart;

public class ColumnStyle extends RecordHeader4 {
    {
        // Every instance starts with kind 65, before any constructor body.
        this.recordType = 65;
    }
}
