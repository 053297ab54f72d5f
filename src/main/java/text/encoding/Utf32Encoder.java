/*
 * Writes each code point as four bytes in the chosen byte order. A surrogate pair is joined into
 * one code point before writing. Other chars, including fallback replacements, are written as
 * their own 16-bit value widened to 32 bits.
 */
package text.encoding;

import app.text.ShapeRenderUtil;
import app.encoding.EncoderFallback;

public class Utf32Encoder extends SurrogateEncoder {
    public boolean bigEndian;

    public Utf32Encoder(boolean bigEndian, EncoderFallback options) {
        super(options);
        this.bigEndian = bigEndian;
    }

    @Override
    public int getMaxByteCount(int count) {
        return (count + 1) * 4;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        // Counts four bytes per code point without encoding. A high surrogate followed by a low
        // one counts once, and every other char, paired or not, counts four. Example: "A" followed
        // by a high and a low surrogate gives 8.
        int result = 0;
        int currentIndex = index;
        int end = currentIndex + count;
        while (currentIndex < end) {
            char c = chars[currentIndex++];
            boolean isSurrogate = ShapeRenderUtil.isSurrogate(c);
            if (isSurrogate && currentIndex < chars.length && ShapeRenderUtil.isHighSurrogate(c)) {
                char lowSurrogate = chars[currentIndex];
                isSurrogate = (lowSurrogate >= '\udc00' && lowSurrogate <= '\udfff');
                if (isSurrogate) {
                    ++currentIndex;
                }
            }
            result += 4;
        }
        return result;
    }

    @Override
    public void encodePair(EncodeContext context, char highSurrogate, char lowSurrogate) {
        // Example: D83D and DE00 join to 0x1F600, which is written big-endian as 00 01 F6 00.
        this.encodeCodeUnit(context, Character.toCodePoint(highSurrogate, lowSurrogate));
    }

    @Override
    public void encodeCodeUnit(EncodeContext context, int codeUnit) {
        if (this.bigEndian) {
            context.writeByte((byte)(codeUnit >> 24));
            context.writeByte((byte)(codeUnit >> 16));
            context.writeByte((byte)(codeUnit >> 8));
        } else {
            context.writeByte((byte)codeUnit);
            context.writeByte((byte)(codeUnit >> 8));
            context.writeByte((byte)(codeUnit >> 16));
            codeUnit >>= 24;
        }
        context.writeByte((byte)codeUnit);
    }
}
