/*
 * Retypes an EscapeRecord via the superclass constructor, adding no fields of its own.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class ColorTable extends EscapeRecord {
    public ColorTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
