package font.table.model;

import app.record.MetafileRecord;

public class VheaTable extends MetafileRecord {
    public VheaTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
