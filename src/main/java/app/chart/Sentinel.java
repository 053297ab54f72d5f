package app.chart;

/** The key of a {@link Histogram} bucket that sorts after every real key. */
public final class Sentinel {
}
