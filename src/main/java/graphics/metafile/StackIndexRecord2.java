/*
 * ExtendedRecord carrying one stack index. equals needs both the inherited matchesFields check and
 * an equal index, and hashCode starts from the inherited hash and mixes in the index.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

public class StackIndexRecord2 extends ExtendedRecord {


    public StackIndexRecord2() {
        type = (short) 0x4025;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        StackIndexRecord2 other = (StackIndexRecord2) obj;
        return super.matchesFields(other) && stackIndex == other.stackIndex;
    }

    public StackIndexRecord2(BaseRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * Declared after the constructors but still an ordinary instance field, which holds 0 until
     * assigned.
     */
    public long stackIndex;

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Only the low 32 bits of the index reach the hash.
        hashCode = (hashCode*397) ^ (int) stackIndex;
        return hashCode;
    }

    @Override
    public String toString() {
        return format("{0}, StackIndex: {1}", super.toString(), stackIndex);
    }
}
