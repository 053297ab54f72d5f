/*
 * Parses an escape record with no expected payload into a ColorTable built from records[0], then
 * stores it back in the same array slot.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.ColorTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class EndDocEscapeHandler extends WmfEscapeHandler {
    public EndDocEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        ColorTable record = new ColorTable(records[0]);

        // A nonzero count is tolerated: after the warning, the reader skips exactly that many
        // bytes so the stream stays aligned for the next record.
        if ((record.byteCount & 0xffff) != 0x0000) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfEndDocEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        records[0] = record;

        return true;
    }
}
