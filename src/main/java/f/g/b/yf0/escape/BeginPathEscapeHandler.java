/*
 * Reads an escape record that is expected to carry no payload. It rebuilds records[0] as a
 * VdmxTable and steps the reader over any bytes the record declares anyway.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.VdmxTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class BeginPathEscapeHandler extends WmfEscapeHandler {
    public BeginPathEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        VdmxTable record = new VdmxTable(records[0]);

        // Masking with 0xffff keeps the count in 0 to 65535, so a stored -1 becomes a forward skip
        // of 65535 rather than a negative one.
        if ((record.byteCount & 0xffff) != 0x00) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfBeginPathEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        records[0] = record;

        return true;
    }
}
