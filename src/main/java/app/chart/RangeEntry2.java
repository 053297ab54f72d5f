/*
 * Plain holder pairing an int index with a ColumnSpan element.
 */
package app.chart;

public class RangeEntry2 {

    public int index;
    public ColumnSpan element;

    public RangeEntry2() {
    }
}
