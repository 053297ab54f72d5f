/*
 * Reads a miter-limit escape record by rebuilding records[0] as a GaspTable and storing one value,
 * read with readInt32, in rangeCount.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.GaspTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class SetMiterLimitEscapeHandler extends WmfEscapeHandler {
    public SetMiterLimitEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        GaspTable record = new GaspTable(records[0]);

        // Only a warning on mismatch: the four-byte read still happens, and surplus bytes stay
        // unread.
        if ((record.byteCount & 0xffff) != 0x0004) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetMiterLimitEscape record. MUST be 0x0004");
        }

        record.rangeCount = reader.readInt32();

        records[0] = record;

        return true;
    }
}
