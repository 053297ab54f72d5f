package app.chart;

import app.helpers.Calculations;

public class SeriesModel implements IntMatrix {
   /**
    * Sizes along one axis. Indices with a stored entry use that entry's size. Every other index
    * uses the sheet default, or zero while the sheet's flag bit is set.
    */
   @Override
   public void setAll(int[] p0) {
      // The smoother's factors are refreshed before every smoother conversion.
      updateTime();
      seekBoundary(p0, smoother);
   }

   /**
    * A stored index returns its own converted size. Any other index returns the default width
    * unconverted, or zero under the flag bit.
    */
   @Override
   public int get(int p0) {
      int n = lookup.indexOf(p0);
      if (n > -1) {
         updateTime();
         return smoother.getMin(RowView.getWidthAt(lookup.table, n));
      } else if (model.hasFlag2()) {
         return 0;
      } else {
         updateTime();
         return model.getDefaultWidthPixels();
      }
   }

   /**
    * Offsets arrive in outer units. They are converted to curve units for the seek and converted
    * back afterwards.
    */
   @Override
   public void copyFrom(int[] p0) {
      p0[1] = curve.getMin(p0[1]);
      p0[2] = curve.getMin(p0[2]);
      seekBoundary(p0, curve);
      p0[1] = curve.getCount(p0[1]);
      p0[2] = curve.getCount(p0[2]);
   }

