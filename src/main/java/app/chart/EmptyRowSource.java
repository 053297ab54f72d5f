/*
 * A cell accessor that holds no cells: its last index is -1, peeks find nothing, and marking and
 * flushing do nothing.
 */
package app.chart;

public class EmptyRowSource extends CellAccessor {
   public EmptyRowSource(RowView owner) {
      super(owner);
   }

   @Override
   public int getLastIndex() {
      return -1;
   }

   @Override
   public void markRow(int row) {
   }

   @Override
   public Cell7 peekCell(int index) {
      return null;
   }

   @Override
   public Cell7 cellAt(int index) {
      // The row is read into a scratch value that is then dropped; the returned cell is built from
      // the sheet data and index alone.
      CellValue2 refTemp1 = new CellValue2();
      this.sheetData.row.readInto(index, refTemp1, 7);
      Cell7 cell = new Cell7(this.sheetData, index);
      return cell;
   }

   @Override
   public Cell7 openCell(int index, boolean forRead, boolean forEdit) {
      return this.locateCell(index, -1, forRead, forEdit);
   }

   @Override
   public void flushCells() {
   }
}
