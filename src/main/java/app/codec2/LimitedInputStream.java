package app.codec2;

import java.io.InputStream;

/**
 * A stream over part of another stream: at most limit bytes of it.
 */
public abstract class LimitedInputStream extends InputStream {
    public final InputStream in;
    public final int limit;

    public LimitedInputStream(InputStream in, int limit) {
        this.in = in;
        this.limit = limit;
    }
}
