package font.table.model;

import app.record.MetafileRecord;

public class PanoseTable extends MetafileRecord {
    public byte[] panose;

    public PanoseTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
