/*
 * Save record naming a stack index in a fixed four-byte payload. Unlike the restore record, its
 * equality and hash also cover the header.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class SaveStackRecord extends IndexedRecord {
    public SaveStackRecord() {
        this.type = 16422;
    }
    public long stackIndex;
    @Override
    public int getPayloadSize() {
        // Four bytes need no padding, so updateSize yields a 16-byte record with dataSize 4.
        return 4;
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
        SaveStackRecord other = (SaveStackRecord)obj;
        return (headerEquals(other) && this.stackIndex == other.stackIndex);
    }
    @Override
    public int hashCode() {
        // Multiplication binds tighter than xor, so this is (inherited hash × 397) xor the low 32
        // bits of stackIndex.
        return super.hashCode() * 397 ^ (int)this.stackIndex;
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, StackIndex: {1}", super.toString(), Long.valueOf(this.stackIndex));
    }
    public SaveStackRecord(MetafileRecord origin) { super(origin); }
}
