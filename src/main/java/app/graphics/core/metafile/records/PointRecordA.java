/*
 * Record that extends RecordHeader directly and adds one SizeS point, with equality and hash by
 * value.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;

public class PointRecordA extends RecordHeader {
    /**
     * Starts as a new SizeS, so the field is non-null unless reassigned.
     */
    public SizeS point = new SizeS();

    public PointRecordA(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        PointRecordA other = (PointRecordA) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(point, other.point);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The null guard still matters because point is public and may be set to null.
        hashCode = (hashCode * 397) ^ (point != null ? point.hashCode() : 0);
        return hashCode;
    }
}
