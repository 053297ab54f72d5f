/*
 * Rebuilds records[0] as a JstfTable for an escape record that should hold no data. It skips
 * whatever payload the byte count claims and puts the result back into the array.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.JstfTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class GetScalingFactorEscapeHandler extends WmfEscapeHandler {
    public GetScalingFactorEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        JstfTable record = new JstfTable(records[0]);

        // For a byte count of 6, the warning is logged and the reader moves forward 6 bytes before
        // the record is stored back.
        if ((record.byteCount & 0xffff) != 0x0000) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetScalingFactorEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        records[0] = record;

        return true;
    }
}
