package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.LongRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for two-int records. */
public class TwoIntWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        // Both fields go out as their low 32 bits, offset6 first, then secondValue.
        writePair(r, w);
        LongRecord record = (LongRecord) r;
        // Masking and casting back keeps the low 32 bits; 4294967295 is written as -1.
        w.writeInt32((int) (record.offset6 & 0xffffffffL));
        w.writeInt32((int) (record.secondValue & 0xffffffffL));
        return true;
    }
}
