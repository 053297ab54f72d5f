/*
 * Plain holder for an entry's flags, length, order index and name.
 */
package app.chart;

public class SheetEntry {
    public int flags;
    public int length;
    public int orderIndex;
    public String name;
}
