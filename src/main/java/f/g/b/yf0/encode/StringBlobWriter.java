package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawStringRecord;
import app.encoding.CodePageEncoding;

/**
 Writes the drawn string data to the stream:
 brush id, format id, length, layout rectangle, the encoded text
 and the trailing padding bytes, if any.
 */
public class StringBlobWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        // The fixed part is three ints and four floats, 28 bytes, and it comes before the text.
        DrawStringRecord record = (DrawStringRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        bytes.position();

        wr.writeInt32(record.brushId);
        wr.writeInt32(record.formatId);
        wr.writeInt32(record.length);

        FloatRectangle rect = record.layoutRect;
        wr.writeFloat(rect.x);
        wr.writeFloat(rect.y);
        wr.writeFloat(rect.width);
        wr.writeFloat(rect.height);

        String text = record.stringData;
        // The text is written as UTF-16 little-endian, two bytes per char, so "Hello" takes 10
        // bytes. The length field above is taken from the record, not from this array.
        byte[] encodedStr = CodePageEncoding.getUnicodeLittleEndian().encodeString(text);
        wr.writeBytes(encodedStr);
        byte[] align = record.alignmentPadding;
        // A null or empty padding array writes nothing after the text.
        if (align != null && align.length > 0)
        {
            wr.output.write(align, 0, align.length);
        }
    }
}
