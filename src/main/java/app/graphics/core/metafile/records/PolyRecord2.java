/*
 * Record with bounds, a count, an offset, a long index array and a PointF2 array; equality
 * compares every field plus the header, and hashing folds them in declaration order.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyRecord2
  extends RecordBase
{
  public BoundingBox bounds;
  public long count;
  public long offset9;
  public long[] pointIndices;
  public PointF2[] points;

  public PolyRecord2(RecordHeader header)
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
    PolyRecord2 other = (PolyRecord2)obj;
    // count and offset9 are compared as stored and are not checked against the array lengths here.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.count == other.count) && (this.offset9 == other.offset9) && (app.chart2.ArrayUtil.arrayEquals(this.pointIndices, other.pointIndices)) && (app.chart2.ArrayUtil.arrayEquals(this.points, other.points)))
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
    // After the bounds, the low 32 bits of count are XORed in and the result multiplied by 397,
    // readying it for offset9.
    int k = (397 * (i ^ j) ^ (int)count) * 397;
    long offset9 = this.offset9;
    int m = (k ^ (int)offset9) * 397;
    long[] pointIndices = this.pointIndices;
    int n;
    // Null arrays add 0; non-null ones contribute the hash of their SystemArray.wrap wrapper.
    if (pointIndices != null)
      n = SystemArray.wrap(pointIndices).hashCode();
    else
      n = 0;
    int i1 = 397 * (m ^ n);
    PointF2[] points = this.points;
    int i2;
    if (points != null)
      i2 = SystemArray.wrap(points).hashCode();
    else
      i2 = 0;
    // Example: with the header hash, bounds and both arrays all giving 0, count 1 and offset9 2
    // give (397 ^ 2) * 397 * 397 = 399 * 157609 = 62885991.
    return i1 ^ i2;
  }
}
