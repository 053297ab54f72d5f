package app.util;

/**
 * Numeric helpers for axis scaling.
 */
public final class MathExtensions {

    private MathExtensions() {
    }

    /**
     * Margin added past the data of an axis spanning count steps: a share of the range
     * (count * step * rangeFactor) plus a fixed share of one step.
     */
    public static double scaledMargin(int count, double rangeFactor, double stepFactor, double step) {
        return (count * rangeFactor + stepFactor) * step;
    }
}
