/*
 * Extends EscapeRecord with a public long timestamp, an int flags12 and a payload byte array, none
 * set by the constructor.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class NameRecord extends EscapeRecord {
    public long timestamp;
    public int flags12;
    public byte[] payload;

    public NameRecord(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
