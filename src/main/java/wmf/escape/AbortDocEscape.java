package wmf.escape;

import app.emf.records2.EmptyRecordM;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class AbortDocEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        // The record still succeeds when the count is nonzero.
        EmptyRecordM emptyRecordM = new EmptyRecordM(record[0]);
        // Masked to unsigned 16-bit, e.g. -1 becomes 65535.
        if ((emptyRecordM.byteCount & 0xFFFF) != 0) {
            // MUST be zero
            DebugLog.debug("Warning: Invalid ByteCount for WmfAbortDocEscape record. MUST be 0x0000");
            // Skipping keeps the stream aligned for the next record.
            reader.stream.seek(emptyRecordM.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordM;
        return true;
    }
}
