package font.table.model;

import app.record.MetafileRecord;

public class FpgmTable extends MetafileRecord {
    public byte[] program;

    public FpgmTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
