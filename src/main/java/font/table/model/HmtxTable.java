package font.table.model;

import app.record.MetafileRecord;

public class HmtxTable extends MetafileRecord {
    public HmtxTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
