package font.table.model;

import app.record.MetafileRecord;

public class NameString extends MetafileRecord {
    public String value;

    public NameString(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
