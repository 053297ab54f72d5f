package app.codec2;

/**
 * Small numeric helpers.
 */
public final class ChartValueUtil {
    private ChartValueUtil() {
    }

    /** True for a value within MathUtil2's tolerance of zero. */
    public static boolean isZero(float value) {
        return MathUtil2.isZero(value);
    }

    public static boolean areClose(float a, double b) {
        return MathUtil2.nearlyEqual(a, b);
    }

    public static boolean isNearlyZero(double value) {
        return MathUtil2.isZero(value);
    }

    public static boolean areEqual(double a, double b) {
        return MathUtil2.nearlyEqual(a, b);
    }

    public static boolean nearlyEqual(double a, double b) {
        return MathUtil2.nearlyEqual(a, b);
    }

    public static boolean isApproxEqual(float a, float b) {
        return MathUtil2.nearlyEqual(a, b);
    }

    /** The y (high half) of a packed point. */
    public static float unpackY(long packed) {
        return app.chart2.ByteUtil.highFloat(packed);
    }

    public static boolean isEven(int value) {
        return (value & 1) == 0;
    }

    /** value rounded up to a multiple of multiple; 13 and 4 give 16. */
    public static int roundUp(int value, int multiple) {
        return (value + multiple - 1) / multiple * multiple;
    }

    public static boolean isNegligible(float value) {
        return isZero(value);
    }

    /** Rounds to the nearest integer, halves to even. */
    public static int round(double value) {
        return (int) Math.rint(value);
    }
}
