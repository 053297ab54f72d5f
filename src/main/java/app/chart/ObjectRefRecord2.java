package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ObjectRefRecord2 extends RecordHeader4 {
  public ObjectRefRecord2(CellRef ref) {
    this.recordType = (short) 246;
    this.data = new byte[this.dataLength = (short) 8];
    System.arraycopy(ByteUtil.toBytes(ref.startIndex), 0, this.data, 0, 2);
    System.arraycopy(ByteUtil.toBytes(ref.endIndex), 0, this.data, 2, 2);
    System.arraycopy(ByteUtil.toBytes(ref.type), 0, this.data, 4, 2);
    if (ref.values != null)
      System.arraycopy(ByteUtil.toBytes(ref.getValues().getCount()), 0, this.data, 6, 2);
  }
}
