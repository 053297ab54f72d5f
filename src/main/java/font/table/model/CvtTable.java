/*
 * Retypes an EscapeRecord via the superclass constructor, adding no fields of its own.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class CvtTable extends EscapeRecord {
    public CvtTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
