package app.chart;

/**
 * The text object record (TXO, 0x1B6) of a drawing's text: 18 bytes of options (alignment and
 * rotation bits, text and run lengths) that the drawing writer fills in, growing it for a formula.
 */
public class ColumnLabels extends RecordHeader4 {

    public ColumnLabels() {
        this.recordType = (short) 0x1B6;
        this.dataLength = 18;
        this.data = new byte[18];
    }
}
