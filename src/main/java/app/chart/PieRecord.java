package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The chart PIE record (4121): the angle of the first slice in bytes 0-1, the doughnut hole size
 * in bytes 2-3 (0 for pies), and the flags in bytes 4-5 (bit 0 shadow, bit 1 leader lines).
 */
public class PieRecord extends RecordHeader4 {
    public PieRecord(ChartTypeInfo typeInfo) {
        this.recordType = (short) 4121;
        this.dataLength = (short) 6;
        this.data = new byte[6];
        System.arraycopy(ByteUtil.intToBytes(typeInfo.firstSliceAngle), 0, this.data, 0, 2);
        // The doughnut types (35 and 36) keep a hole.
        if (typeInfo.typeId == 35 || typeInfo.typeId == 36) {
            System.arraycopy(ByteUtil.intToBytes(typeInfo.doughnutHoleSize), 0, this.data, 2, 2);
        }
        if (typeInfo.hasShadow) {
            this.data[4] |= 1;
        }
        if (typeInfo.showLeaderLines) {
            this.data[4] |= 2;
        }
    }
}
