package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A filter record (242) of a pivot rule: the axis (not held by the model, 0 as the binary
 * workbook writer leaves it), the field in the low 10 bits with the selected flag in bit 10 (as
 * MergeRegion packs them), the subtotal flags and the count of item records (245) that follow.
 */
public class FlagRecord extends RecordHeader4 {
    public FlagRecord(CellFlags2 filter) {
        this.recordType = (short) 242;
        this.data = new byte[this.dataLength = (short) 8];
        int field = (filter.getLevel() & 1023) | (filter.isPackedFlag() ? 1024 : 0);
        System.arraycopy(ByteUtil.shortToBytes(field), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.getFlags()), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.itemsA == null ? 0 : filter.itemsA.size()), 0, this.data, 6, 2);
    }
}
