package app.helpers;

import app.registry.ObjectConverter;
import app.table.Win32ErrorMessages;
import app.wmf.math.ValueConverter;

/**
 * The small arithmetic and string helpers that the foundation runtime calls. They need nothing
 * beyond the runtime itself, so they build before the rest of {@link Calculations}, which
 * inherits them.
 */
public class BasicCalculations {
    public static void putFourKeys(int v1, Win32ErrorMessages messages, String s1, int v2, String s2, int v3, String s3, int v4, String s4) {
        messages.put(v1, s1);
        messages.put(v2, s2);
        messages.put(v3, s3);
        // The puts run in order, so a repeated key keeps the last string.
        messages.put(v4, s4);
    }

    public static StringBuilder newBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static int divideAndSum(int a, int b, int c, int d) {
        // Integer division truncates toward zero, so (7, 2, 1, 1) gives 5 and (-7, 2, 0, 0) gives
        // -3. A b of 0 throws ArithmeticException.
        return a / b + c + d;
    }

    public static String concatSimple(String s1, String s2) {
        return s1 + s2;
    }

    public static int decodeByteSum(byte b_val, int version, int base_) {
        return ObjectConverter.toInt32(b_val, version) + base_;
    }

    public static String concatTripleMixed(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatStringNumber(String prefix, int num) {
        return prefix + num;
    }

    public static String concatChar(String prefix, char c1) {
        return prefix + c1;
    }

    public static String appendTwoStringsBuilder(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static int sumScaleOffset(int v1, int v2, int scale, int offset) {
        return (v1 + v2) * scale + offset;
    }

    public static int quotientOffset(int a, int b_val, int divisor, int base_) {
        // The product a * b_val is formed before dividing, so it can overflow int even when the
        // final quotient would fit.
        return a * b_val / divisor + base_;
    }

    public static int diffQuotientOffset(int a, int b_val, int divisor, int base_) {
        return (a - b_val) / divisor + base_;
    }

    public static int decodeNumericValue(double a, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(a), version);
    }

    public static long decodeLongChain(long data, int shift, long mask, int version) {
        return ObjectConverter.toUInt32(ObjectConverter.toUInt32(data, shift) + mask, version);
    }

    public static String concatIntThreeStrings(int v1, String s1, String s2, String s3) {
        // v1 only sets the builder's capacity, so the result is s1 + s2 + s3.
        return new StringBuilder(v1).append(s1).append(s2).append(s3).toString();
    }

    public static int averageSum(int v1, int v2, int v3, int divisor) {
        // The sum can overflow before dividing, and the quotient truncates toward zero. For
        // example, (1, 2, 4, 2) gives 3.
        return (v1 + v2 + v3) / divisor;
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** The middle of a range: (high - low) / divisor + base_. */
    public static int midIndex(int high, int low, int divisor, int base_) {
        return (high - low) / divisor + base_;
    }

    /** Appends one digit: n * radix + (digit - zero). */
    public static int accumulateDigit(int n, int radix, char digit, int zero) {
        return n * radix + (digit - zero);
    }

    /** Rounds half to even and converts the result from the given type code to int. */
    public static int roundToInt(double a, int version) {
        return decodeNumericValue(a, version);
    }

    /**
     * Rounds by a MidpointRounding mode (0 to even, 1 away from zero, 2 toward zero, 3 down,
     * 4 up) and converts the result from the given type code to int.
     */
    public static int roundToIntWithMode(float a, int version, int mode) {
        return ObjectConverter.toInt32((float) ValueConverter.roundWithMode(a, (short) mode), version);
    }
}
