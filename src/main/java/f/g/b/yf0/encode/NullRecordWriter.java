package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

/**
 Util handler for an empty record.
 */
public class NullRecordWriter extends TableHandler
{
    /**
     * Writes no bytes, so the record body stays empty.
     */
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
    }
}
