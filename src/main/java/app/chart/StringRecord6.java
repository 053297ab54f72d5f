/*
 * Builds a type-205 record. Byte 0 holds timeoutSeconds cast to a byte, so 300 becomes 44. Bytes
 * 1–4 hold the weight. When a label exists, byte 5 is set to 1 and the label is written from
 * offset 6.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class StringRecord6 extends BiffRecord
{
    public StringRecord6(final Settings settings) throws Exception {
        this.recordType = 205;
        int n = 0;
        final int n2 = 6;
        if (settings.label != null) {
            n = Calculations.lengthProductSum(settings.label, 2, 4, 6);
        }
        else {
            // Without a label the record is only the 6 fixed bytes, with byte 5 left at 0.
            n = n2;
        }
        this.data = new byte[n];
        this.data[0] = (byte)settings.timeoutSeconds;
        final byte[] weightBytes = ByteUtil.intToBytes(settings.weight);
        System.arraycopy(weightBytes, 0, this.data, 1, 4);
        if (settings.label != null) {
            this.data[5] = 1;
        }
        if (settings.label != null) {
            AreaRenderer.writeString(this.data, 6, settings.label);
        }
    }
}
