/*
 * Builds a record of type 0x0055 whose two-byte payload is the low 16 bits of the given int,
 * encoded by ByteUtil.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class IntWordRecord extends RecordHeader4
{
    public IntWordRecord(int word)
    {
        recordType= (short)0x0055;
        dataLength= (short)0x0002;

        data= ByteUtil.encodeShort((short) (word & 0x0000FFFF));
    }
}
