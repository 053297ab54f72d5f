package app.geometry.model;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.image.header.Rectangle;

/**
 * Record with a box and a start and an end point.
 */
public class ArcRecord2 extends BaseRecordAbstractTwo {

    /**
     * The Bounds of this entity.
     */
    public Rectangle bounds;

    /**
     * Starting point.
     */
    public app.image.header.IntSize start;

    /**
     * Ending point.
     */
    public app.image.header.IntSize end;


    public ArcRecord2(RecordHeader header) {
        super(header);
    }

    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is rejected before any cast or field access, so equals(null) returns
        // false.
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // Records are equal only when getObjectType gives the same value for both, and the cast
        // below is reached only after this check.
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            ArcRecord2 other = (ArcRecord2) obj;
            return super.matches(other) && objectsEqual(this.bounds, other.bounds) && objectsEqual(this.start, other.start) && objectsEqual(this.end, other.end);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 397, wrapping on int overflow, and XORs in the next field. For
        // example, result 1 with a field hash of 2 gives 397 ^ 2 = 399. A null field adds 0.
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        result = (result * 397) ^ (this.start != null ? this.start.hashCode() : 0);
        result = (result * 397) ^ (this.end != null ? this.end.hashCode() : 0);
        return result;
    }

    /**
     * Print all properties by format recursively.
     */
    @Override
    public String toString() {
        return format("{0}, Box: {1}, Start: {2}, End: {3}", super.toString(), this.bounds, this.start, this.end);
    }

}
