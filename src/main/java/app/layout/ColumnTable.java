/*
 * Holds an ordered list of PathSegment columns and answers range queries about their height
 * values. create fills a table with fresh columns, checkRange guards the first/count pairs that
 * sumWidths takes, and maxRowHeight derives a size from each column's share.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ColumnTable {

   public ArrayList<PathSegment> columns = new ArrayList<PathSegment>();

   public int index;

   public ColumnTable() {
      this.index = 0;
   }

   /**
    * count must be positive, otherwise IllegalArgumentException. Creates count fresh PathSegment.
    */
   public static ColumnTable create(int count) {
      if (count <= 0) {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: count");
      }
      ColumnTable table = new ColumnTable();
      while (count > 0) {
         PathSegment col = new PathSegment();
         ByteUtil.addToList(table.columns, col);
         --count;
      }
      return table;
   }

   public final int count() {
      return this.columns.size();
   }

   /**
    * first must be a valid index, count must be positive, and first + count must not pass the end.
    * With 4 columns, (2, 2) passes, (2, 3) fails naming columnCount, and (4, 1) fails naming
    * firstColumn.
    */
   public final void checkRange(int first, int count) {
      if (first < 0 || first >= this.columns.size()) {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: firstColumn");
      }
      if (!((first >= 0 && first < this.columns.size()) && count > 0 && first + count <= this.columns.size())) {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: columnCount");
      }
   }

   /**
    * After checkRange, adds the height values of columns first through first + count - 1; for
    * example, heights 10, 20, 30 with (1, 2) give 50.
    */
   public final int sumWidths(int first, int count) {
      this.checkRange(first, count);
      int end = first + count;
      int width = 0;
      while (first < end) {
         width += this.getColumn(first).height;
         ++first;
      }
      return width;
   }

   /**
    * One slot per column in list order, so an empty table gives an empty stack.
    */
   public final IntStack2 toWidthArray() {
      int[] ws = new int[this.columns.size()];
      for (int i = 0; i < this.columns.size(); i++) {
         ws[i] = this.getColumn(i).height;
      }
      return new IntStack2(ws);
   }

   public final int maxRowHeight() {
      int max = 0;
      Iterator<PathSegment> iterator = this.columns.iterator();
      while (iterator.hasNext()) {
         PathSegment col = iterator.next();
         // Columns without a width are skipped, so an empty table or one with no widths gives 0.
         if (!col.hasWidth()) {
            continue;
         }
         // A column holding a share of the table (width in fiftieths of a percent, 5000 = 100%) needs a
         // table of its widest content over that share.
         max = Math.max(max, MathUtil2.divide(col.range.maxDepth * 5000, col.width));
      }
      return max;
   }

   public final PathSegment getColumn(int index) {
      return this.columns.get(index);
   }
}
