/*
 * Describes a row of positions whose sizes are all fillValue, except at the sorted positions in
 * starts, which take the matching entry of lengths. getCount and getValue expose starts so that
 * BinarySearchUtil can search this object, and a negative result is read as -(insertion point) -
 * 1. sizeAt gives one position's size and spanLength sums an inclusive range. locate moves a point
 * across positions in the {position, offset, distance to end} form.
 */
package app.chart;

public class SpanIndex2 implements ValueLookup2, SegmentLookup {
   public int[] starts;
   public int[] lengths;
   public int fillValue;
   /**
    * Last index or insertion point found by sizeAt, passed back as the search hint for the next
    * lookup.
    */
   public int cursor = 0;

   @Override
   public int sizeAt(int n) {
      int index = BinarySearchUtil.search(this, n, this.cursor);
      this.cursor = index;
      if (index < 0) {
         this.cursor = -index - 1;
         return this.fillValue;
      } else {
         return this.lengths[index];
      }
   }

   @Override
   public int getCount() {
      // The count comes from lengths, so starts and lengths must have the same length.
      return this.lengths.length;
   }

   @Override
   public int getValue(int n) {
      return this.starts[n];
   }

   public SpanIndex2(int fillValue, int[] starts, int[] lengths) {
      this.fillValue = fillValue;
      this.starts = starts;
      this.lengths = lengths;
   }

   @Override
   public int spanLength(int from, int to) {
      // Example: fillValue 10, starts [2,5] and lengths [30,40] give positions 0..6 the sizes
      // 10,10,30,10,10,40,10, so spanLength(0, 6) is 120.
      int index = BinarySearchUtil.search(this, from, -1);
      if (index < 0) {
         if (from == to) {
            return this.fillValue;
         }

         index = -index - 1;
         // No explicit entry lies between from and to, so the whole range is fill.
         if (index >= this.starts.length || this.starts[index] > to) {
            return (to - from + 1) * this.fillValue;
         }

         // Exactly one explicit entry falls in the range, so one fill slot is replaced by its
         // length.
         if (this.starts[index] == to || index == this.starts.length - 1) {
            return (to - from) * this.fillValue + this.lengths[index];
         }
      } else {
         if (from == to) {
            return this.lengths[index];
         }

         if (index == this.starts.length - 1) {
            return (to - from) * this.fillValue + this.lengths[index];
         }
      }

      // end becomes one past the last entry at or before to, so end - index entries lie in the
      // range. In the example end is 2 and the sum is (7 - 2) * 10 + 30 + 40.
      int end = BinarySearchUtil.searchRange(this, to, index + 1, this.lengths.length - 1);
      if (end < 0) {
         end = -end - 1;
      } else {
         end++;
      }

      int sum = (to - from + 1 - (end - index)) * this.fillValue;

      for (; index < end; index++) {
         sum += this.lengths[index];
      }

      return sum;
   }

   @Override
   public void locate(int[] span) {
      int n = span[0];
      int index = BinarySearchUtil.search(this, n, -1);
      if (index < 0) {
         index = -index - 1;
      }

      int remaining;
      // Each fill gap before the next entry is crossed at fillValue per position, then the entry
      // itself. With the example data, {0, 0, 45} crosses 20 of fill and ends at {2, 25, 5}.
      if (span[2] >= 0) {
         remaining = span[1] + span[2];

         int steps;
         while (index < this.starts.length) {
            if (this.starts[index] > n && this.fillValue > 0) {
               steps = (remaining - 1) / this.fillValue;
               if (n + steps < this.starts[index]) {
                  remaining -= steps * this.fillValue;
                  span[0] = n + steps;
                  span[1] = remaining;
                  span[2] = this.fillValue - remaining;
                  return;
               }

               remaining -= (this.starts[index] - n) * this.fillValue;
            }

            if (remaining <= this.lengths[index]) {
               span[0] = this.starts[index];
               span[1] = remaining;
               span[2] = this.lengths[index] - remaining;
               return;
            }

            remaining -= this.lengths[index];
            n = this.starts[index] + 1;
            ++index;
         }

         int fill = this.fillValue;
         if (fill == 0) {
            span[0] = n - 1;
            span[1] = remaining;
            span[2] = -remaining;
            return;
         }

         steps = (remaining - 1) / fill;
         remaining -= steps * fill;
         span[0] = n + steps;
         span[1] = remaining;
         span[2] = fill - remaining;
      } else {
         // Same backward rule as forward: a move no longer than the offset is turned into a
         // forward move from the position's start.
         remaining = -span[2] - span[1];
         if (remaining <= 0) {
            span[2] = -remaining;
            span[1] = 0;
            this.locate(span);
            return;
         }

         int previous = n - 1;
         if (previous < 0) {
            span[1] = 0;
            // Reads starts[0], so the arrays must be non-empty when moving back from position 0.
            span[2] = this.starts[0] == 0 ? this.lengths[0] : this.fillValue;
            return;
         }

         // Start from the last entry that lies before position n.
         --index;
         while (index > -1) {
            // The fill gap between this entry and previous is crossed first, then the entry's own
            // length.
            if (this.starts[index] < previous && this.fillValue > 0) {
               int steps = (remaining - 1) / this.fillValue;
               n = previous - steps;
               if (n > this.starts[index]) {
                  remaining -= steps * this.fillValue;
                  span[0] = n;
                  span[1] = this.fillValue - remaining;
                  span[2] = remaining;
                  return;
               }

               remaining -= (previous - this.starts[index]) * this.fillValue;
            }

            if (remaining <= this.lengths[index]) {
               span[0] = this.starts[index];
               span[1] = this.lengths[index] - remaining;
               span[2] = remaining;
               return;
            }

            remaining -= this.lengths[index];
            previous = this.starts[index] - 1;
            --index;
         }

         int fill = this.fillValue;
         // With no fill and no entries left, the point stops at the start of the first position
         // reached.
         if (fill == 0) {
            span[0] = previous + 1;
            span[1] = 0;
            span[2] = fill;
            return;
         }

         int steps = (remaining - 1) / fill;
         if (previous < steps) {
            // clamp to the first position
            span[0] = 0;
            span[1] = 0;
            span[2] = fill;
            return;
         }

         remaining -= steps * fill;
         span[0] = previous - steps;
         span[1] = fill - remaining;
         span[2] = remaining;
      }
   }
}
