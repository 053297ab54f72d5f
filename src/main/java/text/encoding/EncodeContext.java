/*
 * Holds the cursor state of one convert call: the input chars with a read index and an exclusive
 * limit, and the output array with a write index. Encoders advance charIndex themselves and write
 * output only through writeByte.
 */
package text.encoding;

import com.aspose.slides.exceptions.ArgumentException;

public class EncodeContext {
    public char[] chars;
    public byte[] bytes;
    public int charIndex;
    public int charLimit;
    public int byteIndex;
    public boolean flush;

    public EncodeContext(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        this.chars = chars;
        this.bytes = bytes;
        this.charIndex = charIndex;
        this.charLimit = charIndex + charCount;
        this.byteIndex = byteIndex;
        this.flush = flush;
    }

    public void writeByte(byte b) {
        // Bounds are checked against the whole array, so writes may run up to bytes.length.
        if (this.byteIndex >= this.bytes.length) {
            throw new ArgumentException("Insufficient Space", "bytes");
        }
        this.bytes[this.byteIndex++] = b;
    }
}
