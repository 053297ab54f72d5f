package app.codec2;

import java.io.EOFException;
import java.io.IOException;

/**
 * A stream read at any position: it reads from the stream it wraps and adds whole-buffer reads.
 */
public final class SeekableInput extends ByteStream2 {
    public ByteStream2 stream;

    public SeekableInput(ByteStream2 stream) {
        this.stream = stream;
    }

    public long position() throws Exception {
        return stream.getPosition();
    }

    public int read(byte[] b) throws Exception {
        return read(b, 0, b.length);
    }

    public void readFully(byte[] b) throws Exception {
        readFully(b, 0, b.length);
    }

    /** Reads len bytes, or throws EOFException when the stream ends before. */
    public void readFully(byte[] b, int off, int len) throws Exception {
        while (len > 0) {
            int read = stream.read(b, off, len);
            if (read <= 0) throw new EOFException();
            off += read;
            len -= read;
        }
    }

    @Override public int readByte() throws Exception { return stream.readByte(); }
    @Override public void writeByte(byte b) throws Exception { stream.writeByte(b); }
    @Override public long getPosition() throws Exception { return stream.getPosition(); }
    @Override public void setPosition(long pos) throws Exception { stream.setPosition(pos); }
    @Override public long getLength() throws Exception { return stream.getLength(); }
    @Override public void reset() throws Exception { stream.reset(); }
    @Override public void seek(long offset) throws Exception { stream.seek(offset); }
    @Override public long skip(long offset, int fromWhere) throws Exception { return stream.skip(offset, fromWhere); }
    @Override public boolean hasMore() throws Exception { return stream.hasMore(); }
    @Override public boolean isEof() throws Exception { return stream.isEof(); }
    @Override public int read(byte[] b, int off, int len) throws Exception { return stream.read(b, off, len); }
    @Override public void write(byte[] b, int off, int len) throws Exception { stream.write(b, off, len); }
    @Override public void flush() throws IOException { stream.flush(); }
}
