/*
 * Presents a window of span positions of a ValueMatrix, starting at baseIndex, as a one-row or
 * one-column range. Positions outside the source, or entries source.contains matches against the
 * fallback, read as the fallback. reset clips the window to the source; prime then trims
 * startIndex and endIndex inward past fallback entries, or marks the view empty, and the bound
 * getters prime on demand. currentIndex is a cursor shared by isLocked, isColumnSet, refresh and
 * the position getters, so iterating changes what those getters later return. With tracking set,
 * prepare slides the window as the calculator's row or column moves away from anchor.
 */
package app.chart;

import java.util.Arrays;

public class PrecomputedTable extends AbstractMatrixView {
   public ValueMatrix source;
   public int count;
   /**
    * Value reported for every position outside startIndex..endIndex, and the value passed to
    * source.contains when deciding whether an entry counts as blank.
    */
   public Formattable fallback;
   /**
    * Number of positions in the window, counted from baseIndex along the view's orientation.
    */
   public int span;
   /**
    * Set when span is below 2; the view then answers from currentValue alone.
    */
   public boolean single;
   public boolean vertical;
   public boolean tracking;
   /**
    * Calculator row or column, by orientation, at which baseIndex applies; prepare shifts
    * baseIndex by the distance from it.
    */
   public int anchor;
   public int baseIndex;
   /**
    * Absolute source indices of the first and last entries in use; both become -1 once markEmpty
    * runs.
    */
   public int startIndex;
   public int endIndex;
   /**
    * Whether startIndex and endIndex have been trimmed past fallback entries.
    */
   public boolean primed;
   public boolean ended;
   /**
    * Absolute source index of the iteration cursor; a value one below startIndex means no entry
    * has been visited yet.
    */
   public int currentIndex;
   public Formattable currentValue;
   /**
    * Written only by setInverted and read by isContiguous; the copy constructor does not copy it,
    * so copies start with false.
    */
   public boolean flag = false;

   public PrecomputedTable(ValueMatrix source, boolean vertical, int baseIndex, int span, int count, Formattable fallback, int anchor, boolean tracking) {
      this.source = source;
      this.vertical = vertical;
      this.tracking = tracking;
      this.span = span;
      this.count = count;
      this.fallback = fallback;
      this.baseIndex = baseIndex;
      this.anchor = anchor;
      this.single = span < 2;
      // reset must come last because it reads single, span, baseIndex and source.
      this.reset();
   }

   @Override
   public void setInverted(boolean inverted) {
      this.flag = inverted;
   }

   @Override
   public boolean isContiguous() {
      return this.flag;
   }

   /**
    * Copies the trimmed bounds and the cursor too, so the copy continues iterating from the same
    * place independently of this view.
    */
   public PrecomputedTable(PrecomputedTable other) {
      this.source = other.source;
      this.count = other.count;
      this.fallback = other.fallback;
      this.span = other.span;
      this.single = other.single;
      this.vertical = other.vertical;
      this.tracking = other.tracking;
      this.anchor = other.anchor;
      this.baseIndex = other.baseIndex;
      this.startIndex = other.startIndex;
      this.endIndex = other.endIndex;
      this.primed = other.primed;
      this.ended = other.ended;
      this.currentIndex = other.currentIndex;
      this.currentValue = other.currentValue;
   }

