/*
 * Extends EscapeRecord from a source record, adding a public int rangeCount that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GaspTable extends EscapeRecord {
    public int rangeCount;

    public GaspTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
