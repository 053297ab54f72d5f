/*
 * Packs a SpanRecord into a 6-byte record of type 0xFF: four bytes from the low 16 bits of index,
 * then a value byte and a flag byte.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ShortHeaderRecord extends BiffRecord
{
   public ShortHeaderRecord(SpanRecord b)
   {
      recordType = 0xFF;
      data = new byte[6];
      System.arraycopy(ByteUtil.toBytes((short)(0xFFFF & b.index)), 0, data, 0, 4);
      // A value whose low 16 bits are all set is written as 1. Byte 5 is 1 when bit 0x02 of flags
      // is set.
      if ((0xFFFF & b.value) == 0xFFFF)
         data[4] = 1;
      else
         System.arraycopy(ByteUtil.toBytes(b.value), 0, data, 4, 1);
      if ((0xFFFF & (0xFFFF & b.flags & 2)) != 0)
         data[5] = 1;
   }

}