   /**
    * Returns the total size of p0 through p1 in curve units, as a double.
    */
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
    * Returns the total size of indices p0 through p1 inclusive, converted through p2. Gaps between
    * stored entries count at the default size.
    */
   public final int sumRange(int p0, int p1, IndexMapper2 p2) {
      boolean flagSet = model.hasFlag2();
      int n = 0;
      int defaultSize;
      if (flagSet) {
         defaultSize = 0;
      } else {
         defaultSize = p2.getMin(model.defaultHeight);
      }
      DrawingTable table = this.model.cellIndex;
      Cursor2 scanner = table.openRange(p0, p1, false);
      int n1 = p0;
      if (scanner != null) {
         while (true) {
            int n2 = scanner.next();
            if (n2 < 0) {
               break;
            }

            int startOf = table.startOf(n2);
            // Fills the gap between the last visited index and this stored entry at the default
            // size.
            if (startOf > n1) {
               n = Calculations.diffProductOffset(startOf, n1, defaultSize, n);
            }

            n += p2.getMin(RowView.getWidthAt(table, n2));
            n1 = startOf + 1;
         }
      }

      // Indices after the last stored entry, up to p1, take the default size. For example, n1 = 5,
      // p1 = 9 and default 20 add 100.
      if (n1 <= p1) {
         return n + (p1 - n1 + 1) * defaultSize;
      } else {
         return n;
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
    * p0 holds [index, offset into it, amount]. A negative p0[2] seeks backwards by its magnitude;
    * otherwise the seek moves forwards by p0[2] from offset p0[1]. On return p0 names the index
    * reached, the offset from its start, and the size left in it.
    */
   public final void seekBoundary(int[] p0, IndexMapper2 p1) {
      int n = p0[0];
      if (p0[2] < 0) {
         int n10 = -p0[2] - p0[1];
         // The target is still inside the current index, so it becomes a forward seek from that
         // index's start.
         if (n10 <= 0) {
            p0[2] = -n10;
            p0[1] = 0;
            seekBoundary(p0, p1);
         } else {
            DrawingTable table = this.model.cellIndex;
            int n2 = n - 1;
            // There is nothing before index 0, so the result is clamped to the start of index 0.
            if (n2 < 0) {
               p0[1] = 0;
               n = table.indexAt(0);
               int check;
               if (n < 0) {
                  if (this.model.hasFlag2()) {
                     check = 0;
                  } else {
                     check = p1.getMin(this.model.defaultHeight);
                  }
               } else {
                  check = p1.getMin(RowView.getWidthAt(table, n));
               }

               p0[2] = check;
            } else {
               int check;
               if (this.model.hasFlag2()) {
                  check = 0;
               } else {
                  check = p1.getMin(this.model.defaultHeight);
               }
               Cursor2 scanner = table.openRange(n2, -1, true);
               if (scanner != null) {
                  int startOf;
                  while (true) {
                     int n4 = scanner.next();
                     if (n4 < 0) {
                        break;
                     }

                     startOf = table.startOf(n4);
                     if (startOf < n2 && check > 0) {
                        // Counts whole default-size indices skipped in the gap. For example, n10 =
                        // 45 and check = 20 skip 2 and land 5 before the end of the next one.
                        int n11 = (n10 - 1) / check;
                        int n5 = n2 - n11;
                        if (n5 > startOf) {
                           n10 = n10 - n11 * check;
                           p0[0] = n5;
                           p0[1] = check - n10;
                           p0[2] = n10;
                           return;
                        }

                        n10 = n10 - (n2 - startOf) * check;
                     }

                     int min = p1.getMin(RowView.getWidthAt(table, n4));
                     // The target falls inside this stored entry.
                     if (min >= n10) {
                        p0[0] = startOf;
                        p0[1] = min - n10;
                        p0[2] = n10;
                        return;
                     }

                     n10 -= min;
                     n2 = startOf - 1;
                  }
               }

               // Default indices have zero size here, so the seek stops just after the last entry
               // visited.
               if (check == 0) {
                  p0[0] = n2 + 1;
                  p0[1] = 0;
                  p0[2] = check;
               } else {
                  int steps = (n10 - 1) / check;
                  // More steps are needed than indices remain, so the result is clamped to index
                  // 0.
                  if (n2 < steps) {
                     p0[0] = 0;
                     p0[1] = 0;
                     p0[2] = check;
                  } else {
                     int rest = n10 - steps * check;
                     p0[0] = n2 - steps;
                     p0[1] = check - rest;
                     p0[2] = rest;
                  }
               }

            }
         }
      } else {
         int n10 = p0[1] + p0[2];
         int check;
         if (this.model.hasFlag2()) {
            check = 0;
         } else {
            check = p1.getMin(this.model.defaultHeight);
         }
         DrawingTable table = this.model.cellIndex;
         Cursor2 scanner = table.openRange(n, -1, false);
         if (scanner != null) {
            while (true) {
               int n3 = scanner.next();
               if (n3 < 0) {
                  break;
               }

               int startOf2 = table.startOf(n3);
               if (startOf2 > n && check > 0) {
                  // For example, n10 = 45 and check = 20 skip 2 default indices and land 5 into
                  // the third, leaving 15.
                  int n6 = (n10 - 1) / check;
                  int n7 = n + n6;
                  if (n7 < startOf2) {
                     p0[0] = n7;
                     p0[1] = n10 - n6 * check;
                     p0[2] = check - p0[1];
                     return;
                  }

                  n10 -= (startOf2 - n) * check;
               }

               int min2 = p1.getMin(RowView.getWidthAt(table, n3));
               if (min2 >= n10) {
                  p0[0] = startOf2;
                  p0[1] = n10;
                  p0[2] = min2 - n10;
                  return;
               }

               n10 -= min2;
               n = startOf2 + 1;
            }
         }

         // With zero-size defaults the remainder cannot be consumed, so p0[2] returns it negated.
         if (check == 0) {
            p0[0] = n < 1 ? 0 : n - 1;
            p0[1] = n10;
            p0[2] = -n10;
         } else {
            int n8 = (n10 - 1) / check;
            n10 -= n8 * check;
            p0[0] = n + n8;
            p0[1] = n10;
            p0[2] = check - n10;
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

   /**
    * Returns the size in curve units: the entry's size, the default height, or zero under the flag
    * bit.
    */
   @Override
   public double getAsDouble(int n) {
      int index = this.lookup.indexOf(n);
      if (index > -1) {
         int rowAt = RowView.getWidthAt(this.lookup.table, index);
         return this.curve.getValue(this.curve.getMin(rowAt));
      } else {
         return this.model.hasFlag2() ? 0.0 : this.curve.getValue(this.curve.getMin(this.model.defaultHeight));
      }
   }
}
