/*
 * Emits the PanoseTable's panose bytes as they are, with no length field, and returns true once
 * the cast succeeds.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.PanoseTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldS extends RecordHandler {
    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        PanoseTable panoseTable = (PanoseTable) record;
        writer.writeBytes(panoseTable.panose);
        return true;
    }
}
