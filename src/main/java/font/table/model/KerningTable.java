package font.table.model;

import app.record.MetafileRecord;

public class KerningTable extends MetafileRecord {
    public byte[] pairs;

    public KerningTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
