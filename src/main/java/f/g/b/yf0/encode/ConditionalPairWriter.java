/*
 * Serializes a clip-rectangle record as a 32-bit brush id followed by one rectangle whose
 * coordinate width is set by the record flags.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ClipRectRecord;

/**
 Writes the brush id and the rectangle; flag 14 selects 16-bit instead of float coordinates.
 */
public class ConditionalPairWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        ClipRectRecord record = (ClipRectRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32(record.brushId);
        // With flag 14 the rectangle takes 8 bytes (four 16-bit values), otherwise it takes 16
        // bytes (four floats). The cast to ShortRectangle or FloatRectangle throws
        // ClassCastException if rectData does not match the flag.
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
