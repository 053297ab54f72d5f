/*
 * Converts the incoming record into an EmptyRecordR and puts it back in record[0]. A nonzero
 * low-16-bit byte count only logs a warning and skips that many bytes; the method never fails.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordR;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class EndPathEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordR emptyRecordR = new EmptyRecordR(record[0]);

        if ((emptyRecordR.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfEndPathEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordR.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordR;
        return true;
    }
}
