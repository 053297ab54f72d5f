/*
 * Packs a ValueHolder2 into a record holding an 8-byte value, plus a flag byte and five zero bytes
 * when the holder is enabled or visible.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class NumericValueRecord extends BiffRecord
{
   public NumericValueRecord(ValueHolder2 v)
   {
      recordType = v.enabled || v.visible ? 28 : 21;
      // Enabled and visible together give type 28, 14 bytes and data[8] = 3. Neither gives type 21
      // and 8 bytes.
      data = new byte[v.enabled || v.visible ? (short)14 : (short)8];
      if (v.value instanceof Integer)
         System.arraycopy(ByteUtil.toBytes8(((Integer)v.value).intValue()), 0, data, 0, 8);
      else if (v.value instanceof Double)
         System.arraycopy(ByteUtil.toBytes8((Double)v.value), 0, data, 0, 8);
      else
         System.arraycopy(ByteUtil.longToBytes((Long)v.value), 0, data, 0, 8);
      if (v.enabled)
         data[8] = 2;
      if (v.visible)
         data[8] |= 1;
   }

}
