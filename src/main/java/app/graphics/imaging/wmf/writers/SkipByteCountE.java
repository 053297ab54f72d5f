/*
 * Seeks the base stream by the record's byte count, origin 1, writing no bytes; returns true every
 * time.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountE extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        // Low 16 bits only: 0x10000 masks to 0, so nothing moves.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }
        return true;
    }
}
