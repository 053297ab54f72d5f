/*
 * Encodes a range of chars into a byte array by looking up each char in the charToByteTable of the
 * current code page. Each char gives one or two bytes, and the method returns how many were
 * written; getCharCount runs the same encoding into a throwaway buffer just to get that count.
 */
package app.charset;

import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class CodePageEncoder extends Encoder {

    public CodePageTable codePage = CodePageTable.eucJp51932;

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // Compared against chars.length - charIndex instead of summing the two, so a very large
        // charCount cannot overflow and slip past the check.
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        int l = charCount + charIndex;
        int j = byteIndex;
        for (int i = charIndex; i < l; i++) {

            char c = chars[i];

            // The table holds two slots per char: for c = 65 the lead byte is read from index 130
            // and the trail byte from index 131.
            byte b1 = this.codePage.charToByteTable[(c * 2)];
            byte b2 = this.codePage.charToByteTable[(c * 2 + 1)];

            // A zero lead byte means the character encodes to a single byte
            byte[] string;
            if (b1 != 0) {
                string = new byte[] {b1, b2};
            } else {
                string = new byte[] {b2};
            }

            for (byte b: string) {
                bytes[j] = b;
                j++;
            }
        }

        if (flush) {
            reset();
        }

        return j - byteIndex;
    }

    @Override
    public int getCharCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Each char yields at most two bytes, so charCount * 2 + 2 always fits; 3 chars get an
        // 8-byte buffer.
        return getBytes(chars, charIndex, charCount, new byte[(charCount * 2 + 2)], 0, flush);
    }
}
