/*
 * Presents a series of streams, taken one at a time from a StreamSourceReader, as one continuous
 * InputStream. The first source is fetched lazily on the first read. When a stream reports end, it
 * is closed and the next source is opened, until the reader yields null.
 */
package app.codec2;

import java.io.IOException;
import java.io.InputStream;

public final class ConcatenatedStream extends InputStream {
    public InputStream current;
    public final StreamSourceReader sources;
    /**
     * Stays true until the first source is opened; after that, a null current means every source
     * is used up, since current is null in both states.
     */
    public boolean first = true;

    public ConcatenatedStream(StreamSourceReader sources) {
        this.sources = sources;
    }

    @Override
    public final int read(byte b[], int offset, int len) throws IOException {
        if (current == null) {
            if (!first) {
                return -1;
            }
            StreamSource source = (StreamSource) sources.readObject();
            if (source == null) {
                return -1;
            }
            first = false;
            current = source.openStream();
        }
        int total = 0;
        while (true) {
            // Data goes into b from offset onwards, and total counts the bytes already placed, so
            // each call asks only for the remaining len - total. A zero-length request returns 0
            // at once, and a read of zero loops on the same stream.
            int read = current.read(b, total + offset, len - total);
            if (read >= 0) {
                total += read;
                if (total == len) {
                    return total;
                }
            } else {
                current.close();
                StreamSource source = (StreamSource) sources.readObject();
                if (source == null) {
                    current = null;
                    // Bytes gathered before the last stream ended are still returned; for example,
                    // len 10 with only 4 bytes left yields 4, and the next call returns -1.
                    return total > 0 ? total : -1;
                }
                current = source.openStream();
            }
        }
    }

    @Override
    public final int read() throws IOException {
        if (current == null) {
            if (!first) {
                return -1;
            }
            StreamSource source = (StreamSource) sources.readObject();
            if (source == null) {
                return -1;
            }
            first = false;
            current = source.openStream();
        }
        while (true) {
            int result = current.read();
            if (result >= 0) {
                return result;
            }
            current.close();
            StreamSource source = (StreamSource) sources.readObject();
            if (source == null) {
                current = null;
                return -1;
            }
            current = source.openStream();
        }
    }
}
