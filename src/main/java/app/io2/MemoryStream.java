package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.ObjectDisposedException;

/**
 * A stream over a byte array. A stream made with no array grows as it is written; one made over
 * a given array keeps that array and its size. toArray works after the stream is closed.
 */
public class MemoryStream extends ByteStream {
    private byte[] buffer;
    private final int origin;
    private int position;
    private int length;
    private int capacity;
    private final boolean expandable;
    private boolean writable;
    private boolean open = true;

    public MemoryStream() {
        this(0);
    }

    public MemoryStream(int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required.");
        this.buffer = new byte[capacity];
        this.capacity = capacity;
        this.origin = 0;
        this.expandable = true;
        this.writable = true;
    }

    public MemoryStream(byte[] buffer) {
        this(buffer, true);
    }

    public MemoryStream(byte[] buffer, boolean writable) {
        this(buffer, 0, buffer == null ? 0 : buffer.length, writable);
    }

    public MemoryStream(byte[] buffer, int index, int count) {
        this(buffer, index, count, true);
    }

    public MemoryStream(byte[] buffer, int index, int count, boolean writable) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        if (buffer.length - index < count)
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        this.buffer = buffer;
        this.origin = index;
        this.position = index;
        this.length = index + count;
        this.capacity = index + count;
        this.expandable = false;
        this.writable = writable;
    }

    private void ensureOpen() {
        if (!open)
            throw new ObjectDisposedException(null, "Cannot access a closed Stream.");
    }

    @Override
    public boolean canRead() {
        return open;
    }

    @Override
    public boolean canSeek() {
        return open;
    }

    @Override
    public boolean canWrite() {
        return open && writable;
    }

    @Override
    public void flush() {
    }

    public void flush(boolean flushToDisk) {
    }

    @Override
    public long getLength() {
        ensureOpen();
        return length - origin;
    }

    @Override
    public long getPosition() {
        ensureOpen();
        return position - origin;
    }

    @Override
    public void setPosition(long value) {
        ensureOpen();
        if (value < 0 || value > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        position = origin + (int) value;
    }

    public int getCapacity() {
        return capacity - origin;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public long size() {
        return getLength();
    }

    /** Bytes left between the position and the end. */
    public long remaining() {
        return getLength() - getPosition();
    }

    public void rewind() {
        setPosition(0);
    }

    public void skip(long count) {
        seek(count, 1);
    }

    public int skipByte() {
        return readByte();
    }

    @Override
    public int read(byte[] destination, int offset, int count) {
        if (destination == null)
            throw new ArgumentNullException("buffer");
        if (offset < 0 || count < 0)
            throw new ArgumentOutOfRangeException(offset < 0 ? "offset" : "count", "Non-negative number required.");
        if (destination.length - offset < count)
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        ensureOpen();
        int n = Math.min(length - position, count);
        if (n <= 0)
            return 0;
        System.arraycopy(buffer, position, destination, offset, n);
        position += n;
        return n;
    }

    @Override
    public int readByte() {
        ensureOpen();
        if (position >= length)
            return -1;
        return buffer[position++] & 255;
    }

    @Override
    public long seek(long offset, int loc) {
        ensureOpen();
        long base;
        switch (loc) {
            case 0:
                base = origin;
                break;
            case 1:
                base = position;
                break;
            case 2:
                base = length;
                break;
            default:
                throw new ArgumentException("Invalid seek origin.");
        }
        long target = base + offset;
        if (target < origin)
            throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        if (target > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("offset", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        position = (int) target;
        return position - origin;
    }

    @Override
    public void setLength(long value) {
        ensureOpen();
        if (!writable)
            throw new NotSupportedException("Stream does not support writing.");
        if (value < 0 || value > Integer.MAX_VALUE - origin)
            throw new ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        int newLength = origin + (int) value;
        if (!ensureCapacity(newLength) && newLength > length)
            java.util.Arrays.fill(buffer, length, newLength, (byte) 0);
        length = newLength;
        if (position > newLength)
            position = newLength;
    }

    // Grows the array when the stream owns it; returns whether a new (zeroed) array was made.
    private boolean ensureCapacity(int value) {
        if (value <= capacity)
            return false;
        if (!expandable)
            throw new NotSupportedException("Memory stream is not expandable.");
        int newCapacity = Math.max(Math.max(value, 256), capacity * 2);
        byte[] grown = new byte[newCapacity];
        System.arraycopy(buffer, 0, grown, 0, length);
        buffer = grown;
        capacity = newCapacity;
        return true;
    }

    @Override
    public void write(byte[] source, int offset, int count) {
        if (source == null)
            throw new ArgumentNullException("buffer");
        if (offset < 0 || count < 0)
            throw new ArgumentOutOfRangeException(offset < 0 ? "offset" : "count", "Non-negative number required.");
        if (source.length - offset < count)
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        ensureOpen();
        if (!writable)
            throw new NotSupportedException("Stream does not support writing.");
        int end = position + count;
        if (end > length) {
            boolean zeroed = ensureCapacity(end);
            if (!zeroed && position > length)
                java.util.Arrays.fill(buffer, length, position, (byte) 0);
            length = end;
        }
        System.arraycopy(source, offset, buffer, position, count);
        position = end;
    }

    @Override
    public void writeByte(byte value) {
        write(new byte[] { value }, 0, 1);
    }

    /** Writes the whole content of this stream to another stream. */
    public void writeTo(ByteStream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        ensureOpen();
        stream.write(buffer, origin, length - origin);
    }

    /** A copy of the content, from the origin to the length; works on a closed stream too. */
    public byte[] toArray() {
        byte[] copy = new byte[length - origin];
        System.arraycopy(buffer, origin, copy, 0, copy.length);
        return copy;
    }

    public byte[] toByteArray() {
        return toArray();
    }

    public void setClosed(boolean closed) {
        if (closed)
            close();
    }

    public void release(boolean disposing) {
        dispose(disposing);
    }

    @Override
    public void dispose(boolean disposing) {
        open = false;
        writable = false;
        super.dispose(disposing);
    }
}
