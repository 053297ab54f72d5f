/*
 * Carries a box, a flags word and a SizeS array over a RecordBase built from a RecordHeader, and
 * compares and hashes them as values.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.text.SystemArray;

public class ArrayRecord extends RecordBase  {
       public BoundingBox box;
       public long flags;
       public SizeS[] points;
  
    public ArrayRecord(RecordHeader other)   {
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
        ArrayRecord some = (ArrayRecord)other;
        // The && chain stops at the first mismatch, so the points comparison runs only after the
        // inherited fields, the box and the flags already agree.
        return super.equalsFields(some) && objectsEqual(box, some.box) && flags == some.flags && app.chart2.ArrayUtil.arrayEquals(points, some.points);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (box != null ? box.hashCode() : 0 );
        // Because * binds tighter than ^, each step is (hash * 397) ^ term; a hash of 1 with flags
        // of 5 gives 397 ^ 5 = 392.
        hash = hash * 397 ^(int) flags;
        hash = hash * 397 ^ (points != null ? SystemArray.wrap(points).hashCode() : 0 );

        return hash;
    }
}
