/*
 * Plain holder for a name, level, row, column, and sorted and hidden flags.
 */
package app.chart;

public class Criteria {
    public String name;
    public int level;
    public int row;
    public int column;
    public boolean sorted = false;
    public boolean hidden = false;
}
