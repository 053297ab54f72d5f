/*
 * Builds a record made of a 4-byte item count followed by each item's index as 4 bytes, each
 * written with ByteUtil.toBytes. For example, three items give 16 bytes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

public class FontEncodingRecord extends BiffRecord
{
   public FontEncodingRecord(int rc, ItemList10 ft)
   {
      recordType = rc;
      data = new byte[4 * ft.size() + 4];
      System.arraycopy(ByteUtil.toBytes(ft.size()), 0, data, 0, 4);
      // k walks the entry slots after the count, so items must not hold more than ft.size()
      // entries or the copy runs past the end of data.
      int k = 4;
      Iterator it = ft.items.iterator();
      while (it.hasNext())
      {
         RowInfo c = (RowInfo) it.next();
         System.arraycopy(ByteUtil.toBytes(c.index), 0, data, k, 4);
         // entries with index 65534 get their upper two bytes set to 0xFF
         if (c.index == 65534)
            data[k + 2] = data[k + 3] = -1;
         k += 4;
      }
   }

}
