/*
 * Extends EscapeRecord, built from an existing record via super, with a public int height that
 * starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class BitmapHeightTable extends EscapeRecord {
    public int height;

    public BitmapHeightTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
