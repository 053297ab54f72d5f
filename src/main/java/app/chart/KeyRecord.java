package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class KeyRecord extends BiffRecord {
  
  public KeyRecord(ControlShapeData k) {
    this.recordType = 0x00A3;
    this.data = new byte[6];
    byte[] keyData = ByteUtil.toBytes(k.keyValue);
    System.arraycopy(keyData, 0, this.data, 0, 4);
    // flag byte: bit 0 when firstOption is set, bit 1 when secondOption is not set
    byte vtlist = (byte)0;
    if (k.firstOption) {
      vtlist = (byte)(vtlist | 0x01);
    }
    if (!k.secondOption) {
      vtlist = (byte)(vtlist | 0x02);
    }
    this.data[4] = vtlist;
  }
}
