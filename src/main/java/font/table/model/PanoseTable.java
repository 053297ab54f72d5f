/*
 * Extends EscapeRecord from a source record, adding a public panose byte array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class PanoseTable extends EscapeRecord {
    public byte[] panose;

    public PanoseTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
