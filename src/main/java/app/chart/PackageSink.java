package app.chart;

import app.chart.support.base.Disposable;
import app.chart.support.base.io.ByteStream;

/**
 * A disposable output for a package; write emits it to a stream.
 */
public interface PackageSink extends Disposable {
    void finish();

    void write(ByteStream output) throws Exception;
}
