package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class DoubleBlob extends BiffRecord {
   public DoubleBlob(Object value) {
      this.recordType = 21;
      this.data = new byte[8];
      // Throws ClassCastException unless value is a Double; the payload is its first 8 bytes.
      byte[] bytes = ByteUtil.toBytes((Double)value);
      System.arraycopy(bytes, 0, this.data, 0, 8);
   }
}
