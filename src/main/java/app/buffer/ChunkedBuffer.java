/*
 * Keeps written bytes in a list of growing byte arrays, so the buffer can expand without copying
 * earlier data, and acts as both an output stream and a seekable reader over the same bytes.
 * Reads, writes and skips all share one cursor made of position, chunkIndex, chunkOffset and
 * currentChunk, so any method that moves position must also move the chunk fields. Each new chunk
 * is twice the size of the one before until a chunk reaches 8 MiB; after that, sizes stay the
 * same. The chunk table doubles up to 64 slots and then grows by 16 at a time. openReader packs
 * the used bytes into a separate reader stream, either passing the existing arrays or copying a
 * mostly empty last chunk.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChunkedBuffer extends OutputStream implements SeekableStream {
    /**
     * Slots after the last allocated chunk are null; chunk 0 always exists and has the
     * constructor's size.
     */
    public byte[][] chunks;
    /**
     * length is the end of the written data, not the capacity, and position never goes past it.
     */
    public long length, position;
    /**
     * currentChunk is kept equal to chunks[chunkIndex]. chunkOffset may equal currentChunk.length,
     * which means the cursor sits at the end of that chunk and the next byte goes to the following
     * chunk.
     */
    public byte[] currentChunk;
    public int chunkIndex, chunkOffset;

    /**
     * chunkSize must be positive, because every later chunk size is derived by doubling from it.
     */
    public ChunkedBuffer(int chunkSize) {
        currentChunk = new byte[chunkSize];
        chunks = new byte[2][];
        chunks[0] = currentChunk;
        length = position = 0;
        chunkIndex = chunkOffset = 0;
    }

    // trim: copy the last used chunk when most of it would be handed out unused
    public BufferInputStream openReader(boolean noclose, boolean trim) {
        // Data that fits in chunk 0 is served as a single array. Trimming copies only when the
        // bytes fill less than two thirds of the chunk. With a 1024-byte chunk, a length of 600
        // gives 300 + 600 = 900 < 1024, so it is copied; a length of 700 gives 1050, so the chunk
        // is passed as it is.
        if (chunkIndex == 0 && length <= currentChunk.length) {
            if (!trim || ((length >> 1) + length >= currentChunk.length)) {
                return new ArrayByteStream(currentChunk, 0, (int) length, noclose);
            } else {
                byte[] tmp = new byte[(int) length];
                System.arraycopy(currentChunk, 0, tmp, 0, tmp.length);
                return new ArrayByteStream(tmp, noclose);
            }
        } else {
            int len;
            // When the cursor is at the end, the last data byte lies in the current chunk, so only
            // chunks up to it are scanned. Otherwise the whole table is scanned, and the loop
            // below stops at the chunk that holds the end.
            if (position == length) {
                len = chunkIndex + 1;
            } else {
                len = chunks.length;
            }

            // used bytes of each chunk, cut after the chunk holding the end
            int[] lengths = new int[len];
            long count = 0;
            for (int i = 0; i < len; i++) {
                count += chunks[i].length;
                if (count < length) {
                    lengths[i] = chunks[i].length;
                    continue;
                }
                // Example: with chunks of 1024 and 2048 bytes and a length of 1500, count is 3072
                // at i = 1. The used part is 2048 - 1572 = 476 bytes, so lengths becomes {1024,
                // 476}.
                lengths[i] = chunks[i].length - (int) (count - length);
                int newlen = i + 1;
                if (newlen < len) {
                    int[] newlengths = new int[newlen];
                    System.arraycopy(lengths, 0, newlengths, 0, newlen);
                    lengths = newlengths;
                }
                break;
            }

            // Without trimming, the chunk table is passed as is, including any slots past the last
            // used chunk. lengths has one entry per chunk that holds data, and a zero-filled int
            // array of the same size goes with it.
            if (!trim) {
                return new ChunkedByteStream(chunks, new int[lengths.length], lengths, noclose);
            } else if (lengths.length < chunks.length) {
                byte[][] newchunks = new byte[lengths.length][];
                System.arraycopy(chunks, 0, newchunks, 0, lengths.length - 1);
                byte[] o = chunks[lengths.length - 1];
                int len1 = lengths[lengths.length - 1];
                if ((len1 >> 1) + len1 < o.length) {
                    byte[] newchunk = new byte[len1];
                    System.arraycopy(o, 0, newchunk, 0, len1);
                    o = newchunk;
                }
                newchunks[lengths.length - 1] = o;
                return new ChunkedByteStream(newchunks, new int[lengths.length], lengths, noclose);
            } else {
                // Every slot is in use, so a new table is built only when the last chunk gets
                // copied; otherwise the existing table is passed.
                byte[] o = chunks[lengths.length - 1];
                int len1 = lengths[lengths.length - 1];
                if ((len1 >> 1) + len1 < o.length) {
                    byte[] newchunk = new byte[len1];
                    System.arraycopy(o, 0, newchunk, 0, len1);
                    byte[][] newchunks = new byte[lengths.length][];
                    System.arraycopy(chunks, 0, newchunks, 0, lengths.length - 1);
                    newchunks[lengths.length - 1] = newchunk;
                    return new ChunkedByteStream(newchunks, new int[lengths.length], lengths, noclose);
                }
                return new ChunkedByteStream(chunks, new int[lengths.length], lengths, noclose);
            }
        }
    }

    @Override
    public void setLength(long i) {
        // This moves the logical end: chunks are allocated up to a longer end but nothing is
        // cleared, and a position past the new end is pulled back.
        if (i == length) return;
        // Growing the length reserves chunks first, so later reads and seeks up to the new end
        // find allocated arrays.
        if (i > length) allocateUpTo(i);
        length = i;
        if (position > i) setPosition(i);
    }

    /**
     * Sums the capacity of the allocated chunks, then appends new ones until the capacity reaches
     * n. Each new chunk is double the previous size below 8 MiB and the same size from then on. It
     * reads chunks[idx - 1], which relies on chunk 0 always existing. Example: with a 1024-byte
     * chunk 0 and n = 5000, it adds chunks of 2048 and 4096 bytes, for a capacity of 7168.
     */
    private void allocateUpTo(long n) {
        long cap = 0;
        int idx = 0;
        for (; idx < chunks.length && chunks[idx] != null; idx++) cap += chunks[idx].length;
        while (cap < n) {
            if (idx == chunks.length) {
                byte[][] newChunks = new byte[chunks.length < 64 ? (chunks.length << 1) : (chunks.length + 16)][];
                System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
                chunks = newChunks;
            }
            int last = chunks[idx - 1].length;
            byte[] c = new byte[last < (1 << 23) ? last << 1 : last];
            chunks[idx++] = c;
            cap += c.length;
        }
    }

    @Override
    public void setPosition(long i) {
        // Returning early leaves the chunk fields as they are, which relies on them already
        // matching position.
        if (position == i) return;
        if (i > this.length) position = this.length;
        else position = i;
        i = position;
        // Targets past the end are clamped to length. The walk uses strict comparison, so a
        // position exactly on a chunk boundary stays at the end of the earlier chunk. With chunks
        // of 1024 and 2048, position 1024 gives chunk 0 at offset 1024, while 1500 gives chunk 1
        // at offset 476.
        if (chunks[0].length < i) {
            i -= chunks[0].length;
            chunkIndex = 1;
            while (chunks[chunkIndex].length < i) {
                i -= chunks[chunkIndex].length;
                chunkIndex++;
            }
            currentChunk = chunks[chunkIndex];
        } else {
            chunkIndex = 0;
            currentChunk = chunks[chunkIndex];
        }
        chunkOffset = (int) i;
    }

    @Override
    public byte[] toByteArray() throws Exception {
        // The cursor is left untouched, because the local chunkIndex below shadows the field.
        if (length > Integer.MAX_VALUE)
            throw new IOException("Length out of bound of array: " + length);
        byte[] r = new byte[(int) length];
        if (length <= chunks[0].length) {
            System.arraycopy(chunks[0], 0, r, 0, r.length);
        } else {
            System.arraycopy(chunks[0], 0, r, 0, chunks[0].length);
            int i = chunks[0].length, rlen = r.length - chunks[0].length, chunkIndex = 1;
            // Whole chunks are copied while more bytes remain than the chunk holds. The chunk that
            // contains the end, even when it is exactly full, is copied as a tail of rlen bytes.
            while (chunks[chunkIndex].length < rlen) {
                System.arraycopy(chunks[chunkIndex], 0, r, i, chunks[chunkIndex].length);
                i += chunks[chunkIndex].length;
                rlen -= chunks[chunkIndex++].length;
            }
            System.arraycopy(chunks[chunkIndex], 0, r, i, rlen);
        }
        return r;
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
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        // Returns -1 at the end; otherwise returns the next byte as a value from 0 to 255.
        if (position >= length) {
            return -1;
        } else {
            byte result;
            int chunkOffset = this.chunkOffset;
            byte[] currentChunk = this.currentChunk;
            int clen = currentChunk.length;
            position++;
            if (chunkOffset < clen) {
                this.chunkOffset++;
                result = currentChunk[chunkOffset];
            } else {
                // chunkOffset equal to the chunk length means the cursor is on a chunk boundary,
                // so it moves to the first byte of the next chunk. That chunk exists because
                // position is below length.
                this.chunkIndex++;
                currentChunk = this.currentChunk = chunks[chunkIndex];
                this.chunkOffset = 1;
                result = currentChunk[0];
            }
            return result & 255;
        }
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        // The count is clamped to the bytes left, so at the end the result is 0 rather than -1.
        // Example: with length 100, position 90 and count 20, position first becomes 110, then ret
        // = 20 - 10 = 10 and position is set back to 100.
        int ret = count;
        position += count;
        if (position > this.length) {
            ret -= (int) (position - this.length);
            count = ret;
            position = this.length;
        }
        if (chunkOffset + count <= this.currentChunk.length) {
            System.arraycopy(this.currentChunk, chunkOffset, data, offset, count);
            chunkOffset += count;
        } else {
            int len = this.currentChunk.length - chunkOffset;
            System.arraycopy(this.currentChunk, chunkOffset, data, offset, len);
            offset += len;
            count -= len;
            for (; ; ) {
                chunkIndex++;
                currentChunk = chunks[chunkIndex];
                // Strict comparison keeps the final chunk even when count equals its length, which
                // leaves chunkOffset at that chunk's end.
                if (currentChunk.length < count) {
                    System.arraycopy(currentChunk, 0, data, offset, currentChunk.length);
                    offset += currentChunk.length;
                    count -= currentChunk.length;
                } else {
                    System.arraycopy(currentChunk, 0, data, offset, count);
                    chunkOffset = count;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public SeekableStream toReader() throws Exception {
        // Neither reader trims; toReader passes true for noclose and asInputStream passes false.
        return openReader(true, false);
    }

    @Override
    public void writeByte(byte b) throws IOException {
        // Writing before the end overwrites in place and keeps length; writing at the end extends
        // length by one.
        if (position < length) {
            position++;
        } else {
            this.length = ++position;
        }
        if (chunkOffset < currentChunk.length) {
            currentChunk[chunkOffset++] = b;
        } else {
            // The current chunk is full, so chunkOffset equals its length here. Doubling
            // chunkOffset in place sizes a new chunk at twice the full one, or at the same size
            // from 8 MiB up. A chunk already in the next slot, left by earlier writes or by
            // setLength, is reused.
            chunkIndex++;
            if (chunkIndex < this.chunks.length) {
                if ((currentChunk = chunks[chunkIndex]) == null) {
                    currentChunk = new byte[chunkOffset < (1 << 23) ? chunkOffset <<= 1 : chunkOffset];
                    chunks[chunkIndex] = currentChunk;
                }
            } else {
                byte[][] newChunks = new byte[chunks.length < 64 ? (chunks.length << 1) : (chunks.length + 16)][];
                System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
                chunks = newChunks;
                currentChunk = new byte[chunkOffset < (1 << 23) ? chunkOffset <<= 1 : chunkOffset];
                chunks[chunkIndex] = currentChunk;
            }
            currentChunk[0] = b;
            chunkOffset = 1;
        }
    }

    @Override
    public InputStream asInputStream() {
        return openReader(false, false);
    }

    @Override
    public long skip2(long len) {
        // A positive len moves forward, clamped to the end. It returns 0 when the cursor is
        // already at the end, and otherwise the distance moved.
        if (len > 0) {
            if (position == length) return 0;
            if (position + len > this.length)
                len -= (position + len - this.length);
            position += len;
            if (chunkOffset + len <= this.currentChunk.length) {
                chunkOffset += len;
            } else {
                long rest = len - (currentChunk.length - chunkOffset);
                for (; ; ) {
                    chunkIndex++;
                    currentChunk = chunks[chunkIndex];
                    if (currentChunk.length < rest) {
                        rest -= currentChunk.length;
                    } else {
                        chunkOffset = (int) rest;
                        break;
                    }
                }
            }
            return len;
        } else {
            // A zero or negative len moves back by -len, stopping at 0, and returns the signed
            // distance moved. For example, a request of -50 at position 30 returns -30.
            len = -len;
            if (position <= len) {
                len = position;
                position = 0;
                chunkIndex = 0;
                chunkOffset = 0;
                currentChunk = chunks[0];
            } else {
                position -= len;
                if (chunkOffset >= len) {
                    chunkOffset -= len;
                } else {
                    long rest = len - chunkOffset;
                    for (; ; ) {
                        chunkIndex--;
                        currentChunk = chunks[chunkIndex];
                        // Strict comparison means that when rest equals a chunk's length, the
                        // cursor lands at offset 0 of that chunk.
                        if (currentChunk.length < rest) {
                            rest -= currentChunk.length;
                        } else {
                            chunkOffset = currentChunk.length - (int) rest;
                            break;
                        }
                    }
                }
            }
            return -len;
        }
    }

    @Override
    public InputStream openInput() throws Exception {
        return new ViewerLayer(this);
    }

    @Override
    public void write(int b) throws IOException {
        this.writeByte((byte) b);
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        // length grows only if the write ends past it, so overwriting in the middle keeps the
        // tail.
        if (position < length) {
            if ((position += count) > length)
                length = position;
        } else
            length = position += count;
        if (chunkOffset + count <= currentChunk.length) {
            System.arraycopy(data, offset, currentChunk, chunkOffset, count);
            chunkOffset += count;
        } else {
            // The rest of the current chunk is filled first. Afterwards chunkOffset equals that
            // chunk's length, which the sizing below doubles.
            if (chunkOffset < currentChunk.length) {
                int len = currentChunk.length - chunkOffset;
                System.arraycopy(data, offset, currentChunk, chunkOffset, len);
                offset += len;
                count -= len;
                chunkOffset = currentChunk.length;
            }
            while (true) {
                chunkIndex++;
                if (chunkIndex < chunks.length) {
                    currentChunk = chunks[chunkIndex];
                    if (currentChunk == null) {
                        // A new chunk takes at least all remaining bytes, so the loop ends with
                        // it. Example: writing 3000 bytes at offset 1000 of a 1024-byte chunk puts
                        // 24 bytes there, then allocates max(2976, 2048) = 2976 bytes for the
                        // rest.
                        currentChunk = new byte[Math.max(count, chunkOffset < (1 << 23) ? chunkOffset << 1 : chunkOffset)];
                        chunks[chunkIndex] = currentChunk;
                        System.arraycopy(data, offset, currentChunk, 0, count);
                        chunkOffset = count;
                        break;
                    } else if (count <= currentChunk.length) {
                        System.arraycopy(data, offset, currentChunk, 0, count);
                        chunkOffset = count;
                        break;
                    } else {
                        System.arraycopy(data, offset, currentChunk, 0, currentChunk.length);
                        offset += currentChunk.length;
                        count -= currentChunk.length;
                        chunkOffset = currentChunk.length;
                    }
                } else {
                    byte[][] newChunks = new byte[chunks.length < 64 ? (chunks.length << 1) : (chunks.length + 16)][];
                    System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
                    chunks = newChunks;
                    currentChunk = new byte[Math.max(count, chunkOffset < (1 << 23) ? chunkOffset << 1 : chunkOffset)];
                    chunks[chunkIndex] = currentChunk;
                    System.arraycopy(data, offset, currentChunk, 0, count);
                    chunkOffset = count;
                    break;
                }
            }
        }
    }

    @Override
    public OutputStream asOutputStream() {
        // Returns the buffer itself, so bytes written through it advance this same cursor.
        return this;
    }
}
