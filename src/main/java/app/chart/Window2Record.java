package app.chart;

/**
 * The WINDOW2 record (type 574) of a sheet view: option flags, top row, left column, gridline
 * colour index and the zoom values of the page break preview and the normal view (18 bytes); the
 * writer fills the data.
 */
public class Window2Record extends RecordHeader4 {
    public Window2Record() {
        this.recordType = 574;
        this.dataLength = 18;
        this.data = new byte[18];
    }
}
