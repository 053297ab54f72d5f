/*
 * Seeks the base stream by the record's byte count with origin 1, writing no bytes; the result is
 * always true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountN extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        // A zero low half, as in 0x10000, means no seek.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }
        return true;
    }
}
