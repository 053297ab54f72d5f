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
        // The field order is fixed: id, flags, reserved, the eight-byte payload value, tag, and
        // then the raw data.
        ImageDataRecord record = (ImageDataRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32((int)record.extra.id);
        // These casts keep only the low 16 bits of flags and reserved.
        wr.writeInt16((short)record.extra.flags);
        wr.writeInt16((short)record.extra.reserved);
        wr.writeUInt64(ObjectConverter.toUInt64(record.extra.payload, 12));
        wr.writeInt32((int)record.tag);
        wr.writeBytes(record.data);
    }
}
