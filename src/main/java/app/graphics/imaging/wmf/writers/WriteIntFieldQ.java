/*
 * Writes the MaxpTable's maxpData bytes verbatim and always reports success; the record must
 * really be a MaxpTable.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.MaxpTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldQ extends RecordHandler {
    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        MaxpTable maxpTable = (MaxpTable) record;
        writer.writeBytes(maxpTable.maxpData);
        return true;
    }
}
