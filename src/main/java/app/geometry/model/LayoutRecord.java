package app.geometry.model;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import gdi.constants.LayoutFlags;

/**
 * Record with a layout mode.
 */
public class LayoutRecord extends AbstractRecord {
    public LayoutRecord(RecordHeader header) {
        super(header);
    }

    /**
     * Define the layoutMode of this entity.
     */
    public long layoutMode;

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
            LayoutRecord other = (LayoutRecord) obj;
            // Only the base fields and the raw layoutMode decide equality.
            return super.matches(other) && this.layoutMode == other.layoutMode;
        }
    }

    /**
     * Print all properties by format recursively.
     */
    @Override
    public String toString() {
        // layoutMode is printed through formatEnum with LayoutFlags, while equals compares the raw
        // long.
        return format("{0}, LayoutMode: {1}", super.toString(), formatEnum(LayoutFlags.class, this.layoutMode));
    }

    @Override
    public int hashCode() {
        // Because * binds tighter than ^, this is (super hash * 397) ^ the low 32 bits of
        // layoutMode.
        return super.hashCode() * 397 ^ (int) this.layoutMode;
    }
}
