/*
 * UTF-16 codec on CharsetBackedCodec that chooses code page 1201 or 1200 by byte order.
 * Whole-buffer decoding and encoding create a fresh app.codec Utf16Decoder or text.encoding
 * Utf16Encoder on each call, passing bigEndian with the inherited fallbacks mode and fallbackMode.
 * The nested adapter classes wrap those same types for streaming use. Byte counts use two bytes
 * per char, and getPreamble returns the byte order mark when writeBom is set.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.charset.CharsetBackedCodec;
import app.codec.decoders.DecoderAdapter;
import app.text.StringUtils;
import text.encoding.EncoderAdapter;

import java.util.ArrayList;
import java.util.List;

public class Utf16Encoding extends CharsetBackedCodec {

    /**
     * Byte order used by every coder this instance creates and by getPreamble.
     */
    public boolean bigEndian;
    /**
     * When true getPreamble returns the two-byte order mark; otherwise it returns an empty array.
     */
    public boolean writeBom;

    /**
     * Defaults to little-endian with a byte order mark, using U+FFFD replacement instead of
     * throwing on invalid bytes.
     */
    public Utf16Encoding() {
        this(false, true, false);
        bigEndian = false;
        writeBom = true;
    }

    /**
     * Streaming decoder that wraps the app.codec Utf16Decoder for the given byte order and
     * fallback.
     */
    public static final class Utf16Decoder extends app.codec.decoders.DecoderAdapter {
        public Utf16Decoder(boolean bigEndian, DecoderFallback fallback) {
            super(new app.codec.decoders.Utf16Decoder(bigEndian, fallback));
        }
    }

    /**
     * Streaming encoder that wraps the text.encoding Utf16Encoder for the given byte order and
     * fallback.
     */
    public static class Utf16Encoder extends text.encoding.EncoderAdapter {
        public Utf16Encoder(boolean bigEndian, EncoderFallback fallback, EncoderSettings settings) {
            super(new text.encoding.Utf16Encoder(bigEndian, fallback));
        }
    }

    /**
     * The decoder fallback passed to configure is EmptyDecoderFallback2 when throwOnInvalidBytes
     * is set and a U+FFFD replacement otherwise; webName and fallbackCodePage are then assigned
     * directly.
     */
    public Utf16Encoding(boolean bigEndian, boolean byteOrderMark, boolean throwOnInvalidBytes) {
        super(CodePageInfo.forCodePage(bigEndian ? 1201 : 1200));

        configure (null,
                throwOnInvalidBytes
                        ? new EmptyDecoderFallback2()
                        : new StringEncoderFallback("\uFFFD"));
        this.bigEndian = bigEndian;
        writeBom = byteOrderMark;
        // set the pretty name
        webName = bigEndian ? "unicodeFFFE" : "utf-16";
        fallbackCodePage = 1200;
    }

    @Override
    public int decodeBytes(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            char[] chars,
            int charIndex) {
        // Each call goes through decodeUtf16, which builds a new decoder.
        return decodeUtf16(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
        }

        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
        }

        return count * 2;
    }

    @Override
    public int getByteCountOfString(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.length() * 2;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
        }

        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
        }

        DecoderFallback decoderFallback = this.mode;
        List<Object> pending = new ArrayList<>();
        decoderFallback.createFallbackBuffer();

        // two bytes per char; an odd trailing byte still yields one char
        int byteTotal = pending.size() + count;
        // pending starts empty, so byteTotal equals count. Example: count 7 gives charCount 3 and
        // remainder 1, so 4 chars; count 8 gives 4.
        int remainder = byteTotal % 2;
        int charCount = byteTotal / 2;
        return remainder != 0 ? charCount + 1 : charCount;
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new Utf16Decoder(bigEndian, mode);
    }

    @Override
    public Encoder createStreamEncoder() {
        return new Utf16Encoder(bigEndian, fallbackMode, null);
    }

    /**
     * Builds a new decoder per call and decodes the whole range in one final pass, so no partial
     * state carries between calls; returns the count decodeIntoFinal reports.
     */
    public final int decodeUtf16(
            byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        var decoder =
                new app.codec.decoders.Utf16Decoder(bigEndian, mode);
        var decoded =
                decoder.decodeIntoFinal(bytes, byteIndex, byteCount, chars, charIndex);
        return decoded;
    }

    @Override
    public int encodeChars(
            char[] chars,
            int charIndex,
            int charCount,
            byte[] bytes,
            int byteIndex) {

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

        var byteCount = bytes.length - byteIndex;

        if (bytes.length == 0) {
            bytes = new byte[1];
        }

        var needBytes = charCount * 2;
        if (byteCount < needBytes) {
            throw new ArgumentException("Arg_InsufficientSpace");
        }

        new text.encoding.Utf16Encoder(
                bigEndian,
                fallbackMode)
                .convertFinal(
                        chars, charIndex, charCount, bytes, byteIndex);

        return needBytes;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        return (int) (charCount + 1L) << 1;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException(
                    "byteCount", "Non-negative number required.");
        }

        long charCount =
                ((long) byteCount >> 1) + (byteCount & 1) + 1;

        return (int) charCount;
    }

    @Override
    public int encodeStringInto(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        var chars = StringUtils.toCharArray(s);

        return encodeChars(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public byte[] getPreamble() {
        if (writeBom) {
            if (bigEndian) {
                return new byte[] {(byte) 0xfe, (byte) 0xff};
            } else {
                return new byte[] {(byte) 0xff, (byte) 0xfe};
            }
        } else {
            return new byte[] {};
        }
    }

    @Override
    public String decodeRangeToString(byte[] bytes, int index, int count) {
        if (count == 0) {
            return StringUtils.EMPTY;
        }

        var chars = new char[getCharCount(bytes, index, count)];

        this.decodeUtf16(bytes, index, count, chars, 0);

        return StringUtils.fromCharArray(chars);
    }

}
