/*
 * Extends EscapeRecord from a source record, adding a public String value that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class NameString extends EscapeRecord {
    public String value;

    public NameString(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
