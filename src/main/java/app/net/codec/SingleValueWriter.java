/*
 * Writes a SaveDcRecord as writePair's prefix followed by savedDc as a single 4-byte int, with no
 * masking applied.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SaveDcRecord;

/** Writer for records with single int value. */
public class SingleValueWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        SaveDcRecord record = (SaveDcRecord) r;
        w.writeInt32(record.savedDc);
        return true;
    }
}
