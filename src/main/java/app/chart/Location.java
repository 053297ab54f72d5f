package app.chart;

/**
 * Records a labelled position. The constructor takes the column before the row.
 */
public class Location {
  public int row, column, level;
  public String label;

  public Location(int col, int row, int level, String label) {
    this.row = row;
    this.column = col;
    this.level = level;
    this.label = label;
  }
}
