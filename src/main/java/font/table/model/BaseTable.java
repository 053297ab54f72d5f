package font.table.model;

import app.record.MetafileRecord;

public class BaseTable extends MetafileRecord {
    public BaseTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
