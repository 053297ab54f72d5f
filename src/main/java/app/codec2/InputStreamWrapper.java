package app.codec2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a ByteStream2 as a java.io.InputStream.
 */
public final class InputStreamWrapper extends InputStream {
    public final ByteStream2 stream;

    public InputStreamWrapper(ByteStream2 stream) {
        this.stream = stream;
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.readByte();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) return 0;
        try {
            int count = stream.read(b, off, len);
            return count <= 0 ? -1 : count;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
