/*
 * Record holding a region mode as a long, compared and hashed by value, and rendered in toString
 * through EnumFormatter against the RegionMode constants.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.RegionMode;

public class RegionModeRecord extends BaseRecordAbstract {
    public long regionMode;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        RegionModeRecord regionModeRecord = (RegionModeRecord) obj;
        if (super.matches(regionModeRecord) && this.regionMode == regionModeRecord.regionMode) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Passes the raw long together with RegionMode.class to EnumFormatter to render the mode
        // after the inherited text.
        return StringUtils.format("{0}, RegionMode: {1}", super.toString(), EnumFormatter.formatEnum(RegionMode.class, this.regionMode));
    }

    public RegionModeRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of regionMode reach the hash; equals compares the full long.
        return (super.hashCode() * 397) ^ ((int) this.regionMode);
    }
}
