/*
 * Declares a source of rows and cells with seven abstract accessors, then adds default methods
 * that only forward to them under other names, plus getMinRow, which walks a range from rangeAt
 * and reads the first bit set in it that has any bit on.
 */
package app.chart;

public interface DataSource {
   int count();

   BitArray itemAt(int index);

   RowView recordAt(int index);

   Cell7 cellAt(int row, int column);

   AbstractState rangeAt(int row, int column, boolean flag);

   CellValue2 replaceAt(int index, CellValue2 value, int flags);

   int capacity();

   // The members above under the names some callers use.
   default RowView getRow(int index) { return recordAt(index); }

   default BitArray getRowBits(int index) { return itemAt(index); }

   default Cell7 getCell(int row, int column) { return cellAt(row, column); }

   default AbstractState openRows(int row, int column, boolean flag) { return rangeAt(row, column, flag); }

   default AbstractState rangeOf(int row, int column, boolean flag) { return rangeAt(row, column, flag); }

   default AbstractState openCursor(int row, int column, boolean flag) { return rangeAt(row, column, flag); }

   /**
    * Shares the name recordAt with the one-argument accessor but takes three arguments and returns
    * the range from rangeAt, not a RowView.
    */
   default AbstractState recordAt(int row, int column, boolean flag) { return rangeAt(row, column, flag); }

   default BitArray cellAt(int index) { return itemAt(index); }

   default AbstractState iterateRows(int row, int column, boolean flag) { return rangeAt(row, column, flag); }

   default CellValue2 lookup(int index, CellValue2 value, int flags) { return replaceAt(index, value, flags); }

   /**
    * Returns count() unchanged, not count() minus one.
    */
   default int getMaxRow() { return count(); }

   /** The first row holding cells, in forward order, or -1 when no row does. */
   default int getMinRow() {
      AbstractState rows = rangeAt(-1, -1, false);
      while (rows != null && rows.moveNext()) {
         BitArray bits = rows.getSource();
         // Empty bit sets are skipped; the answer is lastIndex of the first non-empty one, not its
         // position in the range, and a null range gives -1 at once.
         if (bits.bitCount() > 0) {
            return bits.lastIndex();
         }
      }
      return -1;
   }
}
