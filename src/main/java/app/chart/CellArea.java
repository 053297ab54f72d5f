/*
 * Models a rectangular cell range, optionally over consecutive sheets, with its row and column
 * bounds sorted, and serves both as a view that can be cut into one-row or one-column ranges and
 * as a cursor over its own cells. The rows of all sheets form one sequence: linear row n lies on
 * sheet areaStart + n / spanCount at row rowStart + n % spanCount. After refresh, each isLocked
 * call moves curArea, curRow and curCol one cell on, and getActiveCell, getStart, getIndex and
 * getPriority read that position. For a multi-sheet range, bounds is rewritten in place to name
 * only the current sheet.
 */
package app.chart;

import app.helpers.Calculations;

public class CellArea extends AbstractMatrixView {
   public boolean active = false;
   public int rowStart;
   public int rowEnd;
   public int colStart;
   public int colEnd;
   /**
    * Sheet range as unsigned 16-bit values; both are -1 without an external sheet, so tests like
    * areaEnd == areaStart also hold for plain references.
    */
   public int areaStart;
   public int areaEnd;
   /**
    * Row count per sheet; a linear row index moves to the next sheet every spanCount rows.
    */
   public int spanCount;
   public CellKey bounds;
   public int curArea;
   public int curRow;
   public int curCol;

   public CellArea(CellReference area) {
      this.bounds = area.getExternSheet();
      if(this.bounds != null) {
         this.areaStart = this.bounds.firstSheet & '\uffff';
         this.areaEnd = this.bounds.lastSheet & '\uffff';
         // A multi-sheet range gets its own key naming only the first sheet, so the in-place
         // rewrites by refresh and isLocked never touch the reference's key.
         if(this.areaEnd > this.areaStart) {
            this.bounds = new CellKey(this.bounds.bookIndex & '\uffff', this.areaStart & '\uffff', this.areaStart & '\uffff');
         }
      } else {
         this.areaStart = -1;
         this.areaEnd = -1;
      }

      int a1 = area.row;
      int a2 = area.getFirstRow();
      // Bounds are sorted: row 10 with first row 3 gives rowStart 3, rowEnd 10 and spanCount 8.
      if(a1 > a2) {
         this.rowStart = a2;
         this.rowEnd = a1;
      } else {
         this.rowStart = a1;
         this.rowEnd = a2;
      }

      // Only the low 14 bits of col are the column.
      a1 = area.col & 16383;
      a2 = area.getFirstCol();
      if(a1 > a2) {
         this.colStart = a2;
         this.colEnd = a1;
      } else {
         this.colStart = a1;
         this.colEnd = a2;
      }

      this.spanCount = this.rowEnd - this.rowStart + 1;
      this.refresh();
   }

   /**
    * Returns one row as a new CellArea: the first argument is a linear row across all sheets, the
    * second a column offset and the third a column count.
    */
   @Override
   public RangeView cropView(int colCount, int thisRow, int thisCol, int prevRow) {
      // A single-row area on one sheet asked for its full width from offset 0 returns itself.
      if(this.rowStart == this.rowEnd && this.areaEnd == this.areaStart && thisRow == 0 && thisCol == this.getHeight()) {
         return this;
      }

      CellKey rec;
      if(this.areaStart < this.areaEnd) {
         // On a multi-sheet range with spanCount 4 and areaStart 2, linear row 9 selects sheet 4
         // and row offset 1.
         int sheet = (colCount / this.spanCount + this.areaStart) & '\uffff';
         rec = new CellKey(this.bounds.bookIndex & '\uffff', sheet, sheet);
         colCount %= this.spanCount;
      } else {
         rec = this.bounds;
      }

      int row = this.rowStart + colCount;
      int firstCol = thisRow + this.colStart;
      int lastCol = thisCol + firstCol - 1;
      CellReference area = rec == null ? new CellReference.AreaReference(row, firstCol, row, lastCol) : CellReference.newExternSheetArea(rec, row, firstCol, row, lastCol);
      return new CellArea(area);
   }

