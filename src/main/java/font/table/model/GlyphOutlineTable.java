/*
 * Extends EscapeRecord, built from an existing record via super, adding a public outline byte
 * array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GlyphOutlineTable extends EscapeRecord {
    public byte[] outline;

    public GlyphOutlineTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
