/*
 * Plain data holder grouping raw bytes, a style, a label and an index.
 */
package app.chart;

public class CellRecord {
    public byte[] data;
    public DateValue style;
    public String label;
    public int index;
}
