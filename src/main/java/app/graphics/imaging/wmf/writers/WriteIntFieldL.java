/*
 * Writes the VmtxTable's metrics bytes unchanged, with no length or header before them, and
 * reports success.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.VmtxTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteIntFieldL extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        VmtxTable vmtxTable = (VmtxTable) record;
        writer.writeBytes(vmtxTable.metrics);
        return true;
    }
}
