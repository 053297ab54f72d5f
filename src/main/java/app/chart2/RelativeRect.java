package app.chart2;

import app.drawing3.RectangleF;

/**
 * A rectangle given in fractions of another rectangle: left 0.25 and width 0.5 of a box 100 wide
 * at x 0 is the span 25..75.
 */
public class RelativeRect {
    public float left;
    public float top;
    public float width;
    public float height;

    public RelativeRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /** The whole rectangle: 0, 0, 1, 1. */
    public RelativeRect() {
        this(0.0F, 0.0F, 1.0F, 1.0F);
    }

    public final float getRight() {
        return left + width;
    }

    public final float getBottom() {
        return top + height;
    }

    public final RectangleF toAbsolute(RectangleF bounds) {
        return new RectangleF(bounds.x + left * bounds.width, bounds.y + top * bounds.height, width * bounds.width, height * bounds.height);
    }
}
