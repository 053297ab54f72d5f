package app.chart;

/**
 * A rows-by-columns window of a row source read as a range, shifted by rowBase/colBase. Positions
 * outside the source, or past the end of their row, read as fallback; the cursor steps over every
 * position that equals fallback. Tracking views shift with the current row or column, as
 * PrecomputedTable does for one line.
 */
public class SheetRangeCursor extends AbstractMatrixView {
   public TextFormatter source;
   public int rowBase;
   public int colBase;
   /** The window's first/last rows and columns holding cells (minRow, minCol, maxRow, maxCol); null until computed. */
   public int[] bounds;
   public int rows;
   public int columns;
   public int count;
   public Formattable fallback;
   public int anchorRow;
   public int anchorCol;
   public boolean trackRows;
   public boolean trackCols;
   /** The number of positions per row in the linear layout (getHeight). */
   public int stride;
   public int currentRow;
   public int currentCol;
   public Formattable currentValue;
   public boolean flag = false;

   public SheetRangeCursor(TextFormatter source, int rowBase, int colBase, int[] bounds, int rows, int columns, int count,
         Formattable fallback, int anchorRow, int anchorCol, boolean trackRows, boolean trackCols, int stride) {
      this.source = source;
      this.rowBase = rowBase;
      this.colBase = colBase;
      this.bounds = bounds;
      this.rows = rows;
      this.columns = columns;
      this.count = count;
      this.fallback = fallback;
      this.anchorRow = anchorRow;
      this.anchorCol = anchorCol;
      this.trackRows = trackRows;
      this.trackCols = trackCols;
      this.stride = stride;
      this.refresh();
   }

   public SheetRangeCursor(SheetRangeCursor other) {
      this(other.source, other.rowBase, other.colBase, other.bounds, other.rows, other.columns, other.count, other.fallback,
            other.anchorRow, other.anchorCol, other.trackRows, other.trackCols, other.stride);
   }

   /** The number of window columns row (window-relative) has in the source; 0 for rows outside it. */
   public final int rowLength(int row) {
      int sourceRow = row + this.rowBase;
      if (sourceRow < 0 || sourceRow >= this.source.getCount()) {
         return 0;
      }
      return Math.max(0, Math.min(this.columns, this.source.getOffset(sourceRow) - this.colBase));
   }

   /** Whether the position (window-relative) reads as fallback. */
   public final boolean isFallback(int row, int col) {
      if (col < -this.colBase || col >= this.rowLength(row)) {
         return true;
      }
      return this.source.appendRange(row + this.rowBase, col + this.colBase, this.fallback);
   }

   /** Scans the window for the first and last rows and columns that hold something other than fallback. */
   public final int[] computeBounds() {
      int minRow = -1, minCol = -1, maxRow = -1, maxCol = -1;
      for (int row = Math.max(0, -this.rowBase); row < this.rows && row + this.rowBase < this.source.getCount(); row++) {
         int length = this.rowLength(row);
         for (int col = Math.max(0, -this.colBase); col < length; col++) {
            if (!this.isFallback(row, col)) {
               if (minRow < 0) {
                  minRow = row;
               }
               maxRow = row;
               if (minCol < 0 || col < minCol) {
                  minCol = col;
               }
               if (col > maxCol) {
                  maxCol = col;
               }
            }
         }
      }
      return new int[] { minRow, minCol, maxRow, maxCol };
   }

   public final int[] getBounds() {
      if (this.bounds == null) {
         this.bounds = this.computeBounds();
      }
      return this.bounds;
   }

   @Override
   public void setInverted(boolean inverted) {
      this.flag = inverted;
   }

   @Override
   public boolean isContiguous() {
      return this.flag;
   }

   @Override
   public boolean isVisible() {
      return this.bounds != null;
   }

   @Override
   public int getOrder() {
      return this.getBounds()[0];
   }

   @Override
   public int getFirstRow() {
      return this.getBounds()[1];
   }

   @Override
   public int getRowStart() {
      return this.getBounds()[2];
   }

   @Override
   public int getEnd() {
      return this.getBounds()[3];
   }

   @Override
   public int getHeight() {
      return this.stride;
   }

   @Override
   public int getColumnCount() {
      return this.rows;
   }

