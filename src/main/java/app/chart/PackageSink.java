package app.chart;

import app.text.Disposable;
import app.io2.ByteStream;

/**
 * A disposable output for a package; write emits it to a stream.
 */
public interface PackageSink extends Disposable {
    void finish();

    void write(ByteStream output) throws Exception;

    /** Releases the sink; the writers that name it close do their releasing there. */
    default void close() {
        dispose();
    }
}
