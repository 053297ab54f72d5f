package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A filter record (242) of a pivot rule: the axis, the field in the low 10 bits with the selected
 * flag in bit 10 (as MergeRegion packs them), the subtotal flags and the count of item records
 * (245) that follow.
 */
public class FlagRecord extends RecordHeader4 {
    public FlagRecord(MergeRegion filter) {
        this.recordType = (short) 242;
        this.data = new byte[this.dataLength = (short) 8];
        System.arraycopy(ByteUtil.shortToBytes(filter.areaType), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.packedValue & 0x7FF), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.getFlags()), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.itemsA == null ? 0 : filter.itemsA.size()), 0, this.data, 6, 2);
    }
}
