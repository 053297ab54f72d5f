/*
 * Rebuilds records[0] as a CvtTable for an escape record with no expected payload, warning about
 * and skipping any declared bytes before storing it back.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.CvtTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class GetPrintingOffsetEscapeHandler extends WmfEscapeHandler {
    public GetPrintingOffsetEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        // The new record is built from records[0], so that slot must be filled before handle is
        // called; an empty array throws ArrayIndexOutOfBoundsException.
        CvtTable record = new CvtTable(records[0]);

        if ((record.byteCount & 0xffff) != 0x00) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetPrintingOffsetEscape record. MUST be 0x0000");
            // skip the unexpected payload, relative to the current position
            reader.stream.seek(record.byteCount & 0xffff, 1);
        }

        records[0] = record;

        return true;
    }
}
