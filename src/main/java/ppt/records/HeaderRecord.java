/*
 * Record of type 4049 with a 12-byte body: an unsigned 32-bit timestamp, a signed 32-bit revision
 * and a reserved word. New records start with timestamp 0 and revision 1.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class HeaderRecord extends Record
{
   @Override
   public void writeData(final BinaryWriter writer)
   {
      long value = timestamp;
      final long int64 = value & 0xffffffffL;
      writer.writeInt32((int)int64);
      value = revision;
      final int i = (int)value;
      writer.writeInt32(i);
      // The reserved word is always written as 0. readData skips it, so any value read there is
      // not kept.
      value = 0;
      writer.writeInt32((int)value);
   }
   
   @Override
   public int getDataSize()
   {
      return 12;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      long value = reader.readUInt32();
      timestamp = value;
      final int int32 = reader.readInt32();
      revision = int32;
      reader.readInt32();
   }
   
   public HeaderRecord()
   {
      super();
       
      super.header.type = 4049;
      long value = 0;
      timestamp = value;
      value = 1;
      revision = (int) value;
   }
   
   public long timestamp;
   public int revision;
}
