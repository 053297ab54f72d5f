package font.table.model;

import app.record.MetafileRecord;

public class CpalTable extends MetafileRecord {
    public CpalTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
