/*
 * A record carrying one bounds rectangle beside a BaseRecordAbstract header. It has value equality
 * and a matching hash but no toString of its own.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class SimpleBoundsRecord extends BaseRecordAbstract {
    public Rectangle bounds;

    public SimpleBoundsRecord(RecordHeader recordHeader) {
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
        final SimpleBoundsRecord other = (SimpleBoundsRecord)obj;
        return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds);
    }

    @Override
    public int hashCode() {
        // The hash is the header hash times 397, XORed with the bounds hash, or with 0 when bounds
        // is null.
        return super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0);
    }
}
