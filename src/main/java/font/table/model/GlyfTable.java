/*
 * Extends EscapeRecord from a source record, adding a public glyphBytes byte array that starts
 * null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class GlyfTable extends EscapeRecord {
    public byte[] glyphBytes;

    public GlyfTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
