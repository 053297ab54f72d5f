/*
 * Serializes a GlyphRun record. It first writes the fixed fields in order. It then seeks to the
 * base offset plus the record's string offset to write the characters, and to the base offset plus
 * its spacing offset to write the spacing values. The character width, 1 or 2 bytes, is set in the
 * constructor and chooses between ASCII and little-endian UTF-16 encoding as well as the padding
 * step.
 */
package app.tiff.writer;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.encoding.CodePageEncoding;
import app.font.struct.GlyphRun;
import app.font.struct.RecordObject;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class ImageDataEntryWriter extends EntryWriter {
    public final long offset;
    public final int charLength;

    /**
     * Any character length other than 1 or 2 is rejected with ArgumentOutOfRangeException.
     */
    public ImageDataEntryWriter(long offStringOfEmf2, int stringBufferCharLength) {
        this.offset = offStringOfEmf2;
        if (stringBufferCharLength >= 1 && stringBufferCharLength <= 2) {
            this.charLength = stringBufferCharLength;
        } else {
            throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
    }

    public void writeEntry(BinaryWriter writer, RecordObject recordObject) {
        // The record must be a GlyphRun, or the cast throws ClassCastException.
        GlyphRun glyph = (GlyphRun) recordObject;
        SizeS ref = glyph.reference;
        writer.writeInt32(ref.width);
        writer.writeInt32(ref.height);
        writer.writeInt32((int) glyph.chars);
        CodecUtils.padStream(writer.getBaseStream(), this.charLength == 1 ? 1 : 2);
        writer.writeInt32((int) glyph.offString);
        writer.writeInt32((int) glyph.options);
        BoundingBox boundingBox = glyph.rectangle;
        writer.writeInt32(boundingBox.left);
        writer.writeInt32(boundingBox.top);
        writer.writeInt32(boundingBox.right);
        writer.writeInt32(boundingBox.bottom);
        CodecUtils.padStream(writer.getBaseStream(), 4);
        writer.writeInt32((int) glyph.offDx);
        // The mask treats offString as unsigned 32-bit, so a value with the top bit set still
        // seeks forward from the base offset.
        writer.getBaseStream().seek(offset + (glyph.offString & 0xFFFFFFFFL), 0);
        // For example, 5 characters at two bytes each need a 10-byte buffer.
        byte[] str = new byte[(int) glyph.chars * this.charLength];
        if (this.charLength == 1) {
            CodePageEncoding.getAscii().encodeStringInto(glyph.stringBuffer, 0, (int) glyph.chars, str, 0);
        } else {
            CodePageEncoding.getUnicodeLittleEndian().encodeStringInto(glyph.stringBuffer, 0, (int) glyph.chars, str, 0);
        }

        writer.output.write(str, 0, str.length);
        writer.getBaseStream().seek(offset + (glyph.offDx & 0xFFFFFFFFL), 0);
        // with option bit 0x2000 set, the spacing buffer holds two values per character
        int length = (glyph.options & 0x2000) == 0x2000 ? (int) glyph.chars * 4 * 2 : (int) glyph.chars * 4;
        // For example, 5 characters give 20 bytes, or 40 when that option bit is set.
        byte[] dx = new byte[length];
        // This local offset shadows the field from here on and tracks the write position inside
        // dx.
        int offset = 0;

        byte[] deltaX;
        for (long i : glyph.dxBuffer) {
            // Each spacing value is turned into its unsigned 32-bit byte form and appended at the
            // running position.
            deltaX = ValueConverter.longToUnsignedIntBytes(i);
            SystemArray.copyRange(SystemArray.wrap(deltaX), 0, SystemArray.wrap(dx), offset, deltaX.length);
            offset += deltaX.length;
        }

        writer.output.write(dx, 0, dx.length);
    }
}