   @Override
   public Formattable evaluateVector(double[] values, CellCalculator root, CellFlags style) {
      if (this.single) {
         return fillSingleCell(values, this.currentValue, root, style);
      } else if (this.ended) {
         return fillFixedCount(values, this.fallback, root, style, this.span);
      } else {
         NumberValue indent = null;
         // Number of fallback positions before the first stored entry; compute writes into values
         // from this offset.
         int localOffset = this.startIndex - this.baseIndex;
         // The fallback's formatted value matters only for a shaded or locked style on a window
         // with fallback positions at its start or end.
         if ((style.isShaded() || style.isLocked()) && (localOffset > 0 || this.endIndex - this.baseIndex < this.span - 1)) {
            Formattable formatted = this.fallback.withFormat(root);
            // A locked formatted fallback either ends the call with the style's bottom border (or
            // the fallback itself). For a shaded style it instead drops the leading offset so
            // compute writes from slot 0.
            if (formatted.isLocked()) {
               if (style.hasBorder()) {
                  Formattable border = style.getBottomBorder();
                  return border != null ? border : formatted;
               }

               if (style.isShaded()) {
                  localOffset = 0;
               }
            } else {
               // A non-null indent supplies the number written into fallback slots of values when
               // the style is locked.
               indent = formatted.getIndent(root, style.getAlignment());
               if (indent == null) {
                  if (style.getTopBorder() != null) {
                     return style.getTopBorder();
                  }

                  if (style.isShaded()) {
                     localOffset = 0;
                  }
               } else {
                  if (localOffset > 0 && style.isLocked()) {
                     Arrays.fill(values, 0, localOffset, indent.value);
                  }
               }
            }
         }

         // Writes no more entries than remain in values after the offset: with values of length 5,
         // offset 2 and entries 4 through 9, only 3 are computed.
         Formattable result = this.source.compute(
            this.startIndex, values, localOffset, Math.min(this.endIndex - this.startIndex + 1, values.length - localOffset), root, style
         );
         if (result.isLocked()) {
            return result;
         } else {
            if (indent != null && this.endIndex - this.baseIndex < this.span - 1) {
               // The result's value counts the slots compute filled; adding the leading offset
               // gives the next free slot, and the trailing fallback slots up to span follow. With
               // baseIndex 0, span 6, startIndex 1, endIndex 3 and 3 filled, position is 4,
               // remaining is 2, and 6 is returned.
               int position = localOffset + (int)((NumberValue)result).value;
               int remaining = this.span - 1 - this.endIndex + this.baseIndex;
               if (style.isLocked()) {
                  Arrays.fill(values, position, position + remaining, indent.value);
               }

               return new NumberValue(position + remaining);
            } else if (localOffset > 0) {
               return new NumberValue(localOffset + (int)((NumberValue)result).value);
            } else {
               return result;
            }
         }
      }
   }

   @Override
   public Formattable getCornerCell() {
      return this.single ? this.currentValue : this.fallback;
   }

   @Override
   public ErrorToken evaluateArray(double[][] target, CellCalculator root, CellFlags style) {
      double[] values;
      // A vertical view fills a scratch array no longer than span and later copies it into column
      // 0 of each target row; a horizontal view writes straight into target[0].
      if (this.vertical) {
         values = new double[Math.min(target.length, this.span)];
      } else {
         values = target[0];
      }

      Formattable result;
      // The shaded flag is cleared only around evaluateVector, so its shaded branches do not run
      // from here, and is set again afterwards.
      if (style.isShaded()) {
         style.setShaded(false);
         result = this.evaluateVector(values, root, style);
         style.setShaded(true);
      } else {
         result = this.evaluateVector(values, root, style);
      }

      // A locked result comes back as the ErrorToken; null means target was filled.
      if (result.isLocked()) {
         return (ErrorToken)result;
      } else {
         if (this.vertical) {
            for (int i = 0; i < values.length; i++) {
               target[i][0] = values[i];
            }
         }

         return null;
      }
   }

   /**
    * A vertical view yields the cell at baseIndex + row, or the fallback outside the trimmed
    * bounds, repeated h times. A horizontal view returns itself for a full-width crop. Otherwise
    * it builds a new table over columns col..col+w-1, or a fallback ConstantArray when that range
    * lies wholly before index 0 or at or past the source's end. Example: a source of 5, baseIndex
    * 3 and col 4 give newBase 7, so a ConstantArray.
    */
   @Override
   public RangeView cropView(int row, int col, int w, int h) {
      if (this.vertical) {
         int cropIndex = this.baseIndex + row;
         Formattable cropValue;
         if (cropIndex >= this.startIndex && cropIndex <= this.endIndex) {
            cropValue = this.source.getCell(cropIndex);
         } else {
            cropValue = this.fallback;
         }

         return new ConstantRef(cropValue, h);
      } else if (col == 0 && w == this.span) {
         return this;
      } else {
         int newBase = this.baseIndex + col;
         return (RangeView)(newBase < this.source.getCount() && newBase + w >= 1
            ? new PrecomputedTable(this.source, false, newBase, w, h, this.fallback, this.anchor, this.tracking)
            : new ConstantArray(this.fallback, h, 1, w));
      }
   }

