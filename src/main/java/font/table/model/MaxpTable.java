package font.table.model;

import app.record.MetafileRecord;

public class MaxpTable extends MetafileRecord {
    public byte[] maxpData;

    public MaxpTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
