package app.chart;

/**
 * A group of cell areas of a cache index and the kind of group it is.
 */
public class IndexGroup {
    public int type;
    public CellRect[] rects;
}
