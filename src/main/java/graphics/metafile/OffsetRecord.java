/*
 * Offset record with float dx and dy; equality and hashing use only those two values, not the
 * header, and compare them through ValueConverter's float helpers.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class OffsetRecord extends FlaggedRecord
{
  public float dx;
  public float dy;

  public OffsetRecord()
  {
    type = 0x4035;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (ValueConverter.referenceEquals(null, obj))
    {
      return false;
    }
    if (ValueConverter.referenceEquals(this, obj))
    {
      return true;
    }
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
    {
      return false;
    }
    OffsetRecord other = (OffsetRecord) obj;
    return ValueConverter.floatEquals(dx, other.dx)
        && ValueConverter.floatEquals(dy, other.dy);
  }

  public OffsetRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

  @Override
  public int hashCode()
  {
    // Seeds the hash with dx and folds dy in with the multiply-by-397 XOR step, so swapping dx and
    // dy generally changes the hash.
    var hash = ValueConverter.hashFloat(dx);
    hash = hash * 397 ^ ValueConverter.hashFloat(dy);
    return hash;
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, Dx: {1}, Dy: {2}", super.toString(), dx, dy);
  }
}
