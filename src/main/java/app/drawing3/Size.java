/*
 * Holds a width and a height as a mutable int value, with copying into new or existing instances,
 * field-by-field equality and an XOR hash.
 */
package app.drawing3;

import app.registry.BaseValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Size extends BaseValue {

    // Static fields

    public static Size empty = new Size();

    /**
     * Refers to the same instance as empty, and both fields can be reassigned.
     */
    public static Size EMPTY = empty;

    // fields

    public int width = 0;
    public int height = 0;

    // Properties

    public int getHeight() { return height; }

    public int getWidth() { return width; }

    public void setWidth(int value) { width = value; }    

    // Static methods

    public static FloatSize toPoint(Size size) {
        // Copies the two ints into a FloatSize; a null size throws NullPointerException.
        return new FloatSize(size.width, size.height);
    }

    // Constructors

    public Size() { }

    public Size(int width, int height) { this.width = width; this.height = height; }

    // Methods

    public Size duplicate() {
        return copy();
    }

    public Size copy() {
        Size copy = new Size();
        copy.width = width;
        copy.height = height;
        return copy;
    }

    public void copyTo(Size obj) {
        obj.width = width;
        obj.height = height;
    }

    @Override
    public String toString() {
        return StringUtils.format("{{Width={0}, Height={1}}}", width, height);
    }

    @Override
    public int hashCode() {
        // Symmetric in its inputs, so Size(3, 5) and Size(5, 3) both hash to 3 ^ 5 = 6 while being
        // unequal.
        return width ^ height;
    }

    @Override
    public boolean equals(Object value) {
        // With assertions enabled, a null argument throws AssertionError; with them disabled, the
        // next check returns false.
        assert value != null;
        if (ValueConverter.referenceEquals(null, value)) { return false; }
        if (ValueConverter.referenceEquals(this, value)) { return true; }
        if (!(value instanceof Size)) { return false; }
        Size other = (Size)value;
        return (other.width == width && other.height == height);
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object copyValue() {
        return copy();
    }    
}
