/*
 * Replaces record[0] with an EmptyRecordF built from it. Any bytes the record claims to carry are
 * logged as invalid and passed over, and true is returned either way.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordF;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class DownloadHeaderEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordF emptyRecordF = new EmptyRecordF(record[0]);
        if ((emptyRecordF.byteCount & 0xFFFF) != 0) {

            DebugLog.debug("Warning: Invalid ByteCount for WmfDownloadHeaderEscape record. MUST be 0x0000");
            // After this skip the next read begins after the unexpected bytes, not inside them.
            reader.stream.seek(emptyRecordF.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordF;
        return true;
    }
}
