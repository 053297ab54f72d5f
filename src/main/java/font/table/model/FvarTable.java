package font.table.model;

import app.record.MetafileRecord;

public class FvarTable extends MetafileRecord {
    public FvarTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
