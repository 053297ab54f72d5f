/*
 * Extends EscapeRecord from a source record, adding a public int advance that starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class MetricsTable extends EscapeRecord {
    public int advance;

    public MetricsTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
