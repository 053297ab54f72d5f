package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The SCL record (type 160): a view's zoom as the fraction percent / 100.
 */
public class ZoomScaleRecord extends RecordHeader4 {
    public ZoomScaleRecord(int percent) {
        this.recordType = 160;
        this.dataLength = 4;
        this.data = new byte[4];
        System.arraycopy(ByteUtil.shortToBytes(percent), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(100), 0, this.data, 2, 2);
    }
}
