package app.chart;

/**
 * The chart display units record (2135, 0x0857): the value axis' display unit; the writer fills
 * the 16-byte body.
 */
public class DisplayUnitsRecord extends RecordHeader4 {
    public DisplayUnitsRecord() {
        this.recordType = (short) 2135;
    }
}
