/*
 * Reads a text-run record into a GlyphRun. A fixed header holds the reference size, character
 * count, string offset, options, bounding rectangle and spacing offset. The string and the spacing
 * values are then fetched by seeking to tableOffset plus an unsigned offset taken from the header.
 * The constructor fixes the character width as 1 (ASCII) or 2 (UTF-16 little-endian), which drives
 * the padding, the string byte count and the decoding. The reader's position ends after the
 * spacing array, not after the header.
 */
package font.table.reader;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.encoding.CodePageEncoding;
import app.font.struct.GlyphRun;
import app.font.struct.RecordObject;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class IndexTableReader extends BaseTableReader {
    /**
     * Base position that the header's string and spacing offsets are added to.
     */
    public final long tableOffset;
    public final int charSize;

    public RecordObject readIndexTable(BinaryReader reader) {
        final GlyphRun data = new GlyphRun();
        final SizeS reference = new SizeS();
        reference.width = reader.readInt32();
        reference.height = reader.readInt32();
        data.reference = reference;
        data.chars = reader.readUInt32();
        // The cap of Integer.MAX_VALUE / 8 keeps chars * 8, the largest spacing read, within int
        // range; e.g. 268435455 * 8 = 2147483640.
        if (data.chars < 0 || data.chars > Integer.MAX_VALUE / 8) {
            throw new ArgumentOutOfRangeException("chars");
        }
        CodecUtils.padStream(reader.stream, charSize == 1 ? 1 : 2);
        data.offString = reader.readUInt32();
        data.options = reader.readUInt32() & 4294967295L;
        final BoundingBox rectangle = new BoundingBox();
        rectangle.left = reader.readInt32();
        rectangle.top = reader.readInt32();
        rectangle.right = reader.readInt32();
        rectangle.bottom = reader.readInt32();
        data.rectangle = rectangle;
        CodecUtils.padStream(reader.stream, 4);
        data.offDx = reader.readUInt32();
        long offset = tableOffset + (data.offString & 4294967295L);
        reader.stream.seek(offset, 0);
        // Byte count is chars times charSize; e.g. 5 characters read 5 bytes as ASCII or 10 bytes
        // as UTF-16.
        final byte[] stringBytes = reader.readBytes((int) data.chars * charSize);
        if (charSize == 1) {
            data.stringBuffer = CodePageEncoding.getAscii().decode(stringBytes, 0, (int) data.chars);
            data.extraBuffer = CodePageEncoding.getAscii().encodeString(data.stringBuffer);
        } else {
            data.stringBuffer = CodePageEncoding.getUnicodeLittleEndian().decode(stringBytes, 0, (int) data.chars << 1);
            data.extraBuffer = CodePageEncoding.getUnicodeLittleEndian().encodeString(data.stringBuffer);
        }
        offset = tableOffset + (data.offDx & 4294967295L);
        reader.stream.seek(offset, 0);
        // Option bit 0x2000 doubles the size of the spacing array
        final byte[] dxBytes = reader.readBytes((data.options & 8192L) == 8192L ? (int) data.chars * 4 * 2 : (int) data.chars * 4);
        // Each 4-byte group becomes one unsigned value held in a long; e.g. chars = 3 gives 3
        // entries, or 6 when bit 0x2000 is set.
        final long[] buffer = new long[dxBytes.length / 4];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = ValueConverter.readUnsignedIntAt(dxBytes, i << 2);
        }
        data.dxBuffer = buffer;
        return data;
    }

    public IndexTableReader(long tableOffset, int stringBufferCharLength) {
        this.tableOffset = tableOffset;
        // Only widths 1 and 2 are accepted, so the decoding branches never see another size.
        if (stringBufferCharLength != 1 && stringBufferCharLength != 2) {
            throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
        charSize = stringBufferCharLength;
    }
}
