package font.table.model;

import app.record.MetafileRecord;

public class SbixTable extends MetafileRecord {
    public SbixTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
