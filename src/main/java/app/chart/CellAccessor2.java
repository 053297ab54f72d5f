/*
 * Gives access by index to an AttributeBlock: getIntAt reads column 0 through valueAt, and
 * hasCellAt checks for a non-null entry.
 */
package app.chart;

public class CellAccessor2 {
  public CellAccessor2(DrawingObject parentDrawing, AttributeBlock targetCollection) {
    this.table = targetCollection;
  }
  public int getIntAt(int index) {
    return table.valueAt(index, 0);
  }
  public AttributeBlock table;
  public boolean hasCellAt(int index) {
    return table.items.get(index) != null;
  }
}
