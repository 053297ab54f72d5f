/*
 * Serializes a set-clip-rectangle record as one float rectangle (x, y, width, height), 16 bytes in
 * all. There is no flag test here, so this rectangle has no 16-bit form.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetClipRectRecord;

public class QuadRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        SetClipRectRecord record = (SetClipRectRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        FloatRectangle rect = record.clipRegion;
        wr.writeFloat(rect.x);
        wr.writeFloat(rect.y);
        wr.writeFloat(rect.width);
        wr.writeFloat(rect.height);
    }
}
