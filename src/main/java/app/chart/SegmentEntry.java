package app.chart;

/**
 * One entry of a run table: the character position a run starts at and its style index.
 */
public class SegmentEntry {
    public int start;
    public int style;
}
