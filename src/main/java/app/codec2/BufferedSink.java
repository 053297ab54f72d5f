package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that collects bytes and hands them to a ByteStream2 on flush. Closing flushes
 * and leaves the target open for its owner.
 */
public final class BufferedSink extends OutputStream {
    public ByteStream2 target;
    public byte[] buffer = new byte[8192];
    public int count;

    public BufferedSink(ByteStream2 target) {
        this.target = target;
    }

    @Override
    public void write(int value) throws IOException {
        if (this.count == this.buffer.length) {
            flush();
        }
        this.buffer[this.count++] = (byte) value;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        if (length >= this.buffer.length) {
            flush();
            writeTarget(bytes, offset, length);
            return;
        }
        if (length > this.buffer.length - this.count) {
            flush();
        }
        System.arraycopy(bytes, offset, this.buffer, this.count, length);
        this.count += length;
    }

    @Override
    public void flush() throws IOException {
        if (this.count > 0) {
            writeTarget(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public void close() throws IOException {
        flush();
    }

    private void writeTarget(byte[] bytes, int offset, int length) throws IOException {
        try {
            this.target.write(bytes, offset, length);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
