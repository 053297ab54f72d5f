/*
 * Adds a bounds box, a count and a PointF2 array to a RecordBase built from a RecordHeader. It
 * gives the record value equality and a hash that walk the same fields in the same order, so a new
 * field must go into both methods.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.text.SystemArray;

public class ArrayHandleRecord extends RecordBase  {
       public BoundingBox bounds;
       public long count;
       public PointF2[] points;
  
    public ArrayHandleRecord(RecordHeader other)   {
        super(other);
    }

    public boolean equals(Object other)  {
        if( referenceEquals(null, other) )  {
            return false;
        }
        if( referenceEquals(this, other) )  {
            return true;
        }
        if( getObjectType(other) != getObjectType(this) )  {
            return false;
        }
        ArrayHandleRecord some = (ArrayHandleRecord)other;
        return super.equalsFields(some) && objectsEqual(bounds, some.bounds) && count == some.count && app.chart2.ArrayUtil.arrayEquals(points, some.points);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (bounds != null ? bounds.hashCode() : 0 );
        // The cast keeps only the low 32 bits of count, so counts of 0x100000005 and 5 add the
        // same term to the hash, while equals still tells the two apart.
        hash = hash * 397 ^(int) count;
        hash = hash * 397 ^ (points != null ? SystemArray.wrap(points).hashCode() : 0 );

        return hash;
    }
}
