/*
 * Record that extends GraphicsRecordBase and adds one SizeS point, compared and hashed by value.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;

public class PointRecordB extends GraphicsRecordBase {
    /**
     * Starts as a new SizeS, so the field is non-null unless reassigned.
     */
    public SizeS point = new SizeS();

    public PointRecordB(RecordHeader header) {
        super(header);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        PointRecordB other = (PointRecordB) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(point, other.point);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The null guard covers a point reassigned to null through the public field.
        hashCode = (hashCode * 397) ^ (point != null ? point.hashCode() : 0);
        return hashCode;
    }
}
