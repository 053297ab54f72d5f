/*
 * Serializes a BitBlt record: a 32-bit code derived from its timestamp, then 16-bit fields.
 * reserved3 is written only when the record is not valid. The bitmap header and pixel bytes are
 * written only when it is valid.
 */
package font.tablewriters;

import font.charset.CharsetIndexTable;
import f.g.b.yf0.dib.BitmapData;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.BitBltRecord;
import app.chart2.metafile.records.RecordBase;
import com.aspose.slides.exceptions.InvalidDataException;

public class BitmapWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        BitBltRecord data = (BitBltRecord) rec;
        BinaryWriter writer = new BinaryWriter(sink);
        // The mask keeps the low 32 bits of the converted code before the int cast.
        writer.writeInt32((int) (CharsetIndexTable.toCode(data.timestamp) & 4294967295L));
        writer.writeInt16(data.reserved1);
        writer.writeInt16(data.reserved2);
        if (!data.isValid()) {
            writer.writeInt16(data.reserved3);
        }

        writer.writeInt16(data.reserved4);
        writer.writeInt16(data.first);
        writer.writeInt16(data.second);
        writer.writeInt16(data.third);
        if (data.isValid()) {
            BitmapData bitmap = data.bitmap;
            writer.writeInt16(bitmap.left);
            writer.writeInt16(bitmap.width);
            writer.writeInt16(bitmap.height);
            writer.writeInt16(bitmap.top);
            writer.writeByte(bitmap.depth);
            // Each row is width times depth bits rounded up to whole 16-bit words, then counted in
            // bytes. For width 10 and depth 1: (10 + 15) >> 4 = 1 word, << 1 = 2 bytes; height 4
            // gives 8.
            int length = (bitmap.width * bitmap.depth + 15 >> 4 << 1) * bitmap.height;
            byte[] bits = bitmap.bits;
            // A length mismatch throws InvalidDataException after the header fields have already gone to the sink,
            // leaving a partial record.
            if (bits.length != length) {
                throw new InvalidDataException("Invalid Bits length.");
            } else {
                // The pixel bytes go straight to the underlying output, with no length prefix.
                writer.output.write(bits, 0, bits.length);
                return true;
            }
        } else {
            return true;
        }
    }
}
