/*
 * Splits UTF-16 input into plain code units and surrogate pairs, for subclasses that write bytes
 * per code unit or per pair. encode reads one char and sends surrogates to encodeChar. encodeChar
 * pairs a high surrogate with a following low one and sends unpaired ones to encodeFallback. At
 * the end of a call without flush, it keeps a trailing high surrogate in highSurrogate, and
 * createContext prepends that surrogate to the next call's input.
 */
package text.encoding;

import app.text.ShapeRenderUtil;
import app.encoding.EncoderFallback;

public abstract class SurrogateEncoder extends BaseEncoder {
    // high surrogate left over from a previous call without flush
    public char highSurrogate;

    public SurrogateEncoder(EncoderFallback options) {
        super(options);
        this.highSurrogate = '\0';
    }

    @Override
    public void reset() {
        this.highSurrogate = '\0';
    }

    @Override
    public EncodeContext createContext(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush) {
        // '\0' marks that no surrogate is pending. Example: a call ending in a high surrogate
        // without flush stores it. A next call with 2 chars then works on a 3-char copy that
        // starts with it, so the pair is completed.
        if (this.highSurrogate == '\0') {
            return super.createContext(chars, index, count, bytes, byteIndex, flush);
        }
        char[] newChars = new char[count + 1];
        newChars[0] = this.highSurrogate;
        System.arraycopy(chars, index, newChars, 1, count);
        this.highSurrogate = '\0';
        return new EncodeContext(newChars, 0, count + 1, bytes, byteIndex, flush);
    }

    @Override
    public void encode(EncodeContext context) {
        char c = context.chars[context.charIndex++];
        if (ShapeRenderUtil.isSurrogate(c)) {
            this.encodeChar(context, c);
        } else {
            this.encodeBmpChar(context, c);
        }
    }

    public void encodeBmpChar(EncodeContext context, char codeUnit) {
        this.encodeCodeUnit(context, codeUnit);
    }

    public void encodeChar(EncodeContext context, char c) {
        if (!Character.isHighSurrogate(c)) {
            // A lone low surrogate. The index is c's position, one behind the already advanced
            // charIndex.
            this.encodeFallback(context, c, context.charIndex - 1);
        } else if (context.charIndex < context.charLimit) {
            char cLow = context.chars[context.charIndex];
            if (Character.isLowSurrogate(cLow)) {
                ++context.charIndex;
                this.encodePair(context, c, cLow);
            } else {
                this.encodeFallback(context, c, context.charIndex - 1);
            }
        } else if (context.flush) {
            this.encodeFallback(context, c, context.charIndex - 1);
        } else {
            this.highSurrogate = c;
        }
    }

    public abstract void encodePair(EncodeContext context, char highSurrogate, char lowSurrogate);

    public void encodeFallback(EncodeContext context, char c, int index) {
        // Replacement chars go straight to encodeCodeUnit. If fallback returns false, nothing is
        // written and the char is dropped, since charIndex has already moved past it.
        if (this.fallback.fallback(c, index)) {
            while (this.fallback.getRemaining() > 0) {
                this.encodeCodeUnit(context, this.fallback.getNextChar());
            }
            this.fallback.reset();
        }
    }

    public abstract void encodeCodeUnit(EncodeContext context, int codeUnit);
}
