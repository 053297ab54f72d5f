/*
 * Record that adds four long values (left, top, right, bottom) to the AbstractRecord2 fields.
 * Equality and hashing use all four plus the superclass fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class RectRecord extends AbstractRecord2 {
    public long left, top, right, bottom;

    public RectRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        RectRecord other = (RectRecord) obj;
        // All four values must match; the code does not check that left ≤ right or top ≤ bottom.
        return super.equalsFields(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Each long keeps its low 32 bits, so -1L and 0xFFFFFFFFL hash alike, and the four are
        // folded in declaration order.
        hashCode = (hashCode * 397) ^ (int) left;
        hashCode = (hashCode * 397) ^ (int) top;
        hashCode = (hashCode * 397) ^ (int) right;
        hashCode = (hashCode * 397) ^ (int) bottom;
        return hashCode;
    }
}
