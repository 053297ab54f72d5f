/*
 * Point record with long x and y; equality and hashing combine the inherited header with both
 * coordinates.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PointRecord extends AbstractCoordinateRecord
{
  public PointRecord()
  {
    type = 0x401d;
  }

  public PointRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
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
    PointRecord other = (PointRecord) obj;
    // Because matchesFields is included, equal coordinates with different flags or sizes are
    // unequal.
    return matchesFields(other)
        && x == other.x
        && y == other.y;
  }

  @Override
  public int hashCode()
  {
    int hash = super.hashCode();
    // Casting to int keeps only the low 32 bits, so x values 5 and 0x1_0000_0005 hash alike while
    // equals still tells them apart.
    hash = hash * 397 ^ (int) x;
    hash = hash * 397 ^ (int) y;
    return hash;
  }

  /// <summary>
  ///   X 坐标
  /// </summary>
  public long x;
  /// <summary>
  ///   Y 坐标
  /// </summary>
  public long y;

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, X: {1}, Y: {2}",
        super.toString(), x, y);
  }
}
