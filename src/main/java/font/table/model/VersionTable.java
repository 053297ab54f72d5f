package font.table.model;

import app.record.MetafileRecord;

public class VersionTable extends MetafileRecord {
    public int version;

    public VersionTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
