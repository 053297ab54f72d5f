/*
 * Encodes an error value as a record whose type and size follow the holder's flags. It is 0x001E
 * with seven bytes when enabled or visible, and 0x0017 with one byte otherwise.
 */
package app.chart;

public class ErrorRecord extends BiffRecord {
  /**
   * Instantiates a new Error record.
   *
   * @param surface the holder of the error value and its flags
   */
  public ErrorRecord(ValueHolder2 surface) {
    if (surface.enabled || surface.visible) {
      this.recordType = 0x001E;
    } else {
      this.recordType = 0x0017;
    }
    int b = (surface.enabled || surface.visible) ? 7 : 1;
    this.data = new byte[b];
    // An unrecognized value leaves byte 0 at zero, the same code as #NULL!.
    if ("#NULL!".equals(surface.value)) {
      this.data[0] = (byte) 0;
    } else if ("#DIV/0!".equals(surface.value)) {
      this.data[0] = (byte) 7;
    } else if ("#VALUE!".equals(surface.value)) {
      this.data[0] = (byte) 15;
    } else if ("#REF!".equals(surface.value)) {
      this.data[0] = (byte) 23;
    } else if ("#NAME?".equals(surface.value)) {
      this.data[0] = (byte) 29;
    } else if ("#NUM!".equals(surface.value)) {
      this.data[0] = (byte) 36;
    } else if ("#N/A".equals(surface.value)) {
      this.data[0] = (byte) 42;
    }
    // Byte 1 is written only when a flag is set, so the one-byte buffer is never indexed past its
    // end.
    if (surface.enabled) {
      this.data[1] = (byte) 2;
    }
    if (surface.visible) {
      this.data[1] = (byte) (this.data[1] | 0x01);
    }
  }
}
