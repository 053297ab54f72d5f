/*
 * Translation record with two float offsets in an eight-byte payload; equality and hash cover both
 * the header and the offsets.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class MatrixTranslateRecord extends DataRecord {
    public MatrixTranslateRecord() {
        this.type = 16429;
    }
    public float deltaX;
    public float deltaY;
    @Override
    public int getPayloadSize() {
        return 8;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        MatrixTranslateRecord other = (MatrixTranslateRecord)obj;
        // The float fields go through floatEquals rather than ==, and the header must also match,
        // bit 13 included.
        return (headerEquals(other) && ValueConverter.floatEquals(this.deltaX, other.deltaX) && ValueConverter.floatEquals(this.deltaY, other.deltaY));
    }
    @Override
    public int hashCode() {
        // Same chaining as the scale record: the inherited hash, then deltaX, then deltaY, each
        // after a multiply by 397.
        int hash = super.hashCode();
        hash *= 397;
        hash ^= ValueConverter.hashFloat(this.deltaX);
        hash *= 397;
        return hash ^ ValueConverter.hashFloat(this.deltaY);
    }
    @Override
    public String toString() {
        // The flag shown as post-multiplied is bit 13, read with isFlagSet.
        return StringUtils.format("{0}, PostMultipledMatrix: {1}, Dx: {2}, Dy: {3}", super.toString(), Boolean.valueOf(isFlagSet(13)), Float.valueOf(this.deltaX), Float.valueOf(this.deltaY));
    }
    public MatrixTranslateRecord(MetafileRecord origin) { super(origin); }
}
