/*
 * Writes the GposTable's featureCount masked to 16 bits and cast to short, then returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GposTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteShortFieldR extends RecordHandler {
    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        GposTable gposTable = (GposTable) record;
        writer.writeInt16((short) (gposTable.featureCount & 0xFFFF));

        return true;
    }
}
