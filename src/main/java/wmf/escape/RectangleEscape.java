/*
 * Reads a fixed layout into a BoundsRecord: two sizes, each an unsigned 16-bit width and height,
 * then a signed 32-bit width and height, sixteen bytes in all. The new record replaces record[0],
 * and true is always returned.
 */
package wmf.escape;

import app.emf.records2.BoundsRecord;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class RectangleEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        BoundsRecord boundsRecord = new BoundsRecord(record[0]);
        // A byte count other than 20 is only logged; reading goes on with the same fixed layout.
        if ((boundsRecord.byteCount & 0xFFFF) != 20) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfDownloadHeaderEscape record. MUST be 0x0014.");
        }
        IntSize first = new IntSize();
        first.width = reader.readUInt16();
        first.height = reader.readUInt16();
        boundsRecord.first = first;
        IntSize second = new IntSize();
        second.width = reader.readUInt16();
        second.height = reader.readUInt16();
        boundsRecord.second = second;
        boundsRecord.width = reader.readInt32();
        boundsRecord.height = reader.readInt32();
        record[0] = boundsRecord;
        return true;
    }
}
