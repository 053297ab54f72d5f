package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

/**
 Util handler for the records without data.
 */
public class PlaceholderRecordWriter extends TableHandler
{
    /**
     * Writes no bytes, so the record body stays empty.
     */
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
    }
}
