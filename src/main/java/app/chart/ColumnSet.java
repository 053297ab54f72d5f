/*
 * Reports how many columns a set holds and tests membership of one.
 */
package app.chart;

public interface ColumnSet {
    int size();

    boolean contains(int column);
}
