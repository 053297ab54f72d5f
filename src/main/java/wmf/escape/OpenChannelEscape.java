/*
 * Swaps record[0] for an EmptyRecordG built from it and always returns true. If byteCount's low 16
 * bits are not zero, a warning is logged and that many bytes are skipped unread.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordG;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class OpenChannelEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordG emptyRecordG = new EmptyRecordG(record[0]);
        if ((emptyRecordG.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfOpenChannelEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordG.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordG;
        return true;
    }
}
