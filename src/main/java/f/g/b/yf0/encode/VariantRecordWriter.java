/*
 * Serializes a rectangle-data record as one rectangle and nothing else. Flag 14 selects four
 * 16-bit values (8 bytes), otherwise four floats (16 bytes) are written.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectDataRecord;

public class VariantRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        RectDataRecord record = (RectDataRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        if (record.hasFlag(14))
        {
            // rectData must match the flag, because casting a FloatRectangle here, or a
            // ShortRectangle in the other branch, throws ClassCastException.
            ShortRectangle rect = (ShortRectangle)record.rectData;
            wr.writeInt16(rect.x);
            wr.writeInt16(rect.y);
            wr.writeInt16(rect.width);
            wr.writeInt16(rect.height);
        }
        else
        {
            FloatRectangle rect = (FloatRectangle)record.rectData;
            wr.writeFloat(rect.x);
            wr.writeFloat(rect.y);
            wr.writeFloat(rect.width);
            wr.writeFloat(rect.height);
        }
    }
}
