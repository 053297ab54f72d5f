/*
 * Atom of type 11003 with a fixed 20-byte body: three unsigned 32-bit identifiers, then two signed
 * 32-bit counts, read and written in the same order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ExtendedHeaderRecord extends AbstractAtomBase
{
   @Override
   public void writeData(final BinaryWriter writer)
   {
      long value = firstId;
      // Identifiers are held in longs so they can carry unsigned values. Masking before the int
      // cast writes the low 32 bits, so 4294967295 goes out as -1 and comes back as 4294967295
      // through readUInt32.
      writer.writeInt32((int)(value & 0xffffffffL));
      value = secondId;
      writer.writeInt32((int)(value & 0xffffffffL));
      value = thirdId;
      writer.writeInt32((int)(value & 0xffffffffL));
      int count = countA;
      writer.writeInt32(count);
      count = countB;
      writer.writeInt32(count);
   }
   
   @Override
   public int getDataSize()
   {
      return 20;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      final long firstNum = reader.readUInt32();
      firstId = firstNum;
      final long secondNum = reader.readUInt32();
      secondId = secondNum;
      final long thirdNum = reader.readUInt32();
      thirdId = thirdNum;
      final int countNumA = reader.readInt32();
      countA = countNumA;
      final int countNumB = reader.readInt32();
      countB = countNumB;
   }
   
   /**
    * Reads the int as unsigned, so passing -1 stores 4294967295.
    */
   public final void setFirstId(final int value)
   {
      firstId = value & 0xffffffffL;
   }
   
   public ExtendedHeaderRecord()
   {
      super();
       
      super.header.type = 11003;
   }
   
   public long firstId;
   public long secondId;
   public long thirdId;
   public int countA;
   public int countB;
}
