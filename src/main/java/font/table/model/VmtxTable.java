/*
 * Extends EscapeRecord from a source record, adding a public metrics byte array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class VmtxTable extends EscapeRecord {
    public byte[] metrics;

    public VmtxTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
