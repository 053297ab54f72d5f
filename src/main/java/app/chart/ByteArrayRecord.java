/*
 * Sets up a record header of type 0x80 with an 8-byte data buffer that starts zero-filled.
 */
package app.chart;

public class ByteArrayRecord extends RecordHeader4 {
  public ByteArrayRecord() {
    this.recordType = (short) 0x80;
    this.dataLength = (short) 8;
    this.data = new byte[8];
  }
}
