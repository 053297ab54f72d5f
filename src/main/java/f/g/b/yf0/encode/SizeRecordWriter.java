package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.IntRecord;
import app.graphics.metafile.emfplus.records.SizeRecord;

public class SizeRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        // The cast requires a SizeRecord, but only the inherited IntRecord value is written.
        IntRecord record = (SizeRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32(record.value);
    }
}
