/*
 * Builds an EmptyRecordW from the incoming record and stores it in record[0]. Any nonzero 16-bit
 * byte count is logged and skipped so no payload is read, and the method always succeeds.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordW;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class NewFrameEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordW emptyRecordW = new EmptyRecordW(record[0]);
        if ((emptyRecordW.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfNewFrameEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordW.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordW;
        return true;
    }
}
