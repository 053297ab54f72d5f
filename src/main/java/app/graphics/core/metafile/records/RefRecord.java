/*
 * Adds one BoundingBox to a RecordHeader and folds it into equality and hashing after the header's
 * fields.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import f.g.b.yf0.dib.BoundingBox;

public class RefRecord extends RecordHeader  {
       public BoundingBox box;
  
    public RefRecord(RecordHeader other)   {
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
        RefRecord some = (RefRecord)other;
        // The box is compared through objectsEqual and hashed through its own hashCode, so the box
        // type's own rules decide the match.
        return super.equalsFields(some) && objectsEqual(box, some.box);
    }

    public int hashCode() {
        int hash = super.hashCode();
        // A null box adds 0 after the multiply.
        hash = hash * 397 ^ (box != null ? box.hashCode() : 0 );

        return hash;
    }
}