   @Override
   public Formattable getCellOrNull(int pos, int field) {
      // A single row on one sheet, or a single column, ignores the matching index, so it serves
      // every position.
      pos = this.spanCount == 1 && this.areaEnd == this.areaStart?0:pos;
      field = this.colStart == this.colEnd?0:field;
      CellKey rec = this.bounds;
      int start = this.areaStart;
      if(start < this.areaEnd) {
         // Past the last row, the position carries into later sheets, and the new key names just
         // that sheet.
         if(pos >= this.spanCount) {
            start += pos / this.spanCount;
            pos %= this.spanCount;
         }

         int pos1 = start & '\uffff';
         rec = new CellKey(this.bounds.bookIndex & '\uffff', pos1, pos1);
      }

      CellReference area = null;
      if(rec == null) {
         area = new CellReference(this.rowStart + pos, this.colStart + field);
      } else {
         area = new CellReference.ExternSheetCell(rec, this.rowStart + pos, this.colStart + field);
      }

      return new NodeWrapper(64, area);
   }

   @Override
   public Formattable getActiveCell() {
      CellReference area = null;
      // For a multi-sheet range, bounds already names the current sheet because refresh and
      // isLocked rewrite it.
      if(this.bounds == null) {
         area = new CellReference(this.curRow, this.curCol);
      } else {
         area = new CellReference.ExternSheetCell(this.bounds, this.curRow, this.curCol);
      }

      return new NodeWrapper(64, area);
   }

   /**
    * Returns one column as a new CellArea from a column offset, a row offset and a row count;
    * unlike cropView, the key keeps every sheet.
    */
   @Override
   public RangeView resizeView(int colCount, int thisRow, int thisCol, int prevRow) {
      if(this.colStart == this.colEnd && thisRow == 0 && thisCol == this.rowEnd - this.rowStart + 1) {
         return this;
      }

      CellKey rec;
      if(this.areaStart < this.areaEnd) {
         rec = new CellKey(this.bounds.bookIndex & '\uffff', this.areaStart & '\uffff', this.areaEnd & '\uffff');
      } else {
         rec = this.bounds;
      }

      int col = this.colStart + colCount;
      int firstRow = thisRow + this.rowStart;
      int lastRow = thisCol + firstRow - 1;
      CellReference area = rec == null ? new CellReference.AreaReference(firstRow, col, lastRow, col) : CellReference.newExternSheetArea(rec, firstRow, col, lastRow, col);
      return new CellArea(area);
   }

   public CellArea(CellArea area) {
      this.rowStart = area.rowStart;
      this.rowEnd = area.rowEnd;
      this.colStart = area.colStart;
      this.colEnd = area.colEnd;
      this.areaStart = area.areaStart;
      this.areaEnd = area.areaEnd;
      this.spanCount = area.spanCount;
      // A multi-sheet copy gets a fresh key, so iterating one object does not move the other's
      // sheet.
      this.bounds = area.areaStart < area.areaEnd ? new CellKey(area.bounds.bookIndex & '\uffff', area.bounds.firstSheet & '\uffff', area.bounds.lastSheet & '\uffff') : area.bounds;
      this.curArea = area.curArea;
      this.curRow = area.curRow;
      this.curCol = area.curCol;
   }

   @Override
   public int getFirstRow() {
      return 0;
   }

   @Override
   public boolean isMerged() {
      return this.spanCount < 2 && this.areaEnd == this.areaStart;
   }

   @Override
   public boolean isContiguous() {
      return this.active;
   }

   @Override
   public int getRowStart() {
      return this.getColumnCount() - 1;
   }

   @Override
   public int getRowCount() {
      return 11;
   }

   /**
    * Splits a linear index by the column count: with 3 columns, index 7 asks for hasCell(2, 1).
    */
   @Override
   public boolean isColumnSet(int col) {
      int height = this.getHeight();
      int row = col % height;
      col /= height;
      return this.hasCell(col, row);
   }

   @Override
   public int getColumnCount() {
      return Calculations.scaledDiffSum(this.areaEnd, this.areaStart, 1, this.spanCount);
   }

