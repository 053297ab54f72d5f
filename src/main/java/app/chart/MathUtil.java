package app.chart;

import app.layout.model.IntRectangle;

/**
 * Number helpers of the spreadsheet engine. Screen measures assume 96 dots per inch.
 */
public final class MathUtil {
    public static final int DPI = 96;

    private MathUtil() {
    }

    public static int getDpi() {
        return DPI;
    }

    public static int dpi() {
        return DPI;
    }

    public static int defaultDpi() {
        return DPI;
    }

    public static int getDefaultDpi() {
        return DPI;
    }

    /** Page units per inch when a page is drawn at scale 1 (the screen resolution). */
    public static int defaultScale() {
        return DPI;
    }

    public static int ceilInt(float value) {
        return (int) Math.ceil(value);
    }

    public static int ceilToInt(float value) {
        return ceilInt(value);
    }

    public static int roundUp(float value) {
        return ceilInt(value);
    }

    public static int floorInt(float value) {
        return (int) Math.floor(value);
    }

    /** Half-way values go to the even neighbour. */
    public static int roundInt(float value) {
        return (int) Math.rint(value);
    }

    public static int floorValue(float value) {
        return floorInt(value);
    }

    public static int roundValue(float value) {
        return roundInt(value);
    }

    public static int round(float value) {
        return roundInt(value);
    }

    public static double round(double value) {
        return Math.rint(value);
    }

    /** The value rounded to the given number of decimals, half-way values to the even neighbour. */
    public static double round(double value, int digits) {
        return new java.math.BigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    /** count divided by size, rounded up. */
    public static int ceilDiv(int count, int size) {
        return (count + size - 1) / size;
    }

    public static double add(double first, double second) {
        return first + second;
    }

    public static int gcd(int first, int second) {
        return second == 0 ? Math.abs(first) : gcd(second, first % second);
    }

    public static double mean(double[] values, int offset, int count) {
        double sum = 0;
        for (int i = offset; i < offset + count; i++) {
            sum += values[i];
        }
        return sum / count;
    }

    public static double sumOfSquaredDeviations(double[] values, int offset, int count) {
        double mean = mean(values, offset, count), sum = 0;
        for (int i = offset; i < offset + count; i++) {
            sum += (values[i] - mean) * (values[i] - mean);
        }
        return sum;
    }

    public static double logOf(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static int floorLog10(double value) {
        return (int) Math.floor(Math.log10(value));
    }

    /** The density of Student's t distribution with the given degrees of freedom at x. */
    public static double tDensity(double x, double degrees) {
        double logC = f.g.a.mc.draw.ByteUtil.lnGamma((degrees + 1) / 2) - f.g.a.mc.draw.ByteUtil.lnGamma(degrees / 2)
                - 0.5 * Math.log(degrees * Math.PI);
        return Math.exp(logC - (degrees + 1) / 2 * Math.log(1 + x * x / degrees));
    }

    public static boolean hasText(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(IntRectangle rect) {
        return MathUtil2.isEmpty(rect);
    }

    public static boolean isEmptyRect(IntRectangle rect) {
        return MathUtil2.isEmpty(rect);
    }

    /** The coordinate rounded to a whole unit, so near-equal values compare equal. */
    public static int bucket(double value) {
        return roundInt((float) value);
    }

    public static int bucket(float value) {
        return roundInt(value);
    }

    public static int roundCoordinate(double value) {
        return bucket(value);
    }

    public static int roundCoordinate(float value) {
        return bucket(value);
    }

    public static int decimalPlaces(double value) {
        return MathUtil2.decimalPlaces(value);
    }

    public static double roundToDigits(double value, int digits) {
        return round(value, digits);
    }

    /** The logarithm of value to the given base. */
    public static double logBase(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static app.layout.model.Bounds copyBounds(app.layout.model.Bounds bounds) {
        return new app.layout.model.Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public static app.layout.model.FloatPoint clonePoint(app.layout.model.FloatPoint point) {
        return new app.layout.model.FloatPoint(point.x, point.y);
    }

    /** Throws IllegalArgumentException naming the argument when value is null. */
    public static void checkArgument(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    /** A length in EMUs (12700 a point) in points. */
    public static double toPoints(int emu) {
        return emu / 12700.0;
    }

    /** A length in points in EMUs, rounded. */
    public static int fromPoints(double points) {
        return (int) Math.round(points * 12700.0);
    }

    /**
     * The date of a serial day number: days since 1900, where serial 60 is the 29 February 1900
     * that never was, or with date1904 days since 1 January 1904.
     */
    public static DateValue toDate(int serial, boolean date1904) {
        if (date1904) {
            return DateValue.fromSerial(serial + 1462);
        }
        return DateValue.fromSerial(serial < 60 ? serial + 1 : serial);
    }

    public static int roundAngle(double angle) {
        return MathUtil2.roundAngle(angle);
    }

    /** The screen resolution the drawing code works in, in dots per inch. */
    public static int getScreenDpi() {
        return 96;
    }

    /** A decimal setting as a double. */
    public static double toDouble(java.math.BigDecimal value) {
        return value.doubleValue();
    }

    public static java.math.BigDecimal fromDouble(double value) {
        return java.math.BigDecimal.valueOf(value);
    }

    /** A colour channel held to 0..255. */
    public static double clamp(double value) {
        return Math.max(0.0, Math.min(255.0, value));
    }
}
