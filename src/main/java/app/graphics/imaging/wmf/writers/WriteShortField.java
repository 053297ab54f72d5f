/*
 * Writes the BitmapHeightTable's height as a 16-bit value, keeping only its low 16 bits; for
 * example 0x12345 is written as 0x2345.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.BitmapHeightTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteShortField extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        BitmapHeightTable bitmapHeightTable = (BitmapHeightTable) record;
        writer.writeInt16((short) (bitmapHeightTable.height & 0xFFFF));
        return true;
    }
}
