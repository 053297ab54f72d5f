package app.chart;

/**
 * The rich text properties stream record (2213, 0x08A5) an axis keeps from loading; the writer
 * sets its body byte for byte.
 */
public class ExtraDataRecord extends RecordHeader4 {
    public ExtraDataRecord() {
        this.recordType = (short) 2213;
    }
}
