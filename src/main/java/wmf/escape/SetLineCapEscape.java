/*
 * Reads a line cap as one 32-bit value and keeps it in a KeyRecord only when PostScriptCapStyles
 * defines it. On success the KeyRecord replaces record[0] and true is returned.
 */
package wmf.escape;

import app.draw.constants.PostScriptCapStyles;
import app.emf.records2.KeyRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.model.IntPairRecordM;

public class SetLineCapEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {

        KeyRecord keyRecord = new KeyRecord(record[0]);

        // A wrong byte count only logs a warning; four bytes are read anyway.
        if ((keyRecord.byteCount & 0xFFFF) != 4) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetLineCapEscape record. MUST be 0x0004");
        }

        // The cap is read as a signed 32-bit value.
        int cap = reader.readInt32();
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(PostScriptCapStyles.class), cap)) {
            keyRecord.key = cap;
            record[0] = keyRecord;
            return true;
        } else {
            // Returning false here leaves the original record in record[0], though the four cap
            // bytes have already been consumed.
            DebugLog.debug("Warning: Invalid Cap value for WmfSetLineCapEscape.");
            return false;
        }

    }
}
