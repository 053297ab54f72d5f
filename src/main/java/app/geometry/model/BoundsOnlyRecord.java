package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.image.header.Rectangle;

/**
 * Record header that also carries bounds.
 */
public class BoundsOnlyRecord extends RecordHeader {
    /**
     * Unlike BoundsRecord2, this class extends RecordHeader directly, so base equality comes from
     * the matches it inherits there.
     */
    public BoundsOnlyRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The Bounds of this entity.
     */
    public Rectangle bounds;


    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            BoundsOnlyRecord other = (BoundsOnlyRecord) obj;
            return super.matches(other) && objectsEqual(this.bounds, other.bounds);
        }
    }


    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null bounds contributes 0. Hashing stays limited to the fields that equals compares.
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        return result;
    }
}
