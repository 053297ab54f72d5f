package font.table.model;

import app.record.MetafileRecord;

public class BitmapWidthTable extends MetafileRecord {
    public int width;

    public BitmapWidthTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
