package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.GlyphDataTable;
import app.graphics.imaging.wmf.record.WmfRecord;

public class WriteIntFieldP extends RecordHandler {
    @Override
    public boolean execute(WmfRecord record, BinaryWriter writer) {
        GlyphDataTable glyphDataTable = (GlyphDataTable) record;
        // The data bytes are the whole output; this handler never returns false.
        writer.writeBytes(glyphDataTable.data);

        return true;
    }
}
