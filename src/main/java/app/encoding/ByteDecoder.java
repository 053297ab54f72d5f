/*
 * Base for decoders that turn a byte range into chars. decode checks the byte and char arrays and
 * indexes, resets the fallback buffer when flush is set, then passes the range to the subclass's
 * decodeBytes. getCharCountWithFlush does the same reset before calling the subclass's
 * getCharCount.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class ByteDecoder {

    /**
     * Fallback buffer that flushFallback resets; when it is null, flushing does nothing.
     */
    public DecoderFallbackBuffer fallback;

    public ByteDecoder() {
        new StringEncoderFallback("?");
    }

    public int decode(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            char[] chars,
            int charIndex,
            boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // byteIndex must name an existing byte, so an empty bytes array is rejected even when
        // byteCount is zero.
        if (byteIndex < 0 || (bytes != null && bytes.length <= byteIndex)) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        // The range from byteIndex must fit in the array: with 10 bytes, index 8 and count 3 fail
        // because 8 + 3 > 10.
        if (byteCount < 0 || (bytes != null && bytes.length < byteIndex + byteCount)) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || (chars != null && chars.length <= charIndex)) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // The reset happens before decoding, so fallback state left from an earlier call does not
        // reach this range.
        if (flush) {
            flushFallback();
        }

        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public abstract int getCharCount(byte[] bytes, int byteIndex, int byteCount);

    public int getCharCountWithFlush(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            boolean flush) {
        if (flush) {
            flushFallback();
        }

        return getCharCount(bytes, byteIndex, byteCount);
    }

    public abstract int decodeBytes(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            char[] chars,
            int charIndex);

    public void flushFallback() {
        if (fallback != null) {
            fallback.reset();
        }
    }
}
