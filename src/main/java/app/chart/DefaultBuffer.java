package app.chart;

public class DefaultBuffer extends RecordHeader4 {
  /**
   * Fixed record of type 0x1063, version 2. Its two-byte payload has first byte 0x0F and second
   * byte zero.
   */
  public DefaultBuffer() {
    this.recordType = (short) 0x1063;
    this.recordVersion = 2;
    this.payload = new byte[2];
    this.payload[0] = 0x0F;
  }
}
