package font.table.model;

import app.record.MetafileRecord;

public class CmapTable extends MetafileRecord {
    public CmapTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
