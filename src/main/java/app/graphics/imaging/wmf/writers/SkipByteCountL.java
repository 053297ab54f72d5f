/*
 * Moves the writer's base stream by the record's byte count with origin 1; nothing is written and
 * true is returned.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountL extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        // Masked to 16 bits: 0x10004 seeks 4, 0x10000 none.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }
        return true;
    }
}
