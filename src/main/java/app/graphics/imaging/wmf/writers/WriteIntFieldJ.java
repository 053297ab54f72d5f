/*
 * Writes the BitmapWidthTable's width as one 32-bit int and returns true; a record of any other
 * type fails the cast.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.BitmapWidthTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldJ extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        BitmapWidthTable bitmapWidthTable = (BitmapWidthTable) record;
        writer.writeInt32(bitmapWidthTable.width);
        return true;
    }
}
