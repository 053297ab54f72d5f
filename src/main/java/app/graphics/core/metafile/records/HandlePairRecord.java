/*
 * Record that adds a BoundingBox and a PointS to the RecordBase fields. equals and hashCode cover
 * both fields, and no toString override is given.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointS;
import app.wmf.math.ValueConverter;

public class HandlePairRecord extends RecordBase {
    public BoundingBox handle;
    public PointS brush;

    public HandlePairRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        HandlePairRecord other = (HandlePairRecord) obj;
        // The two object fields go through ValueConverter.objectsEqual, handle first and then
        // brush.
        return super.equalsFields(other) && ValueConverter.objectsEqual(handle, other.handle) && ValueConverter.objectsEqual(brush, other.brush);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Fields are folded in the same order as equals checks them; a null contributes 0.
        hashCode = (hashCode * 397) ^ (handle != null ? handle.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (brush != null ? brush.hashCode() : 0);
        return hashCode;
    }
}
