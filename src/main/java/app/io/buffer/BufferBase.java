package app.io.buffer;

import app.wmf.math.ValueConverter;

/**
 * A window on a BufferStorage holding big-endian font data; every offset is relative to the window.
 */
public abstract class BufferBase extends Segment
{
  /**
   * Start/end pairs of the ranges sumBytes adds up; a last start without an end runs to the end of
   * the data. Null means the whole window.
   */
  public int[] offsets;

  public BufferBase(BufferStorage storage)
  {
    super(storage);
  }

  public BufferBase(BufferSlice source, int offset)
  {
    super(source.storage);
    this.offset = source.offset + offset;
    this.length = source.length == Integer.MAX_VALUE ? Integer.MAX_VALUE : source.length - offset;
  }

  public BufferBase(BufferSlice source, int offset, int length)
  {
    super(source.storage);
    this.offset = source.offset + offset;
    this.length = length;
  }

  public abstract Segment slice(int offset);

  public abstract Segment slice(int offset, int length);

  public Segment sliceFrom(int offset)
  {
    return slice(offset);
  }

  public final void setOffsets(int[] offsets)
  {
    this.offsets = offsets;
  }

  public final int readUByte(int index)
  {
    return storage.readByte(offset + index);
  }

  public final int readByte(int index)
  {
    return (byte) readUByte(index);
  }

  public final int readUShort(int index)
  {
    return (readUByte(index) & 0xff) << 8 | readUByte(index + 1) & 0xff;
  }

  public final int readShort(int index)
  {
    return (short) readUShort(index);
  }

  public final long readUInt(int index)
  {
    return ((long) readUShort(index) << 16 | readUShort(index + 2)) & 0xFFFFFFFFL;
  }

  public final int readBytes(int index, byte[] dest, int destIndex, int count)
  {
    return storage.readBytes(offset + index, dest, destIndex, ValueConverter.minInt(count, remaining() - index));
  }

  public final int writeUShort(int index, int value)
  {
    storage.write(offset + index, (byte) ((value >> 8) & 0xff));
    storage.write(offset + index + 1, (byte) (value & 0xff));
    return 2;
  }

  public final int writeUInt(int index, long value)
  {
    writeUShort(index, (int) ((value >> 16) & 0xffff));
    writeUShort(index + 2, (int) (value & 0xffff));
    return 4;
  }

  /** Copies the bytes of this window to the start of target; returns how many were copied. */
  public final int copyTo(BufferSlice target)
  {
    byte[] bytes = new byte[remaining()];
    int count = readBytes(0, bytes, 0, bytes.length);
    return count == 0 ? 0 : target.putBytes(0, bytes, 0, count);
  }

  public final int write(BufferSlice target)
  {
    return copyTo(target);
  }

  /**
   * Sums the data as big-endian 32-bit words over the ranges set by setOffsets, a short last word
   * padded with zeros.
   */
  public final long sumBytes()
  {
    int[] ranges = offsets == null ? new int[] {0} : offsets;
    int end = remaining();
    long sum = 0;
    for (int i = 0; i < ranges.length; i += 2)
    {
      int rangeEnd = i + 1 < ranges.length ? ValueConverter.minInt(ranges[i + 1], end) : end;
      for (int pos = ranges[i]; pos < rangeEnd; pos++)
      {
        sum += (long) (readUByte(pos) & 0xff) << (24 - 8 * ((pos - ranges[i]) % 4));
      }
    }
    return sum & 0xFFFFFFFFL;
  }
}
