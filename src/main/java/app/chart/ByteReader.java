package app.chart;

public class ByteReader
{
  public int position = 0;

  public byte[] buffer = null;
  public ByteReader(byte[] inputBuffer)
  {
    this.buffer = inputBuffer;
  }

  // Reads a value stored in one byte, or in two bytes when the high bit of the first is set.
  public int readVarInt()
  {
    int val = 0;

    int b = readByte() & 0xFF;
    if (b < 128)
    {
      return b;
    }

    val = b & 0x7F;

    b = readByte() & 0xFF;

    val |= b << 7;

    return val;
  }

  // Reads a 7-bit encoded value of at most four bytes.
  public int readInt()
  {
    int val = 0;
    int shift = 0;

    for (int i = 0; i < 4; i++) {
      int b = readByte() & 0xFF;
      if (b < 128)
      {
        val |= b << shift;
        break;
      }

      val |= (b & 0x7F) << shift;

      shift += 7;
    }

    return val;
  }

  public byte readByte()
  {
    return this.buffer[(this.position++)];
  }

  public byte[] readBytes()
  {
    int count = readInt();
    if ((count < 0) || (count > this.buffer.length - this.position)) {
      throw new IndexOutOfBoundsException("Byte count " + count + " exceeds the remaining data");
    }
    byte[] bytes = new byte[count];
    System.arraycopy(this.buffer, this.position, bytes, 0, count);
    this.position += count;

    return bytes;
  }

  public void skip(long count)
  {
    this.position = ((int)(this.position + count));
  }
}
