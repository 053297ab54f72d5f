/*
 * ConfigState with capacity fixed at 4095 and count 5 unless given; the copy constructor sets 5,
 * then copies.
 */
package app.chart;

public class Limit
      extends ConfigState {
   public boolean locked2;

   public Limit() {
      this.count = 5;
   }

   public Limit(int groups) {
      this.count = groups;
   }

   public Limit(ConfigState copy) {
      this.count = 5;
      this.copyFrom(copy);
   }

   @Override
   public int capacity() {
      return 4095;
   }
}
