package app.chart2.core.zip;

import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data (no zlib header, as in the entries of an ODF package) read from a
 * source stream. Mode 1 is decompression, the one mode the package reader uses; the level is kept
 * for the compressing side and not read here. With leaveOpen the source stays open on close.
 */
public class InflateStream {
    public final ByteStream source;
    public final int mode;
    public final int level;
    public final boolean leaveOpen;
    public final Inflater inflater = new Inflater(true);
    public final byte[] input = new byte[4096];

    public InflateStream(ByteStream source, int mode, int level, boolean leaveOpen) {
        this.source = source;
        this.mode = mode;
        this.level = level;
        this.leaveOpen = leaveOpen;
    }

    /** Reads up to count inflated bytes into buffer; returns 0 at the end of the data. */
    public int read(byte[] buffer, int offset, int count) {
        try {
            while (true) {
                int n = inflater.inflate(buffer, offset, count);
                if (n > 0 || inflater.finished() || inflater.needsDictionary() || count == 0)
                    return n;
                if (inflater.needsInput()) {
                    int read = source.read(input, 0, input.length);
                    if (read <= 0)
                        return 0;
                    inflater.setInput(input, 0, read);
                }
            }
        } catch (DataFormatException e) {
            throw new InvalidDataException(e.getMessage());
        }
    }

    public void close() {
        inflater.end();
        if (!leaveOpen)
            source.close();
    }
}
