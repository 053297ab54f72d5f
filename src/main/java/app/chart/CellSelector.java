/*
 * Finds a pivot table by name across all worksheets of the host's workbook and keeps the match,
 * whether one was found and its position.
 */
package app.chart;

public class CellSelector {

  public PivotTable selected;
  public SheetFormatter host;
  public boolean found;
  public int selectedIndex = -1;
  public String targetName = "";

  /**
   * Scans sheets in order and each sheet's pivot tables in order, and the first exact,
   * case-sensitive match wins. selectedIndex is the position within that sheet's list. With no
   * match, selected, found and selectedIndex keep their earlier values.
   */
  public void selectByName(String name) {
    this.targetName = name;
    WorksheetCollection sheets1 = this.host.document.context.owner;

    for (int i = 0; i < sheets1.getCount(); ++i) {
      Worksheet w = sheets1.getSheet(i);

      for (int j = 0; j < w.getPivotTables().getCount(); ++j) {
        PivotTable p = w.getPivotTables().getItem(j);
        // Pivot tables without a name are skipped.
        if (p.name != null && p.name.equals(this.targetName)) {
          this.selected = p;
          this.found = true;
          this.selectedIndex = j;
          return;
        }
      }
    }

  }

  public CellSelector(SheetFormatter host) {
    this.host = host;
    this.found = false;
  }
}
