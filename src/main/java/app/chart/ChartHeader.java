/*
 * Fills a 10-byte record of type 0x29d: the first two bytes from ByteUtil.toBytes(chart index),
 * then 1 in byte 2 or 6 when firstFlag or secondFlag is false.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ChartHeader extends BiffRecord {

    public ChartHeader(Chart chart) {
        this.recordType = 0x29d;
        this.data = new byte[10];
        System.arraycopy(ByteUtil.toBytes(chart.getIndex()), 0, this.data, 0, 2);
        if (!chart.firstFlag) {
            this.data[2] = 1;
        }
        if (!chart.secondFlag) {
            this.data[6] = 1;
        }
    }
}
