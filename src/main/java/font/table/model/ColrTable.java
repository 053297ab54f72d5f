package font.table.model;

import app.record.MetafileRecord;

public class ColrTable extends MetafileRecord {
    public ColrTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
