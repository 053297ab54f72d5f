/*
 * Wraps a DataWriter so that, while counting is set, each single-byte write only increments the
 * ByteCounter instead of reaching the stream, which lets callers measure output before emitting
 * it.
 */
package app.render.emf;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream subclass to count the number of output bytes.
 */

public class CountingStream extends DataWriter {
    public boolean counting;
    public ByteCounter counter = null;

    public CountingStream(OutputStream os, boolean littleEndian) {
        super(os, littleEndian);
    }

    // Counter class
    public static class ByteCounter {
        public int count = 0;
    }

    @Override
    public void write(int value) throws IOException {
        if (!counting) {
            super.write(value);
            return;
        }
        // Requires counter to be non-null whenever counting is true.
        counter.count++;
    }
}
