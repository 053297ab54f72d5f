/*
 * Reads a font description with a fixed layout: five 32-bit ints, eight single bytes and a 64-byte
 * face name. The face name is decoded as little-endian UTF-16 up to its first zero 16-bit unit.
 * The result is returned as a LogFont.
 */
package f.g.b.yf0.metafile2;

import app.encoding.CodePageEncoding;
import f.g.b.yf0.color.CloneableNode;
import app.imaging.core.metafile.objects.LogFont;
import app.image.header.PackedFlags;
import app.io2.BinaryReader;

public class FontRecord extends Record {

    public CloneableNode read(BinaryReader reader) {
        final LogFont logFont = new LogFont();
        logFont.height = reader.readInt32();
        logFont.width = reader.readInt32();
        logFont.escapement = reader.readInt32();
        logFont.orientation = reader.readInt32();
        logFont.weight = reader.readInt32();
        logFont.italic = reader.readByte();
        logFont.underline = reader.readByte();
        logFont.strikeOut = reader.readByte();
        logFont.charSet = reader.readByte();
        logFont.outPrecision = reader.readByte();
        logFont.clipPrecision = reader.readByte();
        logFont.quality = reader.readByte();
        logFont.attributes = new PackedFlags(reader.readByte());
        byte[] faceName = reader.readBytes(64);
        int at = faceName.length;
        // Steps through byte pairs. The OR is zero only when both bytes are zero, so a character
        // with one zero byte does not end the name. For "Arial", the 10 name bytes are followed by
        // a zero pair at index 10, so at is 10 and five characters are decoded. With no zero pair,
        // all 64 bytes are used.
        for (int i = 0; i < faceName.length - 1; i += 2) {
            int word = faceName[i] & 0xFF;
            word |= faceName[i + 1] & 0xFF;
            if (word == 0) {
                at = i;
                break;
            }
        }
        logFont.faceName = CodePageEncoding.getUnicodeLittleEndian().getString(faceName, 0, at);
        return logFont;
    }
}
