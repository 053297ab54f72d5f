/*
 * Record 4107 with a two-byte payload; setFrom fills it from the first two bytes of the setting's
 * level encoding.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ShortRecord extends RecordHeader4 {
    public ShortRecord() {
        this.recordType = (short) 4107;
        this.dataLength = (short) 2;
        this.data = new byte[2];
    }

    public void setFrom(Setting source) {
        byte[] product = ByteUtil.intToBytes(source.level);
        System.arraycopy(product, 0, this.data, 0, 2);
    }
}
