/*
 * Builds a fixed-type record whose payload carries a count and up to two strings from a
 * TableStyleCollection. The buffer is sized before any bytes are filled in.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CopyrightList extends RecordHeader4 {
    public CopyrightList(TableStyleCollection tss) {
        this.recordType = (short) 2190;
        this.dataLength = (short) 20;
        if (tss.getValue() != null) {
            // Two bytes are reserved per character of each present string, so a 2-character value
            // and a 3-character default name give 20 + 4 + 6 = 30.
            this.dataLength = (short) (this.dataLength + (tss.getValue().length() * 2));
        }
        if (tss.defaultStyleName != null) {
            this.dataLength = (short) (this.dataLength + (tss.defaultStyleName.length() * 2));
        }
        this.data = new byte[this.dataLength];
        this.data[0] = -114;
        this.data[1] = 8;
        System.arraycopy(ByteUtil.intToBytes(tss.getCount() + 144), 0, this.data, 12, 4);
        int offset = 20;
        if (tss.getValue() != null) {
            this.data[16] = (byte) tss.getValue().length();
            byte[] bx = TextCodec.getInstance().encode(tss.getValue());
            System.arraycopy(bx, 0, this.data, 20, bx.length);
            offset = 20 + bx.length;
        }
        if (tss.defaultStyleName != null) {
            this.data[18] = (byte) tss.defaultStyleName.length();
            byte[] bx3 = TextCodec.getInstance().encode(tss.defaultStyleName);
            // The default name goes right after the encoded value, or at byte 20 when the value is
            // null.
            System.arraycopy(bx3, 0, this.data, offset, bx3.length);
        }
    }
}
