package app.chart;

/**
 * The ROW record (type 520): row index, first column, one past the last column, height, two
 * reserved words, option bytes and the row's format; the writer fills the 16 data bytes.
 */
public class RowHeaderRecord extends RecordHeader4 {
    public RowHeaderRecord() {
        this.recordType = 520;
        this.dataLength = 16;
        this.data = new byte[16];
    }
}
