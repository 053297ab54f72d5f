package app.chart;

import java.util.ArrayList;

/**
 * Workbook-level record data kept from reading a binary workbook so the writer can put it back:
 * raw records kept while the reader holds them, and the revision protection (0x01AF) and revision
 * password (0x01BC) record bodies.
 */
public class DataSourceInfo {
    /** Raw record bytes (byte[] each, header included) kept by the reader; null until the first. */
    public ArrayList records;
    /** Body of the revision protection record, or null. */
    public byte[] revisionProtection;
    /** Body of the revision password record, or null. */
    public byte[] revisionPassword;
    /** Raw records (byte[] each, header included) that go back at the end of the workbook stream, before its connections; null when none. */
    public ArrayList trailer;

    /** Writes the trailing records back as they were kept. */
    public void writeTrailer(DataStreamWriter stream) throws Exception {
        if (this.trailer == null) {
            return;
        }
        for (int i = 0; i < this.trailer.size(); i++) {
            stream.writeBytes((byte[]) this.trailer.get(i));
        }
    }
}
