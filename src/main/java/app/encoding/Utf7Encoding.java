/*
 * UTF-7 codec on code page 65000 whose whole-buffer methods build a fresh coder per call:
 * text.encoding.Utf7Encoder for byte counts and encoding, and Base64Decoder for char counts and
 * decoding. The constructor installs a Utf7DecoderFallback as mode; its buffer turns one
 * undecodable byte into the char with the same value. allowOptional goes into each encoder, takes
 * part in equals, and flips the sign of hashCode.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.codec.decoders.Base64Decoder;
import app.codec.decoders.DecoderAdapter;
import text.encoding.EncoderAdapter;

public class Utf7Encoding extends CodePageEncoding {

    /**
     * Passed to each Utf7Encoder created here; it defaults to false and the constructor leaves it
     * unchanged.
     */
    public boolean allowOptional = false;

    /**
     * Streaming encoder wrapping text.encoding.Utf7Encoder with the given allowOptional flag and
     * fallback.
     */
    public static class Utf7Encoder extends text.encoding.EncoderAdapter {
        public Utf7Encoder(boolean allowOptional, EncoderFallback fallback, DecoderContext ctx) {
            super(new text.encoding.Utf7Encoder(allowOptional, fallback));
        }
    }

    /**
     * Streaming decoder wrapping a Base64Decoder built with the given fallback.
     */
    public static class Utf7Decoder extends app.codec.decoders.DecoderAdapter {

        public Utf7Decoder(DecoderFallback fallback, DecoderContext ctx) {
            super(new Base64Decoder(fallback));
        }
    }

    /**
     * Sets the web name and fallback code page 1200, then installs a Utf7DecoderFallback as the
     * decoder fallback; when emitBom is already true it throws InvalidOperationException instead.
     */
    public Utf7Encoding() {
        super(65000);

        webName = "utf-7";
        fallbackCodePage = 1200;

        Utf7DecoderFallback fallback = new Utf7DecoderFallback(null);
        if (emitBom) {
            throw new InvalidOperationException("This Encoding is readonly.");
        }
        this.mode = fallback;
    }

    @Override
    public int decodeBytes(
            byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        Base64Decoder decoder = new Base64Decoder(this.mode);

        return decoder.decodeIntoFinal(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        var encoder = new text.encoding.Utf7Encoder(allowOptional, fallbackMode);

        var byteCount = encoder.getByteCount(chars, index, count, true);

        return byteCount;
    }

    @Override
    public int encodeChars(
            char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        var encoder = new text.encoding.Utf7Encoder(allowOptional, fallbackMode);

        var byteCount = encoder.convertFinal(chars, charIndex, charCount, bytes, byteIndex);

        return byteCount;
    }

    @Override
    public boolean equals(Object obj) {
        var other = obj instanceof Utf7Encoding ? ((Utf7Encoding) obj) : null;
        return other != null && this.allowOptional == other.allowOptional
                && this.fallbackMode.equals(other.fallbackMode)
                && this.mode.equals(other.mode);
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new Utf7Decoder(this.mode, null);
    }

    @Override
    public Encoder createStreamEncoder() {
        return new Utf7Encoder(allowOptional, fallbackMode, null);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        Base64Decoder decoder = new Base64Decoder(this.mode);

        var charCount = decoder.decodeAll(bytes, index, count, true);

        return charCount;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        return byteCount != 0 ? byteCount : 1;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        return charCount * 3 + 2;
    }

    @Override
    public int hashCode() {
        return this.allowOptional ? -super.hashCode() : super.hashCode();
    }

    /**
     * Holds at most one replacement char. remaining is -1 when idle and 1 after a successful
     * fallback. The first getNextChar returns the char and leaves 0, and each later call returns
     * '\0' and lowers it further. Until a getNextChar call takes it below 0, or reset runs,
     * another fallback throws.
     */
    public static class Utf7DecoderFallbackBuffer extends DecoderFallbackBuffer {

        public char fallbackChar = '\0';
        public int remaining = -1;

        public Utf7DecoderFallbackBuffer(DecoderContext context) {}

        @Override
        public int getRemaining() {
            return remaining <= 0 ? 0 : remaining;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index) {
            if (bytesUnknown == null) {
                throw new ArgumentNullException("bytesUnknown");
            }
            if (index < 0 || bytesUnknown.length < index) {
                throw new ArgumentOutOfRangeException("index");
            }
            // A value of 0 or more means an earlier fallback has not been drained, so the call is
            // refused.
            if (remaining >= 0) {
                throw new ArgumentException(
                        "[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            } else if (bytesUnknown.length != 1) {
                throw new ArgumentException(
                        "[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            }

            // The byte is read as unsigned and widened, so 0xE9 becomes U+00E9.
            fallbackChar = (char) (bytesUnknown[0] & 0xff);

            // A zero byte yields no char: remaining stays as it was and false is returned.
            if (fallbackChar == 0) {
                return false;
            }

            remaining = 1;

            return true;
        }

        @Override
        public void reset() {
            remaining = -1;
        }

        @Override
        public char getNextChar() {
            // Post-decrement: the test sees the old value, so remaining keeps falling below 0 on
            // later calls, which getRemaining reports as 0.
            if (remaining-- > 0) {
                return fallbackChar;
            }

            return '\0';
        }
    }

    /**
     * Decoder fallback that promises at most one char and creates a new Utf7DecoderFallbackBuffer
     * on each createFallbackBuffer call.
     */
    public static class Utf7DecoderFallback extends DecoderFallback {

        public Utf7DecoderFallback(DecoderContext context) {}

        @Override
        public int getMaxCharCount() {
            return 1;
        }

        @Override
        public DecoderFallbackBuffer createFallbackBuffer() {
            return new Utf7DecoderFallbackBuffer(null);
        }
    }
}
