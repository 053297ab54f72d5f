/*
 * Writes the HheaTable's metricCount as a single 32-bit int via writeInt32 and reports success.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.HheaTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteLongFieldS extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        HheaTable hheaTable = (HheaTable) record;
        writer.writeInt32(hheaTable.metricCount);
        return true;
    }
}
