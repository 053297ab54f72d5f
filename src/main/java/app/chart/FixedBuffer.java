package app.chart;

/**
 * capacity matches the 20-byte data array that is allocated below.
 */
public class FixedBuffer extends RecordHeader4 {
   public FixedBuffer() {
      this.flags = 4116;
      this.capacity = 20;
      this.data = new byte[20];
   }
}
