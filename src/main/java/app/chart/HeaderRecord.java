/*
 * Builds a 6-byte record holding two bytes of the window's valid size, then flags in byte 4 (0x01
 * hidden, 0x02 primary); the other bytes stay 0.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HeaderRecord extends BiffRecord
{
    public HeaderRecord(ChartSourceInfo window)
    {
        this.recordType = 0x0216;
        this.data = new byte[6];

        System.arraycopy(ByteUtil.intToBytes(window.getValidSize()), 0, this.data, 0, 2);

        if (window.hidden)
            this.data[4] |= 0x01;

        if (window.primary)
            this.data[4] |= 0x02;
    }
}
