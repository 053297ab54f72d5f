package compression.lzw;

import com.aspose.slides.exceptions.InvalidOperationException;

import f.g.b.yf0.cache2.SliceStream;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data (no zlib header) read from a slice stream. Once the final block has
 * ended, checksumPending is set and the stream stands just after the deflate data, where a zlib
 * Adler-32 trailer follows.
 */
public class InflateDecoder {
    public final SliceStream input;
    public boolean checksumPending;
    private Inflater inflater;
    private final byte[] chunk = new byte[4096];

    public InflateDecoder(SliceStream input) {
        this.input = input;
    }

    /** Fills buffer from offset on and returns the count of bytes written. */
    public int decode(byte[] buffer, int offset) {
        if (this.inflater == null)
            this.inflater = new Inflater(true);
        Inflater inflater = this.inflater;
        byte[] chunk = this.chunk;
        int produced = offset;
        boolean keep = false;
        try {
            while (produced < buffer.length && !inflater.finished()) {
                if (inflater.needsInput()) {
                    int read = input.read(chunk, 0, chunk.length);
                    if (read <= 0)
                        break;
                    inflater.setInput(chunk, 0, read);
                }
                produced += inflater.inflate(buffer, produced, buffer.length - produced);
            }
            checksumPending = inflater.finished();
            if (checksumPending)
                input.seek(-inflater.getRemaining(), 1);
            keep = !checksumPending;
        } catch (DataFormatException e) {
            throw new InvalidOperationException("DeflateCompressorException: " + e.getMessage());
        } finally {
            if (!keep) {
                inflater.end();
                this.inflater = null;
            }
        }
        return produced - offset;
    }
}
