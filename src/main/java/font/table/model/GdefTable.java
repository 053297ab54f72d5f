package font.table.model;

import app.record.MetafileRecord;

public class GdefTable extends MetafileRecord {
    public int classCount;

    public GdefTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
