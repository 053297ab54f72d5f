/*
 * Builds a width model of a sheet's columns from its column store. Explicit widths up to the last
 * stored column below limit are kept as running totals. Columns after that table but before
 * boundary take leadingWidth, and columns from boundary on take trailingWidth. advanceAt and
 * advanceRange read the width of one column or an inclusive range from this model. seekPosition
 * walks the model to move a point a given distance across columns. Every width goes through the
 * supplied mapper, and hidden stored columns count as 0.
 */
package app.chart;

import app.helpers.Calculations;

public class GlyphAdvanceTable {
   /**
    * Mapped default width, used for columns outside the table that come before boundary.
    */
   public int leadingWidth;
   /**
    * Width of columns at or past boundary. It is the tail entry's mapped width (0 if hidden), or
    * leadingWidth when there is no tail.
    */
   public int trailingWidth;
   /**
    * Entry k is the total width of columns 0 through k. It is null when no stored column lies
    * below limit.
    */
   public int[] cumulativeWidths;
   /**
    * First column of the trailing run. It is the tail's column, or limit + 1 without a tail, and
    * it is raised to the table length when the tail starts inside the table.
    */
   public int boundary;
   /**
    * Combined leadingWidth of the columns between the end of cumulativeWidths and boundary, so the
    * range and seek code can skip them in one step.
    */
   public int overflowWidth;

   public GlyphAdvanceTable(WorksheetCells cells, int limit, IntMapper mapper) {
      SortedCurve store = cells.columnStore;
      ColumnInfo tail = store.tail;
      int leading = this.leadingWidth = mapper.map(store.defaultValue);
      int boundary;
      if (tail != null) {
         boundary = tail.colIndex;
         this.trailingWidth = tail.isHidden() ? 0 : mapper.map(tail.width);
      } else {
         this.trailingWidth = leading;
         boundary = limit + 1;
      }

      int count = store.getCount();
      int[] widths = null;
      if (count > 0) {
         // Scans down from the last stored entry to the first whose column is below limit; that
         // column sets the table length. The earlier entries are then written by column index, so
         // they must lie in ascending column order to stay in range.
         int index = count - 1;
         do {
            ColumnInfo entry = store.getEntryAt(index);
            short column = entry.colIndex;
            if (column < limit) {
               int length = column + 1;
               widths = new int[length];
               widths[column] = entry.isHidden() ? 0 : mapper.map(entry.width);
               // When the tail starts inside the table, columns before it get leadingWidth and the
               // rest get trailingWidth. boundary moves to the table end, so overflowWidth comes
               // out 0.
               if (boundary < length) {
                  for (int k = 0; k < boundary; k++) {
                     widths[k] = this.leadingWidth;
                  }

                  for (int k = length - 2; k >= boundary; k--) {
                     widths[k] = this.trailingWidth;
                  }

                  boundary = length;
               } else {
                  for (int k = length - 2; k > -1; k--) {
                     widths[k] = this.leadingWidth;
                  }
               }

               // Stored widths overwrite the defaults just filled in.
               for (int k = index - 1; k > -1; k--) {
                  ColumnInfo other = store.getEntryAt(k);
                  widths[other.colIndex] = other.isHidden() ? 0 : mapper.map(other.width);
               }

               // turn the single widths into running totals
               for (int k = 1; k < length; k++) {
                  widths[k] += widths[k - 1];
               }
               break;
            }
         } while (--index >= 0);
      }

      this.cumulativeWidths = widths;
      this.boundary = boundary;
      // Example: leadingWidth 10, no tail and limit 5 give boundary 6. Stored widths of 20 at
      // column 1 and 30 at column 3 give singles [10,20,10,30], totals [10,30,40,70] and
      // overflowWidth (6 - 4) * 10 = 20.
      if (widths != null && boundary > widths.length) {
         this.overflowWidth = (boundary - widths.length) * this.leadingWidth;
      } else {
         this.overflowWidth = 0;
      }
   }

