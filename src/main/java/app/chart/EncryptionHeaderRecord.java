/*
 * Packs four integers into a 12-byte type-297 record: two bytes of values[0], one byte of
 * values[1], values[2] minus values[0], and half of values[3].
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class EncryptionHeaderRecord extends BiffRecord {

    public EncryptionHeaderRecord(int[] values) {
        recordType = 297;
        data = new byte[12];
        System.arraycopy(ByteUtil.intToBytes(values[0]), 0, data, 0, 2);
        data[2] = (byte) (values[1] & 255);
        System.arraycopy(ByteUtil.intToBytes(values[2] - values[0]), 0, data, 4, 4);
        data[8] = (byte) (values[3] >> 1 & 255);
    }
}
