/*
 * Header-derived record with one long, ihValue, that takes part in equality, hashing and the
 * formatted string.
 */
package app.geometry.model;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class IhObjectRecord extends RecordHeader {
    public long ihValue;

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
        IhObjectRecord ihObjectRecord = (IhObjectRecord) obj;
        if (super.matches(ihObjectRecord) && this.ihValue == ihObjectRecord.ihValue) {
            return true;
        }
        return false;
    }

    public IhObjectRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of ihValue reach the hash, so 1 and 0x100000001 give the same
        // result though equals separates them.
        return (super.hashCode() * 397) ^ ((int) this.ihValue);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, IhObject: {1:X4}", super.toString(), this.ihValue);
    }
}
