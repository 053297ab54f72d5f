/*
 * Implements a table-driven code page of one- and two-byte sequences whose tables subclasses
 * supply through getTable and getLeadByteFlags. Decoding pairs a byte flagged as a lead with the
 * byte after it to form a 16-bit index into byteToCharTable; any other byte indexes that table
 * alone. Encoding reads two entries per char from charToByteTable and writes the first only when
 * it is nonzero. getByteCount applies the same zero-lead rule, so its count matches what
 * encodeChars writes.
 */
package app.charset;

import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class TableCodecBase extends CodePageEncoding {
    public TableCodecBase(int codePage) {
        super(codePage);
    }

    @Override
    public int decodeBytes(
            byte[] bytes,
            int byteIndex,
            int byteCount,
            char[] chars,
            int charIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else if (chars == null) {
            throw new ArgumentNullException("chars");
        } else if ((byteIndex < 0) || (byteIndex > bytes.length)) {
            throw new ArgumentOutOfRangeException("byteIndex");
        } else if ((byteCount < 0) || (byteCount + byteIndex > bytes.length)) {
            throw new ArgumentOutOfRangeException("byteCount");
        } else if ((charIndex < 0) || (charIndex > chars.length)) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // index is 1 while a lead byte waits in b for its trail byte, and 0 otherwise.
        int index = 0;
        int count = 0;
        byte b = 0;
        int endIndex = byteCount + byteIndex;
        // The checks do not confirm that chars has room for the output; an overrun throws
        // ArrayIndexOutOfBoundsException.
        while (byteIndex < endIndex) {
            // Do we have the next byte?
            if (index != 0) {
                index = 0;
                // The lead byte fills the high eight bits, so lead 0x81 and trail 0x40 give index
                // 0x8140. The masks stop negative bytes from sign-extending.
                int word = (bytes[byteIndex] & 0xFF) | ((b & 0xFF) << 8);
                chars[charIndex] = (char) getTable().byteToCharTable[word];
                count++;
                charIndex++;
            } else if (getLeadByteFlags()[bytes[byteIndex] & 0xFF]) {
                index = 1;
                b = bytes[byteIndex];
            } else {
                // A byte without the lead flag indexes the table by its unsigned value alone.
                chars[charIndex] = (char) getTable().byteToCharTable[bytes[byteIndex] & 0xFF];
                count++;
                charIndex++;
            }
            byteIndex++;
        }

        // Arrived with a lead byte pending, decode as single byte
        if (index != 0) {
            // A lead byte left without a trail at the end is looked up by its own value. charIndex
            // is not advanced because nothing is written after this.
            chars[charIndex] = (char) getTable().byteToCharTable[b & 0xFF];
            count++;
        }

        return count;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        } else if ((index < 0) || (index > chars.length)) {
            throw new ArgumentOutOfRangeException("index");
        } else if ((count < 0) || (index + count > chars.length)) {
            throw new ArgumentOutOfRangeException("count");
        }

        int byteCount = 0;
        CodePageTable table = getTable();
        while (count-- > 0) {
            char c = chars[index++];
            // Entry c*2 holds the lead byte of the char's encoding, and zero means the char takes
            // one byte; for char 0x41 that is entry 130.
            if (table.charToByteTable[c * 2] == 0x00) {
                byteCount++;
            } else {
                byteCount += 2;
            }
        }
        return byteCount;
    }

    @Override
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // There are no argument checks; bytes must have room for up to two bytes per char from
        // byteIndex.
        int endChars = charIndex + charCount;
        int endBytes = byteIndex;
        CodePageTable table = getTable();

        while (charIndex < endChars) {
            char c = chars[charIndex];
            byte b1 = table.charToByteTable[2 * c];
            byte b2 = table.charToByteTable[2 * c + 1];

            // A zero lead byte is skipped, while the second entry is always written, even when it
            // is zero.
            if (b1 != 0) {
                bytes[endBytes++] = b1;
            }
            bytes[endBytes++] = b2;
            charIndex++;
        }

        // The difference is the number of bytes written.
        return endBytes - byteIndex;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount");
        // decodeBytes emits at most one char per byte, and a two-byte pair yields one char, so
        // byteCount bounds the result.
        return byteCount;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // Two bytes is the most encodeChars writes per char, so 5 chars give 10.
        return charCount * 2;
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if ((byteIndex < 0) || (byteIndex > bytes.length)) {
            throw new ArgumentOutOfRangeException("index");
        }if ((byteCount < 0) || (byteIndex + byteCount > bytes.length)) {
            throw new ArgumentOutOfRangeException("count");
        }
        // Counting is handed to a stream decoder, with flush true so the range is treated as
        // complete input.
        return this.createStreamDecoder().getCharCountWithFlush(bytes, byteIndex, byteCount, true);
    }

    /**
     * The table must have byteToCharTable indexed by a 16-bit value and charToByteTable holding
     * two entries per char.
     */
    public abstract CodePageTable getTable();

    /**
     * Indexed by unsigned byte value, so it needs 256 entries; true marks a byte that begins a
     * two-byte sequence.
     */
    public abstract boolean[] getLeadByteFlags();
}
