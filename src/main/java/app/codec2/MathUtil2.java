package app.codec2;

/**
 * Number helpers of the Word engine. Comparisons that say "near", "approx" or "nearly" allow a
 * difference of up to TOLERANCE (1e-6); the plain "equal" forms of float and double compare the
 * same way. A length that was never set holds UNSET, the most negative double. Rounding is half
 * away from zero, as the documents expect for lengths.
 */
public final class MathUtil2 {
    public static final double TOLERANCE = 1e-6;
    public static final double UNSET = -Double.MAX_VALUE;

    private MathUtil2() {
    }

    // ---- comparisons ----

    public static boolean nearlyEqual(double a, double b) {
        return Math.abs(a - b) <= TOLERANCE;
    }

    public static boolean nearlyEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean nearlyEquals(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean nearlyEquals(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean approxEquals(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean approxEquals(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean approxEqual(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean approximatelyEquals(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean areEqual(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean isEqual(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean doubleEquals(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean equalsDouble(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean floatEquals(float a, float b) {
        return nearlyEqual(a, b);
    }

    public static boolean areClose(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean withinTolerance(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean isZero(double value) {
        return Math.abs(value) <= TOLERANCE;
    }

    public static boolean isNearZero(double value) {
        return isZero(value);
    }

    public static boolean isZeroDouble(double value) {
        return isZero(value);
    }

    public static boolean isNegligible(double value) {
        return isZero(value);
    }

    public static boolean isAlmostZero(double value) {
        return isZero(value);
    }

    /** Greater than zero by more than the tolerance. */
    public static boolean isPositive(double value) {
        return value > 0 && !isZero(value);
    }

    public static boolean isNonZero(double value) {
        return !isZero(value);
    }

    /** A length that was never set. */
    public static boolean isUnset(double value) {
        return value == UNSET;
    }

    public static boolean isUndefined(double value) {
        return value == UNSET;
    }

    public static boolean isUnsetOrZero(double value) {
        return value == UNSET || isZero(value);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isNaNValue(double value) {
        return Double.isNaN(value);
    }

    public static boolean isNan(double value) {
        return Double.isNaN(value);
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isNotFinite(double value) {
        return !isFinite(value);
    }

    public static boolean isNonFinite(double value) {
        return !isFinite(value);
    }

    public static boolean isInfinite(double value) {
        return Double.isInfinite(value);
    }

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    public static boolean isEven(int value) {
        return (value & 1) == 0;
    }

    // ---- rounding ----

    /** Rounds half away from zero. */
    public static int round(double value) {
        return (int) (value < 0 ? -Math.floor(-value + 0.5) : Math.floor(value + 0.5));
    }

    public static int roundToInt(double value) {
        return round(value);
    }

    public static int toRoundedInt(double value) {
        return round(value);
    }

    public static int toInt(double value) {
        return (int) value;
    }

    public static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /** value rounded up to a multiple of step. */
    public static int roundUp(int value, int step) {
        return (value + step - 1) / step * step;
    }

    public static long alignUp(long value, int step) {
        return (value + step - 1) / step * step;
    }

    public static int alignUp(int value, int step) {
        return (value + step - 1) / step * step;
    }

    public static long ceilDiv(long value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    public static int quotient(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int remainder(int dividend, int divisor) {
        return dividend % divisor;
    }

    public static int sign(double value) {
        return value > 0 ? 1 : value < 0 ? -1 : 0;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static double clampRange(double value, double min, double max) {
        return clamp(value, min, max);
    }

    /** An angle in degrees brought into [0, 360). */
    public static double normalizeAngle(double degrees) {
        double result = degrees % 360.0;
        return result < 0 ? result + 360.0 : result;
    }

    public static double normalizeDegrees(double degrees) {
        return normalizeAngle(degrees);
    }

    public static double log10(double value) {
        return Math.log10(value);
    }

    public static int factorial(int n) {
        int result = 1;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }

    public static float min(float[] values) {
        float result = Float.MAX_VALUE;
        for (float v : values) {
            result = Math.min(result, v);
        }
        return result;
    }

    public static float max(float[] values) {
        float result = -Float.MAX_VALUE;
        for (float v : values) {
            result = Math.max(result, v);
        }
        return result;
    }

    /** A number without exponent and without trailing zeros, e.g. 500.0 gives "500", 0.25 gives "0.25". */
    public static String formatValue(double value) {
        return new java.math.BigDecimal(value).setScale(6, java.math.RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
    }

    /** A float with 8 significant digits, invariant, without exponent or trailing zeros. */
    public static String formatFloat8(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        String text = new java.math.BigDecimal(value).round(new java.math.MathContext(8)).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    // ---- hash table sizes ----

    /** The smallest prime at least as large as min (and at least 3). */
    public static int nextPrime(int min) {
        for (int candidate = Math.max(min, 3) | 1; ; candidate += 2) {
            boolean prime = true;
            for (int d = 3; (long) d * d <= candidate; d += 2) {
                if (candidate % d == 0) {
                    prime = false;
                    break;
                }
            }
            if (prime) {
                return candidate;
            }
        }
    }

    public static int getCapacity(int min) {
        return nextPrime(min);
    }

    public static int nextCapacity(int min) {
        return nextPrime(min);
    }

    public static int computeCapacity(int min) {
        return nextPrime(min);
    }

    // ---- rectangles ----

    /** The same rectangle with a non-negative width and height. */
    public static FloatRect normalize(FloatRect rect) {
        float x = Math.min(rect.x, rect.x + rect.width);
        float y = Math.min(rect.y, rect.y + rect.height);
        return new FloatRect(x, y, Math.abs(rect.width), Math.abs(rect.height));
    }

    public static boolean isEqualTo(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean sameValue(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean isSame(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean doublesEqual(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean isClose(double a, double b) {
        return nearlyEqual(a, b);
    }

    public static boolean isNearEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean isUnitScale(double value) {
        return nearlyEqual(value, 1.0);
    }

    public static boolean isZeroOrNaN(double value) {
        return Double.isNaN(value) || isZero(value);
    }

    /** A shear or scale that leaves the axes in place: zero. */
    public static boolean isAxisAligned(double value) {
        return isZero(value);
    }

    /** A transform whose determinant is zero flattens everything onto a line. */
    public static boolean isDegenerate(double determinant) {
        return isZero(determinant);
    }

    public static boolean isValidNumber(double value) {
        return isFinite(value);
    }

    public static boolean isValidDouble(double value) {
        return isFinite(value);
    }

    public static boolean isInvalid(double value) {
        return !isFinite(value);
    }

    public static boolean isNonPositive(double value) {
        return value <= 0;
    }

    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int toPixels(double value) {
        return round(value);
    }

    public static int roundToPixels(double value) {
        return round(value);
    }

    /** A value in 16.16 fixed point. */
    public static int toFixed(double value) {
        return round(value * 65536.0);
    }

    /** Whether the text is a URI with a scheme, such as "http://host/". */
    public static boolean isAbsoluteUri(String text) {
        try {
            return text != null && new java.net.URI(text).isAbsolute();
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    /** A "file:///" URI path as a local file path: percent escapes decoded. */
    public static String toFilePath(String path) {
        try {
            return java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return path;
        }
    }

    /** The rectangle with its corners ordered, so width and height are not negative. */
    public static FloatRect boundsOf(FloatRect rect) {
        return FloatRect.fromLTRB(Math.min(rect.x, rect.x + rect.width), Math.min(rect.y, rect.y + rect.height),
                Math.max(rect.x, rect.x + rect.width), Math.max(rect.y, rect.y + rect.height));
    }

    public static FloatRect toVector(FloatRect rect) {
        return boundsOf(rect);
    }

    /** value rounded and clamped to a colour channel, 0 to 255. */
    public static int scaleClamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Whether the rotation, in degrees, is a quarter turn: 90 or 270 (and their repeats). */
    public static boolean isQuarterTurn(int degrees) {
        return Math.abs(degrees % 180) == 90;
    }
}
