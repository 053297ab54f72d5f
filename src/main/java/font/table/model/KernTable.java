package font.table.model;

import f.g.b.yf0.dib.SizeS;
import app.record.MetafileRecord;

public class KernTable extends MetafileRecord {
    public SizeS first;
    public SizeS second;
    public int firstCount;
    public int secondCount;

    public KernTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
