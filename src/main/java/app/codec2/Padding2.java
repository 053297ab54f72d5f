/*
 * Left and top are both read along the x axis, and right and bottom along the y axis.
 * transformRect and expandRect move the edges by the fractions; expandRect also ignores negatives
 * and rounds to integers. padImage crops an image the same way. inverseTransformRect uses only the
 * negative parts, and equals and hashCode compare all four values exactly.
 */
package app.codec2;

import app.helpers.Calculations;

/**
 * Fractional insets applied to the edges of a rectangle.
 */
public final class Padding2 {
    public Padding2(final double left, final double top, final double right, final double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double left;

    public double top;

    public double right;

    public double bottom;

    /**
     * Null counts as empty, as does a padding whose four values are all zero.
     */
    public static boolean isEmpty(final Padding2 pad) {
        return pad == null || (pad.left == 0 && pad.top == 0 && pad.right == 0 && pad.bottom == 0);
    }

    public RasterImage padImage(final byte[] pixels) throws Exception {
        final RasterImage image = new RasterImage(pixels);
        try {
            final int width = image.getWidth();
            final int height = image.getHeight();
            // Negative insets are clamped to zero before being turned into pixel offsets, and the
            // source image is disposed in finally once the crop returns.
            final double x0 = Math.max(0, left) * width;
            final double x1 = Calculations.diffProductPlus(1.0, Math.max(0, top), width, 0);
            final double y0 = Math.max(0, right) * height;
            final double y1 = Calculations.diffProductPlus(1.0, Math.max(0, bottom), height, 0);
            return image.crop(Rect2.fromLTRB(MathUtil2.round(x0), MathUtil2.round(y0), MathUtil2.round(x1), MathUtil2.round(y1)));
        } finally {
            image.dispose();
        }
    }

    public FloatRect inverseTransformRect(final FloatRect frame) {
        // Only negative insets contribute. Example: left and top both -0.25 give px = 1/(1+0.5),
        // about 0.667, and the right edge (1 - 0.25*0.667) * width + x, about 0.833 of the width.
        final double px = 1.0 / (1.0 - Math.min(0, left + top));
        final double py = 1.0 / (1.0 - Math.min(0, right + bottom));

        final double lx = -Math.min(0, left);
        final double ty = -Math.min(0, top);
        final double rx = -Math.min(0, right);
        final double by = -Math.min(0, bottom);
        return FloatRect.fromLTRB(//@f:0
                (float)Calculations.multiplyAddThree(frame.width, lx, px, frame.x),
                (float)Calculations.multiplyAddThree(frame.height, rx, py, frame.y),
                (float)((1.0 - ty * px) * frame.width + frame.x),
                (float)((1.0 - py * by) * frame.height + frame.y));//@f:1
    }

    public FloatRect transformRect(final FloatRect frame) {
        final double x = frame.x;
        final double width = frame.width;
        final double x0 = left * width + x;
        final double x1 = Calculations.diffProductPlus(1.0, top, width, x);
        final double y = frame.y;
        final double height = frame.height;
        return FloatRect.fromLTRB(
                (float)x0,
                (float)(right * height + y),
                (float)x1,
                (float)Calculations.diffProductPlus(1.0, bottom, height, y));
    }

    public boolean hasPositive() {
        return left > 0 || top > 0 || right > 0 || bottom > 0;
    }

    public Rect2 expandRect(final Rect2 frame) {
        // Example: frame x 10, width 100, left 0.1 and top 0.2 give x0 20 and x1 90 before
        // rounding; a negative inset counts as zero.
        final double x0 = Math.max(0, left) * frame.width + frame.x;
        final double x1 = (1 - Math.max(0, top)) * frame.width + frame.x;
        final double y0 = Math.max(0, right) * frame.height + frame.y;
        final double y1 = (1 - Math.max(0, bottom)) * frame.height + frame.y;
        return Rect2.fromLTRB(//@f:0
                MathUtil2.round(x0),
                MathUtil2.round(y0),
                MathUtil2.round(x1),
                MathUtil2.round(y1));//@f:1
    }

    @Override
    public boolean equals(final Object other) {
        if (RuntimeHelpers.isSameRef(null, other)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other)) {
            return true;
        }
        if (other.getClass() != Padding2.class) {
            return false;
        }
        final Padding2 pad = (Padding2)other;
        // Fields are compared exactly so that equal paddings always share a hash code.
        return Double.compare(left, pad.left) == 0
                && Double.compare(top, pad.top) == 0
                && Double.compare(right, pad.right) == 0
                && Double.compare(bottom, pad.bottom) == 0;
    }

    @Override
    public int hashCode() {
        return DoubleFormatter.hashDouble(left) >> 1 ^ DoubleFormatter.hashDouble(top) << 3 ^ DoubleFormatter.hashDouble(right) << 1
                ^ DoubleFormatter.hashDouble(bottom) >> 3;
    }

}
