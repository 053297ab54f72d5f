/*
 * Holds a sheet reference's book index, sheet name, first and last index (both -1 until set), and
 * an isSelf flag.
 */
package app.chart;

public class SheetRefInfo {
  public int bookIndex;
  public String sheetName = null;
  public int firstIndex = -1;
  public int lastIndex = -1;
  public boolean isSelf;
}
