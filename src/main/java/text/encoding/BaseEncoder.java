/*
 * Defines the shared char-to-byte conversion loop for the encoders in this package. convert checks
 * the ranges and asks createContext for an EncodeContext. It then calls encode until the context's
 * charIndex reaches charLimit, calls flush, and returns how many bytes were written. Subclasses
 * supply encode, reset and getMaxByteCount, and may override createContext and flush to carry
 * state from one call to the next. The fallback buffer is built once from options and kept for the
 * encoder's lifetime.
 */
package text.encoding;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.EncoderFallback;
import app.encoding.EncoderFallbackBuffer;

public abstract class BaseEncoder {
    public EncoderFallback options;
    public EncoderFallbackBuffer fallback;

    public BaseEncoder(EncoderFallback options) {
        this.options = options;
        this.fallback = options.createFallbackBuffer();
    }

    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        // Counts by encoding into a scratch array sized by getMaxByteCount. Because this runs
        // encode, any state a subclass holds, such as a pending surrogate or base64 bits, changes
        // just as in a real conversion.
        return this.convert(chars, index, count, new byte[getMaxByteCount(count)], 0, flush);
    }

    public abstract int getMaxByteCount(int count);

    public int convert(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
        // An empty input without flush returns before createContext and flush. Held state is
        // neither consumed nor flushed.
        if (charCount == 0 && !flush) {
            return 0;
        }
        EncodeContext decodeContext = this.createContext(chars, charIndex, charCount, bytes, byteIndex, flush);
        // Each encode call must advance charIndex by at least one, or this loop never ends.
        while (decodeContext.charIndex < decodeContext.charLimit) {
            this.encode(decodeContext);
        }
        this.flush(decodeContext);
        // Counts only the bytes written by this call, measured from the caller's byteIndex.
        return decodeContext.byteIndex - byteIndex;
    }

    public int convertFinal(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return this.convert(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    public abstract void reset();

    public abstract void encode(EncodeContext context);

    public EncodeContext createContext(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush) {
        return new EncodeContext(chars, index, count, bytes, byteIndex, flush);
    }

    public void flush(EncodeContext encodeContext) {
    }
}
