/*
 * Holds a width and height pair with value equality; copy, copyValue and clone each return a new
 * instance carrying both fields.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;

public class SizeValue extends BaseValue {
    public double width;
    public float height;

    @Override
    public Object copyValue() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SizeValue)) {
            return false;
        }
        SizeValue other = (SizeValue) obj;
        // Both fields are compared with ==, so a copy of a value whose width or height is NaN is
        // not equal to it, while the same instance still is, through the reference check above.
        if (other.width == width && other.height == height) {
            return true;
        }
        return false;
    }

    public SizeValue copy() {
        SizeValue result = new SizeValue();
        result.width = width;
        result.height = height;
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
