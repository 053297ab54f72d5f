/*
 * Retypes an EscapeRecord by passing it to the superclass constructor, adding no state.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class BaseTable extends EscapeRecord {
    public BaseTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
