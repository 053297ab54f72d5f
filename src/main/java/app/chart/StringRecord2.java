/*
 * Encodes a string as a record body: byte 0 is 8, the character count goes in bytes 4 and 5, and
 * the encoded text starts at offset 6. The buffer is sized by lengthProductSum. A null string
 * throws NullPointerException.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class StringRecord2 extends BiffRecord {
    public StringRecord2(String data)
    {
        this.recordType = 1072;
        this.data = new byte[Calculations.lengthProductSum(data, 2, 4, 2)];
        this.data[0] = 8;

        byte[] temp = ByteUtil.toIntBytes(data.length());
        System.arraycopy(temp, 0, this.data, 4, 2);
        temp = CellsCalculations.encodeStringBytes(TextCodec.defaultEncoding(), data);
        System.arraycopy(temp, 0, this.data, 6, temp.length);
    }
}
