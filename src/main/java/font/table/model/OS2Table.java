package font.table.model;

import app.record.MetafileRecord;

public class OS2Table extends MetafileRecord {
    public OS2Table(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
