package app.chart;

/**
 * One entry of a record table: its key, value, order and flag byte.
 */
public class RecordEntry {
    public int key;
    public int value;
    public int order;
    public int flags;
}
