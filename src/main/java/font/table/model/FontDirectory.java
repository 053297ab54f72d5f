package font.table.model;

import f.g.b.yf0.dib.SizeS;
import app.record.MetafileRecord;

public class FontDirectory extends MetafileRecord {
    public long checksum;
    public long length2;
    public SizeS[] tableRecords;
    public byte[] bytes;

    public FontDirectory(MetafileRecord metafileRecord) {
        super(metafileRecord);
    }
}
