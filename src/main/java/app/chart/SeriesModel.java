/*
 * Maps indices to sizes and positions for a worksheet, using sizes stored in the model's cellIndex
 * and lookup tables and a default size for every gap. Two ScaleMapper instances convert raw sizes:
 * smoother, whose factors updateTime resets from the DPI before each use, and curve, which stays
 * at factor 1.0. sumRange adds up the sizes of an index range, and seekBoundary moves a position
 * forward or back across indices. Each IntMatrix method picks one of the two mappers and delegates
 * to these helpers.
 */
package app.chart;

import app.helpers.Calculations;

public class SeriesModel implements IntMatrix {
   @Override
   public void setAll(int[] p0) {
      // The smoother's factors are refreshed before every smoother conversion.
      updateTime();
      seekBoundary(p0, smoother);
   }

   @Override
   public int get(int p0) {
      // A stored entry gives its mapped width; otherwise the result is 0 when hasFlag2 is set, and
      // the model's default width in pixels when it is not.
      int entry = lookup.indexOf(p0);
      if (entry > -1) {
         updateTime();
         return smoother.getMin(RowView.getWidthAt(lookup.table, entry));
      } else if (model.hasFlag2()) {
         return 0;
      } else {
         updateTime();
         return model.getDefaultWidthPixels();
      }
   }

   @Override
   public void copyFrom(int[] p0) {
      // Offsets are mapped with curve.getMin before the seek and back with curve.getCount after
      // it; updateTime is not called on this path.
      p0[1] = curve.getMin(p0[1]);
      p0[2] = curve.getMin(p0[2]);
      seekBoundary(p0, curve);
      p0[1] = curve.getCount(p0[1]);
      p0[2] = curve.getCount(p0[2]);
   }

   @Override
   public double interpolate(int p0, int p1) {
      return curve.getValue(sumRange(p0, p1, curve));
   }

   @Override
   public int compare(int p0, int p1) {
      updateTime();
      return sumRange(p0, p1, smoother);
   }

   public WorksheetCells model;
   public ScaleMapper smoother;
   public IndexMapper2 curve;
   public LayoutStore lookup;

   /**
    * Returns the mapped size of indices p0 to p1 inclusive: stored entries use their own size, and
    * every other index uses the default, which is 0 when hasFlag2 is set.
    */
   public final int sumRange(int p0, int p1, IndexMapper2 p2) {
      boolean flagSet = model.hasFlag2();
      int total = 0;
      int defaultSize;
      if (flagSet) {
         defaultSize = 0;
      } else {
         defaultSize = p2.getMin(model.defaultHeight);
      }
      DrawingTable table = this.model.cellIndex;
      Cursor2 scanner = table.openRange(p0, p1, false);
      int nextIndex = p0;
      if (scanner != null) {
         while (true) {
            int entry = scanner.next();
            if (entry < 0) {
               break;
            }

            int startOf = table.startOf(entry);
            // An entry past nextIndex leaves a gap of default-size indices; the gap goes with the
            // running total to the helper, whose result becomes the new total.
            if (startOf > nextIndex) {
               total = Calculations.diffProductOffset(startOf, nextIndex, defaultSize, total);
            }

            total += p2.getMin(RowView.getWidthAt(table, entry));
            nextIndex = startOf + 1;
         }
      }

      // Indices after the last stored entry, up to p1, take the default size. For example, nextIndex = 5,
      // p1 = 9 and default 20 add 100.
      if (nextIndex <= p1) {
         return total + (p1 - nextIndex + 1) * defaultSize;
      } else {
         return total;
      }
   }

   /**
    * Sets the smoother to pixels per twip at the screen resolution (1440 twips an inch), and its
    * scaled factor to pixels per point. The smoother paths call this first; the curve paths never
    * do.
    */
   public final void updateTime() {
      double now = MathUtil.getDpi();
      smoother.factor = now / 1440.0;
      smoother.scaledFactor = smoother.factor * 20.0;
   }

