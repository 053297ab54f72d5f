/*
 * Replaces record[0] with a PlainRecord built from it and always returns true. A nonzero byte
 * count is logged together with its raw value, then skipped using its low 16 bits only.
 */
package wmf.escape;

import app.emf.records2.PlainRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class PostScriptIgnoreEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {

        PlainRecord plainRecord = new PlainRecord(record[0]);
        if ((plainRecord.byteCount & 0xFFFF) != 0) {
            DebugLog.log("Warning: Invalid ByteCount=0x{0:X4} for WmfPostScriptIgnoreEscape record. MUST be 0x0000", plainRecord.byteCount);
            reader.stream.seek(plainRecord.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = plainRecord;
        return true;
    }
}
