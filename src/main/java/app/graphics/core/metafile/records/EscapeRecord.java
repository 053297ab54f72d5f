package app.graphics.core.metafile.records;

import app.chart2.metafile.records.RecordBase;

/**
 * WMF escape record: the escape function and the byte count of its payload, which the escape
 * records built from it copy along.
 */
public class EscapeRecord extends RecordBase {
    public int escapeCode;
    public int byteCount;

    public EscapeRecord(RecordBase record) {
        super(record);
    }

    public EscapeRecord(EscapeRecord other) {
        super(other);
        this.escapeCode = other.escapeCode;
        this.byteCount = other.byteCount;
    }
}
