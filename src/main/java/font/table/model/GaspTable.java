package font.table.model;

import app.record.MetafileRecord;

public class GaspTable extends MetafileRecord {
    public int rangeCount;

    public GaspTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
