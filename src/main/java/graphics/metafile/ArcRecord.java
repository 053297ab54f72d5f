/*
 * Record holding an arc's start and sweep angles and its bounding rectangle, plus the brush id
 * from AbstractBrushRecord, with value equality, a matching hash and a readable dump.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.RectangleBase;

public class ArcRecord extends AbstractBrushRecord {
    public float startAngle;
    public float sweepAngle;
    public RectangleBase rectData;

    public ArcRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public ArcRecord() {
        // The no-argument constructor only stamps this record's fixed type code; the copy
        // constructor leaves type to the base.
        this.type = 16400;
    }

    @Override
    public boolean equals(Object o) {
        // Rejects null, accepts the same reference, and then requires the same type from
        // ValueConverter before the cast below.
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
            return false;

        ArcRecord r = (ArcRecord) o;

        // Angles compare through floatEquals; the rectangle compares through objectsEqual.
        return brushId == r.brushId &&
                ValueConverter.floatEquals(startAngle, r.startAngle) &&
                ValueConverter.floatEquals(sweepAngle, r.sweepAngle) &&
                ValueConverter.objectsEqual(rectData, r.rectData);
    }

    @Override
    public int hashCode() {
        int hashCode = brushId;
        // Each step multiplies by 397 and XORs the next field, wrapping on overflow; e.g. brushId
        // 1 and a float hash of 5 give 397 ^ 5 = 392.
        hashCode = hashCode * 397 ^ ValueConverter.hashFloat(startAngle);
        hashCode = hashCode * 397 ^ ValueConverter.hashFloat(sweepAngle);
        // A null rectangle contributes 0 instead of throwing.
        hashCode = hashCode * 397 ^ (rectData != null ? rectData.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}",
                super.toString(), this.startAngle, this.sweepAngle, this.rectData);
    }
}
