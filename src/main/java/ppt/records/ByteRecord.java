/*
 * Record of type 1060 whose body is one signed byte, read into and written from value. getDataSize
 * reports that fixed one-byte length.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ByteRecord extends Record
{
   @Override
   public int getDataSize()
   {
      return 1;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      byte value = reader.readByte();
      this.value = value;
   }
   
   @Override
   public void writeData(final BinaryWriter writer)
   {
      writer.writeByte(value);
   }
   
   public ByteRecord()
   {
      super();
       
      super.header.type = 1060;
   }
   
   public byte value;
}
