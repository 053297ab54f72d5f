/*
 * Writes a FontRecord2: writePair's prefix, the ihFonts index, the LogFont's five ints and eight
 * single bytes, and a face name in a fixed 64-byte little-endian Unicode field. The stream is then
 * repositioned from record.size rather than from what was written, so the following output starts
 * where the declared size says.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.font.struct.LogFont;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.FontRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.encoding.CodePageEncoding;

/** Writer for font records with a fixed-size face name. */
public class HashedStringWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        FontRecord2 record = (FontRecord2) r;
        long val = record.ihFonts & 0xffffffffL;
        w.writeInt32((int) val);

        // rs is taken after ihFonts, so the final seek lands at rs + size - 12; e.g. size 104
        // gives rs + 92, exactly past the 92 bytes written below.
        int pos = record.size - 12;
        long rs;
        ByteStream bs = w.getBaseStream();
        rs = bs.getPosition();

        LogFont font = record.extLogFont;
        w.writeInt32(font.height);
        w.writeInt32(font.width);
        w.writeInt32(font.escapement);
        w.writeInt32(font.orientation);
        w.writeInt32(font.weight);
        w.writeByte(font.italic);
        w.writeByte(font.underline);
        w.writeByte(font.strikeOut);
        w.writeByte(font.charSet);
        w.writeByte(font.outPrecision);
        w.writeByte(font.clipPrecision);
        w.writeByte(font.quality);
        w.writeByte(font.pitchAndFamily.raw);

        // The array starts zeroed, so a short name leaves trailing zero bytes, and all 64 bytes
        // are written whatever the name's length.
        byte[] arr = new byte[64];
        CodePageEncoding enc = CodePageEncoding.getUnicodeLittleEndian();
        String str = font.faceName;
        enc.encodeStringInto(str, 0, str.length(), arr, 0);
        w.output.write(arr, 0, arr.length);

        // continue right after the record's declared size
        bs = w.getBaseStream();
        bs.seek(rs + pos, 0);
        return true;
    }
}
