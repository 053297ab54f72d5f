/*
 * Exposes an in-memory byte array as a FontSource: the size is the array length, and each open
 * wraps that same array in a new ByteBuffer2.
 */
package app.codec2;

public final class ByteArrayStream implements FontSource
{
  @Override
  public final int getSize() { return data.length; }

  @Override
  public final ByteStream2 open() throws Exception
  {
    return new ByteBuffer2(data, true);
  }

  public byte[] data;
  /**
   * Stores the caller's array reference rather than a copy, so later changes to the array show
   * through getSize and open.
   */
  public ByteArrayStream(byte[] _data) { this.data = _data; }
}
