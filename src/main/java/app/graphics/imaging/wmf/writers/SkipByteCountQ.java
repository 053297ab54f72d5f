/*
 * Seeks the writer's base stream by the record's byte count, origin 1, without writing; always
 * returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountQ extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        // The mask limits the seek to 0 to 65535 bytes.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek((record.byteCount & 0xFFFF), 1);
        }
        return true;
    }
}
