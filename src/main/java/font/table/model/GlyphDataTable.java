package font.table.model;

import app.record.MetafileRecord;

public class GlyphDataTable extends MetafileRecord {
    public byte[] data;

    public GlyphDataTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
