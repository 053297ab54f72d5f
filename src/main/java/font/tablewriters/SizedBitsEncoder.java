/*
 * Writes a bitmap header, its bits, a fixed 18-byte block and then a second byte array, returning
 * true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BitmapData;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreatePatternBrushRecord;

public class SizedBitsEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        CreatePatternBrushRecord rec = (CreatePatternBrushRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        BitmapData data = rec.bitmap;
        writer.writeInt16(data.left);
        writer.writeInt16(data.width);
        writer.writeInt16(data.height);
        writer.writeInt16(data.top);
        writer.writeByte(data.depth);
        // Unlike the bitmap writers that check length, this writes the bits at their own length
        // with no check against width, height and depth.
        writer.writeBytes(data.bits);
        // a missing or malformed 18-byte block is written as zeros
        if ((rec.first != null) && (rec.first.length == 18))
        {
            writer.output.write(rec.first, 0, rec.first.length);
        }
        else
        {
            // A null or 17-byte array is not padded or copied; 18 fresh zero bytes replace it, so
            // this block always takes 18 bytes.
            byte[] defaults = new byte[18];
            writer.output.write(defaults, 0, defaults.length);
        }
        writer.writeBytes(rec.second);
        return true;
    }
}
