/*
 * Extends EscapeRecord, built from an existing record via super, adding a public data byte array
 * that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GlyphDataTable extends EscapeRecord {
    public byte[] data;

    public GlyphDataTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
