/*
 * Immutable-looking value type holding a point in double precision, with conversions to and from
 * the float point type. Equality compares both coordinates exactly, and the clone methods all copy
 * through copyTo into a new instance.
 */
package com.aspose.slides;

import app.text.StringUtils;

class DoublePoint extends com.aspose.slides.internal.runtime.Struct {
    private double x;

    public final double getX() {
        return x;
    }

    private double y;

    public final double getY() {
        return y;
    }

    /**
     * Leaves both coordinates at the Java default of 0.
     */
    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static DoublePoint fromPointF(app.drawing3.FloatPoint pointF) {
        return new DoublePoint(pointF.getX(), pointF.getY());
    }

    /**
     * Component-wise difference first minus second; for example (5,3) minus (2,1) gives the vector
     * (3,2).
     */
    public static Vector2D subtract(DoublePoint first, DoublePoint second) {
        return new Vector2D(first.getX() - second.getX(), first.getY() - second.getY());
    }

    /**
     * Narrows each coordinate to float, so precision beyond float range is lost.
     */
    public static app.drawing3.FloatPoint toPointF(DoublePoint point) {
        return new app.drawing3.FloatPoint((float) point.x, (float) point.y);
    }

    private boolean equalsPoint(DoublePoint p) { return (p.x == this.x) && (p.y == this.y);}
    @Override
    public Object Clone() { DoublePoint point1 = new DoublePoint(); this.copyTo(point1); return point1; }
    @Override
    public void CloneTo(Object OutObject) { this.copyTo((DoublePoint)OutObject); }
    @Override
    public Object clone() { return this.copy(); }

    @Override
    public boolean equals(Object obj) {
        if (app.helpers.Calculations.referenceEquals(null, obj)) {
            return false;
        }
        if (app.helpers.Calculations.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DoublePoint)) {
            return false;
        }
        // Reached only for a non-null DoublePoint other than this, so the conditional cast always
        // yields the object itself.
        return equalsPoint((com.aspose.slides.DoublePoint) ((obj instanceof com.aspose.slides.DoublePoint) ? obj :
                null));
    }

    public DoublePoint copy() {
        DoublePoint point = new DoublePoint();
        copyTo(point);
        return point;
    }
    public void copyTo(DoublePoint point) {
        point.x = this.x; point.y = this.y;
    }

    @Override
    public String toString() {
        // Formats each coordinate with at most one decimal digit, for example 2.46 as "2.5".
        return StringUtils.format("X = {0:0.#} Y = {1:0.#}", this.x, this.y);
    }
}
