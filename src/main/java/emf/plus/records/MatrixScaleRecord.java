/*
 * Scale record holding two float factors in an eight-byte payload. Its equality and hash include
 * the header.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class MatrixScaleRecord extends DataRecord {
    public MatrixScaleRecord() {
        this.type = 16430;
    }
    public float scaleX;
    public float scaleY;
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
        MatrixScaleRecord other = (MatrixScaleRecord)obj;
        // headerEquals is checked first, so records with the same factors but different flags,
        // such as bit 13, are unequal.
        return (headerEquals(other) && ValueConverter.floatEquals(this.scaleX, other.scaleX) && ValueConverter.floatEquals(this.scaleY, other.scaleY));
    }
    @Override
    public int hashCode() {
        // Starts from the inherited hash and folds in each factor with the
        // multiply-by-397-then-xor step.
        int hash = super.hashCode();
        hash *= 397;
        hash ^= ValueConverter.hashFloat(this.scaleX);
        hash *= 397;
        return hash ^ ValueConverter.hashFloat(this.scaleY);
    }
    @Override
    public String toString() {
        // Bit 13 of the flags is printed under the post-multiplied label.
        return StringUtils.format("{0}, PostMultipledMatrix: {1}, Sx: {2}, Sy: {3}", super.toString(), Boolean.valueOf(isFlagSet(13)), Float.valueOf(this.scaleX), Float.valueOf(this.scaleY));
    }
    public MatrixScaleRecord(MetafileRecord origin) { super(origin); }
}
