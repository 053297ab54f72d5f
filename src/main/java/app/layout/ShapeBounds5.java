/*
 * Holds four packed corner points and a pivot that the constructor derives from left and right.
 * scale moves each point toward that pivot by a factor. toRect builds a rectangle from pairs of
 * the points.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.helpers.Calculations;

public final class ShapeBounds5 {
    // Corner points are packed longs: x is the float in the low 32 bits, y is read via FontUtils.getY.
    public long left;
    public long top;
    public long right;
    public long bottom;
    /**
     * Computed once in the constructor and untouched by scale, so repeated scaling keeps using the
     * same pivot.
     */
    public long pivot;

    public ShapeBounds5(long left, long top, long right, long bottom) {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        this.pivot = 0;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        float leftX = Float.intBitsToFloat((int) left);
        float centerX = Calculations.bitsToFloatScaled((int) this.right, leftX, 2.0f);
        float leftY = FontUtils.getY(this.left);
        this.pivot = Calculations.packLongRatio(this.right, leftY, 2.0f, centerX);
    }

    public final void scale(float factor) {
        this.left = scaleCoord(this.left, factor);
        this.top = scaleCoord(this.top, factor);
        this.right = scaleCoord(this.right, factor);
        this.bottom = scaleCoord(this.bottom, factor);
    }

    public final long scaleCoord(long point, float factor) {
        int x = (int) point;
        // On each axis the result is p - (p - pivot) * factor. For example, x 10 with pivot x 4
        // and factor 0.5 gives 7. Factor 0 keeps the point where it is, and factor 1 moves it onto
        // the pivot.
        return FontUtils.packPoint(Float.intBitsToFloat(x) - (Float.intBitsToFloat(x) - Float.intBitsToFloat((int) this.pivot)) * factor,
                FontUtils.getY(point) - (FontUtils.getY(point) - FontUtils.getY(this.pivot)) * factor);
    }

    public final long[] toLongArray() {
        // Array order is left, top, right, bottom.
        return new long[]{this.left, this.top, this.right, this.bottom};
    }

    public final FloatRect toRect() {
        float leftX = Float.intBitsToFloat((int) this.left);
        float x1 = Calculations.bitsToFloatScaled((int) this.top, leftX, 2.0f);
        float leftY = FontUtils.getY(this.left);
        // y1 is the mean of the y values of left and bottom, and the last y is the mean of those
        // of right and top.
        float y1 = (FontUtils.getY(this.bottom) + leftY) / 2.0f;
        float bottomX = Float.intBitsToFloat((int) this.bottom);
        float x2 = Calculations.bitsToFloatScaled((int) this.right, bottomX, 2.0f);
        float topY = FontUtils.getY(this.top);
        return FloatRect.fromLTRB(x1, y1, x2, (FontUtils.getY(this.right) + topY) / 2.0f);
    }
}
