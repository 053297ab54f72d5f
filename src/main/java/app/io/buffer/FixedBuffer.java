/*
 * Backs a buffer with a byte array whose size never changes after construction. One constructor
 * allocates fixedSize zeroed bytes and passes 0 and fixedSize to the base class. The other adopts
 * a given array and passes its length for both. getByteAt and setByte index the array directly, so
 * an address outside it throws ArrayIndexOutOfBoundsException.
 */
package app.io.buffer;

import app.io2.BufferedEncodingWriter;
import app.text.SystemArray;

public class FixedBuffer extends BufferStorage
{
   public FixedBuffer(int fixedSize)
   {
      super(0, fixedSize);
      var buf = new byte[fixedSize];
      data = buf;
   }

   @Override
   public int readBlock(int address, byte[] buf, int offset, int size)
   {
      SystemArray.copyRange(SystemArray.wrap(data), address, SystemArray.wrap(buf), offset, size);
      return size;
   }

   @Override
   public int getByteAt(int address)
   {
      return data[address] & 0xFF;
   }

   @Override
   public int writeTo(BufferedEncodingWriter writer, int from, int size)
   {
      writer.stream.write(data, from, size);
      return size;
   }

   public FixedBuffer(byte[] buf)
   {
      super(buf.length, buf.length);
      // The array is used as is, so writes through this buffer are seen by any other holder of
      // that array.
      data = buf;
   }

   @Override
   public int writeBlock(int address, byte[] buf, int offset, int count)
   {
      SystemArray.copyRange(SystemArray.wrap(buf), offset, SystemArray.wrap(data), address, count);
      return count;
   }

   @Override
   public void setByte(int address, byte value)
   {
      data[address] = value;
   }

   public byte[] data;
}
