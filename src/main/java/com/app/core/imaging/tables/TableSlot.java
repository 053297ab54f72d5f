/*
 * Holds a table entry's id, timestamp, offset and extent, with equality and hash based on the id
 * alone, plus comparators that order slots by offset or by id. Two slots with id 5 but different
 * offsets are equal and both hash to 5, so hash-based collections treat them as one entry.
 * toString renders the id as a tag string, followed by the other three fields in hex.
 */
package com.app.core.imaging.tables;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.app.core.imaging.tags.TableTags;
import app.encoding.TextBuilder;
import app.wmf.lookup.TypeCache;
import java.util.Comparator;

public class TableSlot {
   public int id;
   public long timestamp;
   public int offset;
   public int extent;

   @Override
   public boolean equals(Object obj)
   {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      }

      if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      }

      if (ValueConverter.getObjectType(obj) != TypeCache.forClass(TableSlot.class)) {
         return false;
      }

      TableSlot other = (TableSlot)obj;

      return !ValueConverter.referenceEquals(null, other) &&
            (ValueConverter.referenceEquals(this, other) ||
            other.id == id);
   }

    @Override
    public final String toString() 
    {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("[");
        builder.appendString(TableTags.toTagString(id));
        builder.appendString(", ");
        builder.appendString(StringUtils.format("{0:x}", timestamp));
        builder.appendString(", ");
        builder.appendString(StringUtils.format("{0:x}", offset));
        builder.appendString(", ");
        builder.appendString(StringUtils.format("{0:x}", extent));
        builder.appendString("]");
        return builder.toString();
    }
    
    /**
     * Slot known only by id and extent; timestamp and offset start at zero.
     */
    public TableSlot(int id, int extent)
    {
       this.id = id;
       this.timestamp = 0;
       this.offset = 0;
       this.extent = extent;
    }

    public TableSlot(int id, long timestamp, int offset, int extent)
    {
       this.id = id;
       this.timestamp = timestamp;
       this.offset = offset;
       this.extent = extent;
    }

    @Override
    public int hashCode() {
       return id;
    }

    public static class OffsetComparator implements Comparator {

       @Override
       public int compare(Object o1, Object o2) {
          TableSlot l = (TableSlot)o1;
          TableSlot r = (TableSlot)o2;
          // A negative result puts l first; offsets 0x10 and 0x40 give -0x30.
          return l.offset - r.offset;
       }
    }

    public static class IdComparator implements Comparator {

       @Override
       public int compare(Object l, Object r) {
          TableSlot left = (TableSlot)l;
          TableSlot right = (TableSlot)r;
          // Ids 3 and 7 give -4, so the slot with id 3 sorts first.
          return left.id - right.id;
       }
    }

    /**
     * Shared instances usable wherever a raw Comparator over TableSlot objects is expected;
     * comparing any other type throws ClassCastException.
     */
    public static OffsetComparator sortByOffset = new OffsetComparator();
    public static IdComparator sortById = new IdComparator();
}
