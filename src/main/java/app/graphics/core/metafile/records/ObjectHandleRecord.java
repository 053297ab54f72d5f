/*
 * Extends RecordHeader directly with one object handle, and compares, hashes and prints it after
 * the header's own fields.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.text.StringUtils;

public class ObjectHandleRecord extends RecordHeader  {
       public long objectHandle;
  
    public ObjectHandleRecord(RecordHeader other)   {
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
        ObjectHandleRecord some = (ObjectHandleRecord)other;
        // The handle is compared as a full long, after the inherited fields pass equalsFields.
        return super.equalsFields(some) && objectHandle == some.objectHandle;
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^(int) objectHandle;

        return hash;
    }

    public String toString() {
        // The header's text fills {0}, and the handle follows under an ObjectHandle label.
        return StringUtils.format("{0}, ObjectHandle: {1}", super.toString(), objectHandle);
    }
}
