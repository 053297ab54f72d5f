package font.table.model;

import app.record.MetafileRecord;

public class JstfTable extends MetafileRecord {
    public JstfTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
