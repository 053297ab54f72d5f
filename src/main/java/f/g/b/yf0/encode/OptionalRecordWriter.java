/*
 * Serializes an arc record as its flags, the start and sweep angles as floats, and one bounding
 * rectangle whose width is set by flag 14.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.ArcRecord;
import graphics.metafile.BaseRecord;

/**
 Writes the flags, the start and sweep angles and the rectangle;
 flag 14 selects 16-bit instead of float coordinates.
 */
public class OptionalRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        ArcRecord record = (ArcRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);
        // The flags go first so that the rectangle width can be determined before the rectangle is
        // read.
        wr.writeInt32(record.flags);
        wr.writeFloat(record.startAngle);
        wr.writeFloat(record.sweepAngle);
        // The short form adds 8 bytes of rectangle to a 12-byte header, 20 bytes in all. The float
        // form adds 16 bytes, 28 in all.
        if (record.hasFlag(14))
        {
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
