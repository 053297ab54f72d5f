/*
 * Extends EscapeRecord with two public SizeS fields and two int counts, left null and zero until a
 * caller fills them.
 */
package font.table.model;

import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.EscapeRecord;

public class KernTable extends EscapeRecord {
    public SizeS first;
    public SizeS second;
    public int firstCount;
    public int secondCount;

    public KernTable(EscapeRecord metafileRecord) {
        super(metafileRecord);
    }
}
