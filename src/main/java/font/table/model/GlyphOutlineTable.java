package font.table.model;

import app.record.MetafileRecord;

public class GlyphOutlineTable extends MetafileRecord {
    public byte[] outline;

    public GlyphOutlineTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
