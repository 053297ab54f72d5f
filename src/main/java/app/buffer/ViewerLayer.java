package app.buffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream view of a SeekableStream: reads move the source's own position.
 */
public class ViewerLayer extends InputStream {
    public final SeekableStream source;

    public ViewerLayer(SeekableStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        try {
            return source.read();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        if (count == 0) {
            return 0;
        }
        try {
            // The source gives 0 at its end; InputStream callers expect -1.
            int result = source.read(data, offset, count);
            return result <= 0 ? -1 : result;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
