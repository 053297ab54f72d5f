/*
 * Restore record naming a stack index in a fixed four-byte payload; its identity is that index
 * alone.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class RestoreStackRecord extends IndexedRecord {
    public RestoreStackRecord() {
        this.type = 16425;
    }
    public long stackIndex;
    @Override
    public int getPayloadSize() {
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
        RestoreStackRecord other = (RestoreStackRecord)obj;
        // The header is not compared, so a restore record with other flags but the same index is
        // equal.
        return (this.stackIndex == other.stackIndex);
    }
    @Override
    public int hashCode() {
        // Uses only the low 32 bits, so indexes such as 1 and 2^32 + 1 hash alike but compare
        // unequal.
        return (int)this.stackIndex;
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, StackIndex: {1}", super.toString(), Long.valueOf(this.stackIndex));
    }
    public RestoreStackRecord(MetafileRecord origin) { super(origin); }
}
