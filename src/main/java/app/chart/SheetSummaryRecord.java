package app.chart;

/**
 * The chart SHTPROPS record (4164): the chart's sheet flags in bytes 0-1 (bit 1 plots visible
 * cells only), how empty cells are plotted in byte 2, byte 3 reserved. position keeps where it
 * was written, so the plot area writer can patch it in place.
 */
public class SheetSummaryRecord extends RecordHeader4 {
    public long position;

    public SheetSummaryRecord(Chart chart) {
        this.recordType = (short) 4164;
        this.dataLength = (short) 4;
        this.data = new byte[4];
        this.data[0] = chart.chartFlags;
        this.data[2] = (byte) chart.blankDisplayMode;
    }
}
