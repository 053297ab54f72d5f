/*
 * Parses a fixed-layout font description from a BinaryReader into a LogFont. It reads, in this
 * exact order, five 32-bit integers, eight single bytes, a packed byte and a 64-byte UTF-16
 * little-endian face name, 92 bytes in all. The result is returned typed as RecordObject.
 */
package font.table.reader;

import f.g.b.yf0.dib.PackedByte;
import app.encoding.CodePageEncoding;
import app.font.struct.LogFont;
import app.font.struct.RecordObject;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;

public class HeadTableReader extends BaseTableReader {
    public RecordObject readHeadTable(BinaryReader reader) {
        final LogFont data = new LogFont();
        data.height = reader.readInt32();
        data.width = reader.readInt32();
        data.escapement = reader.readInt32();
        data.orientation = reader.readInt32();
        data.weight = reader.readInt32();
        // Each flag keeps Java's signed byte, so a byte of 0x80 or above is stored as a negative
        // value.
        data.italic = reader.readBytes(1)[0];
        data.underline = reader.readBytes(1)[0];
        data.strikeOut = reader.readBytes(1)[0];
        data.charSet = reader.readBytes(1)[0];
        data.outPrecision = reader.readBytes(1)[0];
        data.clipPrecision = reader.readBytes(1)[0];
        data.quality = reader.readBytes(1)[0];
        data.pitchAndFamily = new PackedByte(reader.readBytes(1)[0]);
        byte[] faceNameBytes = reader.readBytes(64);
        // Only pairs at even offsets are checked, and without a terminator all 64 bytes decode to
        // 32 characters; e.g. "Arial" has its null pair at index 10, so end is 10 and five
        // characters are decoded.
        int end = faceNameBytes.length;
        // Face name ends at the first UTF-16 null terminator
        for (int i = 0; i < faceNameBytes.length - 1; i += 2) {
            if ((faceNameBytes[i] & 255) == 0 && (faceNameBytes[i + 1] & 255) == 0) {
                end = i;
                break;
            }
        }
        data.faceName = CodePageEncoding.getUnicodeLittleEndian().decode(faceNameBytes, 0, end);
        CodecUtils.padStream(reader.stream, 8);
        return data;
    }

    public HeadTableReader() {
    }
}
