package app.chart;

/**
 * The XFCRC future record (type 2172) before the XFEXT records: future record header, the number
 * of cell formats at 14 and the checksum of their records at 16 (20 bytes); the writer fills it.
 */
public class XfCrcRecord extends RecordHeader4 {
    public XfCrcRecord() {
        this.recordType = 2172;
        this.dataLength = 20;
        this.data = new byte[20];
    }
}
