/*
 * A record holding one IntSize origin beside the shared header, with value equality, a matching
 * hash and a text form that appends the origin to the header's text.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class OriginRecord2 extends AbstractRecord {
    public IntSize origin;

    public OriginRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final OriginRecord2 other = (OriginRecord2)obj;
        // Only the header and the origin decide equality. The origin goes through
        // ValueConverter.objectsEqual rather than ==.
        return super.matches(other) && ValueConverter.objectsEqual(origin, other.origin);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ ((origin != null) ? origin.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Origin: {1}", super.toString(), origin);
    }
}
