/*
 * Implements ColumnSet with a position that size reports. contains returns true for a non-negative
 * index and false for a negative one, sets position to zero in both cases, and raises a negative
 * limit to zero.
 */
package app.chart;

public class IndexTracker implements ColumnSet {
   public int position;
   public int limit;

   public IndexTracker() {
      byte[] buffer = new byte[PackedCellList.widthOf(268435455) + 10];
   }

   @Override
   public int size() {
      return this.position;
   }

   @Override
   public boolean contains(int index) {
      if (index >= 0) {
         this.position = 0;
         return true;
      } else {
         if (this.limit < 0) {
            this.limit = 0;
         }

         if (index >= this.limit) {
            this.position = index;
            return true;
         } else {
            this.position = 0;
            return false;
         }
      }
   }
}
