/*
 * Writes the constant 12 as a 16-bit value ahead of the LocaTable's offset bytes, whatever the
 * record holds.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.LocaTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteTypedIntRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        LocaTable locaTable = (LocaTable) record;

        writer.writeInt16((short) 12);
        writer.writeBytes(locaTable.offsets);
        return true;
    }
}
