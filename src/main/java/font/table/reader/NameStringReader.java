/*
 * Decodes a UTF-16 little-endian string from a byte range, cutting it at the first two-byte null
 * found on an even step from start.
 */
package font.table.reader;

import app.encoding.CodePageEncoding;
import app.wmf.math.ValueConverter;

public class NameStringReader extends BaseTableReader {
    public static String readUnicodeString(byte[] sourceData, int start, int bytesCount) {
        // E.g. start 4, bytesCount 10, nulls at 8 and 9: endIndex becomes 8, so 4 bytes decode to
        // two characters; with no null, all 10 bytes decode.
        int endIndex = start + bytesCount;
        // Stop at the first UTF-16 null terminator
        for (int i = start; i < ValueConverter.minInt(sourceData.length - 1, endIndex); i += 2) {
            if ((sourceData[i] & 0xFF) == 0 && (sourceData[i + 1] & 0xFF) == 0) {
                endIndex = i;
                break;
            }
        }
        return CodePageEncoding.getUnicodeLittleEndian().decode(sourceData, start, endIndex - start);
    }

    public NameStringReader() {
    }
}
