/*
 * Encodes a cell reference as record 0x00BB. The buffer is sized first, then filled with a
 * three-byte header, the optional sheet name and text, and either a 16-byte range or a reference
 * string.
 */
package app.chart;

import app.helpers.Calculations;

public class CryptoRecord extends BiffRecord {
  /**
   * Instantiates a new Crypto record.
   *
   * @param ref the reference to encode
   * @throws Exception if the reference cannot be written
   */
  public CryptoRecord(CellRef2 ref) throws Exception {
    this.recordType = 0x00BB;
    int length = 3;
    if (ref.sheetName != null) {
      length = Calculations.lengthProductSum(ref.sheetName, 2, 4, 3);
    }
    if (ref.text != null) {
      length = Calculations.lengthProductSum(ref.text, 2, 4, length);
    }
    if (ref.numeric) {
      length += 16;
    } else {
      length = Calculations.lengthProductSum(ref.cellRef, 2, 4, length);
    }
    this.data = new byte[length];
    // Strings start after the three header bytes, and each writeString return value becomes the
    // next write offset.
    int pos = 3;
    if (ref.sheetName != null) {
      // Byte 2 holds flags: 0x02 marks a sheet name and 0x01 marks text.
      this.data[2] = (byte) (this.data[2] | 0x02);
      pos = AreaRenderer.writeString(this.data, pos, ref.sheetName);
    }
    if (ref.text != null) {
      this.data[2] = (byte) (this.data[2] | 0x01);
      pos = AreaRenderer.writeString(this.data, pos, ref.text);
    }
    if (ref.numeric) {
      AreaRenderer.writeQuad(ref.range, this.data, pos);
    } else {
      this.data[0] = (byte) 1;
      if (ref.hidden) {
        this.data[1] = (byte) 1;
      }
      AreaRenderer.writeString(this.data, pos, ref.cellRef);
    }
  }
}
