/*
 * Record with a bounding box and two SizeS values; equality checks the header, the box, pointA and
 * pointB in that order, and hashing folds them in the same order.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;

public class PairRecordA
  extends RecordBase
{
  public BoundingBox bounds;
  public SizeS pointA;
  public SizeS pointB;

  public PairRecordA(RecordHeader header)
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
    PairRecordA other = (PairRecordA)obj;
    // pointA and pointB are matched position by position, so swapping them between two otherwise
    // equal records breaks equality.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (ValueConverter.objectsEqual(this.pointA, other.pointA)) && (ValueConverter.objectsEqual(this.pointB, other.pointB)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // Each step multiplies by 397 and XORs in the next field's hash, null fields adding 0; with
    // all three fields null the result is 397 cubed times the header hash, wrapped to int.
    int i = 397 * super.hashCode();
    BoundingBox bounds = this.bounds;
    int j;
    if (bounds != null)
      j = bounds.hashCode();
    else
      j = 0;
    int k = 397 * (i ^ j);
    SizeS pointA = this.pointA;
    int m;
    if (pointA != null)
      m = pointA.hashCode();
    else
      m = 0;
    int n = 397 * (k ^ m);
    SizeS pointB = this.pointB;
    int i1;
    if (pointB != null)
      i1 = pointB.hashCode();
    else
      i1 = 0;
    return n ^ i1;
  }
}
