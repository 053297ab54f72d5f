/*
 * Writes two 16-bit fields, then a bitmap in one of two forms chosen by its runtime type. A
 * BitmapData is written as a header plus raw bits whose length is checked against the padded row
 * size. Anything else is cast to DibImage and passed to DibWriter.
 */
package font.tablewriters;

import com.aspose.slides.exceptions.InvalidDataException;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BitmapData;
import f.g.b.yf0.dib.DibImage;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.DibCreatePatternBrushRecord;
import app.registry.ObjectConverter;

public class WrappedBitsEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        DibCreatePatternBrushRecord rec = (DibCreatePatternBrushRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        w.writeInt16((short)(rec.first & 65535));
        w.writeInt16((short)(rec.second & 65535));
        // The runtime type decides the layout; a bitmap that is neither BitmapData nor DibImage
        // fails the cast in the else branch with ClassCastException.
        if (ObjectConverter.isInstanceOfType(rec.bitmap, BitmapData.class))
        {
            BitmapData data = (BitmapData)rec.bitmap;
            w.writeInt16(data.left);
            w.writeInt16(data.width);
            w.writeInt16(data.height);
            w.writeInt16(data.top);
            w.writeByte(data.depth);

            // each scan line is padded to a 16-bit boundary
            int widthBytes = (((data.width * data.depth + 15) >> 4) << 1);
            // For width 17 and depth 4 a row takes ((68+15)>>4)<<1 = 10 bytes, so height 2 needs
            // exactly 20 bytes.
            int expectedLength = widthBytes * data.height;
            if (data.bits.length != expectedLength)
            {
                // Both leading fields and the header are already written when this throws.
                throw new InvalidDataException("Invalid Bits length.");
            }

            w.output.write(data.bits, 0, data.bits.length);
        }
        else
        {
            DibWriter dw = new DibWriter();
            dw.writeBitmap(w, (DibImage)rec.bitmap);
        }
        return true;
    }
}
