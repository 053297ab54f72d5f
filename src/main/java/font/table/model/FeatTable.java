package font.table.model;

import app.record.MetafileRecord;

public class FeatTable extends MetafileRecord {
    public FeatTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
