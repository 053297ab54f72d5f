package font.table.model;

import app.record.MetafileRecord;

public class VmtxTable extends MetafileRecord {
    public byte[] metrics;

    public VmtxTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
