/*
 * Attaches one long value to BaseRecord, and compares and hashes records by that value and the
 * base fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class LongValueRecord2 extends BaseRecord {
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
        final LongValueRecord2 other = (LongValueRecord2) obj;
        return super.equalsFields(other) && this.value == other.value;
    }

    public LongValueRecord2(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of value reach the hash. Values that differ only above bit 31
        // therefore collide, but equals still tells them apart.
        return (super.hashCode() * 397) ^ ((int) this.value);
    }
}
