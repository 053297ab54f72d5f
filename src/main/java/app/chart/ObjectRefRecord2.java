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

  /** A rule of a calculated item as the cache reader keeps it: its three words, then the count of its filters (248). */
  public ObjectRefRecord2(RuleEntry rule) {
    this.recordType = (short) 246;
    this.data = new byte[this.dataLength = (short) 8];
    System.arraycopy(ByteUtil.toBytes(rule.kind), 0, this.data, 0, 2);
    System.arraycopy(ByteUtil.toBytes(rule.flags), 0, this.data, 2, 2);
    System.arraycopy(ByteUtil.toBytes(rule.filterCount), 0, this.data, 4, 2);
    System.arraycopy(ByteUtil.toBytes(rule.getFilterList().getCount()), 0, this.data, 6, 2);
  }
}
