/*
 * Numeric helpers for logarithms, decimal rounding, truncation and sign, plus thin wrappers over
 * MathUtil2 comparisons and angle normalization. Decimal rounding scales by a power of ten from
 * POWERS_OF_TEN, rounds the scaled value, then divides back.
 */
package app.codec2;

public final class MathUtil {

    /**
     * Exact powers 10^0 through 10^15, indexed by digit count; an index outside 0..15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final double[] POWERS_OF_TEN = {
            1.0,
            10.0,
            100.0,
            1000.0,
            10000.0,
            100000.0,
            1000000.0,
            10000000.0,
            100000000.0,
            1000000000.0,
            10000000000.0,
            100000000000.0,
            1000000000000.0,
            10000000000000.0,
            100000000000000.0,
            1000000000000000.0,
    };

    public static double logBase(double value, double base) {
        if (base == 1.0)
            return Double.NaN;

        // Base 0 or positive infinity gives NaN except for value 1, where 0 divided by an infinite
        // log yields zero; e.g. logBase(8, 2) is 3 up to rounding.
        if (value == 1.0 || !(base == 0.0 || base == Double.POSITIVE_INFINITY))
            return Math.log(value) / Math.log(base);

        return Double.NaN;
    }

    public static double roundToDigits(double value, int digits) {

        if (Double.isNaN(value))
            return value;

        // Unlike roundWithMode, digits is not range-checked here, so only 0..15 work.
        double scale = POWERS_OF_TEN[digits];
        // e.g. 1.25 with 1 digit scales to 12.5, rounds to the even 12 and returns 1.2.
        return roundHalfEven(value * scale) / scale;
    }

    public static double roundWithMode(double value, int digits, int mode) {
        if (digits < 0 || digits > 15)
            throw new IllegalArgumentException("digits");

        if (mode < 0 || mode > 1)
            throw new IllegalArgumentException("mode");

        if (Double.isNaN(value))
            return value;

        // Magnitudes of 1e16 or more are returned unchanged, since doubles that large carry no
        // fractional part.
        if (Math.abs(value) < 1.0E16) {
            Double scale = POWERS_OF_TEN[digits];
            double scaled = scale * value;
            double zero = 0.0;
            double result;
            if (mode != 1) {
                result = roundHalfEven(scaled);

            } else {
                // mode 1 rounds half away from zero
                result = scaled % 1.0;
                // e.g. -2.5 with 0 digits has fraction -0.5, which moves scaled to -3.5; ceil then
                // gives -3, where mode 0 gives -2.
                if (Math.abs(result) >= 0.5)
                    scaled += Math.signum(result);

                // Truncates toward zero after the nudge, leaving zero as it is.
                result = (scaled > zero) ? Math.floor(scaled) : (scaled < zero) ? Math.ceil(scaled) : scaled;
            }

            value = result / scale;
        }
        return value;
    }

    public static double roundHalfEven(double value) {
        double rounded = Math.rint(value);
        // -0.0 == 0.0 holds, so both zeros enter this branch and negative zero comes back as
        // positive zero.
        if (rounded == -0.0)
            rounded = 0.0;

        double result = rounded;
        return result;
    }

    public static double truncate(double value) {
        // Rounds toward zero; NaN fails the test, goes to floor and stays NaN.
        if (value < 0.0) {
            value = Math.ceil(value);
        } else
            value = Math.floor(value);

        return value;
    }

    public static int sign(float value) {

        // NaN fails both comparisons and yields 0.
        if (value < 0.0f)
            return -1;

        return value > 0.0f ? 1 : 0;
    }

    public static boolean isZero(double value) {
        return MathUtil2.isZero(value);
    }

    public static boolean nearlyEqual(double a, double b) {
        return MathUtil2.approximatelyEquals(a, b);
    }

    public static double normalizeAngle(double degrees) {
        return MathUtil2.normalizeAngle(degrees);
    }

    /** Rounds to the nearest integer, halves to even. */
    public static double round(double value) {
        return roundHalfEven(value);
    }

    public static int roundToInt(double value) {
        // The int cast clamps values beyond int range to Integer.MIN_VALUE or MAX_VALUE, and NaN
        // becomes 0.
        return (int) roundHalfEven(value);
    }
}
