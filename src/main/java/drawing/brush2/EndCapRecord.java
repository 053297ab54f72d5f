/*
 * Pairs an optional custom line cap with an integer cap size, and reports its size as four bytes
 * plus whatever the cap itself reports.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class EndCapRecord extends ObjectRecord {
    public CustomLineCap endCap;

    public int endCapSize;


    @Override
    public int size() {
        // A null cap adds nothing, so a record without a cap reports 4.
        return 4 + (this.endCap != null ? this.endCap.size() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        EndCapRecord typedObj = (EndCapRecord) o;
        return ValueConverter.objectsEqual(this.endCap, typedObj.endCap) && this.endCapSize == typedObj.endCapSize;
    }

    @Override
    public int hashCode() {
        // A null cap hashes as 0, so the hash can be computed without a cap present.
        return (this.endCap != null ? this.endCap.hashCode() : 0) * 397 ^ this.endCapSize;
    }

    @Override
    public String toString() {
        return StringUtils.format("CustomEndCap: {0}, CustomEndCapSize: {1}", this.endCap, this.endCapSize);
    }

}
