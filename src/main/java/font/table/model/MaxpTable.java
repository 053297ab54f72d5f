/*
 * Extends EscapeRecord from a source record, adding a public maxpData byte array that starts null.
 */
package font.table.model;

import app.graphics.core.metafile.records.EscapeRecord;

public class MaxpTable extends EscapeRecord {
    public byte[] maxpData;

    public MaxpTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
