/*
 * Writes a 32-bit code taken from the record's timestamp and four reserved shorts, then either one
 * extra short or an inline bitmap, depending on isValid(). For a valid record, the bitmap header
 * is followed by raw bits whose length must equal the padded row size times the height, or
 * InvalidDataException is thrown.
 */
package font.tablewriters;

import com.aspose.slides.exceptions.InvalidDataException;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BitmapData;
import app.chart2.metafile.records.StretchBltRecord;
import app.chart2.metafile.records.RecordBase;
import font.charset.CharsetIndexTable;

public class FlaggedBitsEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        StretchBltRecord rec = (StretchBltRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // Masking keeps only the low 32 bits of the code before it is narrowed to int.
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.timestamp) & 0xffffffffL));
        w.writeInt16(rec.reserved1);
        w.writeInt16(rec.reserved2);
        w.writeInt16(rec.reserved3);
        w.writeInt16(rec.reserved4);
        // When isValid() is false, the first field is written here and the bitmap block further
        // down is skipped.
        if (!rec.isValid())
        {
            w.writeInt16(rec.first);
        }
        w.writeInt16(rec.second);
        w.writeInt16(rec.third);
        w.writeInt16(rec.fourth);
        w.writeInt16(rec.fifth);
        if (rec.isValid())
        {
            BitmapData data = rec.bitmap;
            w.writeInt16(data.left);
            w.writeInt16(data.width);
            w.writeInt16(data.height);
            w.writeInt16(data.top);
            w.writeByte(data.depth);

            // each scan line is padded to a 16-bit boundary
            int widthBytes = (((data.width * data.depth + 15) >> 4) << 1);
            // For width 10 and depth 1 a row takes ((10+15)>>4)<<1 = 2 bytes, so height 3 needs
            // exactly 6 bytes of bits.
            int expectedLength = widthBytes * data.height;
            if (data.bits.length != expectedLength)
            {
                // The code, the shorts and the header fields are already in the output when this
                // throws.
                throw new InvalidDataException("Invalid Bits length.");
            }

            w.output.write(data.bits, 0, data.bits.length);
        }
        return true;
    }
}
