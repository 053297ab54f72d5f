package font.table.model;

import app.record.MetafileRecord;

public class MetricsTable extends MetafileRecord {
    public int advance;

    public MetricsTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
