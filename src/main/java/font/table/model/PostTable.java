package font.table.model;

import app.record.MetafileRecord;

public class PostTable extends MetafileRecord {
    public PostTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
