package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ImageDataRecord;

public class FixedFieldWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        // The field order is fixed: the object GUID (its 16 bytes: data1, data2, data3 little-endian, the eight bytes of data4), tag, and
        // then the raw data.
        ImageDataRecord record = (ImageDataRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeBytes(record.extra.toByteArray());
        wr.writeInt32((int)record.tag);
        wr.writeBytes(record.data);
    }
}
