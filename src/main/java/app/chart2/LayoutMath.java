package app.chart2;

/**
 * Helpers for diagram constraint values. Constraint types are the indices of
 * odf.elements.ConstraintTypeNames: 15 h, 22 primFontSz, 27 secFontSz, 61 w.
 */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** The font-size constraints (primFontSz, secFontSz), whose values a group can equalize. */
    public static boolean isValueCode(int type) {
        return type == 22 || type == 27;
    }

    /** The size constraints (h, w), which text with an aspect ratio scales together. */
    public static boolean isScalable(int type) {
        return type == 15 || type == 61;
    }

    /** Whether two values differ by no more than rounding noise (a millionth of the larger one). */
    public static boolean compareNear(double value, double other) {
        return Math.abs(value - other) <= 1e-6 * Math.max(1.0, Math.max(Math.abs(value), Math.abs(other)));
    }

    /**
     * The largest box of the given aspect ratio (width / height) that fits into width x height,
     * e.g. ratio 2 in 100 x 100 gives 100 x 50.
     */
    public static Size scaleSize(double aspectRatio, double width, double height) {
        if (width / height > aspectRatio) {
            return new Size(height * aspectRatio, height);
        }
        return new Size(width, width / aspectRatio);
    }
}
