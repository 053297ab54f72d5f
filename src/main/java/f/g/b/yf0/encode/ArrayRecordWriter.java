/*
 * Serializes a rectangle-array record as its flags word, a 32-bit count and then the rectangle
 * array. The array is coerced to the element type that the flags select before a shared codec
 * helper writes it.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord2;

/**
 Writes the flags, the count and the rectangles; flag 14 selects 16-bit instead of float rectangles.
 */
public class ArrayRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        RectArrayRecord2 record = (RectArrayRecord2)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        // The flags come first so that flag 14 can be tested before the rectangles are parsed.
        wr.writeInt32(record.flags);
        wr.writeInt32((int)record.count);
        // The data is coerced to ShortRectangle[] or FloatRectangle[] so its element type matches
        // the chosen width.
        if (record.hasFlag(14))
        {
            ShortRectangle[] rects = ObjectConverter.coerceToType(record.rectData, ShortRectangle[].class);
            CodecUtils.writeShortRectangles(rects, wr);
        }
        else
        {
            FloatRectangle[] rects = ObjectConverter.coerceToType(record.rectData, FloatRectangle[].class);
            CodecUtils.writeFloatRectangles(rects, wr);
        }
    }
}
