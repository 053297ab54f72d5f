/*
 * Presents a ByteStream as a slice that starts at the position the stream held when wrapped.
 * Length, position, seek-from-start and setPosition are offset by that origin, while reads and
 * writes pass straight through at the wrapped stream's current position. Each operation first
 * checks that the slice is not disposed. Disposing the slice disposes the wrapped stream only when
 * disposeStream was set.
 */
package f.g.b.yf0.cache2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.io2.ByteStream;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class SliceStream extends ManagedStream {
    public final ByteStream stream;
    public final boolean disposeStream;
    public final long startPosition;

    public SliceStream(ByteStream byteStream, boolean disposeStream) {
        if (byteStream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = byteStream;
        this.disposeStream = disposeStream;
        // The origin is fixed here. With origin 100 and a wrapped length of 150, size is 50, and a
        // wrapped position of 110 reads as 10.
        this.startPosition = this.stream.getPosition();
    }

    public long size() {
        checkNotDisposed();
        return this.stream.getLength() - this.startPosition;
    }

    public long length() {
        return size();
    }

    /** The current position relative to the origin. */
    public long position() {
        checkNotDisposed();
        return this.stream.getPosition() - this.startPosition;
    }

    public long getPosition() {
        return position();
    }

    public int readByte() {
        checkNotDisposed();
        return this.stream.readByte();
    }

    public int read(byte[] data, int offset, int length) {
        checkNotDisposed();
        return this.stream.read(data, offset, length);
    }

    public int read(byte[] data) {
        return readFully(data);
    }

    /**
     * Only origin 0 (from start) is shifted by the origin; other origins pass through unchanged,
     * and the returned position is relative. Example: with origin 100, seek(10, 0) moves the
     * wrapped stream to 110 and returns 10.
     */
    public long seek(long offset, int origin) {
        checkNotDisposed();
        if (origin == 0) {
            offset += this.startPosition;
        }
        this.stream.seek(offset, origin);
        return position();
    }

    public void writeByte(byte value) {
        checkNotDisposed();
        this.stream.writeByte(value);
    }

    public void setPosition(long value) {
        checkNotDisposed();
        this.stream.setPosition(value + this.startPosition);
    }

    public void write(byte[] data) {
        checkNotDisposed();
        if (data == null) {
            throw new ArgumentNullException("bytes");
        }
        this.stream.write(data, 0, data.length);
    }

    /** Readies the wrapped stream for direct use: checks this view is live, then flushes the wrapped stream. */
    public void prepare() {
        checkNotDisposed();
        this.stream.flush();
    }

    public void flush() {
        prepare();
    }

    public void rewind() {
        checkNotDisposed();
        this.stream.seek(this.startPosition, 0);
    }

    public int readFully(byte[] data) {
        checkNotDisposed();
        return this.stream.read(data, 0, data.length);
    }

    /**
     * Returns the whole slice from its origin, not from the current position, and leaves the
     * wrapped stream at the end of the slice. An empty slice throws ArgumentOutOfRangeException.
     */
    public byte[] readRemaining() {
        checkNotDisposed();
        long bytesCount = size();
        checkNotDisposed();
        long position = 0L;
        if (0 >= size()) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        if (bytesCount > size()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        if ((0 + bytesCount) > size() && bytesCount > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }
        // A seekable stream is moved to the origin; a non-seekable one must already be there.
        if (this.stream.canSeek()) {
            checkNotDisposed();
            this.stream.setPosition(position + this.startPosition);
        } else if (position() != 0) {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }
        byte[] result = new byte[(int) bytesCount];
        byte[] buffer = new byte[4096];
        // Copies in chunks of at most 4096 bytes, so a 5000-byte slice reads 4096 bytes and then
        // 904. Any short read throws IllegalStateException.
        while (bytesCount > 0) {
            int chunkSize = (int) ValueConverter.minLong(buffer.length, bytesCount);
            int bytesRead = this.stream.read(buffer, 0, chunkSize);
            if (bytesRead != chunkSize) {
                throw new IllegalStateException(StringUtils.concatStrings(
                        "Copy operation cannot complete. Cannot read ",
                        ValueConverter.formatIntWithDefaults(chunkSize), " bytes."));
            }
            System.arraycopy(buffer, 0, result, (int) position, chunkSize);
            position += (long) bytesRead;
            bytesCount -= (long) bytesRead;
        }
        return result;
    }

    @Override
    public void release() {
        // The wrapped stream is disposed only if this slice was given ownership of it.
        if (this.disposeStream) {
            this.stream.dispose();
        }
    }
}
