/*
 * Extends EscapeRecord from a source record, adding a public charStrings byte array that starts
 * null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class CffTable extends EscapeRecord {
    public byte[] charStrings;

    public CffTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
