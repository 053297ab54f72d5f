package font.table.model;

import app.record.MetafileRecord;

public class DsigTable extends MetafileRecord {
    public DsigTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
