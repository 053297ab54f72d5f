package app.chart;

import java.util.Arrays;

/**
 * A rows x cols region where only (fillRow, fillCol) holds mainNode and every other cell holds
 * bounds. If that cell lies outside the region, it is degenerate and every cell is bounds.
 */
public class FillRegion extends BaseRange {
   public int rows;
   public int cols;
   public Formattable mainNode;
   public int area;
   public int fillRow;
   public int fillCol;
   public int fillIndex;
   public boolean degenerate;
   /**
    * consumed makes isLocked report the fill cell once per refresh.
    */
   public boolean consumed;

   public FillRegion(Formattable var1, Formattable var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, boolean var10, boolean var11) {
      super(var3, var2, var8, var9, var10, var11);
      this.mainNode = var1;
      this.rows = var4;
      this.cols = var5;
      this.area = var4 * var5;
      this.fillRow = var6;
      this.fillCol = var7;
      this.updateFillIndex();
      // Starts consumed, so isLocked returns false until refresh or isColumnSet clears it.
      this.consumed = true;
   }

   public FillRegion(FillRegion var1) {
      super(var1.startIndex, var1.bounds, var1.baseOffset, var1.lastIndex, var1.locked, var1.visible);
      this.mainNode = var1.mainNode;
      this.rows = var1.rows;
      this.cols = var1.cols;
      this.area = var1.area;
      this.fillRow = var1.fillRow;
      this.fillCol = var1.fillCol;
      this.fillIndex = var1.fillIndex;
      this.degenerate = var1.degenerate;
      this.consumed = var1.consumed;
   }

