/*
 * Stores a rectangle as four floats, x, y, width and height, converting from and to RectangleF. It
 * reports a fixed 16-byte size, one float each, and compares and hashes the four values in that
 * order.
 */
package drawing.brush2;

import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class RectangleRecord extends RectangleBase {
    public float x;

    public float y;

    public float width;

    public float height;

    /**
     * Copies the four float values, so later changes to the given RectangleF do not reach this
     * record.
     */
    public RectangleRecord(RectangleF Rectangle) {
        this.x = Rectangle.x;
        this.y = Rectangle.y;
        this.width = Rectangle.width;
        this.height = Rectangle.height;
    }


    @Override
    public int size() {
        return 4 * 4;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // The class is final, so this instance check accepts only RectangleRecord objects.
        if (ObjectConverter.isInstanceOfType(o, RectangleRecord.class)) {
            RectangleRecord typedObj = (RectangleRecord) o;
            if ((((ValueConverter.floatEquals(this.x, typedObj.x) && ValueConverter.floatEquals(this.y, typedObj.y)) && ValueConverter.floatEquals(this.width, typedObj.width)) && ValueConverter.floatEquals(this.height, typedObj.height))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((ValueConverter.hashFloat(this.x) * 397 ^ ValueConverter.hashFloat(this.y)) * 397 ^ ValueConverter.hashFloat(this.width)) * 397 ^ ValueConverter.hashFloat(this.height);
    }

    @Override
    public String toString() {
        return StringUtils.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", this.x, this.y, this.width, this.height);
    }

    public RectangleRecord() {
    }

    @Override
    public RectangleF toRectangle() {
        // Builds a new RectangleF on each call, so callers that change the result leave this
        // record untouched.
        return new RectangleF(this.x, this.y, this.width, this.height);
    }
}
