/*
 * Serializes a rotate record as its angle alone, one 4-byte float with no flags or other fields.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RotateRecord;

public class TailRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        RotateRecord record = (RotateRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);
        wr.writeFloat(record.angle);
    }
}