   /**
    * Inside the table a width is the difference of neighbouring totals, so [10,30,40,70] gives 20
    * at index 1. Outside it the width is trailingWidth from boundary on and leadingWidth before
    * that.
    */
   public int advanceAt(int index) {
      int[] widths = this.cumulativeWidths;
      if (widths == null || index >= widths.length) {
         return index >= this.boundary ? this.trailingWidth : this.leadingWidth;
      } else {
         return index == 0 ? widths[0] : widths[index] - widths[index - 1];
      }
   }

   /**
    * Total width of columns from through to, both included. The table part comes from the totals,
    * then leading columns up to boundary (the whole overflowWidth once the range crosses it), then
    * trailing columns. Example: with the table above and trailingWidth 10, range 1..7 is (70 - 10)
    * + 20 + 2 * 10 = 100.
    */
   public int advanceRange(int from, int to) {
      int[] widths = this.cumulativeWidths;
      if (widths != null && from < widths.length) {
         return to >= widths.length ? (from == 0
            ? (to < this.boundary
               ? widths[widths.length - 1] + (to - widths.length + 1) * this.leadingWidth
               : widths[widths.length - 1] + this.overflowWidth + (to - this.boundary + 1) * this.trailingWidth)
            : (
               to < this.boundary
                  ? widths[widths.length - 1] - widths[from - 1] + (to - widths.length + 1) * this.leadingWidth
                  : widths[widths.length - 1] - widths[from - 1] + this.overflowWidth + (to - this.boundary + 1) * this.trailingWidth
            ))
            : (from == 0 ? widths[to] : widths[to] - widths[from - 1]);
      } else if (from < this.boundary) {
         // The range starts past the table, or there is no table. A run that ends before boundary
         // goes to Calculations.scaledDiffSum; otherwise the leading part and the trailing part
         // are added.
         return to < this.boundary
            ? Calculations.scaledDiffSum(to, from, 1, this.leadingWidth)
            : (this.boundary - from) * this.leadingWidth + (to - this.boundary + 1) * this.trailingWidth;
      } else {
         return Calculations.scaledDiffSum(to, from, 1, this.trailingWidth);
      }
   }

