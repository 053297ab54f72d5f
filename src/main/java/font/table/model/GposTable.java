package font.table.model;

import app.record.MetafileRecord;

public class GposTable extends MetafileRecord {
    public int featureCount;

    public GposTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
