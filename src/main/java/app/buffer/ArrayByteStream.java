/*
 * Gives a seekable read and overwrite view of the bytes from offset up to limit in one shared
 * array. Reads, skips and writes all move one cursor, position, which is an absolute index into
 * data. getPosition, setPosition and getLength translate it to and from a position relative to
 * offset. Writes only replace bytes inside the region and throw instead of growing it. toReader
 * hands out a fresh cursor over the same array, while the InputStream views return this object
 * itself.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream over a fixed region of a single byte array. Writing, when allowed,
 * only overwrites existing bytes and never grows the region.
 */
public class ArrayByteStream extends BufferInputStream {

    /**
     * The array is stored by reference, not copied, so writes through this stream change the
     * caller's array and are seen by any other stream over it.
     */
    public final byte[] data;
    /**
     * Both are absolute indexes into data; limit is exclusive and equals offset plus the length
     * given to the constructor.
     */
    public final int offset, limit;

    public final boolean readOnly;

    /**
     * Both are absolute indexes into data rather than positions relative to offset; mark stores
     * position here and reset copies it back.
     */
    public int position, markPosition;

    @Override
    public SeekableStream toReader() throws Exception {
        // Passing !readOnly as the writer flag gives the new stream the same write permission as
        // this one; it shares data but starts its own cursor and mark at offset.
        return new ArrayByteStream(this.data, this.offset, this.limit - this.offset, !this.readOnly);
    }

    /**
     * The region is not checked against the array here; a region reaching past the array's end
     * surfaces later as an exception from System.arraycopy or an array access.
     */
    public ArrayByteStream(byte[] array, int offset, int length, boolean writer) {
        this.data = array;
        this.offset = offset;
        this.limit = offset + length;
        this.readOnly = !writer;
        this.position = this.markPosition = offset;
    }

    public ArrayByteStream(byte[] array, boolean writer) {
        this.data = array;
        this.offset = 0;
        this.limit = array.length;
        this.readOnly = !writer;
        this.position = this.markPosition = this.offset;
    }

    @Override
    public void setLength(long length) {
        throw new UnsupportedOperationException("The stream is readonly, its length cannot be changed.");
    }

    @Override
    public synchronized int available() {
        return this.limit - this.position;
    }

    @Override
    public void setPosition(long position) {
        // The argument is relative to offset and the result is clamped to limit: with offset 10
        // and length 5, setPosition(3) puts the cursor at index 13, and setPosition(7) gives 17,
        // which is cut back to 15.
        if(position >= this.limit) this.position = this.limit;
        else {
            this.position = (int) (position + this.offset);
            if(this.position > this.limit) this.position = this.limit;
        }
    }

    @Override
    public byte[] toByteArray() {
        byte[] array = new byte[this.limit - this.offset];
        System.arraycopy(this.data, this.offset, array, 0, array.length);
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
        return this.position - this.offset;
    }

    @Override
    public void mark(int readLimit) {
        // readLimit is ignored because the bytes stay in the array, so reset can return to the
        // mark after any amount of reading.
        this.markPosition = this.position;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public long getLength() {
        return this.limit - this.offset;
    }

    @Override
    public synchronized int read() {
        // The mask maps the signed byte to 0..255, so a stored byte of -1 is never confused with
        // the end-of-stream result -1.
        return this.position < this.limit ? 255 & this.data[this.position++] : -1;
    }

    @Override
    public synchronized int read(byte[] array, int offset, int length) {
        // At the end of the region the result is -1; a request cut short by the region end returns
        // the shorter count.
        if(this.limit <= this.position) return -1;

        if (this.position + length > this.limit) length = this.limit - this.position;

        System.arraycopy(this.data, this.position, array, offset, length);
        this.position += length;
        return length;
    }

    @Override
    public synchronized void reset() {
        this.position = this.markPosition;
    }

    @Override
    public synchronized long skip(long length) {
        // Forward skips are cut to the bytes left, so the returned count is how far the cursor
        // actually moved.
        if(length > this.limit - this.position) length = this.limit - this.position;
        this.position += length;
        return length;
    }

    @Override
    public void writeByte(byte value) throws IOException {
        if(this.readOnly) throw new IOException("Stream is readonly");
        // limit is final, so writing past the region is refused rather than extending it.
        if(this.position >= this.limit)
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");
        this.data[this.position++] = value;
    }

    @Override
    public InputStream asInputStream() { return this; }

    /** Skips forward for positive lengths, otherwise moves back without passing the start of the region. */
    @Override
    public long skip2(long length) {
        if(length > 0) return skip(length);
        // Backward moves stop at offset: from index 12 with offset 10, skip2(-5) is cut to -2,
        // leaves the cursor at 10 and returns -2.
        if(length < this.offset - this.position) length = this.offset - this.position;
        this.position += length;
        return length;
    }

    @Override
    public InputStream openInput() { return this; }

    @Override
    public void write(byte[] array, int offset, int length) throws IOException {
        if(this.readOnly) throw new IOException("Stream is readonly");
        // Space is checked before copying, so a write that would cross limit throws with nothing
        // written.
        if(this.limit < this.position + length)
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");
        System.arraycopy(array, offset, this.data, this.position, length);
        this.position += length;
    }

    @Override
    public OutputStream asOutputStream() {
        throw new UnsupportedOperationException("The stream is readonly.");
    }
}
