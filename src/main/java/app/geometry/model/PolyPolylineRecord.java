package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.image.header.Point16;
import app.image.header.Rectangle;

/**
 * Record with bounds, a count and an array of 16-bit points.
 */
public class PolyPolylineRecord extends BaseRecordAbstractTwo {
    public PolyPolylineRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The Bounds of this entity.
     */
    public Rectangle bounds;

    public long count;

    /**
     * Points of this entity.
     */
    public Point16[] polylines;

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
            PolyPolylineRecord other = (PolyPolylineRecord) obj;
            // count is compared as stored, beside polylines. Nothing here checks it against
            // polylines.length.
            return super.matches(other) && objectsEqual(this.bounds, other.bounds) && this.count == other.count && ArrayUtil.arrayEquals(this.polylines, other.polylines);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // Only the low 32 bits of count are hashed, so counts 5 and 0x100000005 collide.
        result = (result * 397) ^ (int) this.count;
        // A null polylines array contributes 0.
        result = (result * 397) ^ (this.polylines != null ? SystemArray.wrap(this.polylines).hashCode() : 0);
        return result;
    }
}
