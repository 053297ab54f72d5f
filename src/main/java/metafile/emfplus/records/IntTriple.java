/*
 * Holds three ints as a 12-byte record with field-wise equality and hashing.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class IntTriple extends ObjectData {
    public int first;
    public int second;
    public int third;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Requires the exact same runtime type, so a subclass instance never equals a plain
        // IntTriple, even with equal fields.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals((IntTriple) obj);
    }

    protected boolean equals(IntTriple other) {
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public int size() {
        return 3 * 4;
    }


    @Override
    public int hashCode() {
        {
            // Folds the fields in order with multiplier 397, so the same values in a different
            // order usually hash differently.
            int hashCode = (first * 397) ^ (second);
            return (hashCode * 397) ^ (third);
        }
    }
}
