package f.g.b.yf0.encode;

import app.registry.ObjectConverter;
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
        // The field order is fixed: the object GUID (data1, data2, data3, the eight-byte data4), tag, and
        // then the raw data.
        ImageDataRecord record = (ImageDataRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32((int)record.extra.data1);
        // These casts keep only the low 16 bits of data2 and data3.
        wr.writeInt16((short)record.extra.data2);
        wr.writeInt16((short)record.extra.data3);
        wr.writeUInt64(ObjectConverter.toUInt64(record.extra.data4, 12));
        wr.writeInt32((int)record.tag);
        wr.writeBytes(record.data);
    }
}
