package font.table.model;

import app.record.MetafileRecord;

public class NameRecord extends MetafileRecord {
    public long timestamp;
    public int flags12;
    public byte[] payload;

    public NameRecord(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
