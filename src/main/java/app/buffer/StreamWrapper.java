/*
 * Adapts any SeekableStream to the ByteStream base type by forwarding each call to the wrapped
 * stream. It adds only a seek that takes an origin and a range read that never reports a negative
 * count. Single-byte writes from both writeByte and writeByteRaw go to the inner writeByte, and
 * skip goes to the inner skip2.
 */
package app.buffer;

import app.streams.ByteStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamWrapper extends ByteStream {
    /**
     * The wrapped stream; every operation here acts on its position and length.
     */
    public final SeekableStream inner;

    // seekOrigin: 0 = begin, 1 = current, 2 = end
    @Override
    public long seek(long offset, int seekOrigin) throws Exception {
        // This check comes before the origin is examined, so an unseekable stream fails even for
        // origin 0.
        if (!this.inner.canSeek()) {
            throw new IOException("Seek is not supported by given stream");
        }
        if (seekOrigin == 0) {
            this.inner.setPosition(offset);
        } else if (seekOrigin == 1) {
            // Relative moves go through skip2, so negative offsets move backwards and the inner
            // stream decides any clamping.
            this.inner.skip2(offset);
        } else if (seekOrigin == 2) {
            // Offsets past the end clamp to the end, and offsets before the start clamp to 0. With
            // a length of 100, -30 gives 70, -150 gives 0 and 5 gives 100.
            long end = this.inner.getLength();
            if (offset >= 0L) {
                this.inner.setPosition(end);
            } else if (end < -offset) {
                this.inner.setPosition(0L);
            } else {
                end += offset;
                this.inner.setPosition(end);
            }
        } else {
            throw new IllegalStateException("Unknown SeekOrigin type.");
        }

        // Returns the inner position after the move, which can differ from the requested one after
        // clamping.
        return this.inner.getPosition();
    }

    public StreamWrapper(SeekableStream inner) {
        this.inner = inner;
    }

    @Override
    public int readByte() throws Exception {
        return this.inner.read();
    }

    @Override
    public void setLength(long val) throws Exception {
        this.inner.setLength(val);
    }

    @Override
    public void setPosition(long val) throws Exception {
        this.inner.setPosition(val);
    }

    @Override
    public byte[] toByteArray() throws Exception {
        return this.inner.toByteArray();
    }

    @Override
    public boolean canRead() throws Exception {
        return this.inner.canRead();
    }

    @Override
    public void close() throws Exception {
        this.inner.close();
    }

    @Override
    public void writeByteRaw(byte b) throws Exception {
        this.inner.writeByte(b);
    }

    @Override
    public boolean canSeek() throws Exception {
        return this.inner.canSeek();
    }

    @Override
    public void flush() throws Exception {
        this.inner.flush();
    }

    @Override
    public boolean canWrite() throws Exception {
        return this.inner.canWrite();
    }

    @Override
    public long getPosition() throws Exception {
        return this.inner.getPosition();
    }

    @Override
    public long getLength() throws Exception {
        return this.inner.getLength();
    }

    @Override
    public int read() throws Exception {
        return this.inner.read();
    }

    @Override
    public int read(byte[] data, int offset, int count) throws Exception {
        // An inner -1 at the end of data becomes 0, so callers here see 0 both at the end and for
        // an empty request.
        count = this.inner.read(data, offset, count);
        if (count < 0) {
            count = 0;
        }

        return count;
    }

    @Override
    public SeekableStream toReader() throws Exception {
        return this.inner.toReader();
    }

    @Override
    public void writeByte(byte b) throws Exception {
        this.inner.writeByte(b);
    }

    @Override
    public InputStream asInputStream() throws Exception {
        return this.inner.asInputStream();
    }

    @Override
    public long skip(long n) throws Exception {
        return this.inner.skip2(n);
    }

    @Override
    public InputStream openInput() throws Exception {
        return this.inner.openInput();
    }

    @Override
    public void write(byte[] data, int offset, int count) throws Exception {
        this.inner.write(data, offset, count);
    }

    @Override
    public OutputStream asOutputStream() throws Exception {
        return this.inner.asOutputStream();
    }
}
