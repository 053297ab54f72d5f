/*
 * Encodes chars with a CodePageTable, by default CodePageTable.iso2022Cn, writing two bytes per
 * char or one when the lead entry is zero. It resets the encoder when asked to flush. getCharCount
 * reuses getBytes on a scratch buffer.
 */
package app.charset;

import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class TableEncoder extends Encoder {
    /**
     * Public and reassignable; getBytes reads it on each call.
     */
    public CodePageTable table = CodePageTable.iso2022Cn;

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        } else if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else if ((charIndex < 0) || (charIndex > chars.length)) {
            throw new ArgumentOutOfRangeException("charIndex");
        } else if ((charCount < 0) || (charCount > (chars.length - charIndex))) {
            throw new ArgumentOutOfRangeException("charCount");
        } else if ((byteIndex < 0) || (byteIndex > bytes.length)) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        // The room left in bytes is not checked; it needs up to two bytes per char.
        int endIndex = charCount + charIndex;
        int endBytes = byteIndex;
        while (charIndex < endIndex) {
            char c = chars[charIndex];
            byte b1 = table.charToByteTable[2 * c];
            byte b2 = table.charToByteTable[2 * c + 1];

            // a zero lead byte means the character encodes to a single byte
            byte[] mb = b1 != 0 ? new byte[] {b1, b2} : new byte[] {b2};
            for (byte aBt : mb) {
                bytes[endBytes++] = aBt;
            }
            charIndex++;
        }

        // The reset happens only after all chars are written.
        if (flush) {
            reset();
        }

        return endBytes - byteIndex;
    }

    @Override
    public int getCharCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Returns the number of bytes produced by encoding into a scratch array of charCount*2+2
        // bytes, so 3 chars use an 8-byte array. flush is passed through, so true also resets this
        // encoder.
        return getBytes(chars, charIndex, charCount,
                new byte[(charCount*2+2)], 0,
                flush);
    }

}
