/*
 * Extends EscapeRecord from a source record, adding a public int metricCount that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class HheaTable extends EscapeRecord {
    public int metricCount;

    public HheaTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