   /**
    * p0 holds a position: [0] is the index, [1] the offset into it and [2] the distance left to
    * its end. On input a negative [2] means move back by -[2], and any other value means move
    * forward by [2]. On return the array holds the index landed in, the offset from its start and
    * the distance to its end.
    */
   public final void seekBoundary(int[] p0, IndexMapper2 p1) {
      int index = p0[0];
      if (p0[2] < 0) {
         // This is the backward distance minus the current offset, so {10, 5, -25} leaves 20 still
         // to cover before index 10. A result of zero or less stays in the same index and becomes
         // a forward seek from its start.
         int remaining = -p0[2] - p0[1];
         if (remaining <= 0) {
            p0[2] = -remaining;
            p0[1] = 0;
            seekBoundary(p0, p1);
         } else {
            DrawingTable table = this.model.cellIndex;
            int cursorIndex = index - 1;
            // Moving back from index 0 clamps to its start: the offset becomes 0 and the distance
            // becomes its stored or default size.
            if (cursorIndex < 0) {
               p0[1] = 0;
               index = table.indexAt(0);
               int check;
               if (index < 0) {
                  if (this.model.hasFlag2()) {
                     check = 0;
                  } else {
                     check = p1.getMin(this.model.defaultHeight);
                  }
               } else {
                  check = p1.getMin(RowView.getWidthAt(table, index));
               }

               p0[2] = check;
            } else {
               int check;
               if (this.model.hasFlag2()) {
                  check = 0;
               } else {
                  check = p1.getMin(this.model.defaultHeight);
               }
               Cursor2 scanner = table.openRange(cursorIndex, -1, true);
               if (scanner != null) {
                  int startOf;
                  while (true) {
                     int entry = scanner.next();
                     if (entry < 0) {
                        break;
                     }

                     startOf = table.startOf(entry);
                     if (startOf < cursorIndex && check > 0) {
                        // Counts whole default-size indices skipped in the gap. For example, remaining =
                        // 45 and check = 20 skip 2 and land 5 before the end of the next one.
                        int skipped = (remaining - 1) / check;
                        int target = cursorIndex - skipped;
                        if (target > startOf) {
                           remaining = remaining - skipped * check;
                           p0[0] = target;
                           p0[1] = check - remaining;
                           p0[2] = remaining;
                           return;
                        }

                        // The target would reach or pass the entry, so the whole gap is deducted;
                        // cursorIndex 9, startOf 7 and check 20 subtract 40.
                        remaining = remaining - (cursorIndex - startOf) * check;
                     }

                     int min = p1.getMin(RowView.getWidthAt(table, entry));
                     // The position lands inside this entry; a size of 30 with 12 remaining gives
                     // an offset of 18 and a distance of 12.
                     if (min >= remaining) {
                        p0[0] = startOf;
                        p0[1] = min - remaining;
                        p0[2] = remaining;
                        return;
                     }

                     remaining -= min;
                     cursorIndex = startOf - 1;
                  }
               }

               // With no entries left, a zero default lands on the index just after the cursor.
               // Otherwise whole default steps are taken, clamping to the start of index 0 when
               // too few indices remain. cursorIndex 8, remaining 45 and check 20 give {6, 15, 5},
               // while cursorIndex 1 with remaining 70 clamps to {0, 0, 20}.
               if (check == 0) {
                  p0[0] = cursorIndex + 1;
                  p0[1] = 0;
                  p0[2] = check;
               } else {
                  int steps = (remaining - 1) / check;
                  if (cursorIndex < steps) {
                     p0[0] = 0;
                     p0[1] = 0;
                     p0[2] = check;
                  } else {
                     int rest = remaining - steps * check;
                     p0[0] = cursorIndex - steps;
                     p0[1] = check - rest;
                     p0[2] = rest;
                  }
               }

            }
         }
      } else {
         // This is the offset already inside the start index plus the forward distance, measured
         // from that index's start.
         int remaining = p0[1] + p0[2];
         int check;
         if (this.model.hasFlag2()) {
            check = 0;
         } else {
            check = p1.getMin(this.model.defaultHeight);
         }
         DrawingTable table = this.model.cellIndex;
         Cursor2 scanner = table.openRange(index, -1, false);
         if (scanner != null) {
            while (true) {
               int entry = scanner.next();
               if (entry < 0) {
                  break;
               }

               int startOf = table.startOf(entry);
               if (startOf > index && check > 0) {
                  // For example, remaining = 45 and check = 20 skip 2 default indices and land 5 into
                  // the third, leaving 15.
                  int skipped = (remaining - 1) / check;
                  int target = index + skipped;
                  if (target < startOf) {
                     p0[0] = target;
                     p0[1] = remaining - skipped * check;
                     p0[2] = check - p0[1];
                     return;
                  }

                  // Index 3, an entry at 4, remaining 45 and check 20 give target 5, which is past
                  // the entry, so one gap index is deducted and 25 remain.
                  remaining -= (startOf - index) * check;
               }

               int min = p1.getMin(RowView.getWidthAt(table, entry));
               if (min >= remaining) {
                  p0[0] = startOf;
                  p0[1] = remaining;
                  p0[2] = min - remaining;
                  return;
               }

               remaining -= min;
               index = startOf + 1;
            }
         }

         if (check == 0) {
            // With a zero default and no entries left, the result falls back one index, clamped at
            // 0, with a negative distance.
            p0[0] = index < 1 ? 0 : index - 1;
            p0[1] = remaining;
            p0[2] = -remaining;
         } else {
            // Index 7, remaining 45 and check 20 take 2 whole steps and land at {9, 5, 15}.
            int steps = (remaining - 1) / check;
            remaining -= steps * check;
            p0[0] = index + steps;
            p0[1] = remaining;
            p0[2] = check - remaining;
         }

      }
   }

   public SeriesModel(WorksheetCells sheet, LayoutStore tiles) {
      WorksheetCollection collection = sheet.workbook.workbook;
      this.model = sheet;
      this.lookup = tiles;
      this.smoother = new ScaleMapper(1.0);
      this.curve = new ScaleMapper(1.0);
   }

   @Override
   public double getAsDouble(int n) {
      // Uses the same lookup as get, but maps the size through curve and returns it via
      // curve.getValue, with no DPI refresh.
      int index = this.lookup.indexOf(n);
      if (index > -1) {
         int rowAt = RowView.getWidthAt(this.lookup.table, index);
         return this.curve.getValue(this.curve.getMin(rowAt));
      } else {
         return this.model.hasFlag2() ? 0.0 : this.curve.getValue(this.curve.getMin(this.model.defaultHeight));
      }
   }
}
