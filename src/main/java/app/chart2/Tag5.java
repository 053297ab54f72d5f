package app.chart2;

/**
 * A value that can be compared with another of its kind.
 */
public interface Tag5 {
    boolean sameValue(Tag5 other);
}
