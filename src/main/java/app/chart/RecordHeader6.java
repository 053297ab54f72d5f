/*
 * Fills a fixed 16-byte payload for record type 2188, writing the category count as two bytes at
 * offset 2 and setting byte 12 to 1 only when icons are not supported.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordHeader6 extends RecordHeader4 {
    public RecordHeader6(int nCategories, boolean iconSupported) {
        this.recordType = (short) 2188;
        this.dataLength = 16;
        this.data = new byte[this.dataLength];
        this.data[0] = -116;
        this.data[1] = 8;
        System.arraycopy(ByteUtil.toShortBytes(nCategories), 0, this.data, 2, 2);
        if (!iconSupported) {
            this.data[12] = 1;
        }
    }
}
