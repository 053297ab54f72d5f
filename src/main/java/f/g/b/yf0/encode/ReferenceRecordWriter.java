/*
 * The version is written through CodecUtils.writeShiftedValue rather than directly. The flags are
 * cast to int, and the DPI values follow in X then Y order.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.HeaderRecord;

/**
 Writes the header record: version, flags and the two DPI values.
 */
public final class ReferenceRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        HeaderRecord record = (HeaderRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        CodecUtils.writeShiftedValue(record.version, wr);
        wr.writeInt32((int)record.emfPlusFlags);
        wr.writeInt32(record.logicalDpiX);
        wr.writeInt32(record.logicalDpiY);
    }
}
