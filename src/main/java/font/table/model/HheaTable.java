package font.table.model;

import app.record.MetafileRecord;

public class HheaTable extends MetafileRecord {
    public int metricCount;

    public HheaTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
