/*
 * Reads strings, with optional run and extension blocks, from a record whose bytes are split over
 * a list of byte-array chunks. The reader keeps a cursor (chunkIndex, chunkOffset, currentChunk)
 * that each readRun call advances, so successive calls read consecutive strings. readRun decodes a
 * header and checks the block sizes against the bytes left. It then copies the characters across
 * chunk boundaries, copies the run and extension bytes, and picks the result type from which
 * blocks were present. remainingBytes supports the size check by summing what is left in the
 * current chunk and every later one.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RichTextReader
{
    /**
     * Starts null, so it must be assigned before the first readRun, which reads its length at
     * once.
     */
    public byte[] currentChunk;
    public int chunkIndex;
    /**
     * Starts at 8, so reading in the first chunk begins past its first eight bytes; moving to a
     * later chunk resets it to 0 or 1.
     */
    public int chunkOffset;
    public ArrayList chunks;
    public WorksheetCollection owner;
    
    public RichTextReader(final ArrayList chunks, final WorksheetCollection owner) {
        this.currentChunk = null;
        this.chunkIndex = 0;
        this.chunkOffset = 8;
        this.chunks = chunks;
        this.owner = owner;
    }
    
    /**
     * Counts the unread bytes from the cursor to the end of the whole list: chunk length 100,
     * offset 20 and two later chunks of 50 and 30 give 80 + 80 = 160. The sum is a long so it
     * cannot overflow int.
     */
    private long remainingBytes() {
        long total = (long)this.currentChunk.length - this.chunkOffset;
        for (int i = this.chunkIndex + 1; i < this.chunks.size(); ++i) {
            total += ((byte[])this.chunks.get(i)).length;
        }
        return total;
    }
    
    /**
     * Returns null once the current chunk is used up and no chunk follows it. Otherwise the header
     * is a 16-bit character count and one options byte, then an optional 16-bit run count and an
     * optional 32-bit extension size.
     */
    public IntHolder readRun() {
        // A string may begin exactly at a chunk's end; the next chunk is then read from offset 0,
        // with no options byte skipped.
        if (this.chunkOffset >= this.currentChunk.length) {
            ++this.chunkIndex;
            this.chunkOffset = 0;
            if (this.chunkIndex >= this.chunks.size()) {
                return null;
            }
            this.currentChunk = (byte[])this.chunks.get(this.chunkIndex);
        }
        int charCount = ByteUtil.readUInt16(this.currentChunk, this.chunkOffset) & 0xFFFF;
        final byte[] currentChunk = this.currentChunk;
        final int chunkOffset = this.chunkOffset;
        // Only bits 0, 2 and 3 are kept (mask 0xD): bit 0 is the character width, bit 3 signals a
        // run count and bit 2 an extension size.
        final int options = currentChunk[chunkOffset + 2] & 0xFF & 0xD;
        this.chunkOffset = chunkOffset + 3;
        // bit 0 clear: one byte per character
        int compressed;
        if ((options & 0x1) == 0x0) {
            compressed = 1;
        }
        else {
            compressed = 0;
        }
        int runsSize = 0;
        int extSize = 0;
        // Each run takes four bytes, so a run count of 5 reserves 20 bytes to read after the
        // characters.
        if ((options & 0x8) != 0x0) {
            final int runCount = ByteUtil.readUInt16(this.currentChunk, this.chunkOffset) & 0xFFFF;
            runsSize = runCount * 4;
            this.chunkOffset += 2;
        }
        if ((options & 0x4) != 0x0) {
            extSize = ByteUtil.readInt32(this.currentChunk, this.chunkOffset);
            this.chunkOffset += 4;
        }
        // A negative extension size, or blocks larger than all remaining bytes, is rejected before
        // anything is allocated or copied; the characters themselves are not part of this check.
        if (extSize < 0 || (long)runsSize + (long)extSize > this.remainingBytes()) {
            throw new IndexOutOfBoundsException("Rich text run data exceeds the record length");
        }
        // An empty string returns at once, moving the offset past its run and extension bytes
        // without reading them.
        if (charCount == 0) {
            final IntHolder result = new IntHolder("", 0);
            this.chunkOffset = extSize + runsSize + this.chunkOffset;
            return result;
        }
        // The buffer always holds two bytes per character; one-byte characters go into the even
        // slots, leaving the odd (high) bytes zero.
        final int byteLength = charCount * 2;
        int outPos = 0;
        final byte[] array = new byte[byteLength];
        int available;
        int needed;
        byte[] parent;
        byte[] extData;
        int copied;
        while (charCount > 0) {
            available = this.currentChunk.length - this.chunkOffset;
            if (compressed != 0) {
                // When the chunk ends first, its bytes are copied and the rest continues in the
                // next chunk: 3 one-byte characters with 2 bytes left fill array[0] and array[2],
                // leaving charCount 1 and outPos 4.
                if (available >= charCount) {
                    for (int i = 0; i < charCount; ++i) {
                        array[i * 2 + outPos] = this.currentChunk[this.chunkOffset + i];
                    }
                    this.chunkOffset += charCount;
                    charCount = 0;
                    continue;
                }
                for (int j = 0; j < available; ++j) {
                    array[j * 2 + outPos] = this.currentChunk[this.chunkOffset + j];
                }
                charCount -= available;
                outPos += available * 2;
                ++this.chunkIndex;
                this.currentChunk = (byte[])this.chunks.get(this.chunkIndex);
                // The width can change at a chunk boundary: bit 0 of the continuation's first byte
                // decides the width of the characters still to read.
                if (((this.currentChunk[0] & 0xFF) & 0x1) == 0x0) {
                    compressed = 1;
                }
                else {
                    compressed = 0;
                }
            }
            else {
                // needed is the byte count of the remaining two-byte characters.
                needed = charCount + charCount;
                if (available >= needed) {
                    System.arraycopy(this.currentChunk, this.chunkOffset, array, outPos, needed);
                    this.chunkOffset += needed;
                    charCount = 0;
                    continue;
                }
                System.arraycopy(this.currentChunk, this.chunkOffset, array, outPos, available);
                // Characters done are counted as available / 2, so the byte position outPos and
                // charCount move forward together.
                charCount -= available / 2;
                outPos += available;
                ++this.chunkIndex;
                this.currentChunk = (byte[])this.chunks.get(this.chunkIndex);
                if (((this.currentChunk[0] & 0xFF) & 0x1) == 0x0) {
                    compressed = 1;
                }
                else {
                    compressed = 0;
                }
            }
            // continuation chunks start with a one-byte options header
            this.chunkOffset = 1;
        }
        // A single character whose high byte is 0xDB is built directly as a one-char string rather
        // than going through the codec; every other buffer is decoded with TextCodec.unicode().
        final String canonicalName = (byteLength == 2 && (array[1] & 0xFF) == 0xDB) ? Calculations.newBuilderFrom("").append((char)(ByteUtil.readUInt16(array, 0) & 0xFFFF)).toString() : TextCodec.unicode().getString(array);
        IntHolder result2;
        // With no run or extension block, a plain IntHolder with 0 is returned.
        if (runsSize == 0 && extSize == 0) {
            result2 = new IntHolder(canonicalName, 0);
        }
        else {
            extData = null;
            parent = null;
            if (runsSize > 0) {
                parent = new byte[runsSize];
                copied = 0;
                // Run bytes may also span chunks; unlike characters, a continuation here is read
                // from offset 0 with no options byte.
                while (runsSize > 0) {
                    available = this.currentChunk.length - this.chunkOffset;
                    if (available >= runsSize) {
                        System.arraycopy(this.currentChunk, this.chunkOffset, parent, copied, runsSize);
                        this.chunkOffset += runsSize;
                        runsSize = 0;
                    }
                    else {
                        System.arraycopy(this.currentChunk, this.chunkOffset, parent, copied, available);
                        runsSize -= available;
                        copied += available;
                        ++this.chunkIndex;
                        this.currentChunk = (byte[])this.chunks.get(this.chunkIndex);
                        this.chunkOffset = 0;
                    }
                }
            }
            if (extSize > 0) {
                extData = new byte[extSize];
                copied = 0;
                while (extSize > 0) {
                    available = this.currentChunk.length - this.chunkOffset;
                    if (available >= extSize) {
                        System.arraycopy(this.currentChunk, this.chunkOffset, extData, copied, extSize);
                        this.chunkOffset += extSize;
                        extSize = 0;
                    }
                    else {
                        System.arraycopy(this.currentChunk, this.chunkOffset, extData, copied, available);
                        extSize -= available;
                        copied += available;
                        ++this.chunkIndex;
                        this.currentChunk = (byte[])this.chunks.get(this.chunkIndex);
                        this.chunkOffset = 0;
                    }
                }
            }
            // Extension data decides first: a FormulaRecord takes the run bytes (null if absent)
            // and the extension bytes; runs alone give a TextRuns.
            if (extData != null) {
                result2 = new FormulaRecord(canonicalName, parent, extData);
            }
            else if (parent != null) {
                result2 = new TextRuns(canonicalName, parent, 0);
            }
            else {
                result2 = new IntHolder(canonicalName, 0);
            }
        }
        return result2;
    }
}
