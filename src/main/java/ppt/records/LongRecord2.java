/*
 * Record of type 11008 whose 4-byte body is one unsigned 32-bit value held in a long. Writing
 * keeps only the low 32 bits, so anything above 4294967295 loses its upper bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LongRecord2 extends Record
{
   @Override
   public void writeData(final BinaryWriter writer)
   {
      final long masked = value & 0xffffffffL;
      writer.writeInt32((int)masked);
   }
   
   @Override
   public int getDataSize()
   {
      return 4;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      final long uint32 = reader.readUInt32();
      value = uint32;
   }
   
   public LongRecord2()
   {
      super();
       
      super.header.type = 11008;
   }
   
   public long value;
}
