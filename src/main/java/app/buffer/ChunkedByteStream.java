/*
 * Presents a list of regions, each a start offset and length within its own array, as one seekable
 * byte sequence whose length is the sum of the region lengths. Two cursors are kept in step.
 * position counts bytes from the start of the whole sequence, while chunkIndex, currentChunk,
 * chunkPos and chunkEnd locate the same byte as an absolute index inside the current region's
 * array. Reads, skips and writes take a fast path when the request fits in the current region;
 * otherwise they walk the region arrays forward or backward, passing over empty regions. Writes
 * only overwrite existing bytes, and toReader returns a new stream over the same arrays with its
 * cursor at the start.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream over a sequence of byte array regions that are read one after another
 * as a single contiguous stream.
 */
public class ChunkedByteStream extends BufferInputStream {

    public final byte[][] chunks;
    /**
     * These are parallel arrays: region i is chunks[i] starting at chunkOffsets[i] for
     * chunkLengths[i] bytes. Both constructors read index 0, so at least one region is required.
     */
    public final int[] chunkOffsets, chunkLengths;
    public final boolean readOnly;
    public final long totalLength;
    /**
     * Logical offset from the start of the whole sequence, kept between 0 and totalLength by the
     * seek and skip methods.
     */
    public long position;

    public byte[] currentChunk;
    /**
     * chunkPos and chunkEnd are absolute indexes into currentChunk, with chunkEnd exclusive, so
     * chunkPos == chunkEnd means the current region is used up. The mark keeps only the region
     * index and in-array index, and reset rebuilds position from them.
     */
    public int chunkIndex, chunkPos, chunkEnd, markChunkIndex, markChunkPos;

    /**
     * Shares all region arrays with other, so bytes written through either stream are seen by
     * both, but starts its own cursor and mark at the first region.
     */
    public ChunkedByteStream(ChunkedByteStream other) {
        this.chunks = other.chunks;
        this.chunkOffsets = other.chunkOffsets;
        this.chunkLengths = other.chunkLengths;
        this.readOnly = other.readOnly;
        this.totalLength = other.totalLength;
        this.position = 0L;
        this.currentChunk = this.chunks[0];

        this.chunkIndex = 0;
        this.chunkPos = this.chunkOffsets[0];
        this.chunkEnd = this.chunkLengths[0] + this.chunkPos;
        this.markChunkIndex = 0;
        this.markChunkPos = this.chunkPos;
    }

    public ChunkedByteStream(byte[][] chunks, int[] chunkOffsets, int[] chunkLengths, boolean writer) {
        this.chunks = chunks;
        this.chunkOffsets = chunkOffsets;
        this.chunkLengths = chunkLengths;
        this.readOnly = !writer;
        int length = 0;
        for(int l : chunkLengths) length += l;
        this.totalLength = length;
        this.position = 0L;
        currentChunk = this.chunks[0];

        this.chunkIndex = 0;
        this.chunkPos = this.chunkOffsets[0];
        this.chunkEnd = this.chunkLengths[0] + this.chunkPos;
        this.markChunkIndex = 0;
        this.markChunkPos = this.chunkPos;
    }

    @Override
    public void setLength(long length) {
        throw new UnsupportedOperationException("The stream is readonly, its length cannot be changed.");
    }

    @Override
    public int available() {
        return (int) (this.totalLength - this.position);
    }

    @Override
    public void setPosition(long position) {
        if(position == this.position) return;

        // A target at or past totalLength parks both cursors at the end of the last region.
        if(position >= this.totalLength) {
            this.position = this.totalLength;
            this.currentChunk = this.chunks[this.chunkIndex = this.chunkLengths.length - 1];
            this.chunkPos = this.chunkEnd = this.chunkOffsets[this.chunkIndex] + this.chunkLengths[this.chunkIndex];
            return;
        }

        this.position = position;
        // chunkEnd serves as scratch for each region's length during the search and is set to the
        // real end once the region is found.
        this.chunkEnd = this.chunkLengths[0];
        // The test uses >=, so a position exactly on a region boundary lands at the end of the
        // earlier region, and the next read moves on. With lengths {4, 3, 5} and zero offsets,
        // setPosition(4) leaves chunkPos 4 in region 0, while setPosition(6) subtracts 4 and stops
        // in region 1 with chunkPos 2 and chunkEnd 3.
        if(this.chunkEnd >= position) {
            this.chunkIndex = 0;
            this.currentChunk = this.chunks[0];
            this.chunkEnd = (this.chunkPos = this.chunkOffsets[0]) + this.chunkLengths[0];
            this.chunkPos += (int) position;
            return;
        }

        position -= this.chunkEnd;

        this.chunkIndex = 1;
        // The target is below totalLength, so the running remainder is covered by some region and
        // the loop stops.
        for(;;) {
            this.chunkEnd = this.chunkLengths[this.chunkIndex];
            if(this.chunkEnd >= position) {
                this.currentChunk = this.chunks[this.chunkIndex];
                this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkLengths[this.chunkIndex];
                this.chunkPos += (int) position;
                return;
            }
            position -= this.chunkEnd;
            this.chunkIndex += 1;
        }
    }

