/*
 * Pairs an optional custom line cap with an int cap size. It gives the pair value equality, a hash
 * and a serialized size.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class CustomEndCapInfo extends BaseData {
    public CustomLineCapData endCap;
    public int endCapSize;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime types must match exactly, so a subclass instance never equals a
        // CustomEndCapInfo.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return ValueConverter.objectsEqual(endCap, ((CustomEndCapInfo) obj).endCap) && (endCapSize == ((CustomEndCapInfo) obj).endCapSize);
    }

    @Override
    public int size() {
        // The 4-byte size field is always counted, and the cap adds its own size only when
        // present. A null endCap gives 4.
        return (endCap != null) ? (4 + endCap.size()) : 4;
    }

    @Override
    public int hashCode() {
        // A null cap adds 0 to the hash before endCapSize is mixed in.
        int hashCode = (endCap != null) ? endCap.hashCode() : 0;
        hashCode = (hashCode * 397) ^ endCapSize;
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("CustomEndCap: {0}, CustomEndCapSize: {1}", endCap, endCapSize);
    }
}
