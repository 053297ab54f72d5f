/*
 * Record header preset to type 4116 with a zeroed 20-byte payload.
 */
package app.chart;

public class FixedBuffer extends RecordHeader4 {
   public FixedBuffer() {
      this.recordType = 4116;
      this.dataLength = 20;
      this.data = new byte[20];
   }
}
