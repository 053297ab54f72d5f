/*
 * Replaces record[0] with an EmptyRecordV built from it. A nonzero low-16-bit byte count triggers
 * a warning and a skip of that many bytes. It always returns true.
 */
package wmf.escape;

import app.emf.records2.EmptyRecordV;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class MetafileDriverEscape extends EscapeHandler {
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        EmptyRecordV emptyRecordV = new EmptyRecordV(record[0]);

        if ((emptyRecordV.byteCount & 0xFFFF) != 0) {

            DebugLog.debug("Warning: Invalid ByteCount for WmfMetafileDriverEscape record. MUST be 0x0000");
            reader.stream.seek(emptyRecordV.byteCount & 0xFFFF, 1); // Skip remaining bytes
        }

        record[0] = emptyRecordV;
        return true;
    }
}
