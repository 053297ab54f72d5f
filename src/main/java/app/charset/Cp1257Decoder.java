/*
 * Decodes bytes into chars with a pair scheme: a byte from 0x81 to 0xFE is held as a lead byte and
 * joined with the next byte into a 16-bit index into table, while other bytes map directly. The
 * pending lead byte lives in instance fields, so a pair split across two decode calls is joined
 * unless a call passes flush. The char-count methods run decode into a scratch buffer and then
 * restore that state.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.ByteDecoder;

public class Cp1257Decoder  extends ByteDecoder {
    /**
     * Meaningful only while hasLeadByte is true.
     */
    public byte leadByte;
    /**
     * Indexed by (lead << 8) | trail; replacing it changes every pair decoded afterwards.
     */
    public CodePageTable table = CodePageTable.eucCn51936;
    /**
     * Set on reading a lead byte and kept across calls until a trail byte completes the pair or
     * flushFallback clears it.
     */
    public boolean hasLeadByte = false;

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null){
            throw new ArgumentNullException("bytes");
        }
        if (chars == null){
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException( "byteCount");
        }
        // chars is not checked against the chars to be written; size it from
        // getCharCountWithFlush, or a write past its end throws ArrayIndexOutOfBoundsException.
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException( "charIndex");
        }

        int currentOutputIndex = charIndex;
        int currentInputByteIndex = byteIndex;
        int inputBytesRemaining = byteCount;
        while (inputBytesRemaining-- > 0) {
            byte currentByte = bytes[currentInputByteIndex++];
            if (hasLeadByte) {
                // Both bytes are masked because Java bytes are signed: lead 0xB0 and trail 0xA1
                // give index 0xB0A1 = 45217.
                int indexInTable = (this.leadByte & 0xFF) << 8 | (currentByte & 0xFF);
                char result = (char)table.byteToCharTable[indexInTable];
                chars[currentOutputIndex++] = result;
                hasLeadByte = false;
            } else {
                int byteValue = currentByte & 0xFF;
                // 0x80 and 0xFF are excluded, so they reach the single-byte branches below.
                if (byteValue > 0x80 && byteValue < 0xFF) {
                    this.leadByte = currentByte;
                    hasLeadByte = true;
                } else {
                    char result;
                    if (byteValue < 0x80) {
                        result =  (char)byteValue;
                    } else if ( byteValue ==  0x80) {
                        result = (char)0x20AC;
                    } else if ( byteValue ==  0xff) {
                        result = (char)0xF8F5;
                    } else {
                        result = '?';
                    }
                    chars[currentOutputIndex++] = result;
                }
            }
        }

        // Without flush, a trailing lead byte stays pending and produces no char in this call.
        if (flush) {
            if (hasLeadByte) {
                chars[currentOutputIndex++] = '?';
            }
            flushFallback();
        }

        // Counts only chars written in this call; bytes {0x41, 0xB0, 0xA1} give 2.
        return currentOutputIndex - charIndex;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // Passes no flush, so a trailing lead byte adds nothing to the count.
        return getCharCountWithFlush(bytes, index, count, false);
    }

    @Override
    public int decodeBytes(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        return decode(bytes, index, count, chars, charIndex, false);
    }

    @Override
    public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null){
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // Counting runs a real decode into a scratch buffer, so it follows the same pair rules;
        // this instance's pending lead-byte state is restored afterwards.
        byte savedLeadByte = this.leadByte;
        boolean savedHasLeadByte = hasLeadByte;
        // count + 1 suffices: each byte writes at most one char, and flush adds at most one '?'.
        char[] tempCharBuffer = new char[count + 1];
        int charsDecoded = decode(bytes, index, count, tempCharBuffer, 0, flush);
        this.leadByte = savedLeadByte;
        hasLeadByte = savedHasLeadByte;
        return charsDecoded;
    }

    @Override
    public void flushFallback() {
        super.flushFallback();
        hasLeadByte = false;
    }
}
