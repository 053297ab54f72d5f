/*
 * Holds a bounding box and two SizeS values over the header; any field that joins equals must also
 * join hashCode so that equal records keep equal hashes.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;

public class PairRecordB
  extends RecordBase
{
  public BoundingBox bounds;
  public SizeS pointA;
  public SizeS pointB;

  public PairRecordB(RecordHeader header)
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
    // The type comparison runs before the cast on the next line, so the cast only sees obj after
    // getObjectType reported a match.
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
      return false;
    PairRecordB other = (PairRecordB)obj;
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (ValueConverter.objectsEqual(this.pointA, other.pointA)) && (ValueConverter.objectsEqual(this.pointB, other.pointB)))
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
    // A record with only pointB set hashes to (397 cubed times the header hash) XOR pointB's hash.
    return n ^ i1;
  }
}
