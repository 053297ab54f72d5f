/*
 * A long bit set: setFlags ORs masks in, and isSet tests only the low 32 bits.
 */
package app.chart;

public class BitFlags3 {
   public long flags;

   public boolean isSet(long mask) {
      return (mask & 0xffffffffL & (this.flags & 0xffffffffL)) != 0L;
   }

   public void setFlags(long mask) {
      this.flags |= mask;
   }
}
