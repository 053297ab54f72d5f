/*
 * Record that adds two int values to the BaseRecord fields and compares and hashes them by value.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class IntPairRecord extends BaseRecord {
    public int first;
    public int second;

    public IntPairRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        IntPairRecord other = (IntPairRecord) obj;
        // Order matters: swapping first and second makes the records unequal.
        return super.equalsFields(other) && first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Because each step multiplies the previous hash by 397 before XOR, the pair (1, 2) hashes
        // differently from (2, 1).
        hashCode = (hashCode * 397) ^ first;
        hashCode = (hashCode * 397) ^ second;
        return hashCode;
    }
}
