/*
 * Extends EscapeRecord with public mutable fields: two longs, an array of SizeS values and a raw
 * byte array, none set by the constructor.
 */
package font.table.model;

import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.EscapeRecord;

public class FontDirectory extends EscapeRecord {
    public long checksum;
    public long length2;
    public SizeS[] tableRecords;
    public byte[] bytes;

    public FontDirectory(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
