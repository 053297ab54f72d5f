/*
 * Builds a record header of type 4134 whose two-byte payload is the first two bytes of
 * ByteUtil.toBytes(value).
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ByteHeader extends RecordHeader4 {
   public ByteHeader(int value) {
      this.recordType = 4134;
      this.dataLength = 2;
      this.data = new byte[2];
      System.arraycopy(ByteUtil.toBytes(value), 0, this.data, 0, 2);
   }
}
