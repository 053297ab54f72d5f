/*
 * Keeps DimensionContext entries for a worksheet and raises the workbook's formatIndex to the
 * largest rowIndex added, never lowering it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CellEntryList extends ItemList15 {
  public Worksheet owner;

  @Override
  public Object get(int n) {
    return ((DimensionContext) super.items.get(n));
  }

  public int addEntry(DimensionContext entry) {
    var book = owner.workbook;
    var maxRows = book.formatIndex;
    var entryRows = entry.rowIndex;
    if (maxRows < entryRows) {
      book.formatIndex = entryRows;
    }

    ByteUtil.append(super.items, entry);
    // Returns the new entry's index, which is the last slot after appending.
    return super.items.size() - 1;
  }

  public CellEntryList(Worksheet ws) {
    this.owner = ws;
  }
}
