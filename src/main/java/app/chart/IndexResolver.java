/*
 * Resolves a key through the model's column store: a stored entry gives its formatIndex, or -1
 * when it has no format; any other key gives the store's tail flag.
 */
package app.chart;

public class IndexResolver implements StyleIndexSource {
   @Override
   public int getColorAt(int p0) {
      int idx = table.indexOf(p0);
      if (idx > -1) {
         ColumnInfo colInfo = table.getEntryAt(idx);
         return colInfo.hasFormat() ? colInfo.formatIndex : -1;
      }
      return table.getTailFlag(p0);
   }

   public SortedCurve table;

   public IndexResolver(WorksheetCells model) {
      table = model.columnStore;
   }
}
