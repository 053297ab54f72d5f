/*
 * Builds a record of type 508 from a TableStyleCollection. The record holds a 4-byte count, then
 * the collection's value string, then its default style name. Each absent string is written as
 * four 0xFF bytes instead.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class CountedStringRecord extends BiffRecord {
   public CountedStringRecord(TableStyleCollection collection) throws Exception {
      super();
      this.recordType = 508;
      // The base of 8 covers the count plus a 4-byte marker for a missing style name. A present
      // name replaces the base with the helper's computed size.
      int size = 8;
      if (collection.defaultStyleName != null) {
         size = Calculations.lengthProductSum(collection.defaultStyleName, 2, 4, 4);
      }

      if (collection.getValue() != null) {
         size += 4 + collection.getValue().length() * 2;
      } else {
         size += 4;
      }

      this.data = new byte[size];
      byte[] missing = new byte[]{-1, -1, -1, -1};
      byte[] countBytes = ByteUtil.toIntBytes(collection.getCount());
      System.arraycopy(countBytes, 0, this.data, 0, 4);
      // Offset 8 follows the count and the missing-value marker. When the value is present,
      // writeString returns the offset just past it, and the style name is written there.
      int pos = 8;
      if (collection.getValue() != null) {
         pos = AreaRenderer.writeString(this.data, 4, collection.getValue());
      } else {
         System.arraycopy(missing, 0, this.data, 4, 4);
      }

      if (collection.defaultStyleName != null) {
         AreaRenderer.writeString(this.data, pos, collection.defaultStyleName);
      } else {
         System.arraycopy(missing, 0, this.data, pos, 4);
      }

   }
}
