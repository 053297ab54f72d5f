package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The record closing a calculated-item formula (259): the cache field the item belongs to, at
 * offset 2 where the cache reader reads it.
 */
public class ParentNode extends RecordHeader4 {
    public ParentNode(PivotFormat formula) {
        this.recordType = (short) 259;
        this.data = new byte[this.dataLength = (short) 4];
        System.arraycopy(ByteUtil.shortToBytes(formula.formatIndex), 0, this.data, 2, 2);
    }
}
