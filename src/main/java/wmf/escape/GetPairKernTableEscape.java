/*
 * Replaces record[0] with an EmptyRecordI built from it, so the record carries no parsed data. A
 * nonzero low-16-bit byte count is logged as invalid and that many bytes are passed over; the
 * method always returns true.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordI;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class GetPairKernTableEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordI emptyRecordI = new EmptyRecordI(record[0]);

        if ((emptyRecordI.byteCount & 0xFFFF) != 0) {

            DebugLog.debug("Warning: Invalid ByteCount for WmfGetPairKernTableEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordI.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordI;
        return true;
    }
}
