/*
 * Record of type 4008 holding raw bytes. On read their count comes from the header length, and on
 * write from the array itself. getText views the bytes as one-byte characters.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StringUtils;

public class ByteTextRecord extends SingleChildRecord
{
   @Override
   public int getDataSize()
   {
      return data.length;
   }
   
   @Override
   public void writeData(final BinaryWriter writer)
   {
      writer.writeBytes(data);
   }
   
   @Override
   public void readData(final BinaryReader reader)
   {
      data = reader.readBytes(super.header.length);
   }
   
   public String getText()
   {
      if (data.length > 0)
      {
         final char[] res = new char[data.length];
         for (int i = 0; i < data.length; i++)
         {
            // Masking with 255 maps each signed byte into 0..255, so byte -23 becomes char 233
            // instead of a negative code.
            res[i] = (char)(data[i] & 255);
         }
         return StringUtils.fromCharArray(res);
      }
      else
      {
         return "";
      }
   }
   
   public ByteTextRecord(final ShapeBuilder parent)
   {
      super(parent);
      
      this.data = new byte[0];
      
      super.header.type = 4008;
   }
   
   /**
    * Starts as an empty array, so getText returns an empty string until data is read or assigned.
    */
   public byte[] data;
}
