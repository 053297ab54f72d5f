/*
 * Skips the record's byte count with a seek on the base stream, origin 1, writing nothing; always
 * returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountJ extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        // Only the low 16 bits count, so 0x10004 seeks 4.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }
        return true;
    }
}
