/*
 * Writes the VersionTable's version through writeInt32, so it takes one 32-bit field, then returns
 * true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.VersionTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteLongField extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        VersionTable versionTable = (VersionTable) record;
        writer.writeInt32(versionTable.version);
        return true;
    }
}
