/*
 * Extends EscapeRecord with a public int offsetCount and a public offsets byte array, neither set
 * by the constructor.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class LocaTable extends EscapeRecord {
    public int offsetCount;
    public byte[] offsets;

    public LocaTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
