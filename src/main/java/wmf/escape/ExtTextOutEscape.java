/*
 * Builds an EmptyRecordH from the incoming record and stores it in record[0], always returning
 * true. If the low 16 bits of byteCount are not zero, a warning is logged and those bytes are
 * skipped.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordH;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class ExtTextOutEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordH emptyRecordH = new EmptyRecordH(record[0]);
        if ((emptyRecordH.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfExtTextOutEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordH.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordH;
        return true;
    }
}
