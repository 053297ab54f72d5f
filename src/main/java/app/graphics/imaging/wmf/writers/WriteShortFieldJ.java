/*
 * Writes the MetricsTable's advance in 16 bits, keeping the low half only; an advance of 0x10020
 * is written as 0x20.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.MetricsTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteShortFieldJ extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        MetricsTable metricsTable = (MetricsTable) record;
        writer.writeInt16((short) (metricsTable.advance & 0xFFFF));
        return true;
    }
}
