/*
 * Record with a single long value on top of AbstractRecord2, equal to another when the header
 * fields and value match.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class LongValueRecord extends AbstractRecord2 {
    public long value;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        LongValueRecord longValueRecord = (LongValueRecord) other;
        return super.equalsFields(longValueRecord) && value == longValueRecord.value;
    }

    @Override
    public int hashCode() {
        // Narrowing to int keeps the low 32 bits, so values that differ only in the upper half
        // share this hash.
        return super.hashCode() * 397 ^ (int) value;
    }

    public LongValueRecord(RecordHeader header) {
        super(header);
    }
}
