/*
 * Backs a buffer with a byte array that starts at 256 bytes and grows on demand. writeBlock and
 * setByte call ensureCapacity before storing, so writes past the end extend the array. readBlock,
 * getByteAt and writeTo use the current array as it stands.
 */
package app.io.buffer;

import app.io2.BufferedEncodingWriter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class GrowableBuffer extends BufferStorage
{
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

   public GrowableBuffer()
   {
      super(0, Integer.MAX_VALUE, true);
      data = new byte[256];
   }

   @Override
   public int writeBlock(int address, byte[] buf, int offset, int count)
   {
      ensureCapacity(address + count);
      SystemArray.copyRange(SystemArray.wrap(buf), offset, SystemArray.wrap(data), address, count);
      return count;
   }

   @Override
   public void setByte(int address, byte value)
   {
      ensureCapacity(address + 1);
      data[address] = value;
   }

   // Grows the array to at least size bytes, doubling the length when that is larger
   public final void ensureCapacity(int size)
   {
      if (size <= data.length)
      {
         return;
      }
      // With 256 bytes, a request for 300 gives max(300, 512) = 512, while a request for 1000
      // gives 1000.
      var buf = new byte[ValueConverter.max(size, data.length * 2)];
      // Only the old contents are copied, so the new tail stays zero.
      SystemArray.copyRange(SystemArray.wrap(data), 0, SystemArray.wrap(buf), 0, data.length);
      data = buf;
   }

   public byte[] data;
}
