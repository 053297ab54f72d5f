/*
 * Builds a 10-byte record of type 4192 holding the five CellBounds numbers as 2-byte fields.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PositionRecord extends RecordHeader4 {
  /**
   * Offsets 0, 2, 4, 6 and 8 take startPos, endPos, sizeTwips, repeat and outlineLevel, each from
   * the first two bytes that ByteUtil.toBytes gives.
   */
  public void fillBounds(CellBounds bounds) {
    System.arraycopy(ByteUtil.toBytes(bounds.startPos), 0, this.data, 0, 2);
    System.arraycopy(ByteUtil.toBytes(bounds.endPos), 0, this.data, 2, 2);
    System.arraycopy(ByteUtil.toBytes(bounds.sizeTwips), 0, this.data, 4, 2);
    System.arraycopy(ByteUtil.toBytes(bounds.repeat), 0, this.data, 6, 2);
    System.arraycopy(ByteUtil.toBytes(bounds.outlineLevel), 0, this.data, 8, 2);
  }
  public PositionRecord() {
    this.recordType = (short) 4192;
    this.dataLength = (short) 10;
    this.data = new byte[10];
  }
}
