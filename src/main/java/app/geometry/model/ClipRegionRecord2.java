package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.image.header.Rectangle;

/**
 * Record with bounds, three values and a region data block.
 */
public class ClipRegionRecord2 extends BaseRecordAbstractTwo {
    public ClipRegionRecord2(RecordHeader header) {
        super(header);
    }

    /**
     * The bounds of this entity.
     */
    public Rectangle bounds;

    public long xLeft;

    public long yTop;

    public long flags;

    /**
     * Region data block of this entity.
     */
    public RegionDataBlock regionData;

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
            ClipRegionRecord2 other = (ClipRegionRecord2) obj;
            // regionData is compared as a whole block. Its hash comes from
            // RegionDataBlock.hashCode, so that class must keep its own equals and hashCode
            // consistent.
            return super.matches(other) && objectsEqual(this.bounds, other.bounds) && this.xLeft == other.xLeft && this.yTop == other.yTop && this.flags == other.flags && objectsEqual(this.regionData, other.regionData);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // xLeft, yTop and flags are longs cut to their low 32 bits here. equals still compares
        // them in full.
        result = (result * 397) ^ (int) this.xLeft;
        result = (result * 397) ^ (int) this.yTop;
        result = (result * 397) ^ (int) this.flags;
        result = (result * 397) ^ (this.regionData != null ? this.regionData.hashCode() : 0);
        return result;
    }
}
