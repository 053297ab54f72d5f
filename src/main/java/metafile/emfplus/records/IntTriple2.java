/*
 * Three plain ints with value equality restricted to the exact runtime class and a fixed size of
 * 12 bytes.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class IntTriple2 extends ObjectData {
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
        IntTriple2 other = (IntTriple2) obj;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public int hashCode() {
        // For first 1, second 2 and third 3: 1*397^2 gives 399, then 399*397^3 gives 158400.
        int result = this.first;
        result = (result * 397) ^ this.second;
        result = (result * 397) ^ this.third;
        return result;
    }

    @Override
    public int size() {
        // Four bytes for each of the three ints.
        return 12;
    }
}
