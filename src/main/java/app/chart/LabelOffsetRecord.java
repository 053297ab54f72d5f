package app.chart;

/**
 * The category axis label record (CatLab, 2134): 12 bytes, the record id again in bytes 0-1, the
 * label offset in bytes 4-5, the alignment in bytes 6-7 and the flags in bytes 8-9.
 */
public class LabelOffsetRecord extends RecordHeader4 {
    public LabelOffsetRecord() {
        this.recordType = (short) 2134;
        this.dataLength = (short) 12;
        this.data = new byte[12];
    }
}
