/*
 * Models a rows by cols block in which one cell, at (fillRow, fillCol), takes its value from
 * mainNode and every other cell takes it from bounds. The evaluate methods turn that block into
 * numbers, either as a 2-D grid or as a flat row-major vector. The slice, crop and resize methods
 * cut smaller regions, returning a ConstantArray of bounds when the cut misses the fill cell. The
 * main constructor and prepare derive fillIndex and degenerate through updateFillIndex, while the
 * copy constructor carries them over. The consumed flag works as a one-shot cursor: refresh or
 * isColumnSet clears it, and isLocked reports true once and then sets it again.
 */
package app.chart;

import java.util.Arrays;

public class FillRegion extends BaseRange {
   public int rows;
   public int cols;
   public Formattable mainNode;
   /**
    * Set from rows * cols at construction and returned by getWidth.
    */
   public int area;
   public int fillRow;
   public int fillCol;
   /**
    * Row-major slot of the fill cell, fillRow * cols + fillCol, or -1 when degenerate.
    */
   public int fillIndex;
   /**
    * True when the fill cell lies outside the grid; every cell then reads as bounds.
    */
   public boolean degenerate;
   public boolean consumed;

   public FillRegion(Formattable mainNode, Formattable bounds, int startIndex, int rows, int cols, int fillRow, int fillCol, int baseOffset, int lastIndex, boolean locked, boolean visible) {
      super(startIndex, bounds, baseOffset, lastIndex, locked, visible);
      this.mainNode = mainNode;
      this.rows = rows;
      this.cols = cols;
      this.area = rows * cols;
      this.fillRow = fillRow;
      this.fillCol = fillCol;
      this.updateFillIndex();
      // Starts consumed, so isLocked answers false until refresh or isColumnSet clears the flag.
      this.consumed = true;
   }

   /**
    * Takes the fill geometry, fillIndex, degenerate and the consumed flag as they stand rather
    * than recomputing them.
    */
   public FillRegion(FillRegion other) {
      super(other.startIndex, other.bounds, other.baseOffset, other.lastIndex, other.locked, other.visible);
      this.mainNode = other.mainNode;
      this.rows = other.rows;
      this.cols = other.cols;
      this.area = other.area;
      this.fillRow = other.fillRow;
      this.fillCol = other.fillCol;
      this.fillIndex = other.fillIndex;
      this.degenerate = other.degenerate;
      this.consumed = other.consumed;
   }

