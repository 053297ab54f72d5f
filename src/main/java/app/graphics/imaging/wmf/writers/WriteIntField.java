/*
 * Treats the record as a GlyphOutlineTable and writes its outline bytes unchanged; a record of
 * another type fails the cast with ClassCastException.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GlyphOutlineTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntField extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        GlyphOutlineTable glyphOutlineTable = (GlyphOutlineTable) record;
        writer.writeBytes(glyphOutlineTable.outline);
        return true;
    }
}
