/*
 * Record holding a single stack index, with equality and hashing based only on that index and a
 * dump that shows it.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class StackIndexRecord extends ExtendedRecord {
    public StackIndexRecord(BaseRecord s) {
        super(s);
    }

    public long stackIndex;

    public StackIndexRecord() {
        // Stamps this record's fixed type code; the copy constructor leaves type to the base.
        this.type = 16424;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument falls through to false, as does a type mismatch; only the same reference
        // or an equal index returns true.
        if (!ValueConverter.referenceEquals(null, o)) {
            if (ValueConverter.referenceEquals(this, o)) {
                return true;
            }
            if (ValueConverter.getObjectType(o) == ValueConverter.getObjectType(this)) {
                return stackIndex == ((StackIndexRecord) o).stackIndex;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the long index are used, so indices that differ above bit 31
        // share a hash.
        return (int) stackIndex;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, StackIndex: {1}",
                super.toString(), this.stackIndex);
    }
}
