/*
 * Writes the GlyfTable's glyphBytes array as is, with no length prefix, and returns true once the
 * cast succeeds.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GlyfTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldB extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        GlyfTable glyfTable = (GlyfTable) record;
        writer.writeBytes(glyfTable.glyphBytes);
        return true;
    }
}
