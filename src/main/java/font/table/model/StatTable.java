package font.table.model;

import app.record.MetafileRecord;

public class StatTable extends MetafileRecord {
    public StatTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
