/*
 * Builds a record of type 0x103D whose two-byte payload is the first two bytes of ByteUtil's
 * encoding of the int.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ByteWordRecord extends RecordHeader4
{
    public ByteWordRecord(int word)
    {
        recordType= (short)0x103D;
        dataLength= (short)0x0002;

        byte bytes[]= ByteUtil.encodeInt(word);
        data= new byte[2];
        System.arraycopy(bytes, 0, data, 0, 2);        
    }
}
