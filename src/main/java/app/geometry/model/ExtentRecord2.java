/*
 * A record holding one LongSize extent beside the shared header, with value equality, a matching
 * hash and a text form that appends the extent to the header's text.
 */
package app.geometry.model;

import app.image.header.LongSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ExtentRecord2 extends AbstractRecord {
    public LongSize extent;

    public ExtentRecord2(RecordHeader recordHeader) {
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
        final ExtentRecord2 other = (ExtentRecord2)obj;
        // Only the header and the extent decide equality. The extent goes through
        // ValueConverter.objectsEqual rather than ==.
        return super.matches(other) && ValueConverter.objectsEqual(extent, other.extent);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ ((extent != null) ? extent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Extent: {1}", super.toString(), extent);
    }
}
