/*
 * Record adding a single long value to BaseRecordObject, matched with == and folded into the hash
 * with the multiply-by-397, XOR pattern.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class ValueRecord extends BaseRecordObject {
    public long value;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        ValueRecord valueRecord = (ValueRecord) obj;
        if (super.matches(valueRecord) && this.value == valueRecord.value) {
            return true;
        }
        return false;
    }

    public ValueRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Example: a base hash of 1 and value 3 give (1*397)^3 = 398.
        return (super.hashCode() * 397) ^ ((int) this.value);
    }
}
