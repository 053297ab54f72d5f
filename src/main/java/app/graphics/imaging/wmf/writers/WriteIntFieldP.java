/*
 * Writes the GlyphDataTable's data bytes with nothing before or after them and returns true once
 * the cast succeeds.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GlyphDataTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldP extends RecordHandler {
    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        GlyphDataTable glyphDataTable = (GlyphDataTable) record;
        writer.writeBytes(glyphDataTable.data);

        return true;
    }
}
