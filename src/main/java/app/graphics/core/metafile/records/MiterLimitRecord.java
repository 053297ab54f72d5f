/*
 * Record adding one float miter limit to the header; equality, hashing and the text form each
 * combine the inherited result with that limit.
 */
package app.graphics.core.metafile.records;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class MiterLimitRecord
  extends BaseRecord
{
  public float miterLimit;

  public MiterLimitRecord(RecordHeader header)
  {
    super(header);
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean isNull = ValueConverter.referenceEquals(null, obj);
    boolean result = false;
    if (isNull)
      return false;
    if (ValueConverter.referenceEquals(this, obj))
      return true;
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
      return false;
    MiterLimitRecord other = (MiterLimitRecord)obj;
    // Plain == on floats makes NaN unequal to itself and 0.0 equal to -0.0.
    if ((super.equalsFields(other)) && (this.miterLimit == other.miterLimit))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // Multiplication binds before XOR, so this is (397 * base hash) XOR the converted limit,
    // wrapping on int overflow.
    return 397 * super.hashCode() ^ ObjectConverter.toInt32(this.miterLimit, 13);
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, MiterLimit: {1}", super.toString(), Float.valueOf(this.miterLimit));
  }
}
