/*
 * Extends StateRecord with a LongPairRecord, and compares and hashes it on top of the parent's
 * stream and bytes.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.font.struct.LongPairRecord;

public class ExtendedStateRecord extends StateRecord  {
       /**
        * Created fresh for each instance, including copies, so the copy constructor does not carry
        * over the source's extra value.
        */
       public LongPairRecord extra = new LongPairRecord();
  
    public ExtendedStateRecord(StateRecord other)   {
        super(other);
        this.stream = other.stream;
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
        ExtendedStateRecord some = (ExtendedStateRecord)other;
        // fieldsEqual is StateRecord's final method, so the inherited comparison cannot be changed
        // in this class.
        return super.fieldsEqual(some) && objectsEqual(extra, some.extra);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (extra != null ? extra.hashCode() : 0 );

        return hash;
    }
}
