/*
 * Holds three int values with value equality, a hash and a fixed 12-byte size, four bytes per int.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class IndexedTriple extends ObjectData {
    public int first;
    public int second;
    public int third;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        // Order matters here, so (1,2,3) and (3,2,1) are not equal.
        return (first == ((IndexedTriple) obj).first) && (second == ((IndexedTriple) obj).second) && (third == ((IndexedTriple) obj).third);
    }

    @Override
    public int hashCode() {
        // The values are mixed in order with multiplier 397 and XOR. For example, first 1 and
        // second 2 give 1*397^2 = 399 before third is folded in.
        int hashCode = first;
        hashCode = (hashCode * 397) ^ second;
        hashCode = (hashCode * 397) ^ third;
        return hashCode;
    }

    @Override
    public int size() {
        return 12;
    }
}
