/*
 * Declares a sink that takes byte ranges tagged with a segment index, plus flush.
 */
package f.g.b.yf0.offsets;

public interface ByteSink {

    void write(byte[] buffer, final int offset, int count, int segmentIndex);

    void flush();
}
