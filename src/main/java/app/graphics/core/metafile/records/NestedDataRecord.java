/*
 * Combines a bounds box, three long values and a nested BufferData on a RecordBase, with value
 * equality and a hash over them in declared order.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import f.g.b.yf0.dib.BoundingBox;

public class NestedDataRecord extends RecordBase  {
       public BoundingBox bounds;
       public long valueOne;
       public long valueTwo;
       public long valueThree;
       /**
        * Compared through objectsEqual and hashed through its own hashCode, so BufferData's
        * array-by-array checks decide whether two nested blocks match.
        */
       public BufferData nested;
  
    public NestedDataRecord(RecordHeader other)   {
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
        NestedDataRecord some = (NestedDataRecord)other;
        return super.equalsFields(some) && objectsEqual(bounds, some.bounds) && valueOne == some.valueOne && valueTwo == some.valueTwo && valueThree == some.valueThree && objectsEqual(nested, some.nested);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (bounds != null ? bounds.hashCode() : 0 );
        hash = hash * 397 ^(int) valueOne;
        hash = hash * 397 ^(int) valueTwo;
        hash = hash * 397 ^(int) valueThree;
        // The nested hash is worked out again on each call, walking all four BufferData arrays.
        hash = hash * 397 ^ (nested != null ? nested.hashCode() : 0 );

        return hash;
    }
}
