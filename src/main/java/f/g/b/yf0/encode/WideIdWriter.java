/*
 * Serializes a point record as x then y, each cast to int and written as a 32-bit value, 8 bytes
 * in all.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointRecord;

public class WideIdWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        PointRecord record = (PointRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32((int)record.x);
        wr.writeInt32((int)record.y);
    }
}
