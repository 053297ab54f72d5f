/*
 * Builds a four-byte record carrying the flag byte at offset 2; applyFlags ORs 4 into byte 0 for
 * pinned owners.
 */
package app.chart;

public class BitFlagRecord2 extends RecordHeader4 {
   public BitFlagRecord2(byte bFlags) {
      this.recordType = 4146;
      this.dataLength = 4;
      this.data = new byte[this.dataLength];
      this.data[2] = bFlags;
   }

   public void applyFlags(RenderState owner) {
      if (owner.pinned) {
         this.data[0] = (byte)(this.data[0] | 4);
      }

   }
}
