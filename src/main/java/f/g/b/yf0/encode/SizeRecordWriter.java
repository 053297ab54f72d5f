package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.IntRecord;

public class SizeRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        // Only the brush id is written; the path object id travels in the record flags.
        IntRecord record = (IntRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32(record.brushId);
    }
}
