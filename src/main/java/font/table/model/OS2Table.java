/*
 * Retypes an EscapeRecord via the superclass constructor, adding no fields of its own.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class OS2Table extends EscapeRecord {
    public OS2Table(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
