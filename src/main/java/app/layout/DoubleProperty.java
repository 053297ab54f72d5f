/*
 * Holds one double as a ComparableValue with type code 3. Equality adds a MathUtil2 comparison of
 * the doubles to super.equals, the hash XORs the code with DoubleFormatter's hash of the value,
 * and copy clones the object.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

/**
 * Stores a mutable double value.
 */
public final class DoubleProperty extends ComparableValue implements Cloneable {
    public double value;

    @Override
    public int getValue() {
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        return MathUtil2.doubleEquals(((DoubleProperty) obj).value, value);
    }

    @Override
    public int hashCode() {
        return getValue() ^ DoubleFormatter.hashDouble(value);
    }

    @Override
    public ComparableValue copy() {
        try {
            return (ComparableValue) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
