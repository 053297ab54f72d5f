/*
 * Extends EscapeRecord from a source record, adding a public int classCount that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GdefTable extends EscapeRecord {
    public int classCount;

    public GdefTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