   /**
    * With defaults included, the whole array gets the bounds value and the fill cell is written
    * last so it isn't overwritten. If mainNode is an unpropagated error or not numeric, nothing at
    * all is written.
    */
   @Override
   public ErrorToken evaluateArray(double[][] var1, CellCalculator var2, CellFlags var3) {
      ErrorToken var10000;
      int var4;
      if (this.degenerate) {
         if (!var3.includeDefaults()) {
            return null;
         } else {
            Formattable var8 = this.bounds.withFormat(var2);
            if (var8.isError()) {
               if (var3.propagateErrors()) {
                  var10000 = var3.errorOverride();
                  return var10000 == null ? (ErrorToken)var8 : var10000;
               } else {
                  return null;
               }
            } else {
               NumberValue var7 = var8.toNumber(var2, var3.mode());
               if (var7 != null) {
                  double var6 = var7.value;

                  for(var4 = 0; var4 < this.rows; ++var4) {
                     Arrays.fill(var1[var4], 0, this.cols, var6);
                  }
               } else if (var3.conversionError() != null) {
                  return var3.conversionError();
               }

               return null;
            }
         }
      } else {
         Formattable var5 = this.mainNode.withFormat(var2);
         if (var5.isError()) {
            if (var3.propagateErrors()) {
               var10000 = var3.errorOverride();
               return var10000 == null ? (ErrorToken)var5 : var10000;
            }
         } else {
            NumberValue var9 = var5.toNumber(var2, var3.mode());
            if (var9 != null) {
               double var10 = var9.value;
               if (var3.includeDefaults()) {
                  Formattable var12 = this.bounds.withFormat(var2);
                  if (var12.isError()) {
                     if (var3.propagateErrors()) {
                        var10000 = var3.errorOverride();
                        return var10000 == null ? (ErrorToken)var12 : var10000;
                     }
                  } else {
                     var9 = var12.toNumber(var2, var3.mode());
                     if (var9 != null) {
                        double var13 = var9.value;

                        for(var4 = 0; var4 < this.rows; ++var4) {
                           Arrays.fill(var1[var4], 0, this.cols, var13);
                        }
                     } else if (var3.conversionError() != null) {
                        return var3.conversionError();
                     }
                  }
               }

               var1[this.fillRow][this.fillCol] = var10;
            } else if (var3.conversionError() != null) {
               return var3.conversionError();
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Returns the count of values. Degenerate and 1x1 regions are delegated. In compact mode the
    * fill cell is neither counted nor left as a gap.
    */
   @Override
   public Formattable evaluateVector(double[] var1, CellCalculator var2, CellFlags var3) {
      Formattable var10000;
      if (this.degenerate) {
         return this.fillFixedCount(var1, this.bounds, var2, var3, this.rows * this.cols);
      } else if (this.rows == 1 && this.cols == 1) {
         return this.fillSingleCell(var1, this.mainNode, var2, var3);
      } else {
         Formattable var6 = this.mainNode.withFormat(var2);
         NumberValue var5;
         int var8;
         if (var6.isError()) {
            if (var3.propagateErrors()) {
               var10000 = var3.errorOverride();
               return var10000 == null ? (ErrorToken)var6 : var10000;
            }
         } else {
            var5 = var6.toNumber(var2, var3.mode());
            if (var5 != null) {
               double var7 = var5.value;
               if (var3.includeDefaults()) {
                  Formattable var9 = this.bounds.withFormat(var2);
                  if (var9.isError()) {
                     if (var3.propagateErrors()) {
                        var10000 = var3.errorOverride();
                        return var10000 == null ? (ErrorToken)var9 : var10000;
                     }
                  } else {
                     var5 = var9.toNumber(var2, var3.mode());
                     int var10;
                     if (var5 != null) {
                        var10 = this.rows * this.cols;
                        Arrays.fill(var1, 0, var10, var5.value);
                        var1[this.fillRow * this.cols + this.fillCol] = var7;
                        return new NumberValue(var10);
                     }

                     if (var3.conversionError() != null) {
                        return var3.conversionError();
                     }
                  }

                  if (var3.isCompact()) {
                     var1[0] = var7;
                     return NumberValue.ONE;
                  } else {
                     return new NumberValue(this.rows * this.cols);
                  }
               } else {
                  var1[this.fillRow * this.cols + this.fillCol] = var7;
                  return new NumberValue(this.rows * this.cols);
               }
            }

            if (var3.conversionError() != null) {
               return var3.conversionError();
            }
         }

         // mainNode gave no number, so only default cells are filled. Non-compact mode leaves the
         // fill slot alone: for 2x3 with fill (1,0) it fills 0..2 and 4..5. Compact mode packs
         // area-1 values from index 0.
         if (var3.includeDefaults()) {
            var6 = this.bounds.withFormat(var2);
            if (var6.isError()) {
               if (var3.propagateErrors()) {
                  var10000 = var3.errorOverride();
                  return var10000 == null ? (ErrorToken)var6 : var10000;
               }
            } else {
               var5 = var6.toNumber(var2, var3.mode());
               if (var5 != null) {
                  var8 = this.rows * this.cols;
                  if (var3.isCompact()) {
                     --var8;
                     Arrays.fill(var1, 0, var8, var5.value);
                  } else {
                     int var11 = this.fillRow * this.cols + this.fillCol;
                     Arrays.fill(var1, 0, var11, var5.value);
                     Arrays.fill(var1, var11 + 1, var8, var5.value);
                  }

                  return new NumberValue(var8);
               }

               if (var3.conversionError() != null) {
                  return var3.conversionError();
               }
            }

            if (var3.isCompact()) {
               return NumberValue.ZERO;
            } else {
               return new NumberValue(this.rows * this.cols);
            }
         } else {
            var8 = this.rows * this.cols;
            if (var3.isCompact()) {
               --var8;
            }

            return new NumberValue(var8);
         }
      }
   }

   @Override
   public int getFirstRow() {
      // The getters report the single fill cell as both first and last occupied cell, or -1 when
      // the region is degenerate.
      return this.degenerate ? -1 : this.fillCol;
   }

   /**
    * Returns this only for a one-row region requested in full. Otherwise the slice keeps the fill
    * cell only if it lies on row var1 inside the span. For example, fillCol 4, var2 2 and width 5
    * cover 2..6, giving a new fillCol of 2. Slices have their relative flags off, so prepare never
    * shifts them.
    */
   @Override
   public RangeView cropView(int var1, int var2, int var3, int var4) {
      if (this.rows != 1 || var2 != 0 || var3 != this.cols) {
         if (var1 == this.fillRow && var2 <= this.fillCol && var2 + var3 > this.fillCol) {
            return new FillRegion(this.mainNode, this.bounds, var4, 1, var3, 0, this.fillCol - var2, this.baseOffset, this.lastIndex, false, false);
         } else {
            return new ConstantArray(this.bounds, var4, 1, var3);
         }
      } else {
         return this;
      }
   }

   @Override
   public int getColumnCount() {
      return this.cols;
   }

   @Override
   public boolean isMerged() {
      return this.rows == 1;
   }

   // Marks the region degenerate when the filled cell lies outside it.
   public final void updateFillIndex() {
      if (this.fillRow < 0 || this.fillCol < 0 || this.rows <= this.fillRow || this.cols <= this.fillCol) {
         this.degenerate = true;
         this.fillIndex = -1;
      } else {
         // The index is row-major: with 4 columns, fill (2,1) gives 9.
         this.fillIndex = this.fillRow * this.cols + this.fillCol;
         this.degenerate = false;
      }
   }

   @Override
   public Formattable getCellAt(int var1) {
      return this.degenerate || var1 != this.fillIndex ? this.bounds : this.mainNode;
   }

   @Override
   public int getRowStart() {
      return this.degenerate ? -1 : this.fillRow;
   }

   @Override
   public boolean isColumnSet(int var1) {
      if (this.degenerate) {
         return false;
      } else {
         // Indices up to fillIndex still have the fill cell ahead, so consumed is cleared and
         // isLocked reports that cell again.
         boolean var3 = var1 <= this.fillIndex;
         if (var3) {
            this.consumed = false;
         }

         return var3;
      }
   }

   /**
    * Swaps rows with cols and fillRow with fillCol, producing the transposed region.
    */
   @Override
   public RangeView bindRef(CellCalculator var1) {
      return new FillRegion(this.mainNode, this.bounds, this.startIndex, this.cols, this.rows, this.fillCol, this.fillRow, this.baseOffset, this.lastIndex, this.locked, this.visible);
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   public RangeView copyView() {
      return new FillRegion(this);
   }

   @Override
   public RangeView sliceColumn(int var1) {
      if (this.rows == 1) {
         return this;
      } else {
         // Here var1 is matched against fillRow and a 1 x cols row is returned; only that row
         // keeps the fill cell.
         return var1 != this.fillRow ? new ConstantArray(this.bounds, this.startIndex, 1, this.cols) : new FillRegion(this.mainNode, this.bounds, this.startIndex, 1, this.cols, 0, this.fillCol, this.baseOffset, this.lastIndex, false, false);
      }
   }

   @Override
   public int getWidth() {
      return this.area;
   }

   @Override
   public boolean hasCell(int var1, int var2) {
      if (this.degenerate) {
         return false;
      }

      this.consumed = true;
      // True when (var1, var2) is at or before the fill cell in row-major order.
      return var1 < this.fillRow || var1 == this.fillRow && var2 <= this.fillCol;
   }

   @Override
   public void refresh() {
      if (!this.degenerate) {
         this.consumed = false;
      }
   }

   @Override
   public int getHeight() {
      return this.rows;
   }

   @Override
   public Formattable getCellOrNull(int var1, int var2) {
      return !this.degenerate && var1 == this.fillRow && var2 == this.fillCol ? this.mainNode : this.bounds;
   }

   @Override
   public Formattable getActiveCell() {
      return this.mainNode;
   }

   @Override
   public RangeView sliceRow(int var1) {
      if (this.cols == 1) {
         return this;
      } else {
         // var1 is matched against fillCol and a rows x 1 column is returned.
         return var1 != this.fillCol ? new ConstantArray(this.bounds, this.startIndex, this.rows, 1) : new FillRegion(this.mainNode, this.bounds, this.startIndex, this.rows, 1, this.fillRow, 0, this.baseOffset, this.lastIndex, false, false);
      }
   }

   /**
    * Relative coordinates follow the anchor: if baseRow 5 moves to row 7, fillRow drops by 2 and
    * the base becomes 7. The degenerate flag is recomputed because the shift can move the cell out
    * of the region or back into it.
    */
   @Override
   public void prepare(CellCalculator var1) {
      boolean var2 = false;
      int var3;
      int var4;
      if (this.locked) {
         var2 = true;
         var3 = var1.row;
         var4 = this.baseOffset;
         if (var3 != var4) {
            this.fillRow -= var3 - var4;
            this.baseOffset = var3;
         }

         if (this.visible) {
            var3 = var1.col;
            var4 = this.lastIndex;
            if (var3 != var4) {
               this.fillCol -= var3 - var4;
               this.lastIndex = var3;
            }
         }
      } else if (this.visible) {
         var3 = var1.col;
         var4 = this.lastIndex;
         if (var3 != var4) {
            this.fillCol -= var3 - var4;
            this.lastIndex = var3;
            var2 = true;
         }
      }

      if (var2) {
         this.updateFillIndex();
      }

   }

   @Override
   public RangeView resolveRef(CellCalculator var1) {
      return new FillRegion(this);
   }

   @Override
   public boolean isReadOnly() {
      return this.cols == 1;
   }

   /**
    * Reports the fill cell once. Later calls return false until refresh or isColumnSet clears
    * consumed.
    */
   @Override
   public boolean isLocked() {
      if (this.consumed) {
         return false;
      } else {
         this.consumed = true;
         return true;
      }
   }

   @Override
   public int getPriority() {
      return this.fillCol;
   }

   @Override
   public int getStart() {
      return this.fillIndex;
   }

   @Override
   public boolean isActive() {
      return this.rows == 1 && this.cols == 1;
   }

   @Override
   public int getEnd() {
      return this.degenerate ? -1 : this.fillCol;
   }

   @Override
   public RangeView resizeView(int var1, int var2, int var3, int var4) {
      if (this.cols == 1 && var2 == 0 && var3 == this.rows) {
         return this;
      } else if (var1 == this.fillCol && var2 <= this.fillRow && var2 + var3 > this.fillRow) {
         return new FillRegion(this.mainNode, this.bounds, var4, var3, 1, this.fillRow - var2, 0, this.baseOffset, this.lastIndex, false, false);
      } else {
         return new ConstantArray(this.bounds, var4, var3, 1);
      }
   }

   @Override
   public int getIndex() {
      return this.fillRow;
   }

   @Override
   public int getOrder() {
      return this.degenerate ? -1 : this.fillRow;
   }
}
