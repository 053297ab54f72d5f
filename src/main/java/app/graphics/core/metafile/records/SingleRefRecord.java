/*
 * Adds one BoundingBox to a RecordBase and includes it in equality and hashing after the inherited
 * fields.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import f.g.b.yf0.dib.BoundingBox;

/**
 * Same shape as RefRecord but built on RecordBase rather than RecordHeader, so the inherited
 * comparison comes from the RecordBase chain.
 */
public class SingleRefRecord extends RecordBase  {
       public BoundingBox bounds;
  
    public SingleRefRecord(RecordHeader other)   {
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
        SingleRefRecord some = (SingleRefRecord)other;
        return super.equalsFields(some) && objectsEqual(bounds, some.bounds);
    }

    public int hashCode() {
        int hash = super.hashCode();
        // A null bounds adds 0 after the multiply.
        hash = hash * 397 ^ (bounds != null ? bounds.hashCode() : 0 );

        return hash;
    }
}
