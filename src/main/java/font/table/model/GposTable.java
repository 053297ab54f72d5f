/*
 * Extends EscapeRecord from a source record, adding a public int featureCount that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GposTable extends EscapeRecord {
    public int featureCount;

    public GposTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
