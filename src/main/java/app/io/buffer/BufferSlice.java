/*
 * Window onto a BufferStorage that writes single bytes, 16- and 32-bit integers in either byte
 * order, and byte arrays, at offsets relative to its own start. create chooses fixed or growable
 * storage, and slice narrows the window after a bounds check.
 */
package app.io.buffer;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.wmf.math.ValueConverter;

public class BufferSlice extends BufferBase
{
  public static BufferSlice create(int capacity)
  {
    BufferStorage stor;
    // A positive capacity gets fixed storage with count set to full at once, so the whole range
    // reads back. Zero or negative capacity gets growable storage instead.
    if (capacity > 0)
    {
      stor = new app.io.buffer.FixedBuffer(capacity);
      stor.count = ValueConverter.minInt(capacity, stor.capacity);
    }
    else
    {
      stor = new app.io.buffer.GrowableBuffer();
    }
    return new BufferSlice(stor);
  }

  public BufferSlice(BufferStorage storage)
  {
    super(storage);
  }

  public BufferSlice(BufferSlice source, int offset)
  {
    super(source, offset);
  }

  public BufferSlice(BufferSlice source, int offset, int length)
  {
    super(source, offset, length);
  }

  @Override
  public Segment slice(int offset)
  {
    // The offset may equal size(), which is the end of the writable range.
    if (offset < 0 || offset > size())
    {
      throw new IndexOutOfRangeException("Attempt to bind data outside of its limits.");
    }
    return new BufferSlice(this, offset);
  }

  @Override
  public Segment slice(int i, int l)
  {
    if (i < 0 || i + l > size())
    {
      throw new IndexOutOfRangeException("Attempt to bind data outside of its limits.");
    }
    return new BufferSlice(this, i, l);
  }

  public final int putByte(int offset, byte b)
  {
    storage.write(this.offset + offset, b);
    return 1;
  }

  public final int putUInt16BE(int offset, int v)
  {
    // High byte first: v = 0x1234 puts 0x12 at offset and 0x34 at offset + 1.
    storage.write(this.offset + offset, (byte) ((v >> 8) & 0xff));
    putByte(offset + 1, (byte) (v & 0xff));
    return 2;
  }

  // writes at a position relative to this slice
  public final int putUInt16LE(int offset, int v)
  {
    storage.write(this.offset + offset, (byte) (v & 0xff));
    storage.write(this.offset + offset + 1, (byte) ((v >> 8) & 0xff));
    return 2;
  }

  public final int putInt32BE(int offset, long v)
  {
    storage.write(this.offset + offset, (byte) ((v >> 24) & 0xffL));
    putByte(offset + 1, (byte) ((v >> 16) & 0xffL));
    putByte(offset + 2, (byte) ((v >> 8) & 0xffL));
    putByte(offset + 3, (byte) (v & 0xffL));
    return 4;
  }

  // writes at a position relative to this slice
  public final int putInt32LE(int offset, long v)
  {
    // Low byte first: v = 0x11223344 stores 44, 33, 22, 11.
    storage.write(this.offset + offset, (byte) (v & 0xffL));
    storage.write(this.offset + offset + 1, (byte) ((v >> 8) & 0xffL));
    storage.write(this.offset + offset + 2, (byte) ((v >> 16) & 0xffL));
    storage.write(this.offset + offset + 3, (byte) ((v >> 24) & 0xffL));
    return 4;
  }

  public final int putBytes(int offset, byte[] bytes, int arrayOffset, int sz)
  {
    // The byte count is clipped to the slice's length minus offset, and storage.writeBytes may
    // clip it further to capacity. The return value is the number of bytes actually written.
    return storage.writeBytes(this.offset + offset, bytes, arrayOffset, ValueConverter.minInt(sz, length - offset));
  }
}
