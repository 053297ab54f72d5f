package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BitmapData;
import app.chart2.metafile.records.RecordBase;
import font.records.SizedBitsRecord;

/**
 * Writes the bitmap header, the bits, a fixed 18-byte block and the trailer, in that order.
 */
public class SizedBitsEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SizedBitsRecord rec = (SizedBitsRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        BitmapData data = rec.bitmap;
        writer.writeInt16(data.left);
        writer.writeInt16(data.width);
        writer.writeInt16(data.height);
        writer.writeInt16(data.top);
        writer.writeByte(data.depth);
        writer.writeBytes(data.bits);
        // a missing or malformed 18-byte block is written as zeros
        if ((rec.extra != null) && (rec.extra.length == 18))
        {
            writer.output.write(rec.extra, 0, rec.extra.length);
        }
        else
        {
            // Zero filling keeps the trailer at the same offset as when a full 18-byte block is
            // supplied.
            byte[] defaults = new byte[18];
            writer.output.write(defaults, 0, defaults.length);
        }
        writer.writeBytes(rec.trailer);
        return true;
    }
}
