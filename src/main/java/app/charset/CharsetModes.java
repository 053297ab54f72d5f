package app.charset;

import app.encoding.ByteDecoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Decodes a 7-bit ISO-2022-JP stream. Escape sequences switch between ASCII, JIS X 0201 katakana
 * and JIS X 0208 pairs; SO (14) and SI (15) shift half-width katakana in and out. Subclasses
 * recognise the escape sequences one byte at a time through matchEscape. The bytes of an
 * unfinished escape sequence and the lead byte of a pair are held between calls.
 */
public abstract class CharsetModes extends ByteDecoder {
    private static final char UNKNOWN = '?';

    public enum CharsetMode {
        ASCII,
        JIS_X_0201,
        JIS_X_0208
    }

    public CodePageTable table = CodePageTable.iso2022Jp;
    public CharsetMode mode = CharsetMode.ASCII;
    public boolean shifted;
    public byte[] escapeBuffer = new byte[4];
    public int escapeLength;
    /** The lead byte of a JIS X 0208 pair waiting for its trail byte, or -1. */
    public int leadByte = -1;

    /**
     * True while escapeBuffer[0..matchLen) followed by character is still a prefix of a known
     * sequence; on its last byte outIsEscape[0] is set and outMode[0] names the new mode.
     */
    public abstract boolean matchEscape(byte[] escapeBuffer, int matchLen, byte character, boolean[] outIsEscape,
            CharsetMode[] outMode);

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return getCharCountWithFlush(bytes, byteIndex, byteCount, false);
    }

    @Override
    public int getCharCountWithFlush(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        // Counting runs a full decode into scratch space, then puts the state back as it was.
        CharsetMode savedMode = mode;
        boolean savedShifted = shifted;
        byte[] savedEscapeBuffer = escapeBuffer.clone();
        int savedEscapeLength = escapeLength;
        int savedLeadByte = leadByte;
        try {
            return decode(bytes, byteIndex, byteCount, new char[byteCount + 4], 0, flush);
        } finally {
            mode = savedMode;
            shifted = savedShifted;
            escapeBuffer = savedEscapeBuffer;
            escapeLength = savedEscapeLength;
            leadByte = savedLeadByte;
        }
    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decode(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (chars == null) throw new ArgumentNullException("chars");
        if (byteIndex < 0 || byteIndex > bytes.length) throw new ArgumentOutOfRangeException("byteIndex");
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) throw new ArgumentOutOfRangeException("byteCount");
        if (charIndex < 0 || charIndex > chars.length) throw new ArgumentOutOfRangeException("charIndex");

        final int start = charIndex;
        boolean[] isEscape = new boolean[1];
        CharsetMode[] newMode = new CharsetMode[1];
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];
            if (escapeLength > 0 || b == 27) {
                if (matchEscape(escapeBuffer, escapeLength, b, isEscape, newMode)) {
                    if (isEscape[0]) {
                        mode = newMode[0];
                        escapeLength = 0;
                        leadByte = -1;
                    } else {
                        escapeBuffer[escapeLength++] = b;
                    }
                    continue;
                }
                // Not a sequence after all: the held bytes are written as they are.
                for (int i = 0; i < escapeLength; i++)
                    chars[charIndex++] = singleByteChar(escapeBuffer[i]);
                escapeLength = 0;
                if (b == 27) {
                    escapeBuffer[escapeLength++] = b;
                    continue;
                }
            }
            if (b == 14) {
                shifted = true;
                continue;
            }
            if (b == 15) {
                shifted = false;
                continue;
            }
            int c = b & 0xff;
            if (shifted || mode == CharsetMode.JIS_X_0201) {
                // 0x21..0x5F are the half-width katakana U+FF61..U+FF9F.
                chars[charIndex++] = (c >= 0x21 && c <= 0x5F) ? (char) (c + 0xFF40) : singleByteChar(b);
            } else if (mode == CharsetMode.JIS_X_0208 && c >= 0x21 && c <= 0x7E) {
                if (leadByte < 0) {
                    leadByte = c;
                } else {
                    int ch = table.byteToCharTable[(leadByte << 8) | c];
                    chars[charIndex++] = ch != 0 ? (char) ch : UNKNOWN;
                    leadByte = -1;
                }
            } else {
                chars[charIndex++] = singleByteChar(b);
            }
        }
        if (flush) {
            for (int i = 0; i < escapeLength; i++)
                chars[charIndex++] = singleByteChar(escapeBuffer[i]);
            if (leadByte >= 0)
                chars[charIndex++] = UNKNOWN;
            flushFallback();
        }
        return charIndex - start;
    }

    @Override
    public void flushFallback() {
        // Back to the starting state: ASCII, not shifted, nothing held.
        mode = CharsetMode.ASCII;
        shifted = false;
        escapeLength = 0;
        leadByte = -1;
        super.flushFallback();
    }

    private static char singleByteChar(byte b) {
        int c = b & 0xff;
        return c < 0x80 ? (char) c : UNKNOWN;
    }
}
