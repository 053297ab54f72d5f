package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The extended header of a pivot-cache stream (290): the refresh date serial and the count of
 * calculated-item formulas that follow it.
 */
public class Overlap extends RecordHeader4 {
    public Overlap(AbstractRecord cache) {
        this.recordType = (short) 290;
        this.data = new byte[this.dataLength = (short) 12];
        System.arraycopy(ByteUtil.doubleToBytes(cache.refreshedSerial), 0, this.data, 0, 8);
        System.arraycopy(ByteUtil.intToBytes(cache.style == null ? 0 : cache.style.size()), 0, this.data, 8, 4);
    }
}
