package app.geometry.model;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import gdi.constants.RegionMode;
import app.imaging.core.metafile.objects.ArrayHolder;

/**
 * Record with region data, its size and a region mode.
 */
public class RegionDataRecord extends BaseRecordAbstract {
    public RegionDataRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The size of the region data.
     */
    public long dataSize;

    public long regionMode;

    public ArrayHolder regionData;

    /**
     * Print all properties by format recursively.
     */
    @Override
    public String toString() {
        // regionMode is printed as a RegionMode name through formatEnum, while equals and hashCode
        // use the raw value.
        return format("{0}, RgnDataSize: {1}, RegionMode: {2}, RgnData: {3}", super.toString(), this.dataSize, formatEnum(RegionMode.class, this.regionMode), this.regionData);
    }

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
            RegionDataRecord other = (RegionDataRecord) obj;
            // dataSize is stored and compared apart from regionData, so two records with the same
            // data but a different size value are not equal.
            return super.matches(other) && (this.dataSize == other.dataSize) && (this.regionMode == other.regionMode) && objectsEqual(this.regionData, other.regionData);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // dataSize and regionMode are cut to their low 32 bits for hashing. equals still compares
        // the full values.
        result = (result * 397) ^ (int) this.dataSize;
        result = (result * 397) ^ (int) this.regionMode;
        result = (result * 397) ^ (this.regionData != null ? this.regionData.hashCode() : 0);
        return result;
    }
}
