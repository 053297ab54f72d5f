/*
 * Reads an escape record carrying one two-byte field. records[0] is rebuilt as a GposTable and
 * that field is read into featureCount.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.GposTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class EpsPrintingEscapeHandler extends WmfEscapeHandler {
    public EpsPrintingEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        GposTable record = new GposTable(records[0]);

        // A mismatched count only logs a warning. The two-byte read below still happens, and any
        // extra declared bytes are not skipped.
        if ((record.byteCount & 0xffff) != 0x0002) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfEpsPrintingEscape record. MUST be 0x0002");
        }

        record.featureCount = reader.readUInt16();

        records[0] = record;

        return true;
    }
}
