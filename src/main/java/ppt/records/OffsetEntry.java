/*
 * Pairs an unsigned 32-bit offset with an unsigned 16-bit count. Both come either straight from
 * the constructor or from a reader in that order, 6 bytes in all.
 */
package ppt.records;

import app.io2.BinaryReader;

public class OffsetEntry
{
   public long offset;
   public int count;
   
   public long getOffset()
   {
      return offset;
   }
   
   public int getCount()
   {
      return count;
   }
   
   public OffsetEntry(final long offset, final int count)
   {
      super();
       
      this.offset = offset;
      this.count = count;
   }
   
   public OffsetEntry(final BinaryReader reader)
   {
      super();
       
      long value = reader.readUInt32();
      offset = value;
      final int uint16 = reader.readUInt16();
      int value2 = uint16;
      count = value2;
   }
}