    @Override
    public byte[] toByteArray() throws Exception {
        if(this.totalLength > 2147483647L) throw new IOException("Length out of bound of array: " + this.totalLength);
        byte[] array = new byte[(int) this.totalLength];
        int position = 0;
        int totalLength = array.length;
        for(int index = 0;;) {
            byte[] chunk = this.chunks[index];
            int chunkLength = this.chunkLengths[index];
            // Here totalLength counts the bytes still to copy; the region holding the rest is
            // copied only up to that count, which also ends the loop at once for an empty stream.
            if(chunkLength >= totalLength) {
                System.arraycopy(chunk, this.chunkOffsets[index], array, position, totalLength);
                break;
            }
            System.arraycopy(chunk, this.chunkOffsets[index], array, position, chunkLength);
            index += 1;
            position += chunkLength;
            totalLength -= chunkLength;
        }
        return array;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public void flush() throws IOException {}

    @Override
    public boolean canWrite() {
        return !this.readOnly;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // readLimit is ignored because the region arrays stay in place, so reset can return after
        // any amount of reading.
        this.markChunkIndex = this.chunkIndex;
        this.markChunkPos = this.chunkPos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public long getLength() {
        return this.totalLength;
    }

    @Override
    public int read() {
        if(this.chunkPos < this.chunkEnd) {
            this.position += 1L;
            return 255 & this.currentChunk[this.chunkPos++];
        }

        else if(this.position >= this.totalLength) return -1;

        // Reaching here means the current region is used up but bytes remain, so a later non-empty
        // region exists and the loops below stop before the last index. position is counted before
        // that region is found.
        ++this.position;

        // chunkEnd briefly holds the next region's length to test whether it is empty.
        this.chunkEnd = this.chunkLengths[++this.chunkIndex];

        if(this.chunkEnd > 0) {
            this.currentChunk = this.chunks[this.chunkIndex];
            this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkLengths[this.chunkIndex];
            return 255 & this.currentChunk[this.chunkPos++];
        }

        // skip empty chunks
        for(;;) {
            this.chunkEnd = this.chunkLengths[++this.chunkIndex];
            if(this.chunkEnd > 0) {
                this.currentChunk = this.chunks[this.chunkIndex];
                this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkLengths[this.chunkIndex];
                return 255 & this.currentChunk[this.chunkPos++];
            }
        }
    }

    @Override
    public int read(byte[] array, int offset, int length) {
        // A request that fits in the current region is copied directly; a zero-length request
        // always takes this path and returns 0.
        if(this.chunkPos + length <= this.chunkEnd) {
            System.arraycopy(this.currentChunk, this.chunkPos, array, offset, length);
            this.chunkPos += length;
            this.position += length;
            return length;
        }

        // position is advanced by the full request first, then pulled back to totalLength on
        // overshoot, with length cut by the same amount; -1 comes back only when no bytes were
        // left.
        this.position += length;
        if(this.position > this.totalLength) {
            length -= (int) (this.position - this.totalLength);
            if(length < 1) {
                this.position = this.totalLength;
                return -1;
            }
            this.position = this.totalLength;
            // After trimming, the remainder may fit in the current region, which is then marked
            // used up.
            if(this.chunkPos + length <= this.chunkEnd) {
                System.arraycopy(this.currentChunk, this.chunkPos, array, offset, length);
                this.chunkPos = this.chunkEnd;
                return length;
            }
        }

        // chunkEnd is reused as the count of bytes left in the current region, which are copied
        // first; l is what must still come from later regions.
        this.chunkEnd -= this.chunkPos;
        System.arraycopy(this.currentChunk, this.chunkPos, array, offset, this.chunkEnd);
        offset += this.chunkEnd;
        long l = length - this.chunkEnd;
        // Whole regions are copied until one holds the rest, and empty regions match neither
        // branch. With lengths {4, 3, 5}, reading 6 bytes from chunkPos 2 of region 0 copies 2
        // bytes, then all 3 of region 1, then 1 from region 2, leaving chunkPos 1 and position 8.
        for(;;) {
            this.chunkEnd = this.chunkLengths[++this.chunkIndex];
            this.chunkPos = this.chunkOffsets[this.chunkIndex];
            // Because of >=, a region that is used up exactly stays current with chunkPos equal to
            // chunkEnd.
            if(this.chunkEnd >= l) {
                this.currentChunk = this.chunks[this.chunkIndex];
                System.arraycopy(this.currentChunk, this.chunkPos, array, offset, (int) l);
                this.chunkEnd += this.chunkPos;
                this.chunkPos += (int)l;
                return length;
            } else if(this.chunkEnd > 0) {
                System.arraycopy(this.chunks[this.chunkIndex], this.chunkPos, array, offset, this.chunkEnd);
                offset += this.chunkEnd;
                l -= this.chunkEnd;
            }
        }
    }

    @Override
    public synchronized void reset() {
        this.chunkIndex = this.markChunkIndex;
        this.chunkPos = this.markChunkPos;
        this.currentChunk = this.chunks[this.markChunkIndex];
        this.chunkEnd = this.chunkOffsets[this.markChunkIndex] + this.chunkLengths[this.markChunkIndex];
        // Rebuilds position from the mark: with lengths {4, 3, 5} and the mark two bytes into
        // region 1, position is 2 plus the 4 of region 0, giving 6.
        this.position = this.markChunkPos - this.chunkOffsets[this.markChunkIndex];
        // add the lengths of all chunks before the marked one
        if(this.markChunkIndex > 0) for(int i = this.markChunkIndex - 1;i > -1;--i) this.position += this.chunkLengths[i];
    }

    @Override
    public SeekableStream toReader() {
        return new ChunkedByteStream(this);
    }

    @Override
    public long skip(long length) {
        // The clamp is to totalLength, not to the bytes remaining; the end-of-sequence branch
        // below handles any leftover overshoot.
        if(length > this.totalLength) length = this.totalLength;
        if(this.chunkPos + length <= this.chunkEnd) {
            this.chunkPos += (int) length;
            this.position += length;
            return length;
        }

        long newPosition = this.position + length;
        this.position = newPosition;

        // Past the end, the cursor is parked at the end of the last region and only the distance
        // actually moved is returned: at position 8 of 12, skip(10) reaches 18 and returns 10 - 6
        // = 4.
        if(newPosition >= this.totalLength) {
            this.position = this.totalLength;
            this.currentChunk = this.chunks[this.chunkIndex = this.chunkLengths.length - 1];
            this.chunkEnd = this.chunkPos = this.chunkOffsets[this.chunkIndex] + this.chunkLengths[this.chunkIndex];
            return length - (newPosition - this.totalLength);
        }

        // l counts the bytes to skip after the current region; whole regions are then passed until
        // one covers the rest, landing at its end on an exact fit, as in read.
        long l = length - (this.chunkEnd - this.chunkPos);
        for(;;) {
            this.chunkEnd = this.chunkLengths[++this.chunkIndex];
            if(this.chunkEnd >= l) {
                this.currentChunk = this.chunks[this.chunkIndex];
                this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkEnd;
                this.chunkPos += (int)l;
                return length;
            }
            l -= this.chunkEnd;
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        if(this.readOnly) throw new IOException("Stream is readonly");

        // Follows the same region-advance steps as read(), storing instead of loading, and throws
        // rather than moving past totalLength.
        if(this.chunkPos < this.chunkEnd) {
            this.position += 1L;
            this.currentChunk[this.chunkPos++] = value;
            return;
        }

        else if(this.position >= this.totalLength)
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");

        ++this.position;

        this.chunkEnd = this.chunkLengths[++this.chunkIndex];

        if(this.chunkEnd > 0) {
            this.currentChunk = this.chunks[this.chunkIndex];
            this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkLengths[this.chunkIndex];
            this.currentChunk[this.chunkPos++] = value;
            return;
        }

        // skip empty chunks
        for(;;) {
            this.chunkEnd = this.chunkLengths[++this.chunkIndex];
            if(this.chunkEnd > 0) {
                this.currentChunk = this.chunks[this.chunkIndex];
                this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkLengths[this.chunkIndex];
                this.currentChunk[this.chunkPos++] = value;
                return;
            }
        }
    }

    @Override
    public InputStream asInputStream() {
        return this;
    }

    /** Skips forward for non-negative lengths, otherwise moves back, stopping at the start of the stream. */
    @Override
    public long skip2(long length) {
        // Negative lengths move backward, and the return value is the signed distance moved.
        if(length >= 0) return skip(length);
        // Going back to or past the start resets to the first region and returns minus the old
        // position, so from position 3, skip2(-10) returns -3.
        if(this.position <= -length) {
            long total = -this.position;
            this.position = 0L;
            this.currentChunk = this.chunks[0];
            this.chunkIndex = 0;
            this.chunkEnd = (this.chunkPos = this.chunkOffsets[0]) + this.chunkLengths[0];
            return total;
        }
        this.position += length;
        // chunkPos minus the region offset is how far the cursor sits into the current region; if
        // that covers the move, the cursor stays in this region.
        if(this.chunkPos - this.chunkOffsets[this.chunkIndex] >= -length) {
            this.chunkPos += (int) length;
            return length;
        }

        // l is what remains after backing up to the start of the current region; earlier regions
        // are walked until one is long enough, and the cursor lands l bytes before its end. With
        // lengths {4, 3, 5}, skip2(-3) from chunkPos 1 of region 2 gives l = 2 and stops at
        // chunkPos 1 of region 1, position 5.
        long l = -length - (this.chunkPos - this.chunkOffsets[this.chunkIndex]);
        for(;;) {
            this.chunkEnd = this.chunkLengths[--this.chunkIndex];
            if(this.chunkEnd >= l) {
                this.currentChunk = this.chunks[this.chunkIndex];
                this.chunkEnd = (this.chunkPos = this.chunkOffsets[this.chunkIndex]) + this.chunkEnd;
                this.chunkPos = this.chunkEnd - (int) l;
                return length;
            }
            l -= this.chunkEnd;
        }
    }

    @Override
    public InputStream openInput() { return this; }

    @Override
    public void write(byte[] array, int offset, int length) throws IOException {
        if(this.readOnly) throw new IOException("Stream is readonly");

        if(this.chunkPos + length <= this.chunkEnd) {
            System.arraycopy(array, offset, this.currentChunk, this.chunkPos, length);
            this.chunkPos += length;
            this.position += length;
            return;
        }

        else if((this.position + length) > this.totalLength)
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");

        // The capacity check above runs before any copy, so an oversized write throws with nothing
        // changed; from here position takes the whole length up front.
        this.position += length;

        // The rest of the current region is filled first, then later regions in turn, skipping
        // empty ones, the same way the bulk read walks them.
        if(this.chunkEnd > this.chunkPos) {
            this.chunkEnd -= this.chunkPos;
            System.arraycopy(array, offset, this.currentChunk, this.chunkPos, this.chunkEnd);
            offset += this.chunkEnd;
            length -= this.chunkEnd;
        }

        for(;;) {
            this.chunkEnd = this.chunkLengths[++this.chunkIndex];
            this.chunkPos = this.chunkOffsets[this.chunkIndex];
            if(this.chunkEnd >= length) {
                this.currentChunk = this.chunks[this.chunkIndex];
                System.arraycopy(array, offset, this.currentChunk, this.chunkPos, length);
                this.chunkEnd += this.chunkPos;
                this.chunkPos += length;
                return;
            } else if(this.chunkEnd > 0) {
                System.arraycopy(array, offset, this.chunks[this.chunkIndex], this.chunkPos, this.chunkEnd);
                offset += this.chunkEnd;
                length -= this.chunkEnd;
            }
        }
    }

    @Override
    public OutputStream asOutputStream() {
        throw new UnsupportedOperationException("The stream is readonly.");
    }
}
