package app.geometry.model;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.imaging.core.metafile.objects.LogBrush;

/**
 * Record that defines a brush object by a handle and a logical brush.
 */
public class BrushRecord extends AbstractRecord2 {
    public BrushRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The brush handle.
     */
    public long ihBrush;

    /**
     * The logical brush definition.
     */
    public LogBrush logBrush;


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
            BrushRecord other = (BrushRecord) obj;
            // Both ihBrush and logBrush decide equality, so the same brush definition under
            // another handle is a different record.
            return super.matches(other) && this.ihBrush == other.ihBrush && objectsEqual(this.logBrush, other.logBrush);

        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Handles that differ only above bit 31 hash alike but still compare unequal. A null
        // logBrush adds 0.
        result = (result * 397) ^ (int) this.ihBrush;
        result = (result * 397) ^ (this.logBrush != null ? this.logBrush.hashCode() : 0);
        return result;
    }

    /**
     * Print all properties by format recursively.
     */
    @Override
    public String toString() {
        return format("{0}, IhBrush: {1}, LogBrush: {2}", super.toString(), this.ihBrush, this.logBrush);
    }
}
