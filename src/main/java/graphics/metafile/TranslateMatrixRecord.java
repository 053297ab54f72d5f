/*
 * Translate record with float offsets dx and dy; like ScaleMatrixRecord, it compares the header
 * plus both floats and reports flag bit 13 as PostMultipledMatrix. Unlike OffsetRecord, which has
 * the same two fields, it counts the header fields in equality.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class TranslateMatrixRecord extends SimpleRecord
{
  public TranslateMatrixRecord()
  {
    type = 0x402d;
  }

  public TranslateMatrixRecord(BaseRecord emfPlusRecord)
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
    TranslateMatrixRecord other = (TranslateMatrixRecord) obj;
    return matchesFields(other)
        && ValueConverter.floatEquals(dx, other.dx)
        && ValueConverter.floatEquals(dy, other.dy);
  }

  @Override
  public int hashCode()
  {
    // Builds on the superclass hash, then folds in dx and dy in that order with the
    // multiply-by-397 XOR step.
    var hash = super.hashCode();
    hash = hash * 397 ^ ValueConverter.hashFloat(dx);
    hash = hash * 397 ^ ValueConverter.hashFloat(dy);
    return hash;
  }

  public float dx;
  public float dy;

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, PostMultipledMatrix: {1}, Dx: {2}, Dy: {3}",
        super.toString(), hasFlag(13), dx, dy);
  }
}
