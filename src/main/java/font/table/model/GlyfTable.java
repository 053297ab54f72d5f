package font.table.model;

import app.record.MetafileRecord;

public class GlyfTable extends MetafileRecord {
    public byte[] glyphBytes;

    public GlyfTable(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
