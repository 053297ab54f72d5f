package app.chart;

/**
 * An entry of a cache index: its key and the cell area it covers.
 */
public class IndexEntry {
    public int key;
    public CellRect rect;
}
