/*
 * Header record carrying a single SizeS offset, compared, hashed and printed together with the
 * inherited header fields.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class OffsetRecord2
  extends RecordHeader
{
  public SizeS offset10;

  public OffsetRecord2(RecordHeader header)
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
    OffsetRecord2 other = (OffsetRecord2)obj;
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.offset10, other.offset10)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    int i = 397 * super.hashCode();
    SizeS offset10 = this.offset10;
    int j;
    // A null offset adds 0, leaving the hash at 397 times the header hash, wrapped to int.
    if (offset10 != null)
      j = offset10.hashCode();
    else
      j = 0;
    return i ^ j;
  }

  @Override
  public String toString()
  {
    // The offset is formatted through its own text form, placed after the header's text.
    return StringUtils.format("{0}, Offset: {1}", super.toString(), this.offset10);
  }
}
