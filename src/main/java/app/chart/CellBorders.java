/*
 * Holds settings for the left, right, top, bottom and diagonal borders, plus two diagonal flags
 * that start false.
 */
package app.chart;

public class CellBorders {
    public SettingsHolder left, right, top, bottom;
    public SettingsHolder diagonal;
    public boolean diagonalUp;
    public boolean diagonalDown;
    public CellBorders()
    {
        diagonalUp = false;
        diagonalDown = false;
    }
}