   /**
    * Here w picks the new orientation and col the new span; only the same orientation with row 0
    * and an unchanged span returns this. Otherwise a table starting row positions later is built
    * if it overlaps the source, else a fallback ConstantArray.
    */
   @Override
   public RangeView shiftView(int row, int col, boolean w, int h) {
      if (w == this.vertical && row == 0 && col == this.span) {
         return this;
      } else {
         int shiftedBase = this.baseIndex + row;
         return (RangeView)(shiftedBase + col >= 1 && shiftedBase < this.source.getCount()
            ? new PrecomputedTable(this.source, w, shiftedBase, col, h, this.fallback, this.anchor, this.tracking)
            : (w ? new ConstantArray(this.fallback, h, col, 1) : new ConstantArray(this.fallback, h, 1, col)));
      }
   }

   @Override
   public boolean containsRef(CellCalculator root, int[] output) {
      // Untracked views report the trimmed bounds relative to baseIndex in output[0] and
      // output[1], or false when every position is fallback.
      if (!this.tracking) {
         if (!this.primed) {
            this.prime();
         }

         if (this.ended) {
            return false;
         } else {
            output[0] = this.startIndex - this.baseIndex;
            output[1] = this.endIndex - this.baseIndex;
            return true;
         }
      } else {
         // Tracked views shift the window by the calculator range's position relative to anchor.
         // effectiveAnchor is the source index of the range's first row or column, and
         // effectiveSpan is an exclusive end clipped to the source size. With baseIndex 0, span 3,
         // anchor 2 and rows 2 to 4, a large enough source is scanned at indices 0 to 4.
         int effectiveSpan = Math.min(
            this.source.getCount(), this.baseIndex + this.span + (this.vertical ? root.range.lastRow : root.range.lastCol) - this.anchor
         );
         int effectiveAnchor = this.baseIndex + (this.vertical ? root.range.firstRow : root.range.firstCol) - this.anchor;

         for (int offset = Math.max(0, effectiveAnchor); offset < effectiveSpan; offset++) {
            if (!this.source.contains(offset, this.fallback)) {
               // The first non-fallback index gives output[0]. The loop below walks back from the
               // end for output[1], which equals output[0] when no later entry differs.
               int first = offset - effectiveAnchor;
               output[0] = first;
               // scan back from the end for the last entry that differs from the fallback
               if (offset < --effectiveSpan) {
                  do {
                     if (!this.source.contains(effectiveSpan, this.fallback)) {
                        output[1] = effectiveSpan - effectiveAnchor;
                        return true;
                     }
                  } while (--effectiveSpan != offset);
               }

               output[1] = first;
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public boolean isMerged() {
      return this.single || !this.vertical;
   }

   @Override
   public boolean matchesRef(CellCalculator root, int[] output) {
      // Spreads the pair from containsRef over four slots, so output needs at least four: vertical
      // gives [first, 0, last, 0], horizontal gives [0, first, 0, last].
      if (this.containsRef(root, output)) {
         if (this.vertical) {
            output[2] = output[1];
            output[1] = 0;
            output[3] = 0;
         } else {
            output[3] = output[1];
            output[1] = output[0];
            output[0] = 0;
            output[2] = 0;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Advances startIndex past fallback entries and marks the view empty if it passes endIndex,
    * then pulls endIndex back the same way. When the bounds meet on one entry, that entry becomes
    * currentValue. Example: entries 2..6 with 2 and 6 fallback give bounds 3 and 5.
    */
   public final void prime() {
      this.primed = true;

      while (this.source.contains(this.startIndex, this.fallback)) {
         if (++this.startIndex > this.endIndex) {
            this.markEmpty();
            return;
         }
      }

      if (this.startIndex < this.endIndex) {
         while (this.source.contains(this.endIndex, this.fallback)) {
            if (--this.endIndex == this.startIndex) {
               this.currentValue = this.source.getCell(this.startIndex);
               return;
            }
         }
      } else {
         this.currentValue = this.source.getCell(this.startIndex);
      }
   }

   /**
    * The -1 bounds and ended make every bound getter return -1 and every cell read return the
    * fallback.
    */
   public final void markEmpty() {
      this.startIndex = -1;
      this.endIndex = -1;
      this.ended = true;
   }

   /**
    * getColumnSpan and getDepth give the trimmed end and start relative to baseIndex. getFirstRow,
    * getEnd, getRowStart and getOrder give those offsets along one orientation and 0 along the
    * other. With baseIndex 3 and bounds 5 to 7, depth is 2 and column span is 4.
    */
   @Override
   public int getColumnSpan() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : this.endIndex - this.baseIndex;
   }

   public final void reset() {
      // Cursor before the window; primed and ended are cleared before the window is examined
      // again.
      this.currentIndex = this.baseIndex - 1;
      this.primed = false;
      this.ended = false;
      // A window starting at or past the source's end, or ending before index 0 (baseIndex + span
      // at most 0), has no entries.
      if (this.baseIndex >= this.source.getCount() || this.baseIndex <= -this.span) {
         this.primed = true;
         this.markEmpty();
      } else {
         // A single view, a window starting on the source's last entry, and a window whose last
         // position is index 0 each cover one source entry, which is resolved now while the view
         // counts as primed.
         if (!this.single && this.baseIndex != this.source.getCount() - 1) {
            if (this.baseIndex + this.span == 1) {
               this.currentIndex = 0;
            }
         } else {
            this.currentIndex = this.baseIndex;
         }

         if (this.currentIndex >= this.baseIndex) {
            this.primed = true;
            // A fallback entry leaves the view empty with currentValue set to the fallback.
            if (this.source.contains(this.currentIndex, this.fallback)) {
               this.currentValue = this.fallback;
               this.markEmpty();
            } else {
               this.currentValue = this.source.getCell(this.currentIndex);
               this.startIndex = this.endIndex = this.currentIndex;
            }
         } else {
            // Otherwise the window is clipped to the source and left for prime to trim: with 10
            // entries, baseIndex -2 and span 5, the bounds are 0 and 2.
            this.startIndex = Math.max(0, this.baseIndex);
            this.endIndex = Math.min(this.source.getCount(), this.baseIndex + this.span) - 1;
         }
      }
   }

   @Override
   public Formattable getLastCell() {
      return this.single ? this.currentValue : this.fallback;
   }

   @Override
   public boolean isFormula() {
      return this.tracking && !this.vertical;
   }

   @Override
   public Formattable getCellAt(int index) {
      if (this.single) {
         return this.currentValue;
      } else if (this.ended) {
         return this.fallback;
      } else {
         // index is relative to baseIndex.
         int realIndex = index + this.baseIndex;
         return realIndex < this.startIndex || realIndex > this.endIndex ? this.fallback : this.source.getCell(realIndex);
      }
   }

   @Override
   public int getRowStart() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : (this.vertical ? this.endIndex - this.baseIndex : 0);
   }

   @Override
   public int getRowCount() {
      return this.count;
   }

   @Override
   public boolean isColumnSet(int column) {
      // Puts the cursor on the first non-fallback entry at or after column (relative to baseIndex)
      // and returns whether one exists; single and empty views always return false.
      if (!this.single && !this.ended) {
         column += this.baseIndex;
         if (column <= this.startIndex) {
            // Once primed, startIndex holds a non-fallback entry, so the cursor lands there
            // directly.
            if (this.primed) {
               this.currentIndex = this.startIndex;
               this.currentValue = this.source.getCell(this.currentIndex);
               return true;
            }

            if (this.currentIndex == this.startIndex) {
               return true;
            }

            // Unprimed, startIndex may be fallback, so the cursor goes just before it and isLocked
            // scans forward.
            this.currentIndex = this.startIndex - 1;
         } else if (column == this.currentIndex) {
            // Asking for the entry the cursor is already on does not move it.
            return this.currentIndex <= this.endIndex;
         } else {
            if (column > this.endIndex) {
               this.currentIndex = this.endIndex + 1;
               return false;
            }

            // isLocked pre-increments, so starting one before column makes column the first entry
            // examined.
            this.currentIndex = column - 1;
         }

         return this.isLocked();
      } else {
         return false;
      }
   }

   @Override
   public int getColumnCount() {
      return this.vertical ? this.span : 1;
   }

   @Override
   public RangeView copyView() {
      return new PrecomputedTable(this);
   }

   @Override
   public int getHeight() {
      return this.vertical ? 1 : this.span;
   }

   @Override
   public int getDepth() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : this.startIndex - this.baseIndex;
   }

   @Override
   public int getFirstRow() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : (this.vertical ? 0 : this.startIndex - this.baseIndex);
   }

   @Override
   public boolean containsCell(Formattable cell) {
      return AbstractMatrixView.isSameCell(cell, this.single ? this.currentValue : this.fallback);
   }

   @Override
   public boolean isEditable() {
      return this.tracking && this.vertical;
   }

   /**
    * A vertical view yields the cell at baseIndex + col repeated count times; a horizontal one is
    * already a single row and returns itself.
    */
   @Override
   public RangeView sliceColumn(int col) {
      if (this.vertical) {
         int cropIndex = this.baseIndex + col;
         Formattable cropValue;
         if (cropIndex >= this.startIndex && cropIndex <= this.endIndex) {
            cropValue = this.source.getCell(cropIndex);
         } else {
            cropValue = this.fallback;
         }

         return new ConstantRef(cropValue, this.count);
      } else {
         return this;
      }
   }

   @Override
   public int countRefs(CellCalculator root, boolean error) {
      if (this.single) {
         return this.currentValue.withFormat(root).isLocked() ? 0 : -1;
      } else if (this.ended) {
         return this.fallback.withFormat(root).isLocked() ? 0 : -1;
      } else {
         // With leading fallback positions the fallback is decided up front: a locked one returns
         // 0, and otherwise the trailing check would format the same value, so it is skipped.
         boolean needsTailCheck;
         if (this.startIndex > this.baseIndex) {
            if (this.fallback.withFormat(root).isLocked()) {
               return 0;
            }

            needsTailCheck = false;
         } else {
            needsTailCheck = true;
         }

         // For a source whose getSize is 4, each stored entry is formatted in order and the first
         // locked one's source index is returned. For 3, only cell 0 is formatted, and a hit
         // reports startIndex.
         if (this.source.getSize() == 4) {
            for (int i = this.startIndex; i <= this.endIndex; i++) {
               if (this.source.getCell(i).withFormat(root).isLocked()) {
                  return i;
               }
            }
         } else if (this.source.getSize() == 3) {
            Formattable candidate = this.source.getCell(0).withFormat(root);
            if (candidate.isLocked()) {
               return this.startIndex;
            }
         }

         // Example: baseIndex 0, span 5, endIndex 2 and a locked fallback give 3.
         return needsTailCheck && this.endIndex - this.baseIndex + 1 < this.span && this.fallback.withFormat(root).isLocked()
            ? this.endIndex - this.baseIndex + 1
            : -1;
      }
   }

   @Override
   public int getWidth() {
      return this.span;
   }

   @Override
   public boolean hasCell(int row, int col) {
      return this.isColumnSet(this.vertical ? row : col);
   }

   @Override
   public void refresh() {
      // Rewinds the cursor to just before startIndex so the next isLocked returns the first stored
      // entry again.
      if (!this.single && !this.ended) {
         this.currentIndex = this.startIndex - 1;
      }
   }

   @Override
   public Formattable getCellOrNull(int row, int col) {
      if (this.single) {
         return this.currentValue;
      } else if (this.ended) {
         return this.fallback;
      } else {
         // Picks row or col by orientation and does the same bounds check as getCellAt.
         return this.vertical
            ? (row + this.baseIndex >= this.startIndex && row + this.baseIndex <= this.endIndex ? this.source.getCell(row + this.baseIndex) : this.fallback)
            : (
               col + this.baseIndex >= this.startIndex && col + this.baseIndex <= this.endIndex
                  ? this.source.getCell(col + this.baseIndex)
                  : this.fallback
            );
      }
   }

   @Override
   public Formattable getActiveCell() {
      return this.currentValue;
   }

   @Override
   public RangeView sliceRow(int row) {
      if (this.vertical) {
         return this;
      } else {
         int cropIndex = this.baseIndex + row;
         Formattable cropValue;
         if (cropIndex >= this.startIndex && cropIndex <= this.endIndex) {
            cropValue = this.source.getCell(cropIndex);
         } else {
            cropValue = this.fallback;
         }

         return new ConstantRef(cropValue, this.count);
      }
   }

   @Override
   public void prepare(CellCalculator root) {
      if (this.tracking) {
         int current;
         if (this.vertical) {
            current = root.row;
            if (current == this.anchor) {
               return;
            }
         } else {
            current = root.col;
            if (current == this.anchor) {
               return;
            }
         }

         // Example: a vertical view with anchor 5 and baseIndex 10 seeing root.row 7 moves to
         // baseIndex 12 and anchor 7, then reset clips the window again.
         this.baseIndex += current - this.anchor;
         this.anchor = current;
         this.reset();
      }
   }

   @Override
   public RangeView resolveRef(CellCalculator root) {
      return new PrecomputedTable(this);
   }

   @Override
   public boolean isReadOnly() {
      return this.single || this.vertical;
   }

   @Override
   public boolean isLocked() {
      // Advances the cursor to the next non-fallback entry up to endIndex, stores it in
      // currentValue and returns true. It returns false when none remains. Every call moves the
      // cursor, so repeated calls walk the entries.
      if (!this.single && !this.ended) {
         if (++this.currentIndex <= this.endIndex) {
            if (this.source.contains(this.currentIndex, this.fallback)) {
               do {
                  if (++this.currentIndex > this.endIndex) {
                     return false;
                  }
               } while (this.source.contains(this.currentIndex, this.fallback));
            }

            this.currentValue = this.source.getCell(this.currentIndex);
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Cursor offset from baseIndex; getPriority and getIndex report it only along one orientation
    * and 0 along the other.
    */
   @Override
   public int getPriority() {
      return this.vertical ? 0 : this.currentIndex - this.baseIndex;
   }

   @Override
   public int getStart() {
      return this.currentIndex - this.baseIndex;
   }

   @Override
   public boolean isActive() {
      return this.single;
   }

   @Override
   public int getEnd() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : (this.vertical ? 0 : this.endIndex - this.baseIndex);
   }

   @Override
   public RangeView resizeView(int row, int col, int w, int h) {
      // cropView with the orientations swapped: a vertical view keeps or narrows its span, and a
      // horizontal one becomes the constant at baseIndex + row.
      if (this.vertical) {
         if (col == 0 && w == this.span) {
            return this;
         } else {
            int baseOffset = this.baseIndex + col;
            return (RangeView)(baseOffset < this.source.getCount() && baseOffset + w >= 1
               ? new PrecomputedTable(this.source, true, baseOffset, w, h, this.fallback, this.anchor, this.tracking)
               : new ConstantArray(this.fallback, h, w, 1));
         }
      } else {
         int cropIndex = this.baseIndex + row;
         Formattable cropValue;
         if (cropIndex >= this.startIndex && cropIndex <= this.endIndex) {
            cropValue = this.source.getCell(cropIndex);
         } else {
            cropValue = this.fallback;
         }

         return new ConstantRef(cropValue, h);
      }
   }

   @Override
   public boolean isVisible() {
      return this.primed;
   }

   @Override
   public int getIndex() {
      return this.vertical ? this.currentIndex - this.baseIndex : 0;
   }

   @Override
   public int getOrder() {
      if (!this.primed) {
         this.prime();
      }

      return this.ended ? -1 : (this.vertical ? this.startIndex - this.baseIndex : 0);
   }
}
