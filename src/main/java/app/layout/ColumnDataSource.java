/*
 * Exposes a table's border slots as an indexed store: getObject converts one slot into line
 * attributes, getValue always gives null and setValue does nothing. The index map is simply the
 * one passed in.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.SortedParallelMap;

public final class ColumnDataSource implements IndexedValueStore {
  public ParagraphStyle table;
  
  public SortedParallelMap<Integer, Integer> indexMap;
  
  public ColumnDataSource(ParagraphStyle table, SortedParallelMap<Integer, Integer> indexMap) {
    this.table = table;
    this.indexMap = indexMap;
  }
  
  /**
   * Reads the table's border style at the slot index, as a line format.
   */
  @Override
  public final Object getObject(int index) {
    // index must lie within the slots array.
    return ChartXmlWriter2.toLineAttributes(this.table.getBorders().slots[index]);
  }
  
  @Override
  public final SortedParallelMap<Integer, Integer> getIndexMap() {
    return this.indexMap;
  }
  
  @Override
  public final Object getValue(int index) {
    return null;
  }
  
  @Override
  public final void setValue(int index, Object value) {}
}
