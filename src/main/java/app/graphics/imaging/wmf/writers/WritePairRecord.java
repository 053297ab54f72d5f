/*
 * Writes a KernTable as four 32-bit ints, the first pair's width and height then the second's,
 * followed by firstCount and secondCount as 16-bit values.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.KernTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WritePairRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        KernTable kernTable = (KernTable) record;
        writer.writeInt32(kernTable.first.width);
        writer.writeInt32(kernTable.first.height);
        writer.writeInt32(kernTable.second.width);
        writer.writeInt32(kernTable.second.height);
        // Counts keep only their low 16 bits, so 70000 is written as 4464.
        writer.writeInt16((short) (kernTable.firstCount & 0xFFFF));
        writer.writeInt16((short) (kernTable.secondCount & 0xFFFF));
        return true;
    }
}
