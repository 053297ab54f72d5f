package app.charset;

import app.encoding.ByteDecoder;

/**
 * Decoder of the ISCII code pages (57002 to 57011). The script byte ('B' Devanagari to 'K' Punjabi,
 * as after an ATR code) picks the Unicode block the letters land in; an ATR (0xEF) followed by a
 * script byte switches the block for the rest of the input. Bytes below 0xA0 pass through, and
 * a byte followed by the nukta 0xE9 may form one letter. Undefined bytes give '?'.
 */
public class SingleByteDecoder extends ByteDecoder
{
    /** The Devanagari letters of ISCII bytes 0xA1 to 0xFA; 0xFFFD marks the bytes with none. */
    public static final String DEVANAGARI =
            "\u0901\u0902\u0903\u0905\u0906\u0907\u0908\u0909\u090A\u090B\u090E\u090F\u0910\u090D\u0912"
            + "\u0913\u0914\u0911\u0915\u0916\u0917\u0918\u0919\u091A\u091B\u091C\u091D\u091E\u091F\u0920"
            + "\u0921\u0922\u0923\u0924\u0925\u0926\u0927\u0928\u0929\u092A\u092B\u092C\u092D\u092E\u092F"
            + "\u095F\u0930\u0931\u0932\u0933\u0934\u0935\u0936\u0937\u0938\u0939\u200D\u093E\u093F\u0940"
            + "\u0941\u0942\u0943\u0946\u0947\u0948\u0945\u094A\u094B\u094C\u0949\u094D\u093C\u0964\uFFFD"
            + "\uFFFD\uFFFD\uFFFD\uFFFD\uFFFD\u0966\u0967\u0968\u0969\u096A\u096B\u096C\u096D\u096E\u096F";
    /** Bytes that form another letter when the nukta 0xE9 follows, and those letters. */
    public static final String NUKTA_BYTES = "\u00A1\u00A6\u00A7\u00AA\u00DB\u00DC\u00DF\u00EA";
    public static final String NUKTA_LETTERS = "\u0950\u090C\u0961\u0960\u0962\u0963\u0944\u093D";

    public final int blockOffset;

    public SingleByteDecoder(byte script)
    {
        this.blockOffset = blockOffset(script);
    }

    /** The distance of the script's Unicode block from Devanagari's; -1 for a byte that names no script. */
    public static int blockOffset(int script)
    {
        switch (script)
        {
            case 0x42: return 0;       // Devanagari
            case 0x43:                 // Bengali
            case 0x46: return 0x80;    // Assamese, in the Bengali block
            case 0x44: return 0x280;   // Tamil
            case 0x45: return 0x300;   // Telugu
            case 0x47: return 0x200;   // Oriya
            case 0x48: return 0x380;   // Kannada
            case 0x49: return 0x400;   // Malayalam
            case 0x4A: return 0x180;   // Gujarati
            case 0x4B: return 0x100;   // Gurmukhi (Punjabi)
            default: return -1;
        }
    }

    /** A Devanagari letter moved to the block at offset; the dandas and the joiners are shared. */
    public static char toScript(char devanagari, int offset)
    {
        if (devanagari >= 0x0900 && devanagari <= 0x097F && devanagari != 0x0964 && devanagari != 0x0965)
            return (char) (devanagari + offset);
        return devanagari;
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount)
    {
        return convert(bytes, byteIndex, byteCount, null, 0);
    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return convert(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /** Decodes into chars from charIndex, or only counts when chars is null; returns the char count. */
    public final int convert(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        int offset = blockOffset;
        int end = byteIndex + byteCount;
        int count = 0;
        for (int i = byteIndex; i < end; i++)
        {
            int b = bytes[i] & 0xFF;
            int next = i + 1 < end ? bytes[i + 1] & 0xFF : -1;
            if (b < 0xA0)
            {
                count = put(chars, charIndex, count, (char) b);
                continue;
            }
            if (b == 0xEF && next >= 0 && blockOffset(next) >= 0)
            {
                offset = blockOffset(next);
                i++;
                continue;
            }
            if (next == 0xE9 && NUKTA_BYTES.indexOf(b) >= 0)
            {
                count = put(chars, charIndex, count, toScript(NUKTA_LETTERS.charAt(NUKTA_BYTES.indexOf(b)), offset));
                i++;
                continue;
            }
            if (b == 0xE8 && (next == 0xE8 || next == 0xE9))
            {
                // halant with a zero-width non-joiner (0xE8 0xE8) or joiner (0xE8 0xE9)
                count = put(chars, charIndex, count, toScript('\u094D', offset));
                count = put(chars, charIndex, count, next == 0xE8 ? '\u200C' : '\u200D');
                i++;
                continue;
            }
            char c = b <= 0xFA && b >= 0xA1 ? DEVANAGARI.charAt(b - 0xA1) : '\uFFFD';
            count = put(chars, charIndex, count, c == '\uFFFD' ? '?' : toScript(c, offset));
        }
        return count;
    }

    private static int put(char[] chars, int charIndex, int count, char c)
    {
        if (chars != null)
            chars[charIndex + count] = c;
        return count + 1;
    }
}
