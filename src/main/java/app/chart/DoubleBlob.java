package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class DoubleBlob extends BiffRecord {
   public DoubleBlob(Object var1) {
      this.recordType = 21;
      this.data = new byte[8];
      // Throws ClassCastException unless var1 is a Double; the payload is its first 8 bytes.
      byte[] var2 = ByteUtil.toBytes((Double)var1);
      System.arraycopy(var2, 0, this.data, 0, 8);
   }
}
