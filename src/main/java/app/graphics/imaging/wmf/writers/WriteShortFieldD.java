/*
 * Writes the GdefTable's classCount as a 16-bit value; higher bits are dropped, so 65537 goes out
 * as 1.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GdefTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteShortFieldD extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        GdefTable gdefTable = (GdefTable) record;
        writer.writeInt16((short) (gdefTable.classCount & 0xFFFF));
        return true;
    }
}
