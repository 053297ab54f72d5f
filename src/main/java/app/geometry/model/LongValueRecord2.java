/*
 * Record adding one long, handle, to BaseRecordObject; two instances are equal when the inherited
 * state matches and handle is the same.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class LongValueRecord2 extends BaseRecordObject {
    public long handle;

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
        LongValueRecord2 longValueRecord2 = (LongValueRecord2) obj;
        if (super.matches(longValueRecord2) && this.handle == longValueRecord2.handle) {
            return true;
        }
        return false;
    }

    public LongValueRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // handle's low 32 bits are XORed into the inherited hash times 397; for instance handle 7
        // with a base hash of 0 gives 7.
        return (super.hashCode() * 397) ^ ((int) this.handle);
    }
}