   @Override
   public void setInverted(boolean inverted) {
      this.active = inverted;
   }

   @Override
   public RangeView copyView() {
      return new CellArea(this);
   }

   @Override
   public int getHeight() {
      return this.colEnd - this.colStart + 1;
   }

   /**
    * Cuts out the full-width row at the given linear row index, or returns this range when it is
    * already one row on one sheet.
    */
   @Override
   public RangeView sliceColumn(int row) {
      return this.rowStart == this.rowEnd && this.areaEnd == this.areaStart?this:this.cropView(row, 0, this.colEnd - this.colStart + 1, 11);
   }

   /**
    * Moves the cursor to a linear row and column offset and reports whether that cell exists; a
    * column past colEnd wraps to the next row, then to the next sheet.
    */
   @Override
   public boolean hasCell(int row, int col) {
      this.curArea = this.areaStart + row / this.spanCount;
      this.curRow = this.rowStart + row % this.spanCount;
      this.curCol = this.colStart + col;
      if(this.curCol > this.colEnd) {
         ++this.curRow;
         if(this.curRow > this.rowEnd) {
            ++this.curArea;
            if(this.curArea > this.areaEnd) {
               return false;
            }

            this.curRow = this.rowStart;
         }

         this.curCol = this.colStart;
      }

      return true;
   }

   @Override
   public void refresh() {
      this.curArea = this.areaStart;
      this.curRow = this.rowStart;
      // One column before colStart, so the first isLocked step lands on colStart.
      this.curCol = this.colStart - 1;
      if(this.curArea < this.areaEnd) {
         this.bounds.lastSheet = this.bounds.firstSheet = this.curArea;
      }

   }

   /**
    * Cuts out the full-height column at the given offset, or returns this range when it has only
    * one column.
    */
   @Override
   public RangeView sliceRow(int colCount) {
      return this.colStart == this.colEnd?this:this.resizeView(colCount, 0, this.rowEnd - this.rowStart + 1, 11);
   }

   @Override
   public RangeView resolveRef(CellCalculator calc) {
      return new CellArea(this);
   }

   @Override
   public boolean isReadOnly() {
      return this.colStart == this.colEnd;
   }

   // Steps to the next cell: column first, then row, then sheet.
   @Override
   public boolean isLocked() {
      // With rows 5 to 6 and columns 2 to 3 on one sheet, successive calls after refresh visit
      // (5,2), (5,3), (6,2), (6,3) and then return false.
      if(this.curArea <= this.areaEnd) {
         if(this.curRow <= this.rowEnd) {
            if(this.curCol < this.colEnd) {
               ++this.curCol;
               return true;
            }

            ++this.curRow;
            if(this.curRow <= this.rowEnd) {
               this.curCol = this.colStart;
               return true;
            }
         }

         ++this.curArea;
         if(this.curArea <= this.areaEnd) {
            if(this.areaStart < this.areaEnd) {
               this.bounds.lastSheet = this.bounds.firstSheet = this.curArea;
            }

            this.curRow = this.rowStart;
            this.curCol = this.colStart;
            return true;
         }
      }

      return false;
   }

   @Override
   public int getPriority() {
      return this.curCol - this.colStart;
   }

   @Override
   public int getStart() {
      int row = this.curRow - this.rowStart;
      int ret = Calculations.diffProductOffset(this.curArea, this.areaStart, this.spanCount, row);
      int next = Calculations.scaledDiffSum(this.colEnd, this.colStart, 1, ret);
      return next + this.curCol - this.colStart;
   }

   @Override
   public boolean isActive() {
      return this.rowStart == this.rowEnd && this.colStart == this.colEnd && this.areaEnd == this.areaStart;
   }

   @Override
   public int getEnd() {
      return this.getHeight() - 1;
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   public int getIndex() {
      int row = this.curRow - this.rowStart;
      int ret = Calculations.diffProductOffset(this.curArea, this.areaStart, this.spanCount, row);
      return ret;
   }

   @Override
   public int getOrder() {
      return 0;
   }
}
