package app.chart2;

/**
 * Marker interface containing no members.
 */
public interface Tagged4 {
}
