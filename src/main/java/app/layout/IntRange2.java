/*
 * Length is end minus start, so [2, 5) gives 3 and contains accepts 2, 3 and 4 but not 5; nothing
 * checks that start is at most end.
 */
package app.layout;

/**
 * Half-open integer range [start, end).
 */
public class IntRange2 {
   public int start;
   public int end;

   public IntRange2(int start, int end) {
      this.start = start;
      this.end = end;
   }

   public final int length() {
      return this.end - this.start;
   }

   public final boolean contains(int value) {
      return value >= this.start && value < this.end;
   }
}
