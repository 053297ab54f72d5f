package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.image.header.IntSize;
import app.image.header.Rectangle;

/**
 * Record with bounds, a count and an array of points.
 */
public class PolylineRecord extends BaseRecordAbstractTwo {
    public PolylineRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The Bounds of this entity.
     */
    public Rectangle bounds;

    /**
     * Number of points in the points of this entity.
     */
    public long count;

    /**
     * Points of this entity.
     */
    public IntSize[] points;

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
            PolylineRecord other = (PolylineRecord) obj;
            // count and points are compared as stored. Nothing here checks count against
            // points.length.
            return super.matches(other) && objectsEqual(this.bounds, other.bounds) && this.count == other.count &&
                    ArrayUtil.arrayEquals(this.points, other.points);
        }
    }

    @Override
    public int hashCode() {
        // This hashes the same fields that equals compares. A field hashed here but not compared
        // there would break the equals/hashCode contract.
        int result = super.hashCode();
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // The cast keeps only the low 32 bits of count, so counts 5 and 0x100000005 hash alike.
        // equals still tells them apart.
        result = (result * 397) ^ (int) this.count;
        result = (result * 397) ^ (this.points != null ? SystemArray.wrap(this.points).hashCode() : 0);
        return result;
    }
}
