/*
 * Mutable integer rectangle given by its top-left corner and size. Right and bottom edges are
 * worked out on each call rather than stored. It converts from float Bounds by rounding, trades
 * its size with IntDimension and grows in place through inflate. equals compares all four fields,
 * while isEmpty accepts only the all-zero rectangle.
 */
package app.layout.model;

import app.helpers.Calculations;

public final class IntRectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public IntRectangle() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    public IntRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static IntRectangle empty() {
        return new IntRectangle(0, 0, 0, 0);
    }

    public static IntRectangle roundFrom(Bounds bounds) {
        // Each field is rounded on its own, so the edges can drift. For x 0.4 and width 0.4 the
        // result has x 0 and width 0, although the true right edge 0.8 would round to 1.
        return new IntRectangle(Math.round(bounds.x), Math.round(bounds.y), Math.round(bounds.width), Math.round(bounds.height));
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameType;
        boolean matches;
        if (!(obj instanceof IntRectangle)) {
            sameType = false;
        } else {
            sameType = true;
        }
        if (sameType) {
            IntRectangle intRectangle = (IntRectangle) obj;
            if (this == intRectangle) {
                matches = true;
            } else {
                if (intRectangle != null && this.x == intRectangle.x && this.y == intRectangle.y && this.width == intRectangle.width && this.height == intRectangle.height) {
                    matches = true;
                } else {
                    matches = false;
                }
            }
            if (matches) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int getX() {
        return this.x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getTop() {
        return this.y;
    }

    public final int getRight() {
        // Computed from x and width on each call, with int overflow wrapping for huge values; for
        // example, x 10 and width 5 give 15.
        return this.x + this.width;
    }

    public final int getBottom() {
        return this.y + this.height;
    }

    public final boolean isEmpty() {
        // Only the all-zero rectangle counts; a 0x0 rectangle at (5, 5) is not empty.
        if (this.height == 0 && this.width == 0 && this.x == 0 && this.y == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // y, width and height are shifted left by 13, 26 and 7 and right by 19, 6 and 25, then
        // xored with x. For non-negative values each pair acts as a 32-bit rotate, so equal values
        // in different fields land at different bit positions.
        long left = (long) this.x;
        int top = this.y;
        int w = this.width;
        int h = this.height;
        return (int) (left ^ (((((long) top) << 13) | (((long) top) >> 19)) ^ ((((long) w) << 26) | (((long) w) >> 6))) ^ ((((long) h) << 7) | (((long) h) >> 25)));
    }

    public final void setSize(IntDimension intDimension) {
        this.width = intDimension.width;
        this.height = intDimension.height;
    }

    public final void inflate(int dx, int dy) {
        // Grows by dx on the left and right and by dy on the top and bottom, keeping the centre;
        // negative amounts shrink it. For example, (10, 10, 20, 20) inflated by (2, 3) becomes (8,
        // 7, 24, 26).
        this.x -= dx;
        this.y -= dy;
        this.width = (dx * 2) + this.width;
        this.height = (dy * 2) + this.height;
    }

    public final IntDimension getSize() {
        // Returns a new IntDimension each call, so changing it does not resize this rectangle.
        return new IntDimension(this.width, this.height);
    }

    @Override
    public final String toString() {
        StringBuilder sb = Calculations.newStringBuilder("{X=");
        sb.append(this.x);
        sb.append(",Y=");
        sb.append(this.y);
        sb.append(",Width=");
        sb.append(this.width);
        sb.append(",Height=");
        return Calculations.appendIntAndString(sb, this.height, "}");
    }
}
