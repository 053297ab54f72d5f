/*
 * Copies an escape record's whole payload. records[0] is rebuilt as a PanoseTable, and panose
 * receives as many bytes as the masked byte count gives.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.PanoseTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class ReadPayloadEscapeHandler extends WmfEscapeHandler {
    public ReadPayloadEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        PanoseTable record = new PanoseTable(records[0]);

        // The mask keeps the requested length within 0 to 65535, whatever the sign of byteCount.
        record.panose = reader.readBytes(record.byteCount & 0xffff);

        records[0] = record;

        return true;
    }
}
