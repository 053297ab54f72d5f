/*
 * Consumes an escape record that should have an empty payload. records[0] is rebuilt as an
 * SbixTable, a nonzero byte count is logged and skipped, and the rebuilt record replaces the
 * original in the array.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.SbixTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class CloseChannelEscapeHandler extends WmfEscapeHandler {
    public CloseChannelEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        SbixTable record = new SbixTable(records[0]);

        if ((record.byteCount & 0xffff) != 0x0000) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfCloseChannelEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        // True is returned in both branches, because a wrong count is absorbed by the skip rather
        // than rejected.
        records[0] = record;

        return true;
    }
}