   /**
    * position holds {column, offset from that column's left edge, distance to its right edge}. A
    * non-negative position[2] places the point position[1] + position[2] past the left edge of the
    * start column. A negative one moves the point back by -position[2]. The array is rewritten in
    * the same form for the column reached.
    */
   public void seekPosition(int[] position) {
      int n = position[0];
      int remaining;
      int width;
      int steps;
      int[] widths;
      if (position[2] < 0) {
         remaining = -position[2] - position[1];
         // A backward move no longer than the offset stays in this column. For example, {3, 8, -5}
         // becomes {3, 0, 3} and the forward branch resolves it.
         if (remaining <= 0) {
            position[2] = -remaining;
            position[1] = 0;
            this.seekPosition(position);
            return;
         }

         int previous = n - 1;
         // Already at column 0: clamp to its left edge and leave position[0] as given.
         if (previous < 0) {
            position[1] = 0;
            widths = this.cumulativeWidths;
            width = this.leadingWidth;
            if (widths != null) {
               width = widths[0];
            }

            position[2] = width;
            return;
         }

         // Trailing columns are crossed by division. If the point would fall before boundary,
         // their whole width is subtracted and the walk continues in the leading region.
         if (previous >= this.boundary) {
            width = this.trailingWidth;
            if (width > 0) {
               steps = (remaining - 1) / width;
               int target = previous - steps;
               if (target >= this.boundary) {
                  remaining -= width * steps;
                  position[0] = target;
                  position[1] = width - remaining;
                  position[2] = remaining;
                  return;
               }

               remaining -= (previous - this.boundary + 1) * width;
            }

            previous = this.boundary - 1;
         }

         widths = this.cumulativeWidths;
         if (widths == null) {
            width = this.leadingWidth;
            if (width > 0) {
               steps = (remaining - 1) / width;
               if (previous < steps) {
                  position[0] = 0;
                  position[1] = 0;
                  position[2] = width;
                  return;
               }

               remaining -= steps * width;
               position[0] = previous - steps;
               position[1] = width - remaining;
               position[2] = remaining;
               return;
            }

            position[0] = previous;
            position[1] = 0;
            position[2] = remaining;
            return;
         }

         if (previous >= widths.length) {
            int overflow = (previous - widths.length + 1) * this.leadingWidth;
            // remaining is positive here, so fitting inside overflow means leadingWidth is nonzero
            // and the division cannot be by zero.
            if (remaining <= overflow) {
               width = this.leadingWidth;
               steps = (remaining - 1) / width;
               remaining -= steps * width;
               position[0] = previous - steps;
               position[1] = width - remaining;
               position[2] = remaining;
               return;
            }

            remaining -= overflow;
            previous = widths.length - 1;
         }

         // offset is the point's distance from the start of column 0. The scan finds the last
         // total at or below it, so a point exactly on an edge lands at the start of the
         // right-hand column. Example: totals [10,30,40,70] and {3, 5, -20} give offset 25 and the
         // result {1, 15, 5}.
         int offset = widths[previous] - remaining;
         if (offset > 0) {
            for (int k = previous - 1; k > -1; k--) {
               widths = this.cumulativeWidths;
               if (widths[k] <= offset) {
                  int next = k + 1;
                  position[0] = next;
                  position[1] = offset - widths[k];
                  position[2] = widths[next] - offset;
                  return;
               }
            }
         }

         // An offset inside column 0 lands there; one at or before 0 is clamped to the start of column 0.
         position[0] = 0;
         position[1] = offset > 0 ? offset : 0;
         position[2] = this.cumulativeWidths[0] - position[1];
      } else {
         // Within the table, remaining becomes the distance from the start of column 0. Example:
         // {1, 5, 30} with totals [10,30,40,70] gives 45 and the result {3, 5, 25}.
         remaining = position[1] + position[2];
         widths = this.cumulativeWidths;
         if (widths != null && n < widths.length) {
            if (n > 0) {
               remaining += widths[n - 1];
            }

            while (true) {
               widths = this.cumulativeWidths;
               if (n >= widths.length) {
                  remaining -= widths[widths.length - 1];
                  int overflow = this.overflowWidth;
                  // Reached only after remaining exceeded every total, so remaining < overflow
                  // needs a positive overflowWidth, which means leadingWidth is nonzero.
                  if (remaining < overflow) {
                     width = this.leadingWidth;
                     steps = (remaining - 1) / width;
                     remaining -= steps * width;
                     position[0] = widths.length + steps;
                     position[1] = remaining;
                     position[2] = width - remaining;
                     return;
                  }

                  if (remaining == overflow) {
                     position[0] = this.boundary - 1;
                     position[1] = this.leadingWidth;
                     position[2] = 0;
                     return;
                  }

                  remaining -= overflow;
                  n = this.boundary;
                  break;
               }

               // A point exactly on a column edge ends in the left-hand column with position[2] at
               // 0.
               if (remaining <= widths[n]) {
                  position[0] = n;
                  position[1] = n > 0 ? remaining - widths[n - 1] : remaining;
                  position[2] = this.cumulativeWidths[n] - remaining;
                  return;
               }

               n++;
            }
         }

         if (n < this.boundary) {
            width = this.leadingWidth;
            if (width > 0) {
               // Subtracting 1 before dividing keeps an exact edge in the earlier column. With
               // width 10, a distance of 20 from column 1 ends at {2, 10, 0}.
               steps = (remaining - 1) / width;
               int target = n + steps;
               if (target < this.boundary) {
                  remaining -= width * steps;
                  position[0] = target;
                  position[1] = remaining;
                  position[2] = width - remaining;
                  return;
               }

               remaining -= (this.boundary - n) * width;
            }

            n = this.boundary;
         }

         width = this.trailingWidth;
         if (width > 0) {
            steps = (remaining - 1) / width;
            remaining -= steps * width;
            position[0] = n + steps;
            position[1] = remaining;
            position[2] = width - remaining;
         } else {
            // With zero trailingWidth no column can be crossed. The whole distance stays as the
            // offset and position[2] becomes its negation.
            position[0] = n;
            position[1] = remaining;
            position[2] = -remaining;
         }
      }
   }
}
