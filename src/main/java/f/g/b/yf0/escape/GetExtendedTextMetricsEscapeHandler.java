/*
 * Rebuilds records[0] as an HmtxTable for an escape record whose payload must be empty. Any bytes
 * the record declares are skipped so reading can continue from the next record.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.HmtxTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class GetExtendedTextMetricsEscapeHandler extends WmfEscapeHandler {
    public GetExtendedTextMetricsEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        HmtxTable record = new HmtxTable(records[0]);

        // 0x00 here equals the 0x0000 named in the warning; any nonzero masked count, from 1 to
        // 65535, takes the skip.
        if ((record.byteCount & 0xffff) != 0x00) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetExtendedTextMetricsEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        records[0] = record;

        return true;
    }
}
