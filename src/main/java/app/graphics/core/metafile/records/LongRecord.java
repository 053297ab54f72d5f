/*
 * Record that adds two long fields to the AbstractRecord2 fields. Equality and hashing use offset6
 * together with the superclass fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class LongRecord extends AbstractRecord2 {
    public long offset6;
    public long secondValue;

    public LongRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        LongRecord other = (LongRecord) obj;
        return super.equalsFields(other) && offset6 == other.offset6;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Only the low 32 bits of offset6 enter the hash.
        hashCode = (hashCode * 397) ^ (int) offset6;
        return hashCode;
    }
}
