package font.table.model;

import app.record.MetafileRecord;

public class BitmapHeightTable extends MetafileRecord {
    public int height;

    public BitmapHeightTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
