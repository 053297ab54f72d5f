/*
 * Writes each UTF-16 code unit as two bytes in the chosen byte order, so a surrogate pair is
 * written as the same two units it came from.
 */
package text.encoding;

import app.encoding.EncoderFallback;

public class Utf16Encoder extends SurrogateEncoder {
    public boolean bigEndian;

    public Utf16Encoder(boolean bigEndian, EncoderFallback options) {
        super(options);
        this.bigEndian = bigEndian;
    }

    @Override
    public int getMaxByteCount(int count) {
        // The shift binds looser than +, so this is (count + 1) * 2, which also covers a held high
        // surrogate that createContext may prepend; for example, 3 chars give 8 bytes.
        return count + 1 << 1;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return count * 2;
    }

    @Override
    public void encodePair(EncodeContext context, char highSurrogate, char lowSurrogate) {
        this.encodeCodeUnit(context, highSurrogate);
        this.encodeCodeUnit(context, lowSurrogate);
    }

    @Override
    public void encodeCodeUnit(EncodeContext context, int codeUnit) {
        if (this.bigEndian) {
            // Example: 0x20AC gives 0x20, 0xAC big-endian and 0xAC, 0x20 little-endian.
            context.writeByte((byte)(codeUnit >> 8));
            codeUnit &= 0xFF;
        } else {
            context.writeByte((byte)(codeUnit & 0xFF));
            codeUnit >>= 8;
        }
        context.writeByte((byte)codeUnit);
    }
}
