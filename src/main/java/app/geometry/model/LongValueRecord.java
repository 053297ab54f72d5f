/*
 * A record adding one long value to BaseRecordObject. Equality requires the header to match and
 * the values to be equal.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class LongValueRecord extends BaseRecordObject {
    public long value;

    public LongValueRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final LongValueRecord other = (LongValueRecord)obj;
        return super.matches(other) && value == other.value;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of value reach the hash, so 5 and 0x100000005 collide while equals
        // still distinguishes them.
        return super.hashCode() * 397 ^ (int)value;
    }
}
