/*
 * Builds a type 26 record whose four data bytes are ByteUtil's encoding of the given Integer.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class IntBytes extends BiffRecord
{
    public IntBytes(Object n)
    {
        super();
        recordType = 26;
        data = new byte[4];
        System.arraycopy(ByteUtil.intToBytes((Integer) n), 0, data, 0, 4);
    }
}
