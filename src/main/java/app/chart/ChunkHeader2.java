package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ChunkHeader2 extends RecordHeader4 {
  /**
   * Rows take 2 bytes each at offsets 2 and 4. Columns are cut to one byte each.
   */
  public ChunkHeader2(CellRect prop) {
    opcode = 222;
    length = 8;
    body = new byte[8];
    body[0] = 12;
    System.arraycopy(ByteUtil.toBytes(prop.firstRow), 0, body, 2, 2);
    System.arraycopy(ByteUtil.toBytes(prop.lastRow), 0, body, 4, 2);
    body[6] = (byte) prop.firstCol;
    body[7] = (byte) prop.lastCol;
  }
}
