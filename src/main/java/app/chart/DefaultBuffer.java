/*
 * Builds a fixed record: type 0x1063 and two data bytes, the first set to 0x0F and the second left
 * zero.
 */
package app.chart;

public class DefaultBuffer extends RecordHeader4 {
  public DefaultBuffer() {
    this.recordType = (short) 0x1063;
    this.dataLength = 2;
    this.data = new byte[2];
    this.data[0] = 0x0F;
  }
}
