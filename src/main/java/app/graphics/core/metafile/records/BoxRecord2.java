/*
 * Record that adds a single BoundingBox to the RecordBase fields. Two records are equal when the
 * superclass fields match and ValueConverter.objectsEqual accepts both boxes; toString appends the
 * box to the superclass text.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BoxRecord2 extends RecordBase {
    public BoundingBox box;

    public BoxRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        BoxRecord2 other = (BoxRecord2) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(box, other.box);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null box contributes 0, so a record without a box still hashes.
        hashCode = (hashCode * 397) ^ (box != null ? box.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Box: {1}", super.toString(), box);
    }
}
