package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.image.header.Rectangle;

/**
 * Record that only carries bounds.
 */
public class BoundsRecord2 extends BaseRecordAbstractTwo {
    public BoundsRecord2(RecordHeader header) {
        super(header);
    }

    /**
     * The bounds of this entity.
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
            BoundsRecord2 other = (BoundsRecord2) obj;
            // Only the base fields and bounds decide equality.
            return super.matches(other) && objectsEqual(this.bounds, other.bounds);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null bounds contributes 0. Any field added to equals needs a step here too.
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        return result;
    }
}
