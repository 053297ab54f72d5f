/*
 * Implements whole-buffer encoding and decoding by creating a fresh stream encoder or decoder for
 * each call and passing true as the final flag in each, so no state carries from one call to the
 * next. The array-returning methods encode into an oversized scratch buffer and copy out only the
 * bytes written.
 */
package app.charset;

import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class StatelessCodec extends CodePageEncoding {
    public StatelessCodec(int codePage) {
        super(codePage);
    }

    @Override
    public int decodeBytes(
            byte[] bytes, int byteIndex, int byteCount,
            char[] chars, int charIndex
    ) {
        return createStreamDecoder().decode(
                bytes, byteIndex, byteCount,
                chars, charIndex,
                true);
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("index");
        // charCount is compared with chars.length - charIndex instead of summing the two, so large
        // values cannot overflow past the check; for example, with length 10 and index 8, at most
        // 2 chars are allowed.
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("count");

        return createStreamEncoder().getCharCount(chars, charIndex, charCount, true);
    }

    @Override
    public int encodeChars(
            char[] chars, int charIndex, int charCount,
            byte[] bytes, int byteIndex)
    {
        return createStreamEncoder().getBytes(
                chars, charIndex, charCount,
                bytes, byteIndex,
                true);
    }

    @Override
    public byte[] encodeToBytes(char[] chars) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        // Reserves 6 bytes per char as scratch; for example, 3 chars get an 18-byte buffer, and if
        // 5 bytes are written the returned array has length 5.
        byte[] bytes = new byte[chars.length * 6];
        int count = encodeChars(chars, 0, chars.length, bytes, 0);
        byte[] result = new byte[count];
        System.arraycopy(bytes, 0, result, 0, count);
        return result;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount < 0");

        return byteCount + 1;
    }

    @Override
    public int getMaxByteCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount < 0");

        // Example: 2 gives (2 + 1) * 4 = 12 bytes.
        return (byteCount + 1) * 4;
    }

    @Override
    public byte[] encodeRange(char[] chars, int charIndex, int charCount) {
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");

        // Uses the same scratch-and-trim approach as encodeToBytes, but sizes the buffer from
        // charCount instead of the whole array.
        byte[] bytes = new byte[charCount * 6];
        int count = encodeChars(chars, charIndex, charCount, bytes, 0);
        byte[] result = new byte[count];
        System.arraycopy(bytes, 0, result, 0, count);
        return result;
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("index");
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
            throw new ArgumentOutOfRangeException("count");

        return createStreamDecoder().getCharCountWithFlush(bytes, byteIndex, byteCount, true);
    }
}
