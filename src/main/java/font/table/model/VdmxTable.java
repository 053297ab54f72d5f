package font.table.model;

import app.record.MetafileRecord;

public class VdmxTable extends MetafileRecord {
    public VdmxTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
