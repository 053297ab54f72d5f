package app.codec2;

import java.util.Arrays;

/**
 * A growable stream of bytes kept in memory: reads and writes at a position, like a memory stream.
 * A buffer made over given bytes reads them from position 0; writing past the end grows it.
 */
public class ByteBuffer2 extends ByteStream2 {
    public byte[] buffer;
    public int length;
    public int position;
    public boolean writable;
    public boolean closed;

    public ByteBuffer2(int capacity) {
        this.buffer = new byte[Math.max(capacity, 0)];
        this.writable = true;
    }

    public ByteBuffer2(long capacity) {
        this((int) capacity);
    }

    /** A read-only stream over count bytes of data from offset (a copy of them). */
    public ByteBuffer2(byte[] data, int offset, int count) {
        this(Arrays.copyOfRange(data, offset, offset + count), false);
    }

    public ByteBuffer2(byte[] data, boolean writable) {
        this.buffer = data;
        this.length = data.length;
        this.writable = writable;
    }

    private void ensureCapacity(int required) {
        if (required > this.buffer.length) {
            this.buffer = Arrays.copyOf(this.buffer, Math.max(required, Math.max(256, this.buffer.length * 2)));
        }
    }

    @Override
    public int readByte() {
        return this.position < this.length ? this.buffer[this.position++] & 0xFF : -1;
    }

    public int read() {
        return readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int count = Math.min(len, this.length - this.position);
        if (count <= 0) {
            return 0;
        }
        System.arraycopy(this.buffer, this.position, b, off, count);
        this.position += count;
        return count;
    }

    /** Reads every byte from the position to the end. */
    public byte[] readRemainder() {
        byte[] rest = new byte[Math.max(this.length - this.position, 0)];
        read(rest, 0, rest.length);
        return rest;
    }

    @Override
    public void writeByte(byte b) {
        ensureCapacity(this.position + 1);
        this.buffer[this.position++] = b;
        if (this.position > this.length) {
            this.length = this.position;
        }
    }

    public void write(byte b) {
        writeByte(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensureCapacity(this.position + len);
        System.arraycopy(b, off, this.buffer, this.position, len);
        this.position += len;
        if (this.position > this.length) {
            this.length = this.position;
        }
    }

    public void write(byte[] b) {
        write(b, 0, b.length);
    }

    public void writeBytes(byte[] b, int off, int len) {
        write(b, off, len);
    }

    public void append(byte[] b, int off, int len) {
        write(b, off, len);
    }

    /** Writes a 64-bit value, low byte first. */
    public void writeLong(long value) {
        for (int i = 0; i < 8; i++) {
            writeByte((byte) (value >>> (8 * i)));
        }
    }

    /** Sets one byte at an absolute index, growing the buffer when the index lies past the end. */
    public void setValue(int index, byte value) {
        ensureCapacity(index + 1);
        this.buffer[index] = value;
        if (index >= this.length) {
            this.length = index + 1;
        }
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    public long position() {
        return this.position;
    }

    @Override
    public void setPosition(long pos) {
        this.position = (int) pos;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public void rewind(long pos) {
        this.position = (int) pos;
    }

    @Override
    public long getLength() {
        return this.length;
    }

    public long length() {
        return this.length;
    }

    public long size() {
        return this.length;
    }

    public long getSize() {
        return this.length;
    }

    public void setLength(long newLength) {
        int len = (int) newLength;
        ensureCapacity(len);
        if (len > this.length) {
            Arrays.fill(this.buffer, this.length, len, (byte) 0);
        }
        this.length = len;
        if (this.position > len) {
            this.position = len;
        }
    }

    @Override
    public void reset() {
        this.position = 0;
    }

    @Override
    public void seek(long offset) {
        this.position = (int) offset;
    }

    /** Moves by offset from the start (0), the position (1) or the end (2); returns the new position. */
    public long seek(long offset, int origin) {
        long base = origin == 1 ? this.position : origin == 2 ? this.length : 0;
        this.position = (int) (base + offset);
        return this.position;
    }

    @Override
    public long skip(long offset, int fromWhere) {
        return seek(offset, fromWhere);
    }

    public void skipBytes(int count) {
        this.position += count;
    }

    @Override
    public boolean hasMore() {
        return this.position < this.length;
    }

    @Override
    public boolean isEof() {
        return this.position >= this.length;
    }

    @Override
    public void flush() {
    }

    public void close() {
        this.closed = true;
    }

    public void dispose() {
        close();
    }

    public void release() {
        close();
    }

    /** A copy of the bytes written, as long as the stream. */
    public byte[] toByteArray() {
        return Arrays.copyOf(this.buffer, this.length);
    }

    public byte[] toArray() {
        return toByteArray();
    }

    public byte[] getData() {
        return toByteArray();
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    /** The backing array itself, which may be longer than the stream. */
    public byte[] getBuffer() {
        return this.buffer;
    }

    public byte[] getBytes() {
        return this.buffer;
    }

    public byte[] array() {
        return this.buffer;
    }
}
