/*
 * Acts as the handler for records with no body, leaving the stream position unchanged.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

/**
 Util handler that writes nothing.
 */
public class SkipRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
    }
}
