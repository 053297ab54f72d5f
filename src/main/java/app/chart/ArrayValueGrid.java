/*
 * Presents a jagged int array as rows of cells. The row count is the outer length, and a row's
 * width is its own length, or 0 for a null row. The overall length is the widest row. Cells are
 * written as decimal text, read as boxed Integers and sliced as NumberValue, and a dirty
 * NumberValue cell matches when its value equals the stored int.
 */
package app.chart;

public class ArrayValueGrid implements TextFormatter {
   public int[][] values;

   @Override
   public boolean appendRange(int row, int col, Formattable cellValue) {
      // A cell that reports dirty is cast to NumberValue before comparing, and a clean cell never
      // matches.
      return cellValue.isDirty() && ((NumberValue)cellValue).value == this.values[row][col];
   }

   public ArrayValueGrid(int[][] values) {
      this.values = values;
   }

   @Override
   public int getCount() {
      return this.values.length;
   }

   @Override
   public int getOffset(int row) {
      return this.values[row] == null?0:this.values[row].length;
   }

   @Override
   public ValueMatrix getEntry(int row) {
      return this.values[row] == null?null:new IntStorage(this.values[row]);
   }

   @Override
   public Object getData() {
      return this.values;
   }

   @Override
   public int getLength() {
      // Null rows are skipped, so rows {1,2}, null, {3} give 2.
      int maxLength = 0;
      int[][] rows = this.values;
      int rowCount = rows.length;

      for(int index = 0; index < rowCount; ++index) {
         int[] row = rows[index];
         if(row != null && row.length > maxLength) {
            maxLength = row.length;
         }
      }

      return maxLength;
   }

   @Override
   public void writeRange(int row, int col, StringBuilder builder, FormulaRenderer renderer) {
      builder.append(this.values[row][col]);
   }

   @Override
   public Object readRange(int row, int col, CellCalculator calculator) {
      return Integer.valueOf(this.values[row][col]);
   }

   @Override
   public int getFlags(int row) {
      return 0;
   }

   @Override
   public Formattable sliceAt(int row, int col) {
      return new NumberValue(this.values[row][col]);
   }
}
