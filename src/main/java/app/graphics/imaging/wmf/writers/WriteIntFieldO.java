/*
 * Copies the FpgmTable's program bytes straight to the writer with no prefix; the cast throws for
 * other record types.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.FpgmTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldO extends RecordHandler {
    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        FpgmTable fpgmTable = (FpgmTable) record;
        writer.writeBytes(fpgmTable.program);

        return true;
    }
}
