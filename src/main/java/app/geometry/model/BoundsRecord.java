/*
 * A record carrying one bounds rectangle beside the shared header. It has value equality, a
 * matching hash and a text form that appends the bounds to the header's own text.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BoundsRecord extends BaseRecordAbstractTwo {
    public Rectangle bounds;

    public BoundsRecord(RecordHeader recordHeader) {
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
        final BoundsRecord other = (BoundsRecord)obj;
        return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and XORs in the next field's hash, using 0
        // for null. A base hash of 1 and a bounds hash of 2 give 1 * 397 ^ 2 = 399.
        return super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Bounds: {1}", super.toString(), bounds);
    }
}
