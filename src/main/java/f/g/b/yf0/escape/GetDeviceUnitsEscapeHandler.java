/*
 * Turns records[0] into a PrepTable for an escape record that must have no payload, logging and
 * skipping past any bytes the byte count still declares.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.PrepTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class GetDeviceUnitsEscapeHandler extends WmfEscapeHandler {
    public GetDeviceUnitsEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        PrepTable record = new PrepTable(records[0]);

        if ((record.byteCount & 0xffff) != 0x0000) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetDeviceUnitsEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        // The write-back happens on both paths, so the caller always receives the rebuilt record
        // in records[0].
        records[0] = record;

        return true;
    }
}
