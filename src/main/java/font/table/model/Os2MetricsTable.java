package font.table.model;

import app.record.MetafileRecord;

public class Os2MetricsTable extends MetafileRecord {
    public Os2MetricsTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
