/*
 * Fixed 6-byte record with a type byte at position 0 and two-byte fields at positions 2 and 4.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ShortPacket extends RecordHeader4 {
    public ShortPacket() {
        super();
        recordType = 4135;
        dataLength = 6;
        data = new byte[6];
    }

    public void setType(byte t) {
        data[0] = t;
    }

    /**
     * Only the first two bytes of each intToBytes result are kept, so prev and idx are cut to two
     * bytes; byte 1 is not written here.
     */
    public void setHeader(byte l, int prev, int idx) {
        data[0] = l;

        System.arraycopy(ByteUtil.intToBytes(prev), 0, data, 2, 2);

        System.arraycopy(ByteUtil.intToBytes(idx), 0, data, 4, 2);
    }
}
