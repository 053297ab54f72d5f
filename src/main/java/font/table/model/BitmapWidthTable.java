/*
 * Extends EscapeRecord, built from an existing record via super, with a public int width that
 * starts at zero.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class BitmapWidthTable extends EscapeRecord {
    public int width;

    public BitmapWidthTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