   /**
    * Writes into the top-left rows x cols corner of values and returns null on success, or an
    * error token. When includeDefaults is on, every cell first gets the bounds number and the fill
    * cell then overwrites its own slot. An error cell is returned, or flags.errorOverride in its
    * place, only when propagateErrors is set; otherwise the error is skipped. A value that is
    * neither an error nor a number returns flags.conversionError when one is set.
    */
   @Override
   public ErrorToken evaluateArray(double[][] values, CellCalculator context, CellFlags flags) {
      ErrorToken override;
      int row;
      // A degenerate region has no fill cell, so only the bounds fill can happen, and without
      // includeDefaults nothing is written.
      if (this.degenerate) {
         if (!flags.includeDefaults()) {
            return null;
         } else {
            Formattable boundsCell = this.bounds.withFormat(context);
            if (boundsCell.isError()) {
               if (flags.propagateErrors()) {
                  override = flags.errorOverride();
                  return override == null ? (ErrorToken)boundsCell : override;
               } else {
                  return null;
               }
            } else {
               NumberValue boundsNumber = boundsCell.toNumber(context, flags.mode());
               if (boundsNumber != null) {
                  double boundsValue = boundsNumber.value;

                  for(row = 0; row < this.rows; ++row) {
                     Arrays.fill(values[row], 0, this.cols, boundsValue);
                  }
               } else if (flags.conversionError() != null) {
                  return flags.conversionError();
               }

               return null;
            }
         }
      } else {
         // mainNode is evaluated first; an unpropagated error here ends the call with nothing
         // written, not even the bounds.
         Formattable mainCell = this.mainNode.withFormat(context);
         if (mainCell.isError()) {
            if (flags.propagateErrors()) {
               override = flags.errorOverride();
               return override == null ? (ErrorToken)mainCell : override;
            }
         } else {
            NumberValue number = mainCell.toNumber(context, flags.mode());
            if (number != null) {
               double mainValue = number.value;
               // Bounds are laid down before the fill cell, so the assignment to the fill slot
               // below wins.
               if (flags.includeDefaults()) {
                  Formattable boundsCell = this.bounds.withFormat(context);
                  if (boundsCell.isError()) {
                     if (flags.propagateErrors()) {
                        override = flags.errorOverride();
                        return override == null ? (ErrorToken)boundsCell : override;
                     }
                  } else {
                     number = boundsCell.toNumber(context, flags.mode());
                     if (number != null) {
                        double boundsValue = number.value;

                        for(row = 0; row < this.rows; ++row) {
                           Arrays.fill(values[row], 0, this.cols, boundsValue);
                        }
                     } else if (flags.conversionError() != null) {
                        return flags.conversionError();
                     }
                  }
               }

               // Reached even when bounds gave no number. Example: fillRow 1 and fillCol 2 set
               // values[1][2].
               values[this.fillRow][this.fillCol] = mainValue;
            } else if (flags.conversionError() != null) {
               return flags.conversionError();
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Fills values in row-major order and returns the number of slots it reports as a NumberValue,
    * or an error token. The fill cell's slot is fillRow * cols + fillCol: rows 2, cols 3 and fill
    * (1, 2) give slot 5 of 6. Compact mode changes the result only where a value is missing. A
    * fill cell without a number is left out, giving area - 1. With a main number but no bounds
    * number, the main number goes to slot 0 and 1 is returned.
    */
   @Override
   public Formattable evaluateVector(double[] values, CellCalculator context, CellFlags flags) {
      Formattable override;
      if (this.degenerate) {
         // All area slots come from bounds through fillFixedCount, since no cell can take
         // mainNode.
         return this.fillFixedCount(values, this.bounds, context, flags, this.rows * this.cols);
      } else if (this.rows == 1 && this.cols == 1) {
         // A 1 x 1 region is only the fill cell, handled by fillSingleCell.
         return this.fillSingleCell(values, this.mainNode, context, flags);
      } else {
         Formattable cell = this.mainNode.withFormat(context);
         NumberValue number;
         int count;
         // An unpropagated error falls through to the same path as a main value that is not a
         // number.
         if (cell.isError()) {
            if (flags.propagateErrors()) {
               override = flags.errorOverride();
               return override == null ? (ErrorToken)cell : override;
            }
         } else {
            number = cell.toNumber(context, flags.mode());
            if (number != null) {
               double mainValue = number.value;
               if (flags.includeDefaults()) {
                  Formattable boundsCell = this.bounds.withFormat(context);
                  if (boundsCell.isError()) {
                     if (flags.propagateErrors()) {
                        override = flags.errorOverride();
                        return override == null ? (ErrorToken)boundsCell : override;
                     }
                  } else {
                     number = boundsCell.toNumber(context, flags.mode());
                     int cellCount;
                     if (number != null) {
                        cellCount = this.rows * this.cols;
                        // Example: area 6 and fill slot 5 fill slots 0..5 with the bounds number,
                        // put mainValue in slot 5 and return 6; compact mode makes no difference
                        // here.
                        Arrays.fill(values, 0, cellCount, number.value);
                        values[this.fillRow * this.cols + this.fillCol] = mainValue;
                        return new NumberValue(cellCount);
                     }

                     if (flags.conversionError() != null) {
                        return flags.conversionError();
                     }
                  }

                  // Bounds gave no usable number and no conversion error: compact mode keeps just
                  // mainValue at slot 0 and returns 1; otherwise area is returned with nothing
                  // written.
                  if (flags.isCompact()) {
                     values[0] = mainValue;
                     return NumberValue.ONE;
                  } else {
                     return new NumberValue(this.rows * this.cols);
                  }
               } else {
                  // Without defaults only the fill slot is written, yet the full area is still
                  // reported.
                  values[this.fillRow * this.cols + this.fillCol] = mainValue;
                  return new NumberValue(this.rows * this.cols);
               }
            }

            if (flags.conversionError() != null) {
               return flags.conversionError();
            }
         }

         // Reached when mainNode yields no number and no conversion error stopped the call, so the
         // fill cell counts as missing.
         if (flags.includeDefaults()) {
            cell = this.bounds.withFormat(context);
            if (cell.isError()) {
               if (flags.propagateErrors()) {
                  override = flags.errorOverride();
                  return override == null ? (ErrorToken)cell : override;
               }
            } else {
               number = cell.toNumber(context, flags.mode());
               if (number != null) {
                  count = this.rows * this.cols;
                  if (flags.isCompact()) {
                     // Compact mode packs the bounds into the first area - 1 slots; area 6 fills
                     // slots 0..4 and reports 5.
                     --count;
                     Arrays.fill(values, 0, count, number.value);
                  } else {
                     // The fill slot is left untouched and filled around; with fill slot 2 of 6,
                     // slots 0..1 and 3..5 get the bounds number.
                     int fillSlot = this.fillRow * this.cols + this.fillCol;
                     Arrays.fill(values, 0, fillSlot, number.value);
                     Arrays.fill(values, fillSlot + 1, count, number.value);
                  }

                  return new NumberValue(count);
               }

               if (flags.conversionError() != null) {
                  return flags.conversionError();
               }
            }

            // No bounds number either: compact mode reports 0 slots, otherwise the full area.
            if (flags.isCompact()) {
               return NumberValue.ZERO;
            } else {
               return new NumberValue(this.rows * this.cols);
            }
         } else {
            // Nothing is written; only the count is reported, one less in compact mode for the
            // missing fill cell.
            count = this.rows * this.cols;
            if (flags.isCompact()) {
               --count;
            }

            return new NumberValue(count);
         }
      }
   }

   /**
    * getFirstRow, getEnd and getPriority all report fillCol; the first two give -1 when
    * degenerate.
    */
   @Override
   public int getFirstRow() {
      return this.degenerate ? -1 : this.fillCol;
   }

   /**
    * Returns this only for a one-row region requested in full. Otherwise the slice keeps the fill
    * cell only if it lies on the given row inside the span. For example, fillCol 4, startCol 2 and width 5
    * cover 2..6, giving a new fillCol of 2. Slices have their relative flags off, so prepare never
    * shifts them.
    */
   @Override
   public RangeView cropView(int row, int startCol, int width, int startIndex) {
      if (this.rows != 1 || startCol != 0 || width != this.cols) {
         if (row == this.fillRow && startCol <= this.fillCol && startCol + width > this.fillCol) {
            return new FillRegion(this.mainNode, this.bounds, startIndex, 1, width, 0, this.fillCol - startCol, this.baseOffset, this.lastIndex, false, false);
         } else {
            return new ConstantArray(this.bounds, startIndex, 1, width);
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
      // A negative or too-large coordinate, which prepare can produce by shifting, makes the
      // region degenerate.
      if (this.fillRow < 0 || this.fillCol < 0 || this.rows <= this.fillRow || this.cols <= this.fillCol) {
         this.degenerate = true;
         this.fillIndex = -1;
      } else {
         // Example: fillRow 1 and fillCol 2 in a 3-column grid give fillIndex 5.
         this.fillIndex = this.fillRow * this.cols + this.fillCol;
         this.degenerate = false;
      }
   }

   /**
    * index is row-major, matching fillIndex; every other index, and every index when degenerate,
    * gives bounds.
    */
   @Override
   public Formattable getCellAt(int index) {
      return this.degenerate || index != this.fillIndex ? this.bounds : this.mainNode;
   }

   @Override
   public int getRowStart() {
      return this.degenerate ? -1 : this.fillRow;
   }

   /**
    * True while index has not passed the fill slot, and in that case consumed is cleared so the
    * next isLocked returns true once. Example: fillIndex 5 gives true for 0..5 and false from 6
    * on.
    */
   @Override
   public boolean isColumnSet(int index) {
      if (this.degenerate) {
         return false;
      } else {
         boolean fillAhead = index <= this.fillIndex;
         if (fillAhead) {
            this.consumed = false;
         }

         return fillAhead;
      }
   }

   /**
    * Builds the transposed region: rows and cols swap, the fill cell moves from (fillRow, fillCol)
    * to (fillCol, fillRow), and the offsets and flags are kept.
    */
   @Override
   public RangeView bindRef(CellCalculator context) {
      return new FillRegion(this.mainNode, this.bounds, this.startIndex, this.cols, this.rows, this.fillCol, this.fillRow, this.baseOffset, this.lastIndex, this.locked, this.visible);
   }

   /**
    * Reports true whatever visible flag was passed in; prepare is what reads that flag.
    */
   @Override
   public boolean isVisible() {
      return true;
   }

   /**
    * copyView and resolveRef both return a separate instance through the copy constructor, so
    * prepare on the copy leaves this region's fill position unchanged.
    */
   @Override
   public RangeView copyView() {
      return new FillRegion(this);
   }

   @Override
   public RangeView sliceColumn(int row) {
      if (this.rows == 1) {
         return this;
      } else {
         // Here row is matched against fillRow and a 1 x cols row is returned; only that row
         // keeps the fill cell.
         return row != this.fillRow ? new ConstantArray(this.bounds, this.startIndex, 1, this.cols) : new FillRegion(this.mainNode, this.bounds, this.startIndex, 1, this.cols, 0, this.fillCol, this.baseOffset, this.lastIndex, false, false);
      }
   }

   @Override
   public int getWidth() {
      return this.area;
   }

   @Override
   public boolean hasCell(int row, int column) {
      if (this.degenerate) {
         return false;
      }

      // Every non-degenerate call marks the cursor consumed, so isLocked answers false until the
      // flag is cleared again.
      this.consumed = true;
      // True when (row, column) is at or before the fill cell in row-major order.
      return row < this.fillRow || row == this.fillRow && column <= this.fillCol;
   }

   /**
    * Rearms the one-shot cursor so that the next isLocked returns true; a degenerate region is
    * left as it is.
    */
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

   /**
    * Coordinate form of getCellAt: only (fillRow, fillCol) gives mainNode, and anything else,
    * including coordinates outside the grid, gives bounds.
    */
   @Override
   public Formattable getCellOrNull(int row, int column) {
      return !this.degenerate && row == this.fillRow && column == this.fillCol ? this.mainNode : this.bounds;
   }

   /**
    * Returns mainNode even when the region is degenerate.
    */
   @Override
   public Formattable getActiveCell() {
      return this.mainNode;
   }

   @Override
   public RangeView sliceRow(int column) {
      if (this.cols == 1) {
         return this;
      } else {
         // column is matched against fillCol and a rows x 1 column is returned.
         return column != this.fillCol ? new ConstantArray(this.bounds, this.startIndex, this.rows, 1) : new FillRegion(this.mainNode, this.bounds, this.startIndex, this.rows, 1, this.fillRow, 0, this.baseOffset, this.lastIndex, false, false);
      }
   }

   /**
    * Re-anchors the fill cell to the calculator's current position. With locked set, baseOffset
    * follows context.row and fillRow moves the opposite way: baseOffset 3 and context.row 5 take
    * fillRow from 4 to 2. With visible set, lastIndex follows context.col and fillCol shifts the
    * same way. fillIndex is recomputed whenever locked is set or the column moved, which can leave
    * the region degenerate.
    */
   @Override
   public void prepare(CellCalculator context) {
      boolean moved = false;
      int newBase;
      int oldBase;
      if (this.locked) {
         moved = true;
         newBase = context.row;
         oldBase = this.baseOffset;
         if (newBase != oldBase) {
            this.fillRow -= newBase - oldBase;
            this.baseOffset = newBase;
         }

         if (this.visible) {
            newBase = context.col;
            oldBase = this.lastIndex;
            if (newBase != oldBase) {
               this.fillCol -= newBase - oldBase;
               this.lastIndex = newBase;
            }
         }
      } else if (this.visible) {
         newBase = context.col;
         oldBase = this.lastIndex;
         if (newBase != oldBase) {
            this.fillCol -= newBase - oldBase;
            this.lastIndex = newBase;
            moved = true;
         }
      }

      if (moved) {
         this.updateFillIndex();
      }

   }

   @Override
   public RangeView resolveRef(CellCalculator context) {
      return new FillRegion(this);
   }

   /**
    * Reports a single-column shape; isMerged reports the single-row shape and isActive the 1 x 1
    * case.
    */
   @Override
   public boolean isReadOnly() {
      return this.cols == 1;
   }

   /**
    * One-shot test: returns true once after refresh or isColumnSet cleared consumed, then false
    * until the flag is cleared again.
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

   /**
    * fillIndex, which is -1 when degenerate.
    */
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

   /**
    * Column counterpart of cropView. It returns this for the whole single column. Otherwise it
    * returns a height x 1 slice that keeps the fill cell only when column equals fillCol and
    * fillRow lies in startRow..startRow + height - 1. Example: fillRow 3, startRow 1 and height 4
    * cover 1..4, giving a new fillRow of 2. The slice has its locked and visible flags off.
    */
   @Override
   public RangeView resizeView(int column, int startRow, int height, int startIndex) {
      if (this.cols == 1 && startRow == 0 && height == this.rows) {
         return this;
      } else if (column == this.fillCol && startRow <= this.fillRow && startRow + height > this.fillRow) {
         return new FillRegion(this.mainNode, this.bounds, startIndex, height, 1, this.fillRow - startRow, 0, this.baseOffset, this.lastIndex, false, false);
      } else {
         return new ConstantArray(this.bounds, startIndex, height, 1);
      }
   }

   /**
    * Returns fillRow even when degenerate, unlike getOrder and getRowStart, which give -1.
    */
   @Override
   public int getIndex() {
      return this.fillRow;
   }

   @Override
   public int getOrder() {
      return this.degenerate ? -1 : this.fillRow;
   }
}
