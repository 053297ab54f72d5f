/*
 * Turns the incoming record into an EmptyRecordK stored back in record[0]. When byteCount's low 16
 * bits are nonzero, the bytes are logged as invalid and skipped. The result is always true.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordK;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class GetPhysPageSizeEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordK emptyRecordK = new EmptyRecordK(record[0]);
        if ((emptyRecordK.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetPhysPageSizeEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordK.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordK;
        return true;
    }
}
