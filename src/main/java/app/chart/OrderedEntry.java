/*
 * Orders entries by their series' ownIndex, and within the same ownIndex by the series' position
 * in the chart.
 */
package app.chart;

public class OrderedEntry implements Comparable {
   public ChartSeries data;

   public OrderedEntry(ChartSeries data) {
      this.data = data;
   }

   @Override
   public int compareTo(Object other) {
      // Any entry sorts before null.
      if (other == null) {
         return -1;
      } else {
         OrderedEntry entry = (OrderedEntry)other;
         int ownIndex = this.data.ownIndex;
         int otherIndex = entry.data.ownIndex;
         if (ownIndex == otherIndex && this.getOffset() == entry.getOffset()) {
            return 0;
         } else if (ownIndex > otherIndex) {
            return 1;
         } else if (ownIndex < otherIndex) {
            return -1;
         } else {
            // When ownIndex is equal and offsets differ, the larger offset sorts later. For
            // example, offsets 3 and 5 give -1.
            return this.getOffset() > entry.getOffset() ? 1 : -1;
         }
      }
   }

   public int getOffset() {
      return this.data.indexInChart();
   }
}
