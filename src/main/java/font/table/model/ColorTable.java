package font.table.model;

import app.record.MetafileRecord;

public class ColorTable extends MetafileRecord {
    public ColorTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
