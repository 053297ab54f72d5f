package app.wmf.math;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.OverflowException;

import app.registry.ObjectConverter;
import app.text.Decimal;
import app.text.SystemArray;
import app.text.TypeRef;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers the engine uses for the runtime's value rules: equality and hashing of
 * primitives, minimum/maximum/rounding, the invariant text form of numbers, number parsing,
 * little-endian byte conversion and array ranges. Numbers are formatted and parsed the invariant
 * way whatever culture is passed. Rounding without a mode is half to even.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /** A new empty map keyed by strings compared as they are (ordinal). */
    public static <K, V> app.collections2.LookupMap<K, V> newStringKeyMap() {
        return new app.collections2.LookupMap<K, V>();
    }

    /** The value's default text form (DateTime.ToString()): MM/dd/yyyy HH:mm:ss. */
    public static String formatDateTimeDefault(app.text.DateTimeValue value) {
        return value.toString();
    }

    // ---- identity and equality

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    public static boolean sameObject(Object a, Object b) {
        return a == b;
    }

    public static TypeRef getObjectType(Object value) {
        if (value == null)
            throw new ArgumentNullException("obj");
        return ObjectConverter.typeOf(value.getClass());
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return objectsEqual(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return objectsEqual(a, b);
    }

    public static boolean booleanEquals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean intEquals(int a, int b) {
        return a == b;
    }

    /** Equal values, or both NaN. */
    public static boolean floatEquals(float a, float b) {
        return a == b || Float.isNaN(a) && Float.isNaN(b);
    }

    public static boolean doubleEquals(double a, double b) {
        return a == b || Double.isNaN(a) && Double.isNaN(b);
    }

    public static int compareDouble(double a, double b) {
        if (a < b)
            return -1;
        if (a > b)
            return 1;
        if (a == b)
            return 0;
        // NaN sorts before every other value.
        return Double.isNaN(a) ? (Double.isNaN(b) ? 0 : -1) : 1;
    }

    public static int compareInt(int a, int b) {
        return Integer.compare(a, b);
    }

    // ---- hashing

    public static int hashFloat(float value) {
        // 0.0 and -0.0 are equal, so they hash alike.
        return value == 0f ? 0 : Float.floatToIntBits(value);
    }

    public static int floatHashCode(float value) {
        return hashFloat(value);
    }

    public static int hashValue(float value) {
        return hashFloat(value);
    }

    public static int hashValue(double value) {
        return hashDouble(value);
    }

    public static int hashValue(int value) {
        return value;
    }

    /** hashDouble */
    public static int hash(double value) {
        return hashDouble(value);
    }

    public static int hashDouble(double value) {
        if (value == 0d)
            return 0;
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >> 32);
    }

    public static int hashLong(long value) {
        return (int) value ^ (int) (value >> 32);
    }

    public static int hashShort(short value) {
        return packShortPair(value);
    }

    /** The hash of a 16-bit value: the value in both halves of the int. */
    public static int packShortPair(short value) {
        return value & 0xFFFF | value << 16;
    }

    // ---- minimum, maximum, sign and absolute value

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static float min(float a, float b) {
        return minFloat(a, b);
    }

    public static double min(double a, double b) {
        return minDouble(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static float max(float a, float b) {
        return maxFloat(a, b);
    }

    public static double max(double a, double b) {
        return maxDouble(a, b);
    }

    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static long minLong(long a, long b) {
        return Math.min(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }

    public static float minFloat(float a, float b) {
        return Math.min(a, b);
    }

    public static float maxFloat(float a, float b) {
        return Math.max(a, b);
    }

    public static double minDouble(double a, double b) {
        return Math.min(a, b);
    }

    public static double maxDouble(double a, double b) {
        return Math.max(a, b);
    }

    public static float largerOf(float a, float b) {
        return Math.max(a, b);
    }

    public static double largerOf(double a, double b) {
        return Math.max(a, b);
    }

    public static float greaterOf(float a, float b) {
        return Math.max(a, b);
    }

    public static double greaterDouble(double a, double b) {
        return Math.max(a, b);
    }

    public static int abs(int value) {
        return absInt(value);
    }

    public static long abs(long value) {
        return absLong(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static int absInt(int value) {
        if (value == Integer.MIN_VALUE)
            throw new OverflowException("Negating the minimum value of a twos complement number is invalid.");
        return Math.abs(value);
    }

    public static long absLong(long value) {
        if (value == Long.MIN_VALUE)
            throw new OverflowException("Negating the minimum value of a twos complement number is invalid.");
        return Math.abs(value);
    }

    public static float absFloat(float value) {
        return Math.abs(value);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    public static int signumInt(int value) {
        return Integer.signum(value);
    }

    public static int signumDouble(double value) {
        if (Double.isNaN(value))
            throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        return (int) Math.signum(value);
    }

    public static int sign(double value) {
        return signumDouble(value);
    }

    // ---- special values

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isFloatNaN(float value) {
        return Float.isNaN(value);
    }

    public static boolean isInfinityDouble(double value) {
        return Double.isInfinite(value);
    }

    public static boolean isFloatInfinite(float value) {
        return Float.isInfinite(value);
    }

    public static boolean isFloatPositiveInfinity(float value) {
        return value == Float.POSITIVE_INFINITY;
    }

    public static boolean isFloatNegativeInfinity(float value) {
        return value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(double value) {
        return value == Double.POSITIVE_INFINITY;
    }

    public static boolean isNegativeInfinity(double value) {
        return value == Double.NEGATIVE_INFINITY;
    }

    public static boolean isZero(double value) {
        return value == 0d;
    }

    // ---- powers, logarithms, rounding

    public static double pow(double x, double y) {
        return Math.pow(x, y);
    }

    public static double powerOrNaN(double x, double y) {
        return Math.pow(x, y);
    }

    public static double logBase(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static double log(double value, double base) {
        return logBase(value, base);
    }

    public static double sinDouble(double angle) {
        return Math.sin(angle);
    }

    public static double ceilDouble(double value) {
        return Math.ceil(value);
    }

    public static double ceiling(double value) {
        return Math.ceil(value);
    }

    public static double ceil(double value) {
        return Math.ceil(value);
    }

    public static double round(double value) {
        return Math.rint(value);
    }

    public static double roundHalfToEven(double value) {
        return Math.rint(value);
    }

    public static double round(double value, int decimals) {
        return roundDoubleToDecimals(value, decimals);
    }

    public static double roundDoubleToDecimals(double value, int decimals) {
        return roundScaled(value, decimals, RoundingMode.HALF_EVEN);
    }

    /** Rounds to an integer by a MidpointRounding mode; see {@link #roundDoubleWithMode}. */
    public static double roundWithMode(double value, short mode) {
        return roundScaled(value, 0, roundingMode(mode));
    }

    /**
     * Rounds to the given decimals by a MidpointRounding mode: 0 half to even, 1 half away from
     * zero, 2 toward zero, 3 toward negative infinity, 4 toward positive infinity.
     */
    public static double roundDoubleWithMode(double value, int decimals, short mode) {
        return roundScaled(value, decimals, roundingMode(mode));
    }

    private static RoundingMode roundingMode(short mode) {
        switch (mode) {
            case 0:
                return RoundingMode.HALF_EVEN;
            case 1:
                return RoundingMode.HALF_UP;
            case 2:
                return RoundingMode.DOWN;
            case 3:
                return RoundingMode.FLOOR;
            case 4:
                return RoundingMode.CEILING;
            default:
                throw new com.aspose.slides.exceptions.ArgumentException("The value '" + mode + "' is not valid for this usage of the type MidpointRounding.", "mode");
        }
    }

    private static double roundScaled(double value, int decimals, RoundingMode mode) {
        if (decimals < 0 || decimals > 15)
            throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("digits", "Rounding digits must be between 0 and 15, inclusive.");
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        return new BigDecimal(Double.toString(value)).setScale(decimals, mode).doubleValue();
    }

    // ---- numeric conversions

    public static int toInt32(double value) {
        if (Double.isNaN(value) || value >= 2147483647.5 || value <= -2147483648.5)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) Math.rint(value);
    }

    public static int toInt32(long value) {
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value;
    }

    public static int toInt32(Object value) {
        if (value == null)
            return 0;
        if (value instanceof Double || value instanceof Float)
            return toInt32(((Number) value).doubleValue());
        if (value instanceof Number)
            return toInt32(((Number) value).longValue());
        if (value instanceof Boolean)
            return (Boolean) value ? 1 : 0;
        if (value instanceof Character)
            return (Character) value;
        return parseIntText(value.toString());
    }

    public static long toInt64(double value) {
        if (Double.isNaN(value) || value >= 9.2233720368547758E18 || value < -9.2233720368547758E18)
            throw new OverflowException("Value was either too large or too small for an Int64.");
        return (long) Math.rint(value);
    }

    public static long toInt64(double value, Object provider) {
        return toInt64(value);
    }

    public static long toUInt32(double value) {
        double rounded = Math.rint(value);
        if (Double.isNaN(value) || rounded < 0 || rounded > 4294967295.0)
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        return (long) rounded;
    }

    /** The unsigned 32-bit little-endian value at offset. */
    public static long toUInt32(byte[] bytes, int offset) {
        return readIntAt(bytes, offset) & 0xFFFFFFFFL;
    }

    public static double toDouble(Object value) {
        if (value == null)
            return 0d;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return (Boolean) value ? 1d : 0d;
        return parseDoubleInvariant(value.toString());
    }

    public static Decimal toDecimal(double value) {
        return Decimal.fromDouble(value);
    }

    public static short toInt16(int value) {
        if (value > Short.MAX_VALUE || value < Short.MIN_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int16.");
        return (short) value;
    }

    // ---- invariant text of numbers

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String formatIntWithDefaults(int value) {
        return Integer.toString(value);
    }

    /** formatIntInvariant */
    public static String formatInt(int value) {
        return formatIntInvariant(value);
    }

    public static String formatIntInvariant(int value) {
        return Integer.toString(value);
    }

    public static String formatIntWithStyle(int value, Object provider) {
        return Integer.toString(value);
    }

    public static String formatLongInvariant(long value) {
        return Long.toString(value);
    }

    public static String formatLongWithStyle(long value, Object provider) {
        return Long.toString(value);
    }

    public static String formatByteWithStyle(byte value, Object provider) {
        return Integer.toString(value & 0xFF);
    }

    public static String formatFloat(float value) {
        return formatFloatInvariant(value);
    }

    public static String formatFloatInvariant(float value) {
        return shortest(Float.toString(value), value, 7);
    }

    public static String formatFloatInvariantText(float value) {
        return formatFloatInvariant(value);
    }

    public static String formatFloatWithStyle(float value, Object provider) {
        return formatFloatInvariant(value);
    }

    public static String formatDoubleInvariant(double value) {
        return shortest(Double.toString(value), value, 15);
    }

    public static String formatNumber(double value) {
        return formatDoubleInvariant(value);
    }

    public static String formatDoubleWithStyle(double value, Object provider) {
        return formatDoubleInvariant(value);
    }

    public static String toString(Object value, Object provider) {
        return toInvariantString(value);
    }

    /** The invariant text of a value: numbers as the runtime writes them, others by toString. */
    public static String toInvariantString(Object value) {
        if (value == null)
            return "";
        if (value instanceof Float)
            return formatFloatInvariant((Float) value);
        if (value instanceof Double)
            return formatDoubleInvariant((Double) value);
        if (value instanceof Boolean)
            return (Boolean) value ? "True" : "False";
        return value.toString();
    }

    /**
     * The shortest text that reads back as the value: plain digits, switching to exponent form
     * ("1E-05", "1E+15") when the exponent is below -5 or reaches the given precision.
     */
    private static String shortest(String javaText, double value, int precision) {
        if (Double.isNaN(value))
            return "NaN";
        if (Double.isInfinite(value))
            return value > 0 ? "Infinity" : "-Infinity";
        if (value == 0d)
            return (1 / value) < 0 ? "-0" : "0";
        BigDecimal number = new BigDecimal(javaText).stripTrailingZeros();
        int exponent = number.precision() - number.scale() - 1;
        if (exponent < -5 || exponent >= precision) {
            String digits = number.unscaledValue().abs().toString();
            StringBuilder sb = new StringBuilder();
            if (number.signum() < 0)
                sb.append('-');
            sb.append(digits.charAt(0));
            if (digits.length() > 1)
                sb.append('.').append(digits, 1, digits.length());
            sb.append('E').append(exponent < 0 ? '-' : '+');
            int e = Math.abs(exponent);
            if (e < 10)
                sb.append('0');
            return sb.append(e).toString();
        }
        return number.toPlainString();
    }

    /** formatByteWithFormat */
    public static String toHexByteString(byte value, String format) {
        return formatByteWithFormat(value, format);
    }

    public static String formatByteWithFormat(byte value, String format) {
        return formatWithFormat(value & 0xFF, 0xFFL, format);
    }

    public static String formatIntWithFormat(int value, String format) {
        return formatWithFormat(value, 0xFFFFFFFFL, format);
    }

    public static String formatDoubleWithFormat(double value, String format) {
        return formatDoubleWithFormatAndStyle(value, format, null);
    }

    /**
     * Formats by a standard format (X hexadecimal, D decimal, F fixed, N grouped, each with an
     * optional digit count) or a custom pattern of 0, #, '.' and ','.
     */
    public static String formatDoubleWithFormatAndStyle(double value, String format, Object provider) {
        if (format == null || format.isEmpty() || format.equals("G") || format.equals("R") || format.equals("g") || format.equals("r"))
            return formatDoubleInvariant(value);
        return formatWithFormat(value, 0, format);
    }

    public static String formatFloatWithFormatAndStyle(float value, String format, Object provider) {
        if (format == null || format.isEmpty() || format.equals("G") || format.equals("R") || format.equals("g") || format.equals("r"))
            return formatFloatInvariant(value);
        return formatWithFormat(value, 0, format);
    }

    private static String formatWithFormat(double value, long unsignedMask, String format) {
        if (format == null || format.isEmpty())
            return unsignedMask != 0 ? Long.toString((long) value) : formatDoubleInvariant(value);
        char kind = format.charAt(0);
        String rest = format.substring(1);
        boolean standard = rest.isEmpty() || rest.chars().allMatch(Character::isDigit);
        if (standard) {
            int digits = rest.isEmpty() ? -1 : Integer.parseInt(rest);
            switch (kind) {
                case 'X':
                case 'x': {
                    String hex = Long.toHexString((long) value & (unsignedMask != 0 ? unsignedMask : -1L));
                    if (kind == 'X')
                        hex = hex.toUpperCase(Locale.ROOT);
                    return pad(hex, digits);
                }
                case 'D':
                case 'd': {
                    long n = (long) value;
                    String text = pad(Long.toString(Math.abs(n)), digits);
                    return n < 0 ? "-" + text : text;
                }
                case 'F':
                case 'f':
                    return fixed(value, digits < 0 ? 2 : digits, false);
                case 'N':
                case 'n':
                    return fixed(value, digits < 0 ? 2 : digits, true);
                case 'G':
                case 'g':
                    return unsignedMask != 0 ? Long.toString((long) value) : formatDoubleInvariant(value);
                default:
                    break;
            }
        }
        DecimalFormat custom = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        custom.setRoundingMode(RoundingMode.HALF_UP);
        String text = custom.format(value);
        return text.equals("-0") ? "0" : text;
    }

    private static String pad(String text, int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < digits; i++)
            sb.append('0');
        return sb.append(text).toString();
    }

    private static String fixed(double value, int digits, boolean grouped) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return formatDoubleInvariant(value);
        BigDecimal rounded = new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP);
        if (!grouped)
            return rounded.toPlainString();
        DecimalFormat format = new DecimalFormat(digits == 0 ? "#,##0" : "#,##0." + pad("", digits),
                DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(rounded);
    }

    // ---- parsing

    private static String numberText(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        return s.trim();
    }

    public static int parseIntText(String s) {
        try {
            String text = numberText(s);
            return Integer.parseInt(text.startsWith("+") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            throw new FormatException("Input string was not in a correct format.");
        }
    }

    public static int parseInt(String s) {
        return parseIntText(s);
    }

    /** Parses hexadecimal digits when style has 0x200 set, else an optional sign and decimal digits. */
    public static int parseIntWithStyle(String s, int style) {
        long[] value = new long[1];
        if (!tryParseLongWithCulture(s, style, null, value))
            throw new FormatException("Input string was not in a correct format.");
        if ((style & 0x200) != 0 ? value[0] > 0xFFFFFFFFL : value[0] > Integer.MAX_VALUE || value[0] < Integer.MIN_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value[0];
    }

    public static short parseShortText(String s, int style, Object provider) {
        int value = parseIntWithStyle(s, style);
        if ((style & 0x200) != 0 ? value > 0xFFFF : value > Short.MAX_VALUE || value < Short.MIN_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int16.");
        return (short) value;
    }

    public static float parseFloatText(String s) {
        return (float) parseDoubleInvariant(s);
    }

    public static float parseFloatWithStyle(String s, int style, Object provider) {
        return parseFloatText(s);
    }

    public static float parseFloatWithCulture(String s, Object provider) {
        return (float) parseDoubleWithCulture(s, provider);
    }

    public static int parseIntWithCulture(String s, Object provider) {
        return parseIntText(s);
    }

    public static double parseDoubleWithCulture(String s, Object provider) {
        return parseDoubleInvariant(s);
    }

    /** Parses digits with an optional sign, point and exponent, or NaN and the infinities. */
    public static double parseDoubleInvariant(String s) {
        String text = numberText(s);
        switch (text) {
            case "NaN":
                return Double.NaN;
            case "Infinity":
            case "\u221E":
                return Double.POSITIVE_INFINITY;
            case "-Infinity":
            case "-\u221E":
                return Double.NEGATIVE_INFINITY;
            default:
                break;
        }
        if (text.isEmpty() || !text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
            throw new FormatException("Input string was not in a correct format.");
        return Double.parseDouble(text);
    }

    public static boolean parseBooleanText(String s) {
        String text = numberText(s);
        if (text.equalsIgnoreCase("True"))
            return true;
        if (text.equalsIgnoreCase("False"))
            return false;
        throw new FormatException("String was not recognized as a valid Boolean.");
    }

    /** tryParseIntInvariant */
    public static boolean tryParseInt(String s, int[] result) {
        return tryParseIntInvariant(s, result);
    }

    public static boolean tryParseIntInvariant(String s, int[] result) {
        return tryParseIntWithStyle(s, 7, null, result);
    }

    public static boolean tryParseIntWithStyle(String s, int style, Object provider, int[] result) {
        long[] wide = new long[1];
        if (!tryParseLongWithCulture(s, style, provider, wide)
                || ((style & 0x200) != 0 ? wide[0] > 0xFFFFFFFFL : wide[0] > Integer.MAX_VALUE || wide[0] < Integer.MIN_VALUE)) {
            result[0] = 0;
            return false;
        }
        result[0] = (int) wide[0];
        return true;
    }

    public static boolean tryParseLongInvariant(String s, long[] result) {
        return tryParseLongWithCulture(s, 7, null, result);
    }

    /** style 0x200 (AllowHexSpecifier) reads hexadecimal digits; otherwise an optional sign and digits. */
    public static boolean tryParseLongWithCulture(String s, int style, Object provider, long[] result) {
        result[0] = 0;
        if (s == null)
            return false;
        String text = s.trim();
        try {
            if ((style & 0x200) != 0) {
                if (text.isEmpty() || !text.matches("[0-9A-Fa-f]+"))
                    return false;
                result[0] = Long.parseUnsignedLong(text, 16);
                return true;
            }
            if (!text.matches("[+-]?\\d+"))
                return false;
            result[0] = Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean tryParseDoubleWithStyle(String s, int style, Object provider, double[] result) {
        result[0] = 0d;
        if (s == null)
            return false;
        try {
            result[0] = parseDoubleInvariant(s);
            return true;
        } catch (FormatException e) {
            return false;
        }
    }

    public static boolean tryParseFloat(String s, int style, Object provider, float[] result) {
        double[] wide = new double[1];
        boolean parsed = tryParseDoubleWithStyle(s, style, provider, wide);
        result[0] = (float) wide[0];
        return parsed;
    }

    public static boolean tryParseFloatWithStyle(String s, int style, Object provider, float[] result) {
        return tryParseFloat(s, style, provider, result);
    }

    /** The text up to its first NUL character. */
    public static String trimAtNull(String s) {
        if (s == null)
            return null;
        int end = s.indexOf('\0');
        return end < 0 ? s : s.substring(0, end);
    }

    // ---- little-endian bytes

    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static byte[] longToUnsignedIntBytes(long value) {
        return intToBytes((int) value);
    }

    public static byte[] intToShortBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static byte[] shortToBytes(short value) {
        return intToShortBytes(value);
    }

    public static byte[] shortToBytes(char value) {
        return intToShortBytes(value);
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte) (value >> (8 * i));
        return bytes;
    }

    public static byte[] floatToBytes(float value) {
        return intToBytes(Float.floatToRawIntBits(value));
    }

    public static byte[] doubleToBytes(double value) {
        return longToBytes(Double.doubleToRawLongBits(value));
    }

    public static int readIntAt(byte[] bytes, int offset) {
        return bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16 | (bytes[offset + 3] & 255) << 24;
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return readIntAt(bytes, offset);
    }

    public static long readUnsignedIntAt(byte[] bytes, int offset) {
        return readIntAt(bytes, offset) & 0xFFFFFFFFL;
    }

    public static short readShortAt(byte[] bytes, int offset) {
        return (short) (bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8);
    }

    /** The 16-bit value at offset, in the byte order the machine writes (little-endian). */
    public static short readShortBigEndian(byte[] bytes, int offset) {
        return readShortAt(bytes, offset);
    }

    public static int readUInt16(byte[] bytes, int offset) {
        return readShortAt(bytes, offset) & 0xFFFF;
    }

    public static long readLongAt(byte[] bytes, int offset) {
        return readIntAt(bytes, offset) & 0xFFFFFFFFL | (long) readIntAt(bytes, offset + 4) << 32;
    }

    public static float bytesToFloat(byte[] bytes, int offset) {
        return Float.intBitsToFloat(readIntAt(bytes, offset));
    }

    /** The float whose bits are at offset, in the order floatToBytes writes them. */
    public static float readFloatBigEndian(byte[] bytes, int offset) {
        return bytesToFloat(bytes, offset);
    }

    // ---- arrays

    public static void copyArrayElements(SystemArray source, int sourceIndex, SystemArray destination, int destinationIndex, int length) {
        SystemArray.copyElements(source, sourceIndex, destination, destinationIndex, length, false);
    }

    public static void copyArray(SystemArray source, int sourceIndex, SystemArray destination, int destinationIndex, int length) {
        copyArrayElements(source, sourceIndex, destination, destinationIndex, length);
    }

    public static void clearObjectRange(Object[] array, int index, int length) {
        Arrays.fill(array, index, index + length, null);
    }

    public static void clearByteRange(byte[] array, int index, int length) {
        Arrays.fill(array, index, index + length, (byte) 0);
    }

    public static void clearLongRange(long[] array, int index, int length) {
        Arrays.fill(array, index, index + length, 0L);
    }

    public static void reverseObjectRange(Object[] array, int index, int length) {
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            Object t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    public static int indexOfInRange(Object[] array, Object value, int startIndex, int count) {
        for (int i = startIndex; i < startIndex + count; i++)
            if (objectsEqual(array[i], value))
                return i;
        return -1;
    }

    /** Searches backward from startIndex over count items. */
    public static int lastIndexOfInRange(Object[] array, Object value, int startIndex, int count) {
        for (int i = startIndex; i > startIndex - count; i--)
            if (objectsEqual(array[i], value))
                return i;
        return -1;
    }

    /** The number of dimensions of a Java array. */
    public static int rankOf(Object array) {
        int rank = 0;
        for (Class<?> type = array.getClass(); type.isArray(); type = type.getComponentType())
            rank++;
        return rank;
    }

    public static int lowerBoundOf(Object array, int dimension) {
        return 0;
    }

    /** a / b, with the remainder stored in remainder[0]. */
    public static int divideWithRemainder(int a, int b, int[] remainder) {
        remainder[0] = a % b;
        return a / b;
    }

    // ---- helpers of the pixel filters, as some callers name them here

    /** {@link app.helpers.Calculations#packScaledByte} */
    public static byte packScaledByte(float a, float scale, float base_, int version) {
        return app.helpers.Calculations.packScaledByte(a, scale, base_, version);
    }

    /** {@link app.helpers.Calculations#packRatioByte} */
    public static byte packRatioByte(float a, float divisor, int version) {
        return app.helpers.Calculations.packRatioByte(a, divisor, version);
    }

    /** {@link app.helpers.Calculations#diffProductQuotient} */
    public static double diffProductQuotient(double a, double b_val, double scale, double offset) {
        return app.helpers.Calculations.diffProductQuotient(a, b_val, scale, offset);
    }

    /** {@link app.helpers.BasicCalculations#decodeNumericValue} */
    public static int decodeNumericValue(double a, int version) {
        return app.helpers.BasicCalculations.decodeNumericValue(a, version);
    }

    /** The smaller of value and limit - 1 (the last pixel before limit), converted by the type code. */
    public static int decodeDiffBits(float limit, float one, float value, int version) {
        return ObjectConverter.toInt32(minFloat(value, limit - one), version);
    }

    /**
     * Blurs every channel of a 32-bit ARGB image in place with a Gaussian of the given deviation,
     * approximated by the given number of box blurs.
     */
    public static void gaussianBlurBitmap(app.drawing3.RasterImage image, double sigma, int passes) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        app.image.model.BitmapInfo bits = image.lockBits(new app.drawing3.IntRectangle(0, 0, width, height), 3, 2498570);
        try {
            byte[] data = (byte[]) bits.data.value.value;
            int stride = absInt(bits.colorCount);
            int[] channel = new int[width * height];
            int[] blurred = new int[width * height];
            for (int c = 0; c < 4; c++) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        channel[y * width + x] = data[y * stride + x * 4 + c] & 255;
                    }
                }
                gaussianBlurPasses(channel, blurred, width, height, sigma, passes);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        data[y * stride + x * 4 + c] = (byte) blurred[y * width + x];
                    }
                }
            }
        } finally {
            image.unlockBits(bits);
        }
    }

    /**
     * Blurs a width x height plane with a Gaussian of deviation sigma, made of the given number of
     * box blurs (edges repeat the border value). The result goes to target; source is used as
     * scratch and is overwritten.
     */
    public static void gaussianBlurPasses(int[] source, int[] target, int width, int height, double sigma, int passes) {
        int n = passes < 1 ? 1 : passes;
        // The box widths whose sum of variances matches sigma: m boxes of width lower, the rest
        // two wider.
        double ideal = Math.sqrt(12.0 * sigma * sigma / n + 1.0);
        int lower = (int) Math.floor(ideal);
        if (lower % 2 == 0) {
            lower--;
        }
        int upper = lower + 2;
        long m = Math.round((12.0 * sigma * sigma - n * lower * lower - 4.0 * n * lower - 3.0 * n) / (-4.0 * lower - 4.0));
        System.arraycopy(source, 0, target, 0, width * height);
        for (int i = 0; i < n; i++) {
            int radius = ((i < m ? lower : upper) - 1) / 2;
            boxBlurLine(target, source, height, width, width, 1, radius);
            boxBlurLine(source, target, width, height, 1, width, radius);
        }
    }

    // A box blur along one axis: lines of count values, step apart; lines start lineStep apart.
    private static void boxBlurLine(int[] source, int[] target, int lines, int count, int lineStep, int step, int radius) {
        if (count == 0) {
            return;
        }
        double scale = 1.0 / (radius + radius + 1);
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int last = start + (count - 1) * step;
            double sum = (radius + 1) * (double) source[start];
            int inside = Math.min(radius, count - 1);
            for (int k = 1; k <= inside; k++) {
                sum += source[start + k * step];
            }
            sum += (radius - inside) * (double) source[last];
            for (int k = 0; k < count; k++) {
                target[start + k * step] = (int) Math.round(sum * scale);
                int add = k + radius + 1;
                int remove = k - radius;
                sum += source[add < count ? start + add * step : last] - source[remove > 0 ? start + remove * step : start];
            }
        }
    }
}
