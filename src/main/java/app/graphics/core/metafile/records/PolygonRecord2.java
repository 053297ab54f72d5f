/*
 * Record with bounds, a count and a SizeS point array, compared and hashed together with the
 * header fields.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolygonRecord2
  extends RecordBase
{
  public BoundingBox bounds;
  public long count;
  public SizeS[] points;

  public PolygonRecord2(RecordHeader header)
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
    PolygonRecord2 other = (PolygonRecord2)obj;
    // count is compared on its own rather than taken from points.length, so differing counts still
    // separate two records whose points match.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.count == other.count) && (app.chart2.ArrayUtil.arrayEquals(this.points, other.points)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    int i = 397 * super.hashCode();
    BoundingBox bounds = this.bounds;
    int j;
    if (bounds != null)
      j = bounds.hashCode();
    else
      j = 0;
    long count = this.count;
    // Running hash so far: 397 times the header hash, XOR bounds, times 397, XOR the low 32 bits
    // of count, times 397.
    int k = (397 * (i ^ j) ^ (int)count) * 397;
    SizeS[] points = this.points;
    int m;
    // A null points array adds 0 to the last XOR.
    if (points != null)
      m = SystemArray.wrap(points).hashCode();
    else
      m = 0;
    return k ^ m;
  }
}