   @Override
   public int getRowCount() {
      return this.count;
   }

   @Override
   public Formattable getCellOrNull(int row, int col) {
      if (this.isFallback(row, col)) {
         return this.fallback;
      }
      Formattable value = this.source.sliceAt(row + this.rowBase, col + this.colBase);
      return value == null ? EmptyValue.INSTANCE : value;
   }

   @Override
   public Formattable getLastCell() {
      return this.fallback;
   }

   @Override
   public Formattable getCornerCell() {
      return this.fallback;
   }

   @Override
   public boolean containsCell(Formattable cell) {
      return AbstractMatrixView.isSameCell(cell, this.fallback);
   }

   /** Rewinds so that the next isLocked starts at the first position. */
   @Override
   public void refresh() {
      this.currentRow = 0;
      this.currentCol = -1;
   }

   /** Advances the cursor to the next position that is not fallback and caches its cell. */
   @Override
   public boolean isLocked() {
      int[] bounds = this.getBounds();
      if (bounds[0] < 0) {
         return false;
      }
      int row = this.currentRow;
      int col = this.currentCol + 1;
      if (row < bounds[0]) {
         row = bounds[0];
         col = 0;
      }
      for (; row <= bounds[2]; row++, col = 0) {
         int length = Math.min(this.rowLength(row), bounds[3] + 1);
         for (col = Math.max(col, bounds[1]); col < length; col++) {
            if (!this.isFallback(row, col)) {
               this.currentRow = row;
               this.currentCol = col;
               this.currentValue = this.getCellOrNull(row, col);
               return true;
            }
         }
      }
      this.currentRow = this.rows;
      this.currentCol = 0;
      return false;
   }

   /** Positions on the first position at or after (row, col) that is not fallback and reports whether one exists. */
   @Override
   public boolean hasCell(int row, int col) {
      this.currentRow = row;
      this.currentCol = col - 1;
      return this.isLocked();
   }

   @Override
   public boolean isColumnSet(int index) {
      return this.hasCell(index / this.stride, index % this.stride);
   }

   @Override
   public Formattable getActiveCell() {
      return this.currentValue;
   }

   @Override
   public int getIndex() {
      return this.currentRow;
   }

   @Override
   public int getPriority() {
      return this.currentCol;
   }

   /** Row row of the window, read through the source's row as SheetWindow reads a one-row window. */
   @Override
   public RangeView sliceColumn(int row) {
      int sourceRow = row + this.rowBase;
      ValueMatrix line = sourceRow >= 0 && sourceRow < this.source.getCount() ? this.source.getEntry(sourceRow) : null;
      if (line != null && this.colBase < line.getCount() && this.colBase + this.columns >= 1) {
         return new PrecomputedTable(line, false, this.colBase, this.columns, this.count, this.fallback, this.anchorCol, this.trackCols);
      }
      return new ConstantArray(this.fallback, this.count, 1, this.columns);
   }

   /** Column col of the window, as a one-column window. */
   @Override
   public RangeView sliceRow(int col) {
      return new SheetRangeCursor(this.source, this.rowBase, this.colBase + col, null, this.rows, 1, this.count, this.fallback,
            this.anchorRow, this.anchorCol, this.trackRows, this.trackCols, 1);
   }

   @Override
   public RangeView resolveRef(CellCalculator calculator) {
      return new SheetRangeCursor(this);
   }

   @Override
   public RangeView copyView() {
      return new SheetRangeCursor(this);
   }

   @Override
   public boolean isFormula() {
      return this.trackCols;
   }

   @Override
   public boolean isEditable() {
      return this.trackRows;
   }

   /** Tracking views move their base by the change of the current row or column from the anchor. */
   @Override
   public void prepare(CellCalculator calculator) {
      boolean moved = false;
      if (this.trackRows && calculator.row != this.anchorRow) {
         this.rowBase += calculator.row - this.anchorRow;
         this.anchorRow = calculator.row;
         moved = true;
      }
      if (this.trackCols && calculator.col != this.anchorCol) {
         this.colBase += calculator.col - this.anchorCol;
         this.anchorCol = calculator.col;
         moved = true;
      }
      if (moved) {
         this.bounds = null;
         this.refresh();
      }
   }
}
