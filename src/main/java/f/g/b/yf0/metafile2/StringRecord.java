/*
 * Decodes a little-endian UTF-16 string from a byte range; the range is clamped to the array and
 * cut at the first zero unit.
 */
package f.g.b.yf0.metafile2;

import app.encoding.CodePageEncoding;
import app.wmf.math.ValueConverter;

public class StringRecord extends Record {

    public static String readString(byte[] src, int srcOffset, int srcLen) {
        // For example offset 4, length 10 in a 12-byte array: the end 14 clamps to 12. A zero pair
        // at 8 leaves 4 bytes.
        srcLen += srcOffset;
        srcLen = ValueConverter.minInt(src.length, srcLen);
        // The string ends at the first 16-bit zero
        for (int i = srcOffset; i < ValueConverter.minInt(src.length - 1, srcLen); i += 2) {
            int word = src[i] & 0xFF;
            word |= src[i + 1] & 0xFF;
            if (word == 0) {
                srcLen = i;
                break;
            }
        }
        srcLen -= srcOffset;

        return CodePageEncoding.getUnicodeLittleEndian().getString(src, srcOffset, srcLen);
    }

    public StringRecord() {
    }
}
