/*
 * Window over a BufferStorage: offset is its start, and length caps it, defaulting to
 * Integer.MAX_VALUE, which means no cap.
 */
package app.io.buffer;

import app.wmf.math.ValueConverter;

public abstract class Segment
{
  public int offset;
  public int length = Integer.MAX_VALUE;
  public BufferStorage storage;

  public Segment(BufferStorage storage)
  {
    // the storage's count is only read; the offset stays at zero
    int count = storage.count;
    this.storage = storage;
  }

  public final int remaining()
  {
    return ValueConverter.minInt(storage.count - offset, length);
  }

  public final int size()
  {
    return ValueConverter.minInt(storage.capacity - offset, length);
  }

  public final boolean setWindow(int wndOffset, int wndLength)
  {
    // Bounds are checked against the current size, and offset is added to rather than replaced, so
    // repeated calls narrow the window further.
    if (wndOffset + wndLength > size() || wndOffset<0 || wndLength<0
    )
    {
      return false;
    }
    this.offset += wndOffset;
    this.length = wndLength;
    return true;
  }

}
