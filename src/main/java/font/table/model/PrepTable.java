package font.table.model;

import app.record.MetafileRecord;

public class PrepTable extends MetafileRecord {
    public PrepTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
