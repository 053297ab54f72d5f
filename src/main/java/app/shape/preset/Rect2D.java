/*
 * A mutable rectangle stored as its four edges, with exact value equality. Copies are made by
 * copyTo onto a fresh instance.
 */
package app.shape.preset;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class Rect2D extends BaseValue {
    public double left;
    public double right;
    public double top;
    public double bottom;

    public Rect2D() {
        this.left = 0.0d;
        this.right = 0.0d;
        this.top = 0.0d;
        this.bottom = 0.0d;
    }

    /**
     * The parameters come as left, top, right, bottom, which differs from the field order.
     */
    public Rect2D(double left, double top, double right, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        // Edges are compared with ==, so 0.0 matches -0.0 and a NaN edge never matches another
        // rectangle.
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (obj instanceof Rect2D) {
            Rect2D other = (Rect2D) obj;
            return other.left == this.left && other.right == this.right && other.top == this.top && other.bottom == this.bottom;
        }
        return false;
    }

    @Override
    public Object copyValue() {
        return copy();
    }

    public double getWidth() {
        // abs keeps the width non-negative when the edges are reversed: left 10 and right 4 give
        // 6.
        return ValueConverter.absDouble(this.right - this.left);
    }

    public double getHeight() {
        return ValueConverter.absDouble(this.bottom - this.top);
    }

    public void copyTo(Rect2D target) {
        target.left = this.left;
        target.right = this.right;
        target.top = this.top;
        target.bottom = this.bottom;
    }

    public Rect2D copy() {
        Rect2D r = new Rect2D();
        copyTo(r);
        return r;
    }
}
