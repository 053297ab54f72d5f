package wmf.escape;

import app.emf.records2.CountRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class SetCopyCountEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        CountRecord countRecord = new CountRecord(record[0]);
        // A mismatched count is only logged and parsing continues.
        if ((countRecord.byteCount & 0xFFFF) != 2) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetCopyCountEscape record. MUST be 0x0002");
        }

        // Two bytes are always read here, regardless of byteCount.
        countRecord.count = reader.readUInt16();
        record[0] = countRecord;
        return true;
    }
}
