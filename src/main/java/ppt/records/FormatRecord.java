/*
 * Record of type 1017 with a fixed 16-byte body. The body holds two signed 32-bit indexes, two
 * style bytes, an unsigned 16-bit width, an alignment byte and three padding bytes, read and
 * written in that order. New instances start with width 1, fontStyle 2 and every other field 0.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class FormatRecord extends Record
{
   @Override
   public int getDataSize()
   {
      return 16;
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      int intValue = reader.readInt32();
      indexA = intValue;
      intValue = reader.readInt32();
      indexB = intValue;
      byte byteValue = reader.readByte();
      fontStyle = byteValue;
      byteValue = reader.readByte();
      borderStyle = byteValue;
      intValue = reader.readUInt16();
      width = intValue;
      byteValue = reader.readByte();
      alignment = byteValue;
      // The three trailing bytes are read and discarded, which keeps the reader aligned with the
      // 16-byte size.
      reader.readByte();
      reader.readByte();
      reader.readByte();
   }
   
   @Override
   public void writeData(final BinaryWriter writer)
   {
      int intValue = indexA;
      writer.writeInt32(intValue);
      intValue = indexB;
      writer.writeInt32(intValue);
      byte byteValue = fontStyle;
      writer.writeByte(byteValue);
      byteValue = borderStyle;
      writer.writeByte(byteValue);
      // Width is read unsigned but written through a short cast, so only its low 16 bits are kept.
      // 65535 goes out as -1 and reads back as 65535.
      short widthValue = (short)width;
      writer.writeInt16(widthValue);
      byteValue = alignment;
      writer.writeByte(byteValue);
      // Padding is always written as zeros, whatever was read.
      byte zero = 0;
      writer.writeByte(zero);
      writer.writeByte(zero);
      writer.writeByte(zero);
   }
   
   public FormatRecord()
   {
      super();
       
      super.header.type = 1017;
      width = 1;
      fontStyle = 2;
      indexA = 0;
      indexB = 0;
      alignment = 0;
      borderStyle = 0;
   }
   
   public int width;
   public byte fontStyle;
   public int indexA;
   public int indexB;
   public byte alignment;
   public byte borderStyle;
}
