package wmf.escape;

import app.emf.records2.ModeRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class GetPsFeatureSettingEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        ModeRecord modeRecord = new ModeRecord(record[0]);
        // A mismatch is only logged and parsing continues.
        if ((modeRecord.byteCount & 0xFFFF) != 4) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetPsFeatureSettingEscape record. MUST be 0x0004");
        }
        // Four bytes are always read, giving a signed 32-bit mode.
        modeRecord.mode = reader.readInt32();
        record[0] = modeRecord;
        return true;
    }
}
