/*
 * Scales a packed two-float point by per-axis integer ratios, multiplying each half before
 * dividing.
 */
package app.codec2;

import app.chart2.ByteUtil;

/**
 * @description Contains operations to transform graphics based
 * on 2-D scale factor.
 */
public final class ScaleTransform {
    /* Scale factor numerator. */
    public int xMultiplier;

    /* Scale factor denominator. */
    public int xDivisor;

    public int yMultiplier;
    public int yDivisor;

    /**
     * Arguments come divisor first, then multiplier, for each axis.
     */
    public ScaleTransform(int xDivisor, int xMultiplier, int yDivisor, int yMultiplier) {
        this.xDivisor = xDivisor;
        this.xMultiplier = xMultiplier;
        this.yDivisor = yDivisor;
        this.yMultiplier = yMultiplier;
    }

    public final long convert(long point) {
        /* Check scale. */
        if (xDivisor == 0 ||
            yDivisor == 0) {
            throw new IllegalStateException("Invalid scale values.");
        }
        // Low half times yMultiplier over yDivisor, high half times xMultiplier over xDivisor. For
        // example, a low half of 10 with 3/2 gives 15.
        return ByteUtil.pack(Float.intBitsToFloat((int)point) *
            this.yMultiplier / this.yDivisor,
            ByteUtil.highFloat(point) * this.xMultiplier /
            this.xDivisor);
    }

    public final long applyTo(long point) {
        return convert(point);
    }
}
