package font.table.model;

import app.record.MetafileRecord;

public class HdmxTable extends MetafileRecord {
    public HdmxTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
