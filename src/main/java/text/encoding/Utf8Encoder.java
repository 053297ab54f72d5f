/*
 * Encodes chars as UTF-8, using one to four bytes each. encode picks the length from the char
 * value: one byte below 0x80, two below 0x800, and three for other non-surrogates. Surrogates go
 * through encodeChar, where a valid pair becomes four bytes via encodePair and a lone surrogate
 * goes to the fallback. getByteCount computes the same lengths without writing, and runs the
 * fallback to size its replacements.
 */
package text.encoding;

import app.text.ShapeRenderUtil;
import app.encoding.EncoderFallback;

import java.util.ArrayList;

public class Utf8Encoder extends SurrogateEncoder {
    public Utf8Encoder(EncoderFallback options) {
        super(options);
    }

    @Override
    public int getMaxByteCount(int count) {
        return (count + 1) * 3;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        int result = 0;
        int currentIndex = index;
        int end = currentIndex + count;
        while (currentIndex < end) {
            char c = chars[currentIndex++];
            if (this.isAscii(c)) {
                ++result;
            } else if (this.isTwoByte(c)) {
                result += 2;
            } else if (this.isBmpThreeByte(c)) {
                result += 3;
            } else {
                // Pairs are checked only within this call's range, so a high surrogate at the end
                // counts as unpaired and goes to the fallback below.
                boolean isSurrogate = currentIndex < end && ShapeRenderUtil.isSurrogatePair(c, chars[currentIndex]);
                if (isSurrogate) {
                    ++currentIndex;
                    result += 4;
                } else {
                    // Fallback chars are collected first and sized afterwards, with any surrogate
                    // among them counted as four bytes. The fallback buffer is reset so the next
                    // use starts empty.
                    ArrayList<Character> fbList = new ArrayList<Character>();
                    if (this.fallback.fallback(c, currentIndex)) {
                        while (this.fallback.getRemaining() > 0) {
                            fbList.add(this.fallback.getNextChar());
                        }
                        this.fallback.reset();
                    }
                    for (char fb : fbList) {
                        if (this.isAscii(fb)) {
                            ++result;
                        } else if (this.isTwoByte(fb)) {
                            result += 2;
                        } else if (this.isBmpThreeByte(fb)) {
                            result += 3;
                        } else {
                            result += 4;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void encode(EncodeContext context) {
        char c = context.chars[context.charIndex++];
        if (this.isAscii(c)) {
            context.writeByte((byte)c);
        } else if (this.isTwoByte(c)) {
            // Example: 'é' (0xE9) gives 0xC3 0xA9.
            context.writeByte((byte)((c >> 6) | 0xC0));
            context.writeByte((byte)((c & 0x3F) | 0x80));
        } else if (this.isBmpThreeByte(c)) {
            this.writeThreeBytes(context, c);
        } else {
            this.encodeChar(context, c);
        }
    }

    @Override
    public void encodeCodeUnit(EncodeContext context, int codeUnit) {
        // Applies the same length rules as encode to a single code unit, as used for fallback
        // replacement chars. A surrogate here goes back through encodeChar.
        char c = (char)codeUnit;
        if (this.isAscii(c)) {
            context.writeByte((byte)c);
        } else if (this.isTwoByte(c)) {
            context.writeByte((byte)((c >> 6) | 0xC0));
            context.writeByte((byte)((c & 0x3F) | 0x80));
        } else if (this.isBmpThreeByte(c)) {
            this.writeThreeBytes(context, c);
        } else {
            this.encodeChar(context, c);
        }
    }

    @Override
    public void encodePair(EncodeContext context, char highSurrogate, char lowSurrogate) {
        int num = Character.toCodePoint(highSurrogate, lowSurrogate);
        // Example: U+1F600 gives F0 9F 98 80.
        context.writeByte((byte)((num >> 18) | 0xF0));
        context.writeByte((byte)(((num >> 12) & 0x3F) | 0x80));
        context.writeByte((byte)(((num >> 6) & 0x3F) | 0x80));
        context.writeByte((byte)((num & 0x3F) | 0x80));
    }

    public final void writeThreeBytes(EncodeContext context, char codeUnit) {
        // Example: '€' (0x20AC) gives E2 82 AC.
        context.writeByte((byte)((codeUnit >> 12) | 0xE0));
        context.writeByte((byte)(((codeUnit >> 6) & 0x3F) | 0x80));
        context.writeByte((byte)((codeUnit & 0x3F) | 0x80));
    }

    public final boolean isAscii(char c) {
        return c < '\u0080';
    }

    public final boolean isBmpThreeByte(char c) {
        // Means three bytes only after isAscii and isTwoByte are ruled out, as every caller in
        // this class checks them first.
        return !ShapeRenderUtil.isSurrogate(c);
    }

    public final boolean isTwoByte(char c) {
        return c < '\u0800';
    }
}
