/*
 * Encodes chars as UTF-7. Chars marked in directChars are written as ASCII; all others go into a
 * base64 shift sequence opened by '+' and closed by '-'. bitBuffer and bitCount persist across
 * convert calls, so a shift can stay open between calls without flush. flush closes the shift only
 * when the context's flush flag is set. useOptionalChars adds twenty punctuation chars to the
 * direct set.
 */
package text.encoding;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.EncoderFallback;

public class Utf7Encoder extends BaseEncoder {
    /**
     * Holds pending bits; only the low bitCount bits are still to be written.
     */
    public int bitBuffer;
    // -1 while not inside a base64 shift sequence
    public int bitCount;
    public boolean useOptionalChars;
    public byte[] base64Alphabet;
    public boolean[] directChars;

    public Utf7Encoder(boolean useOptionalChars, EncoderFallback options) {
        super(options);
        this.bitBuffer = 0;
        this.bitCount = -1;
        this.useOptionalChars = useOptionalChars;
        String encodeA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        this.base64Alphabet = new byte[64];
        for (int i = 0; i < 64; ++i) {
            this.base64Alphabet[i] = (byte)encodeA.charAt(i);
        }
        String stringEx = "\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String stringOptional = "!\"#$%&*;<=>@[]^_`{|}";
        this.directChars = new boolean[128];
        // 75 is the length of stringEx and 20 that of stringOptional, so changing either string
        // needs its loop count changed too.
        for (int i = 0; i < 75; ++i) {
            this.directChars[stringEx.charAt(i)] = true;
        }
        if (this.useOptionalChars) {
            for (int i = 0; i < 20; ++i) {
                this.directChars[stringOptional.charAt(i)] = true;
            }
        }
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        return this.convert(chars, index, count, new byte[getMaxByteCount(count)], 0, flush);
    }

    @Override
    public void encode(EncodeContext context) {
        char c = context.chars[context.charIndex++];
        if (c < 128 && this.directChars[c]) {
            if (this.bitCount >= 0) {
                this.closeShift(context);
            }
            context.writeByte((byte)c);
        } else if (this.bitCount >= 0 || c != '+') {
            if (this.bitCount < 0) {
                context.writeByte((byte)43);
                this.bitCount = 0;
            }
            this.bitBuffer = (this.bitBuffer << 16 | c);
            // Each char adds 16 bits, and whole 6-bit groups are written from the top. Example:
            // 'é' (0xE9) from a closed shift writes '+', then the groups for "AO", leaving 4 bits
            // with bitCount 4.
            for (this.bitCount += 16; this.bitCount >= 6; this.bitCount -= 6) {
                context.writeByte(this.base64Alphabet[this.bitBuffer >> this.bitCount - 6 & 0x3F]);
            }
        } else {
            // A '+' outside a shift is written as "+-". bitCount ends at -1, so no shift is left
            // open.
            context.writeByte((byte)43);
            this.bitCount = 0;
            context.writeByte((byte)45);
            this.bitCount = -1;
        }
    }

    @Override
    public void flush(EncodeContext context) {
        if (this.bitCount >= 0 && context.flush) {
            this.closeShift(context);
            // bitBuffer is cleared only here and in reset; closeShift leaves it as it is.
            this.bitBuffer = 0;
        }
    }

    public final void closeShift(EncodeContext context) {
        if (this.bitCount > 0) {
            // Pads the leftover bits with zeros to a full 6-bit group. Example: the 4 bits 1001
            // shifted left by 2 give 100100, which is 'k', so 'é' ends as "+AOk-".
            context.writeByte(this.base64Alphabet[this.bitBuffer << 6 - this.bitCount & 0x3F]);
            this.bitCount = 0;
        }
        context.writeByte((byte)45);
        this.bitCount = -1;
    }

    @Override
    public int getMaxByteCount(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        return count * 3 + 2;
    }

    @Override
    public void reset() {
        this.bitBuffer = 0;
        this.bitCount = -1;
    }
}
