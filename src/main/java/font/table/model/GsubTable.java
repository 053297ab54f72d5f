package font.table.model;

import app.record.MetafileRecord;

public class GsubTable extends MetafileRecord {
    public GsubTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
