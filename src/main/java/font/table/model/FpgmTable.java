/*
 * Extends EscapeRecord from a source record, adding a public program byte array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class FpgmTable extends EscapeRecord {
    public byte[] program;

    public FpgmTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
