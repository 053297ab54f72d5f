/*
 * Holds a first index and a length as an 8-byte record with exact-type equality, hashing and text.
 */
package metafile.emfplus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class RangeData extends BaseData {
    public int first;
    public int length;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Only objects of the very same runtime type can match, so subclasses never equal a
        // RangeData.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals((RangeData) obj);
    }

    protected boolean equals(RangeData other) {
        return first == other.first && length == other.length;
    }

    @Override
    public int size() {
        return 2 * 4;
    }


    @Override
    public int hashCode() {
        {
            // Example: first 2 and length 5 hash to (2 * 397) ^ 5 = 799.
            return (first * 397) ^ (length);
        }
    }

    @Override
    public String toString() {
        return StringUtils.format("First: {0}, Length: {1}", first, length);
    }
}
