package app.charset;

import app.encoding.Encoder;

/**
 * Encoder of the ISCII code pages (57002 to 57011), the reverse of SingleByteDecoder: letters of the
 * script's Unicode block become ISCII bytes (some with the nukta 0xE9 after them), chars below 0xA0
 * stay as they are, and any other char gives '?'.
 */
public class SingleByteEncoder extends Encoder
{
    /** Letters written as a consonant byte and the nukta: U+0958 to U+095E. */
    public static final String NUKTA_CONSONANTS = "\u00B3\u00B4\u00B5\u00BA\u00BF\u00C0\u00C9";

    public final int blockOffset;

    public SingleByteEncoder(byte script)
    {
        this.blockOffset = SingleByteDecoder.blockOffset(script);
    }

    /** The number of bytes the chars encode to (the byte count, in this base's naming). */
    @Override
    public int getCharCount(char[] chars, int index, int count, boolean flush)
    {
        return convert(chars, index, count, null, 0);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        return convert(chars, charIndex, charCount, bytes, byteIndex);
    }

    /** Encodes into bytes from byteIndex, or only counts when bytes is null; returns the byte count. */
    public final int convert(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        int count = 0;
        for (int i = charIndex; i < charIndex + charCount; i++)
        {
            char c = chars[i];
            if (c < 0xA0)
            {
                count = put(bytes, byteIndex, count, c);
                continue;
            }
            if (c == '\u0964' || c == '\u0965')
            {
                count = put(bytes, byteIndex, count, 0xEA);
                if (c == '\u0965')
                    count = put(bytes, byteIndex, count, 0xEA);
                continue;
            }
            if (c == '\u200C' || c == '\u200D')
            {
                count = put(bytes, byteIndex, count, c == '\u200C' ? 0xE8 : 0xE9);
                continue;
            }
            char devanagari = (char) (c - blockOffset);
            int at;
            if (devanagari < 0x0900 || devanagari > 0x097F)
            {
                count = put(bytes, byteIndex, count, '?');
            }
            else if ((at = SingleByteDecoder.DEVANAGARI.indexOf(devanagari)) >= 0)
            {
                count = put(bytes, byteIndex, count, 0xA1 + at);
            }
            else if ((at = SingleByteDecoder.NUKTA_LETTERS.indexOf(devanagari)) >= 0)
            {
                count = put(bytes, byteIndex, count, SingleByteDecoder.NUKTA_BYTES.charAt(at));
                count = put(bytes, byteIndex, count, 0xE9);
            }
            else if (devanagari >= 0x0958 && devanagari <= 0x095E)
            {
                count = put(bytes, byteIndex, count, NUKTA_CONSONANTS.charAt(devanagari - 0x0958));
                count = put(bytes, byteIndex, count, 0xE9);
            }
            else
            {
                count = put(bytes, byteIndex, count, '?');
            }
        }
        return count;
    }

    private static int put(byte[] bytes, int byteIndex, int count, int b)
    {
        if (bytes != null)
            bytes[byteIndex + count] = (byte) b;
        return count + 1;
    }
}
