/*
 * Writes a KerningTable's pairs bytes unchanged; HandlerRegistry holds an instance of this class
 * as its default handler.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.KerningTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldV extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        KerningTable kerningTable = (KerningTable) record;
        writer.writeBytes(kerningTable.pairs);
        return true;
    }
}
