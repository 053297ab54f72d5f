/*
 * Builds record 222 as 8 bytes: a leading 12, two-byte first and last rows, then the first and
 * last columns truncated to one byte each.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ChunkHeader2 extends RecordHeader4 {
  public ChunkHeader2(CellRect prop) {
    recordType = 222;
    dataLength = 8;
    data = new byte[8];
    data[0] = 12;
    System.arraycopy(ByteUtil.toBytes(prop.firstRow), 0, data, 2, 2);
    System.arraycopy(ByteUtil.toBytes(prop.lastRow), 0, data, 4, 2);
    data[6] = (byte) prop.firstCol;
    data[7] = (byte) prop.lastCol;
  }
}
