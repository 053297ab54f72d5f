/*
 * Scale record with float factors sx and sy; equality needs matching header fields and float-equal
 * factors, and hashing extends the superclass hash with both.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ScaleMatrixRecord extends SimpleRecord
{
  public ScaleMatrixRecord()
  {
    type = 0x402e;
  }

  public ScaleMatrixRecord(BaseRecord emfPlusRecord)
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
    ScaleMatrixRecord other = (ScaleMatrixRecord) obj;
    return matchesFields(other)
        && ValueConverter.floatEquals(sx, other.sx)
        && ValueConverter.floatEquals(sy, other.sy);
  }

  @Override
  public int hashCode()
  {
    int hash = super.hashCode();
    hash = hash * 397 ^ ValueConverter.hashFloat(sx);
    hash = hash * 397 ^ ValueConverter.hashFloat(sy);
    return hash;
  }

  public float sx;
  public float sy;

  @Override
  public String toString()
  {
    // PostMultipledMatrix is flag bit 13, mask 0x2000: flags 0x2000 print true and 0x0000 print
    // false; because flags are part of equals, this bit also affects equality.
    return StringUtils.format("{0}, PostMultipledMatrix: {1}, Sx: {2}, Sy: {3}",
        super.toString(), hasFlag(13), sx, sy);
  }
}
