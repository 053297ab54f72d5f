/*
 * Retypes an EscapeRecord via the superclass constructor, adding no fields of its own at all.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class Os2MetricsTable extends EscapeRecord {
    public Os2MetricsTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
