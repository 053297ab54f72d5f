/*
 * Stores a rectangle as four floats, copied from a RectangleF and turned back into one on request.
 * It gives the rectangle value equality, a hash and a fixed 16-byte size, four bytes per float.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Implements RectangleBase, so callers holding the base type can get a RectangleF from it.
 */
public final class FloatRectangle extends RectangleBase {
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRectangle(RectangleF rectangle) {
        x = rectangle.x;
        y = rectangle.y;
        width = rectangle.width;
        height = rectangle.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj, FloatRectangle.class)) {
            // Each of the four components goes through floatEquals, and all four must match.
            boolean d = ValueConverter.floatEquals(x, ((FloatRectangle) obj).x) && ValueConverter.floatEquals(y, ((FloatRectangle) obj).y) && ValueConverter.floatEquals(width, ((FloatRectangle) obj).width) && ValueConverter.floatEquals(height, ((FloatRectangle) obj).height);

            return d;
        }
        return false;
    }

    public FloatRectangle() {
    }

    @Override
    public int size() {
        return 16;
    }

    @Override
    public RectangleF toRectangle() {
        // A new RectangleF is built on each call from the primitive fields, so changing the result
        // leaves this object unchanged.
        return new RectangleF(x, y, width, height);
    }

    @Override
    public int hashCode() {
        // The components are combined in the order x, y, width, height, using multiplier 397 and
        // XOR.
        int hashCode = ValueConverter.hashFloat(x);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(y);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(width);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(height);
        return hashCode;
    }

    @Override
    public String toString() {
        // Prints the components in brackets in the same order as the constructor takes them.
        return StringUtils.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", x, y, width, height);
    }
}
