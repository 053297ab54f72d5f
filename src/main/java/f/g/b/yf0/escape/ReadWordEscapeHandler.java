/*
 * Copies an escape record's whole payload. records[0] is rebuilt as a CffTable, and charStrings
 * receives as many bytes as the masked byte count gives.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.CffTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class ReadWordEscapeHandler extends WmfEscapeHandler {
    public ReadWordEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        CffTable record = new CffTable(records[0]);

        // The mask keeps the requested length within 0 to 65535, whatever the sign of byteCount.
        record.charStrings = reader.readBytes(record.byteCount & 0xffff);

        records[0] = record;

        return true;
    }
}
