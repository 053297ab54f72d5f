/*
 * Base for byte stores with a fixed capacity and a count that marks how far data reaches. The
 * final methods check bounds and update count, then pass the actual byte access to abstract hooks
 * that subclasses supply. toString dumps the stored bytes in hex.
 */
package app.io.buffer;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.encoding.TextBuilder;
import app.io2.BufferedEncodingWriter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public abstract class BufferStorage 
{
  public int capacity;
  public int count;

  public BufferStorage(int count, int capacity)
  {
    this.capacity = capacity;
    // Count is clamped to capacity, so count 10 with capacity 4 starts at 4.
    this.count = ValueConverter.minInt(count, capacity);
  }

  public BufferStorage(int count, int capacity, boolean flag)
  {
    // The flag takes no part in construction.
    this.capacity = capacity;
    this.count = ValueConverter.minInt(count, capacity);
  }

  public final void write(int offset, byte b)
  {
    if (offset < 0 || offset >= capacity)
    {
      throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
    }
    setByte(offset, b);
    // Count only grows: writing offset 9 with count 3 raises it to 10, while a lower offset leaves
    // it unchanged.
    count = ValueConverter.maxInt(count, offset + 1);
  }

  public final int readByte(int offset)
  {
    if (offset >= 0 && offset < count)
    {
      return getByteAt(offset) & 0xff;
    }
    // -1 marks an offset outside the written range; a stored byte can never give -1 because values
    // are masked to 0..255.
    return -1;
  }

  public final int writeBytes(int offset, byte[] src, int index, int length)
  {
    if (offset < 0 || offset >= capacity)
    {
      throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
    }
    // Writes are clipped to the space left before capacity, and count follows the bytes actually
    // written.
    int written = writeBlock(offset, src, index, ValueConverter.minInt(length, capacity - offset));
    count = ValueConverter.maxInt(count, offset + written);
    return written;
  }

  public final int readBytes(int offset, byte[] dest, int index, int length)
  {
    if (offset < 0 || offset >= count)
    {
      // Reading outside the written range yields 0 bytes rather than an exception.
      return 0;
    }
    return readBlock(offset, dest, index, ValueConverter.minInt(length, count - offset));
  }

  public abstract void setByte(int offset, byte value);

  public abstract int getByteAt(int offset);

  public abstract int readBlock(int offset, byte[] dest, int index, int length);

  public abstract int writeBlock(int offset, byte[] src, int index, int length);

  public abstract int writeTo(BufferedEncodingWriter dest, int offset, int length);
  
  public final String toString()
  {
    int start = 0;

    int count = this.count - start;
    TextBuilder sb = new TextBuilder(null);

    sb.appendString(StringUtils.concatStrings("[l=",
                                              ValueConverter.formatIntWithDefaults(this.count),
                                              ", s=",
                                              ValueConverter.formatIntWithDefaults(capacity),
                                              "]"));
    if (count > 0)
    {
      sb.appendString("\n");
    }
    for (int i = 0; i < count; i++)
    {
      int ch = readByte(start + i);
      if (ch < 0x10)
      {
        sb.appendString("0");
      }
      sb.appendString(StringUtils.format("{0:x}", ch));
      sb.appendString(" ");
      // A newline follows every 16th byte, after indexes 15, 31 and so on.
      if (i > 0 && (i + 1) % 0x10 == 0)
      {
        sb.appendString("\n");
      }
    }

    return sb.toString();
  }
}
