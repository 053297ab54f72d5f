/*
 * Serves a ChunkedByteList as a seekable, readable and writable stream. Reads and readByte split
 * the shared position into a chunk index and an offset within that chunk, copy bytes out, and then
 * move position through setPosition. Writes go to the chunk list's append methods and do not read
 * or move position. Length always comes from the chunk list's total length. Disposing nulls the
 * list, and after that checkNotDisposed throws on the calls that use it.
 */
package app.media.chunks;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.ObjectDisposedException;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class ChunkedStream extends ByteStream {

    /**
     * Backing storage for the stream; a null value marks the stream as disposed, and
     * checkNotDisposed turns that into ObjectDisposedException.
     */
    public ChunkedByteList chunks;

    /**
     * Read cursor shared by read, readByte and seek; setPosition keeps it between 0 and length()
     * inclusive.
     */
    public long position;

    public ChunkedStream(byte[] buffer) {
        this.chunks = new ChunkedByteList(buffer);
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
    public void dispose(boolean param) {
        if (chunks != null) {
            this.chunks = null;
        }

        super.dispose(param);
    }

    @Override
    public void flush() {
    }

    @Override
    public long length() {
        this.checkNotDisposed();
        return chunks.totalLength();
    }

    @Override
    public long getPosition() {
        this.checkNotDisposed();

        return position;
    }

    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        this.checkNotDisposed();

        // Positions past the end are rejected, so seeking beyond length() throws rather than
        // extending the stream.
        if (value < 0) throw new ArgumentException("value");
        if (value > this.length()) throw new ArgumentException("value");

        position = value;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");

        if (offset < 0) throw new ArgumentException("offset");
        if (count < 0) throw new ArgumentException("count");
        if (buffer.length - offset < count) throw new ArgumentException("count");

        this.checkNotDisposed();

        this.checkNotDisposed();
        // Example: with chunkSize 4096 and position 5000, the read starts in chunk 1 at offset
        // 904.
        int chunkIndex = (int) (position / chunks.chunkSize);
        // When position is exactly at the end of a full last chunk, the index equals the chunk
        // count and there is nothing to read.
        if (chunkIndex == chunks.chunks.size)
            return 0;

        this.checkNotDisposed();
        int offsetInChunk = (int) (position % chunks.chunkSize);

        this.checkNotDisposed();
        // Clamps the request to the bytes left before the end, so copyChunks is never asked for
        // more than the stream holds.
        int readableCount = (int) (ValueConverter.minLong(count, this.length() - position));
        if (readableCount == 0)
            return 0;

        int nread = 0;
        // One-element array used as an out parameter; copyChunks advances it as it crosses chunk
        // boundaries.
        int[] rchunkIndex = new int[] { chunkIndex };

        // The caller's offset is passed as the destination start; the return value is the number
        // of bytes actually copied.
        nread += copyChunks(buffer, readableCount, offsetInChunk, offset, rchunkIndex);

        chunkIndex = rchunkIndex[0];

        this.checkNotDisposed();
        // Advances the cursor through setPosition, which checks again that it stays within
        // length().
        setPosition(position + nread);

        chunkIndex = rchunkIndex[0];

        return nread;
    }

    // Copies chunk by chunk into the buffer; stops early at the end of the last chunk.
    public final int copyChunks(byte[] buffer, int readableCount, int offsetInChunk, int nread, int[] chunkIndex) {
        // k counts the bytes copied for the return value, while nread moves through the
        // destination buffer.
        int k = 0;

        do {
            // Example: chunkSize 4, offsetInChunk 3 and readableCount 3 copy 1 byte here, then
            // move to the next chunk at offset 0 and copy the remaining 2.
            int toCopy = ValueConverter.min(readableCount, chunks.chunkSize - offsetInChunk);

            ValueConverter.copyArrayElements(
                    SystemArray.wrap(chunks.chunks.getAt(chunkIndex[0])),
                    offsetInChunk,
                    SystemArray.wrap(buffer),
                    nread,
                    toCopy);

            nread += toCopy;
            readableCount -= toCopy;
            k += toCopy;
            offsetInChunk += toCopy;

            // The current chunk is used up; if it is the last chunk, the copy ends with fewer
            // bytes than were requested.
            if (offsetInChunk == chunks.chunkSize) {
                if (chunkIndex[0] == chunks.chunks.size - 1)
                    return k;

                offsetInChunk = 0;
                chunkIndex[0]++;
            }
        } while (readableCount > 0);

        return k;
    }

    @Override
    public long seek(long offset, int origin) {
        this.checkNotDisposed();

        // Origins follow the usual begin, current and end convention; any other value leaves
        // position unchanged and just returns it.
        switch (origin) {
            case 0:
                setPosition(offset);
                break;

            case 1:
                this.checkNotDisposed();
                setPosition(position + offset);
                break;

            case 2:
                // Offsets from the end must be zero or negative, because setPosition refuses
                // anything beyond length().
                setPosition(this.length() + offset);
                break;
        }

        this.checkNotDisposed();
        return position;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // Hands the bytes to the chunk list and leaves position untouched.
        chunks.appendBytes(buffer, offset, count);
    }

    @Override
    public void writeByte(byte b) {
        this.checkNotDisposed();
        chunks.appendByte(b);
    }

    @Override
    public int readByte() {
        this.checkNotDisposed();

        // At the end of the stream this throws instead of returning a marker value such as -1.
        if (position >= length())
            throw new InvalidOperationException();

        this.checkNotDisposed();
        // Uses the same chunk index and in-chunk offset split as read.
        byte value = chunks.chunks.getAt((int) (position / chunks.chunkSize))[(int) (position % chunks.chunkSize)];

        this.checkNotDisposed();
        setPosition(position + 1);

        // Masking maps the signed byte to the range 0..255.
        return value & 255;
    }


    public final void checkNotDisposed() {
        if (chunks == null) {
            throw new ObjectDisposedException("Stream disposed");
        }
    }
}
