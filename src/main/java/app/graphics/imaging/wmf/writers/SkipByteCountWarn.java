/*
 * Seeks the base stream by the record's byte count with origin 1 and always returns true, logging
 * when that count is nonzero.
 */
package app.graphics.imaging.wmf.writers;

import app.logging.DebugLog;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipByteCountWarn extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        if ((record.byteCount & 0xFFFF) != 0) {
            // A nonzero count is only logged, not rejected; the seek still runs and the handler
            // still returns true.
            DebugLog.debug("Warning: Invalid ByteCount for WmfEndPathEscape record. MUST be 0x0000");
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }

        return true;
    }
}
