/*
 * Extends RecordBase with a box and a start and end SizeS, and defines equality, hashing and text
 * output over those three fields in the same order.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.text.StringUtils;

public class BoxStartEndRecord extends RecordBase  {
       public BoundingBox box;
       public SizeS start;
       public SizeS end;
  
    public BoxStartEndRecord(RecordHeader other)   {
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
        BoxStartEndRecord some = (BoxStartEndRecord)other;
        // All three fields go through objectsEqual against the same-named field of the other
        // record, so swapping start and end gives an unequal record unless the two points match.
        return super.equalsFields(some) && objectsEqual(box, some.box) && objectsEqual(start, some.start) && objectsEqual(end, some.end);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (box != null ? box.hashCode() : 0 );
        hash = hash * 397 ^ (start != null ? start.hashCode() : 0 );
        hash = hash * 397 ^ (end != null ? end.hashCode() : 0 );

        return hash;
    }

    public String toString() {
        // The base record's text comes first as {0}, followed by each field's own toString.
        return StringUtils.format("{0}, Box: {1}, Start: {2}, End: {3}", super.toString(), box, start, end);
    }
}
