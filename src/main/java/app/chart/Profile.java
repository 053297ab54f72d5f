/*
 * Abstract Token3 exposing a count and a value cell.
 */
package app.chart;

public abstract class Profile extends Token3 {
    public abstract int getCount();

    public abstract CellValue2 getValueCell();

}
