/*
 * Holds a single LongRange on top of the base record data. Two instances are equal when their
 * getObjectType results match, their inherited fields match and their ranges are equal. The hash
 * is the base hash times 397, XORed with the range's hash, or with 0 for a null range.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.LongRange;
import app.wmf.math.ValueConverter;

public class ObjectRecord2 extends AbstractRecord
{
    public LongRange range;
    
    public ObjectRecord2(final RecordHeader header) {
        super(header);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ObjectRecord2 objectRecord2 = (ObjectRecord2)o;
        return super.matches(objectRecord2) && ValueConverter.objectsEqual(this.range, objectRecord2.range);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.range != null) {
            hashCode = this.range.hashCode();
        }
        else {
            hashCode = 0;
        }
        return n ^ hashCode;
    }
}
