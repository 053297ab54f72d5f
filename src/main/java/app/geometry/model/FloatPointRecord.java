package app.geometry.model;

import static app.wmf.math.ValueConverter.floatEquals;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.hashFloat;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.image.header.IntSize;

/**
 * Record with an origin, a count and two float scale values.
 */
public class FloatPointRecord extends BaseRecordAbstractTwo {
    public FloatPointRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The origin.
     */
    public IntSize origin;

    public long count;

    public float scaleX;

    public float scaleY;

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
            FloatPointRecord other = (FloatPointRecord) obj;
            // Scales are compared through floatEquals and hashed through hashFloat. The two
            // helpers must stay paired, because equal scales need equal hashes.
            return super.matches(other) && objectsEqual(this.origin, other.origin) && this.count == other.count && floatEquals(this.scaleX, other.scaleX) && floatEquals(this.scaleY, other.scaleY);

        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (this.origin != null ? this.origin.hashCode() : 0);
        // Only the low 32 bits of count are hashed. equals still compares count in full.
        result = (result * 397) ^ (int) this.count;
        result = (result * 397) ^ hashFloat(this.scaleX);
        result = (result * 397) ^ hashFloat(this.scaleY);
        return result;
    }
}
