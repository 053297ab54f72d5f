/*
 * Reads unsigned bytes and big-endian 16- and 32-bit integers from a CharsetReader's stream,
 * optionally stopping at a position limit.
 */
package app.io.buffer;

import app.io2.CharsetReader;

public class StreamReader
{
  public CharsetReader stream;
  public boolean hasLimit;
  public long limit;

  public StreamReader(CharsetReader stream)
  {
    this.stream = stream;
  }

  public StreamReader(CharsetReader stream, int limit)
  {
    this.stream = stream;
    this.limit = limit;
    hasLimit = true;
  }

  public final int readUnsignedByte()
  {
    // Past the limit each byte reads as -1, so readUInt16 then yields 0xffff.
    if (hasLimit && stream.getStream().getPosition() >= limit)
    {
      return -1;
    }
    return ((byte) stream.getStream().readByte()) & 0xff;
  }

  public final int readUInt16()
  {
    return ((readUnsignedByte() << 8) | readUnsignedByte()) & 0xffff;
  }

  public final int readInt32()
  {
    return (readUnsignedByte() << 24) |
        (readUnsignedByte() << 16) |
        (readUnsignedByte() << 8) |
        readUnsignedByte();
  }

  public final int readIntChecked()
  {
    long u = ((long) readInt32()) & 0xffffffffL;
    // A set top bit, as in 0x80000000, would make the int negative, so that value is rejected.
    if ((u & (1L << 31)) != 0)
    {
      throw new com.aspose.slides.exceptions.ArithmeticException("Long value too large to fit into an integer.");
    }
    return (int) (u & 0x7fffffffL);
  }
}
