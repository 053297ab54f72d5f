/*
 * Extends EscapeRecord from a source record, adding a public int version that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class VersionTable extends EscapeRecord {
    public int version;

    public VersionTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
