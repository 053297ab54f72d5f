/*
 * Decodes a byte stream into chars for a double-byte code page, and one instance carries state
 * between calls. A lead byte (142 or 161–254) is held in leadPending and leadByte until its trail
 * arrives, which may be in a later decode call. The pair then indexes table.byteToCharTable, while
 * other bytes map directly. getCharCountWithFlush counts by running decode on a scratch array and
 * then restoring that held state.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.ByteDecoder;

public class LeadByteDecoder extends ByteDecoder {
    /**
     * True from a lead byte until its trail is read; it outlives a decode call unless a flush
     * clears it.
     */
    public boolean leadPending = false;
    public byte leadByte;
    /**
     * Indexed by (lead << 8) | trail; with leads up to 254 and trails up to 255 the index can
     * reach 0xFEFF.
     */
    public CodePageTable table = CodePageTable.eucJp51932;

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else if (chars == null) {
            throw new ArgumentNullException("chars");
        } else if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        } else if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        } else if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        } else {
            int currentChar = charIndex;

            // Each pass consumes one byte, but a lead byte writes no char, so the count returned
            // can be smaller than byteCount.
            for (; byteCount-- > 0; ++byteIndex) {
                byte nextByte = bytes[byteIndex]; //the next byte to process
                if (this.leadPending) { //if we already have leading byte, we can calculate char code
                    // The & 255 masks undo sign extension, so 0xA4 is 164 and not -92; lead 0xA4
                    // with trail 0xA2 gives 0xA4A2 = 42146.
                    int doubleByte = nextByte & 255 | (this.leadByte & 255) << 8;
                    chars[currentChar++] = (char) this.table.byteToCharTable[doubleByte];
                    this.leadPending = false;
                } else {
                    int singleByte = nextByte & 255; //is it single byte character?
                    // The lead-byte set is 142 plus 161–254; any other byte is complete on its
                    // own.
                    if (singleByte > 160 && singleByte < 255 || singleByte == 142) {
                        this.leadPending = true;
                        this.leadByte = nextByte;
                    } else {
                        // 0–128 pass through unchanged, 160 and 255 get their own fixed chars, and
                        // the rest (129–141, 143–159) become '・'.
                        chars[currentChar++] = (char) (singleByte <= 128 ? singleByte : (singleByte == 160 ? '\uF8F0' : (singleByte == 255 ? '\uF8F3' : '・')));
                    }
                }
            }

            if (flush) {
                if (this.leadPending) {
                    // A lead still held in a flushed call has no trail, so it yields one '・'
                    // (12539 is that same char) before flushFallback clears the flag.
                    chars[currentChar++] = 12539;
                }

                this.flushFallback();
            }

            // Chars written by this call only, measured from where writing began.
            return currentChar - charIndex;
        }
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // Counts as a non-final chunk, so a trailing lead byte adds no char.
        return this.getCharCountWithFlush(bytes, index, count, false);
    }

    @Override
    public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        } else if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        } else {
            // Runs the real decode into a scratch array (one char per byte, plus the one flush
            // writes for a held lead), then restores leadPending and leadByte so counting leaves
            // the pending lead as it was.
            boolean savedLeadPending = this.leadPending;
            byte savedLeadByte = this.leadByte;
            // The finally restores the lead state even if decode throws.
            try {
                return this.decode(bytes, index, count, new char[count + 1], 0, flush);
            } finally {
                this.leadPending = savedLeadPending;
                this.leadByte = savedLeadByte;
            }
        }
    }

    @Override
    public int decodeBytes(byte[] bytes, int startIndex, int count, char[] chars, int charIndex) {
        //false = we will still receive more data to decode
        return this.decode(bytes, startIndex, count, chars, charIndex, false);
    }

    @Override
    public void flushFallback() {
        super.flushFallback();
        // Clearing this after the base reset means the next byte is read as a fresh single or lead
        // byte.
        this.leadPending = false;
    }
}
