/*
 * Decodes a byte stream where '~{' and '~}' switch between single-byte text and two-byte codes
 * looked up in a code page table. State is kept across calls, so a sequence split between buffers
 * still decodes. decode holds one byte at a time: a '~', or the first byte of a pair, waits in
 * pendingBytes until the next byte decides its meaning. getCharCountWithFlush reuses decode on a
 * scratch buffer and then restores the state. flushFallback clears the hold and returns to
 * single-byte mode.
 */
package app.charset;

import app.encoding.ByteDecoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class EscapeDecoder extends ByteDecoder {

    /**
     * Indexed by the 16-bit code formed from a byte pair, with the first byte as the high byte.
     */
    public CodePageTable chartType;

    public boolean doubleByteMode;

    /**
     * Holds at most one byte, at index 0, between calls; pendingByteCount is 0 or 1.
     */
    public byte[] pendingBytes;

    /**
     * Holds a '?' placeholder for the held byte, written out only when a flushing decode still has
     * a byte held.
     */
    public char[] pendingChars;

    public int pendingByteCount;

    public int pendingCharCount;

    public EscapeDecoder() {
        chartType = CodePageTable.hzGb2312;
        doubleByteMode = false;
        pendingBytes = new byte[2];
        pendingChars = new char[2];
        pendingByteCount = 0;
        pendingCharCount = 0;
    }

    @Override
    public int decode(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            char[] chars,
            int charIndex,
            boolean flush) {

        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (chars == null)
            throw new ArgumentNullException("chars");
        if ((byteIndex < 0) || (byteIndex > bytes.length))
            throw new ArgumentOutOfRangeException("byteIndex");
        if ((byteCount < 0) || (byteIndex + byteCount > bytes.length))
            throw new ArgumentOutOfRangeException("byteCount");
        if ((charIndex < 0) || (charIndex > chars.length))
            throw new ArgumentOutOfRangeException("charIndex");
        // chars needs room for up to two chars per input byte, plus one when flushing.
        int charPos = charIndex;

        // "~{" switches to double-byte mode, "~}" switches back, "~~" is a literal tilde
        while (byteCount-- > 0) {
            // The byte is sign-extended, but the tests below compare ASCII values, so only the
            // pair code masks with 0xff.
            int byteValue = bytes[byteIndex++];

            if (pendingByteCount == 1) {
                if (doubleByteMode) {
                    if (pendingBytes[0] == 0x7e) {
                        // After a held '~' in double-byte mode, '{' and newline are dropped and
                        // '}' returns to single-byte mode; any other byte pairs with the '~'.
                        if ((byteValue != 0x7b) && (byteValue != 0x0a)) {
                            if (byteValue == 0x7d)
                                doubleByteMode = false;
                            else {
                                int code = (byteValue & 0xff) | ((pendingBytes[0] & 0xff) << 8);
                                chars[charPos++] = (char) chartType.byteToCharTable[code];
                            }
                        }
                    } else {
                        // For example, a held 0xB0 followed by 0xA1 gives code 0xB0A1, index
                        // 45217.
                        int code = (byteValue & 0xff) | ((pendingBytes[0] & 0xff) << 8);
                        chars[charPos++] = (char) chartType.byteToCharTable[code];
                    }
                } else if ((byteValue != 0x0a) && (byteValue != 0x7d)) {
                    if (byteValue == 0x7b)
                        doubleByteMode = true;
                    else if (byteValue == 0x7e)
                        chars[charPos++] = (char) 0x7e;
                    else {
                        // An unrecognised escape keeps the tilde, so '~A' decodes to "~A", two
                        // chars from one new byte.
                        chars[charPos++] = (char) 0x7e;

                        chars[charPos++] = mapSingleByte((byte) byteValue);
                    }
                }
                // Clearing the hold after every outcome means a pair never spans more than two
                // bytes.
                resetPending();
            } else if (pendingByteCount == 0) {
                if (doubleByteMode) {
                    // Bytes below 0x20 stay single even in double-byte mode, so control chars such
                    // as newline decode without starting a pair.
                    if ((byteValue & 0xff) >= 0x20) {
                        pendingBytes[pendingByteCount++] = (byte) byteValue;
                        pendingChars[pendingCharCount++] = (char) 0x3f;
                    } else {
                        chars[charPos++] = mapSingleByte((byte) byteValue);
                    }
                } else if (byteValue == 0x7e) {
                    pendingBytes[pendingByteCount++] = (byte) byteValue;
                    pendingChars[pendingCharCount++] = (char) 0x3f;
                } else {
                    chars[charPos++] = mapSingleByte((byte) byteValue);
                }
            }
        }
        if (flush) {
            if (pendingCharCount > 0)
                chars[charPos++] = pendingChars[0];
            // Resets the hold and the mode, so the next call begins in single-byte mode.
            flushFallback();
        }
        return charPos - charIndex;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return getCharCountWithFlush(bytes, index, count, false);
    }

    @Override
    public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (((index < 0) || (index > bytes.length)))
            throw new ArgumentOutOfRangeException("index");
        if (((count < 0) || (count > (bytes.length - index))))
            throw new ArgumentOutOfRangeException("count");

        // Counting runs the real decode on a scratch array, then puts back the pending byte and
        // the mode so the following decode starts from the same state.
        byte[] savedBytes = pendingBytes.clone();
        char[] savedChars = pendingChars.clone();
        int savedByteCount = pendingByteCount;
        int savedCharCount = pendingCharCount;
        boolean savedMode = doubleByteMode;
        try {
            // Each byte yields at most two chars (a held '~' plus an ordinary byte), so count*2
            // covers the worst case; the extra slot keeps the array non-empty when count is 0.
            int n = decode(bytes, index, count, new char[count * 2 + 1], 0, false);
            // Matches decode's flush, which writes the placeholder char.
            if (flush && pendingCharCount > 0)
                n++;
            return n;
        } finally {
            pendingBytes = savedBytes;
            pendingChars = savedChars;
            pendingByteCount = savedByteCount;
            pendingCharCount = savedCharCount;
            doubleByteMode = savedMode;
        }
    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount,
                           char[] chars, int charIndex) {
        // Never flushes, so a held byte and the mode carry over to the next call.
        return decode(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public void flushFallback() {
        super.flushFallback();
        resetPending();
        doubleByteMode = false;
    }

    /**
     * Maps a byte outside a pair: ASCII other than '~' passes through, 0x80 and 0xFF get fixed
     * chars, and anything else becomes '?'.
     */
    public final char mapSingleByte(byte b) {
        int num = b & 0xff;
        if (num < 0x80 && num != 0x7e)
            return (char) num;

        if (num == 0x80)
            return '\u20ac';

        if (num == 0xff)
            return '\uf8f5';

        return (char) 0x3f;
    }

    /**
     * Drops only the held byte; doubleByteMode is left as is and is reset by flushFallback.
     */
    public final void resetPending() {
        pendingBytes = new byte[2];
        pendingByteCount = 0;
        pendingChars = new char[2];
        pendingCharCount = 0;
    }
}
