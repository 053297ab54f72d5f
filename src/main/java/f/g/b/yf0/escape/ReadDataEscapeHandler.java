/*
 * Copies an escape record's whole payload. records[0] is rebuilt as a MaxpTable, and maxpData
 * receives as many bytes as the masked byte count gives.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.MaxpTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class ReadDataEscapeHandler extends WmfEscapeHandler {
    public ReadDataEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        MaxpTable record = new MaxpTable(records[0]);

        // The mask keeps the requested length within 0 to 65535, whatever the sign of byteCount.
        record.maxpData = reader.readBytes(record.byteCount & 0xffff);

        records[0] = record;

        return true;
    }
}
