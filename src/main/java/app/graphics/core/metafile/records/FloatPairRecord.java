/*
 * Holds a SizeS point, a count, and a width and height as floats on a RecordBase, with equality
 * and a hash that route the floats through ValueConverter helpers.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.floatEquals;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.hashFloat;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import f.g.b.yf0.dib.SizeS;

public class FloatPairRecord extends RecordBase  {
       public SizeS point;
       public long count;
       public float width;
       public float height;
  
    public FloatPairRecord(RecordHeader other)   {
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
        FloatPairRecord some = (FloatPairRecord)other;
        // The floats use floatEquals rather than ==, and hashCode uses hashFloat, so both methods
        // handle floats through the same ValueConverter pair.
        return super.equalsFields(some) && objectsEqual(point, some.point) && count == some.count && floatEquals(width, some.width) && floatEquals(height, some.height);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (point != null ? point.hashCode() : 0 );
        // (int) count keeps the low 32 bits; a count of 5 after a hash h gives (h * 397) ^ 5.
        hash = hash * 397 ^(int) count;
        hash = hash * 397 ^ hashFloat(width);
        hash = hash * 397 ^ hashFloat(height);

        return hash;
    }
}
