package app.chart2;

/**
 * A value that can be compared with another of its kind.
 */
public interface Visible {
    boolean sameValue(Visible other);
}
