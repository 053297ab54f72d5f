package font.table.model;

import app.record.MetafileRecord;

public class LocaTable extends MetafileRecord {
    public int offsetCount;
    public byte[] offsets;

    public LocaTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
