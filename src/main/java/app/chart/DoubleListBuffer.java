/*
 * Collects doubles into a growable array, where values holds the data and size counts how many
 * leading slots are filled. addZero goes through addValue and addZeros through addWeightedValue,
 * so every add ends in one of those two appends. All of them return null, result always returns
 * null and isFinished always returns false.
 */
package app.chart;

import java.util.Arrays;

public class DoubleListBuffer extends StatisticsBase {
   public double[] values;
   public int size = 0;

   @Override
   public Formattable result() {
      return null;
   }

   @Override
   public Formattable addZero() {
      this.addValue(0.0D, false);
      return null;
   }

   @Override
   public Formattable addZeros(int count) {
      this.addWeightedValue(0.0D, count);
      return null;
   }

   @Override
   public boolean isFinished() {
      return false;
   }

   public DoubleListBuffer(int capacity, boolean first, boolean second, boolean third) {
      super(first, second, third);
      this.values = new double[capacity];
   }

   @Override
   public Formattable addValue(double value, boolean flag) {
      int currentSize = this.size;
      if (currentSize == this.values.length) {
         // A full array grows by half its length, but by at least 32: length 0 becomes 32, and
         // length 64 becomes 96.
         double[] grown = new double[currentSize + Math.max(32, currentSize >> 1)];
         System.arraycopy(this.values, 0, grown, 0, this.size);
         this.values = grown;
      }

      double[] target = this.values;
      int index = this.size;
      target[index] = value;
      this.size = index + 1;
      return null;
   }

   @Override
   public Formattable addWeightedValue(double value, int count) {
      int currentSize = this.size;
      double[] target;
      if (currentSize + count > this.values.length) {
         // Grows only when count does not fit, by the largest of count, 32 and half the size: size
         // 10, length 16 and count 20 give a new length of 42.
         target = new double[currentSize + Math.max(count, Math.max(32, currentSize >> 1))];
         System.arraycopy(this.values, 0, target, 0, this.size);
         this.values = target;
      }

      // A count of zero appends nothing; a count above one fills that many slots with the same
      // value.
      if (count > 1) {
         target = this.values;
         currentSize = this.size;
         Arrays.fill(target, currentSize, currentSize + count, value);
         this.size += count;
      } else if (count != 0) {
         target = this.values;
         currentSize = this.size;
         target[currentSize] = value;
         this.size = currentSize + 1;
      }

      return null;
   }
}
