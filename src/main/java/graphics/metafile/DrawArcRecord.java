/*
 * Record for drawing an arc, holding its rectangle and start and sweep angles, with value
 * equality, a hash over the same fields, and sizes that depend on a relative flag.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.RectangleBase;

public class DrawArcRecord extends AbstractStateRecord {
    public RectangleBase rectData;
    public float startAngle;
    public float sweepAngle;

    public DrawArcRecord(BaseRecord undefinedRecord) {
        super(undefinedRecord);
    }

    public DrawArcRecord() {
        type = 16402;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // The types must match exactly as ValueConverter reports them before the cast.
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
            return false;

        DrawArcRecord r = (DrawArcRecord) o;

        return ValueConverter.objectsEqual(rectData, r.rectData) &&
                ValueConverter.floatEquals(startAngle, r.startAngle) &&
                ValueConverter.floatEquals(sweepAngle, r.sweepAngle);
    }

    @Override
    public int hashCode() {
        // A null rectangle seeds the hash with 0; each angle is then mixed in with the usual
        // multiply-by-397 and XOR step.
        int hashCode = rectData != null ? rectData.hashCode() : 0;
        hashCode = hashCode * 397 ^ ValueConverter.hashFloat(startAngle);
        hashCode = hashCode * 397 ^ ValueConverter.hashFloat(sweepAngle);
        return hashCode;
    }

    @Override
    public int getDataSize() {
        // The relative form is 8 bytes shorter; in both forms getSize is 12 more than getDataSize
        // (16 and 28, or 24 and 36).
        return isRelative() ? 16 : 24;
    }

    @Override
    public int getSize() {
        return isRelative() ? 28 : 36;
    }

    /**
     * True when hasFlag reports flag 14, which selects the shorter sizes above.
     */
    public final boolean isRelative() {
        return hasFlag(14);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, RectangleData: {1}, StartAngle: {2}, SweepAngle: {3}",
                super.toString(), this.rectData, this.startAngle, this.sweepAngle);
    }
}
