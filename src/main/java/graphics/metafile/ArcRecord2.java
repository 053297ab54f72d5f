/*
 * Holds an arc's start angle, sweep angle and bounding rectangle on top of AbstractStateRecord,
 * with value equality and a matching hash. equals and hashCode use the same three fields, so two
 * records that compare equal also hash alike, and toString adds the three fields to the superclass
 * text.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.floatEquals;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.hashFloat;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import metafile.emfplus.records.RectangleBase;

public class ArcRecord2 extends AbstractStateRecord {

    public float startAngle;
    public float sweepAngle;
    public RectangleBase rectData;

    public ArcRecord2() {
        // Only the no-arg constructor assigns a type code here; the constructor taking a
        // BaseRecord leaves type to the superclass constructor.
        type = (short) 0x4011;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        // The runtime-type comparison must come before the cast below, so an object of another
        // class returns false instead of making the cast throw.
        if (getObjectType(obj) != getObjectType(this)) return false;
        ArcRecord2 other = (ArcRecord2) obj;
        return floatEquals(startAngle, other.startAngle) && floatEquals(sweepAngle, other.sweepAngle) && objectsEqual(rectData, other.rectData);
    }

    public ArcRecord2(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        int hashCode = hashFloat(startAngle);
        hashCode = (hashCode*397) ^ hashFloat(sweepAngle);
        hashCode = (hashCode*397) ^ (rectData != null ? rectData.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}", super.toString(), startAngle, sweepAngle, rectData);
    }
}
