package app.chart;

/**
 * A mutable count kept per key in a map.
 */
public class IntCounter {
    public int count;
}
