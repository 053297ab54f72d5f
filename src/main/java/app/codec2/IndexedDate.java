/*
 * Pairs an integer index with a date built from year, month and day.
 */
package app.codec2;

public final class IndexedDate {
   public int index;
   public DateTime date;

   public IndexedDate(int index, int year, int month, int day) {
      this.index = index;
      this.date = new DateTime(year, month, day);
   }
}
