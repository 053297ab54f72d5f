/*
 * Retypes an EscapeRecord via the superclass constructor, adding no fields of its own.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class PrepTable extends EscapeRecord {
    public PrepTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
