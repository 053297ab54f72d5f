/*
 * Builds an EmptyRecordD, which has no payload fields, from the incoming record. A nonzero byte
 * count is logged and the stream is moved past those bytes, and the call always returns true.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordD;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class DownloadFaceEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordD emptyRecordD = new EmptyRecordD(record[0]);
        // Masking to 16 bits means a byteCount of 0x10000 counts as zero.
        if ((emptyRecordD.byteCount & 0xFFFF) != 0) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfDownloadFaceEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordD.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordD;
        return true;
    }
}
