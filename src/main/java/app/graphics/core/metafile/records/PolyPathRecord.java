/*
 * Record with three long values and a ColorRef array; equality compares the header, the three
 * longs and the arrays through ArrayUtil.arrayEquals, and hashing mixes the same fields.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.font.struct.ColorRef;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyPathRecord
  extends AbstractRecord2
{
  public long first;
  public long second;
  public long third;
  public ColorRef[] points;

  public PolyPathRecord(RecordHeader header)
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
    PolyPathRecord other = (PolyPathRecord)obj;
    if ((super.equalsFields(other)) && (this.first == other.first) && (this.second == other.second) && (this.third == other.third) && (app.chart2.ArrayUtil.arrayEquals(this.points, other.points)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // Each long is cut to its low 32 bits and XORed in after the running value is multiplied by
    // 397; int overflow wraps silently.
    int i = 397 * (397 * (397 * (397 * super.hashCode() ^ (int)this.first) ^ (int)this.second) ^ (int)this.third);
    ColorRef[] points = this.points;
    int j;
    // A null array adds 0; otherwise the hash of the array's SystemArray wrapper is used.
    if (points != null)
      j = SystemArray.wrap(points).hashCode();
    else
      j = 0;
    return i ^ j;
  }
}
