package font.table.model;

import app.record.MetafileRecord;

public class CffTable extends MetafileRecord {
    public byte[] charStrings;

    public CffTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
