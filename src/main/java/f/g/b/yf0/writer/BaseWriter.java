package f.g.b.yf0.writer;

/**
 * Base type of the object writers.
 */
public abstract class BaseWriter {
}
