package font.table.model;

import app.record.MetafileRecord;

public class CvtTable extends MetafileRecord {
    public CvtTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
