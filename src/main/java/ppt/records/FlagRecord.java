/*
 * Record of type 61750 with an 8-byte body: a signed 32-bit flag word, then an unsigned 32-bit
 * stamp held in a long.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class FlagRecord extends Record
{
   @Override
   public void writeData(final BinaryWriter writer)
   {
      int bits = flagBits;
      writer.writeInt32(bits);
      long value = stamp;
      // Keeps the low 32 bits, so stamps from 0 to 4294967295 survive a write and read through
      // readUInt32 unchanged.
      final long masked = value & 0xffffffffL;
      writer.writeInt32((int)masked);
   }
   
   @Override
   public int getDataSize()
   {
      return 8;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      int int32 = reader.readInt32();
      flagBits = int32;
      final long uint32 = reader.readUInt32();
      long value = uint32;
      stamp = value;
   }
   
   /**
    * Sets or clears bit 4 and leaves the other flags as they are: locking turns 3 into 7, and
    * unlocking turns 7 back into 3.
    */
   public final void setLocked(final boolean value)
   {
      int newValue;
      if (value)
      {
         final int bits = flagBits;
         final int mask = 4;
         final int newBits = bits | mask;
         newValue = newBits;
      }
      else
      {
         final int bits2 = flagBits;
         final int mask = 4;
         final int newBits2 = bits2 & ~mask;
         newValue = newBits2;
      }
      flagBits = newValue;
   }
   
   public FlagRecord()
   {
      super();
       
      super.header.type = 61750;
   }
   
   public int flagBits;
   public long stamp;
}
