/*
 * Extends EscapeRecord from a source record, adding a public pairs byte array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class KerningTable extends EscapeRecord {
    public byte[] pairs;

    public KerningTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
