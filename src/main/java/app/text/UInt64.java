/*
 * Models an unsigned 64-bit integer by keeping its bit pattern in a signed Long and reading that
 * pattern as unsigned in comparison, division, remainder and parsing. Static tables, filled at
 * class load for each radix from 2 to 36, let parse detect overflow digit by digit. Arithmetic
 * wraps silently unless the static checkedMode flag is set; then add, subtract, increment and
 * multiply throw on overflow. The static operations return new instances, except that multiply
 * returns the shared ZERO when an operand is zero.
 */
package app.text;

import app.arrays.FormatUtil;
import app.helpers.BasicCalculations;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.OverflowException;
import globalization.NumberFormatInfo;

public class UInt64 extends Number implements Comparable {
    public Long value;
    /**
     * maxValues[r] is (2^64-1)/r, the largest accumulated value that can still be multiplied by r;
     * for radix 10 it is 1844674407370955161.
     */
    public static final long[] maxValues;
    /**
     * lastDigitLimits[r] is (2^64-1) mod r, the greatest digit allowed after an accumulator equal
     * to maxValues[r]; for radix 10 it is 5.
     */
    public static final int[] lastDigitLimits;
    /**
     * digitCounts[r] is the length of Long.MAX_VALUE written in radix r, which is 19 for radix 10;
     * parse skips overflow checks before that position.
     */
    public static final int[] digitCounts;
    /**
     * A single static switch, so turning it on affects every operation in every thread.
     */
    public static boolean checkedMode = false;
    public static UInt64 MAX_VALUE;
    public static UInt64 ZERO;
    public static UInt64 ONE;
    /** Lock object shared by the digest code that works on these values. */
    public static final Object SHARED = new Object();

    static {
        // Sized 37 so the radix itself is the index; entries 0 and 1 stay unused.
        maxValues = new long[37];
        lastDigitLimits = new int[37];
        digitCounts = new int[37];
        for (int radix = 2; radix <= 36; ++radix) {
            // -1L has all bits set, which as an unsigned value is 2^64-1.
            UInt64.maxValues[radix] = divide(new UInt64(-1L), new UInt64((long) radix)).value;
            UInt64.lastDigitLimits[radix] = (int)remainder(new UInt64(-1L), new UInt64((long) radix)).value.longValue();
            UInt64.digitCounts[radix] = Long.toString(Long.MAX_VALUE, radix).length();
        }
        // Must run after the tables are filled, because the string constructor calls parse, and
        // parse reads digitCounts.
        UInt64.MAX_VALUE = new UInt64("18446744073709551615");
        UInt64.ZERO = new UInt64(0L);
        UInt64.ONE = new UInt64(1L);
    }

    public byte byteValue() {
        return this.value.byteValue();
    }

    @Override
    public int compareTo(Object o) {
        return this.compareValue((UInt64) o);
    }

    public int compareValue(UInt64 o) {
        return compareUnsigned(this.value, o.value);
    }

    @Override
    public double doubleValue() {
        // Goes through the text from toString instead of converting the signed long directly.
        return Double.parseDouble(this.toString());
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(this.toString());
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public int intValue() {
        // intValue, byteValue and shortValue keep only the low bits of the stored pattern.
        return this.value.intValue();
    }

    @Override
    public long longValue() {
        return this.value.longValue();
    }

    public UInt64(int value) {
        // Widening an int sign-extends it, so new UInt64(-1) holds 2^64-1.
        this.value = new Long(value);
    }

    public UInt64(long value) {
        this.value = value;
    }

    public UInt64(Long value) {
        this.value = value;
    }

    public UInt64(String stringValue) {
        int radix;
        // Text with a 0x or 0X prefix is read as hex, and a trailing L is removed only in that
        // case; any other text is read as decimal.
        if (stringValue.startsWith("0x") || stringValue.startsWith("0X")) {
            stringValue = stringValue.substring(2);
            if (stringValue.endsWith("L")) {
                stringValue = stringValue.substring(0, stringValue.length() - 1);
            }
            radix = 16;
        }
        else {
            radix = 10;
        }
        this.value = parse(stringValue, radix);
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals((Object)null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // Exact type match is required, so an instance of a subclass is never equal to a UInt64.
        if (ValueConverter.getObjectType(o) != TypeCache.forClass(UInt64.class)) {
            return false;
        }
        return this.equalsValue((UInt64) o);
    }

    public String toString() {
        final NumberFormatInfo ni = NumberFormatInfo.getReadOnly();
        final FormatUtil fu = FormatUtil.current();
        // The formatter comes from FormatUtil.current() and is stored back into FormatUtil.cached
        // after use.
        fu.setValue(null, this);
        final String fmt = fu.format(null, ni);
        FormatUtil.cached.set(fu);
        return fmt;
    }

    public static UInt64 and(final UInt64 o1, final UInt64 o2) {
        return new UInt64(o1.value & o2.value);
    }

    public static UInt64 add(final UInt64 o1, final UInt64 o2) {
        final UInt64 res = new UInt64(o1.value + o2.value);
        // Overflow can only happen when both operands are non-zero, and it shows as a wrapped
        // result below an operand. For example, MAX_VALUE + ONE wraps to 0, which is below
        // MAX_VALUE, so checked mode throws.
        if (checkedMode && op_GreaterThan(o1, ZERO) && op_GreaterThan(o2, ZERO) && (op_LessThan(res, o1) || op_LessThan(res, o2))) {
            throw new com.aspose.slides.exceptions.ArithmeticException("Owerflow: op_Addition");
        }
        return res;
    }

    public static UInt64 shiftLeft(final UInt64 o, final int offset) {
        return new UInt64(o.value << offset);
    }

    public static UInt64 divide(final UInt64 o1, final UInt64 o2) {
        if (o2.equalsValue(UInt64.ZERO)) {
            throw new com.aspose.slides.exceptions.ArithmeticException("Division by zero");
        }
        final long v1 = o1.value;
        final long v2 = o2.value;
        // A divisor of 2^63 or more fits into any dividend at most once, so the quotient is 0 or
        // 1, decided by unsigned comparison.
        if (v2 < 0L) {
            if (compareUnsigned(v1, v2) < 0) {
                return UInt64.ZERO;
            }
            return UInt64.ONE;
        }
        else {
            if (v1 >= 0L) {
                return new UInt64(v1 / v2);
            }
            // For a dividend of 2^63 or more, halving it with an unsigned shift, dividing and
            // doubling gives a quotient that can fall one short, and the remainder test adds that
            // one. For example, (2^64-1)/10 first gives 1844674407370955160, whose remainder 15 is
            // at least 10, so the result is 1844674407370955161.
            final long quotient = (v1 >>> 1) / v2 << 1;
            return new UInt64(quotient + (compareUnsigned(v1 - quotient * v2, v2) >= 0 ? 1 : 0));
        }
    }

    public static UInt64 xor(final UInt64 o1, final UInt64 o2) {
        return new UInt64(o1.value ^ o2.value);
    }

    public static UInt64 remainder(final UInt64 o1, final UInt64 o2) {
        if (o2.equalsValue(UInt64.ZERO)) {
            throw new com.aspose.slides.exceptions.ArithmeticException("Division by zero");
        }
        final long v1 = o1.value;
        final long v2 = o2.value;
        if (v2 < 0L) {
            if (compareUnsigned(v1, v2) < 0) {
                return new UInt64(v1);
            }
            return new UInt64(v1 - v2);
        }
        else {
            if (v1 >= 0L) {
                return new UInt64(v1 % v2);
            }
            // Same estimate, then at most one subtraction of the divisor. For (2^64-1) mod 10 the
            // first remainder is 15, and 15-10 gives 5.
            final long rem = v1 - ((v1 >>> 1) / v2 << 1) * v2;
            return new UInt64(rem - ((compareUnsigned(rem, v2) < 0) ? 0 : v2));
        }
    }

    public static int compareUnsigned(long l1, long l2) {
        // Flipping the sign bit maps unsigned order onto signed order. For example, -1L (2^64-1)
        // becomes Long.MAX_VALUE and 0 becomes Long.MIN_VALUE.
        l1 ^= Long.MIN_VALUE;
        l2 ^= Long.MIN_VALUE;
        return (l1 < l2) ? -1 : ((l1 > l2) ? 1 : 0);
    }

    public static UInt64 shiftRight(final UInt64 o, final int offset) {
        // The unsigned shift fills with zeros, as an unsigned value needs.
        return new UInt64(o.value >>> offset);
    }

    public static boolean op_GreaterThan(final UInt64 o1, final UInt64 o2) {
        return compareUnsigned(o1.value, o2.value) > 0;
    }

    public static boolean greaterThan(final UInt64 o1, final UInt64 o2) {
        return op_GreaterThan(o1, o2);
    }

    public static UInt64 increment(final UInt64 o) {
        return op_Increment(o);
    }

    public static UInt64 op_Increment(final UInt64 o) {
        // Only MAX_VALUE itself is above MAX_VALUE-1, so checked mode rejects just that input.
        if (checkedMode && op_GreaterThan(o, subtract(UInt64.MAX_VALUE, UInt64.ONE))) {
            throw new com.aspose.slides.exceptions.ArithmeticException("Owerflow: op_Increment");
        }
        return new UInt64(o.value + 1L);
    }

    public static UInt64 or(final UInt64 o1, final UInt64 o2) {
        return new UInt64(o1.value | o2.value);
    }

    public static boolean op_LessThan(final UInt64 o1, final UInt64 o2) {
        return compareUnsigned(o1.value, o2.value) < 0;
    }

    public static UInt64 subtract(final UInt64 o1, final UInt64 o2) {
        // In checked mode an unsigned result below zero throws; unchecked, 0-1 wraps to 2^64-1.
        if (checkedMode && op_LessThan(o1, o2)) {
            throw new com.aspose.slides.exceptions.ArithmeticException("Underflow: op_Subtraction");
        }
        return new UInt64(o1.value - o2.value);
    }

    public static UInt64 multiply(final UInt64 o1, final UInt64 o2) {
        // A zero operand returns the shared ZERO instance instead of a new one.
        if (compareUnsigned(o1.value.longValue(), ZERO.value.longValue()) != 0 && compareUnsigned(o2.value.longValue(), ZERO.value.longValue()) != 0) {
            final long v1 = o1.value;
            // The low 64 bits of a product are the same for signed and unsigned multiplication, so
            // the signed multiply gives the correct wrapped result.
            final long product = o2.value * v1;
            // dividing the product back detects a lost high part
            final UInt64 check = divide(new UInt64(product), o2);
            if (checkedMode && !o1.value.equals(check.value)) {
                throw new com.aspose.slides.exceptions.ArithmeticException("Owerflow: op_Multiply");
            }
            return new UInt64(product);
        }
        return ZERO;
    }

    /**
     * Returns the raw bit pattern, so values of 2^63 or more come back as negative longs. Empty
     * text and characters that are not digits in the radix both throw OverflowException.
     */
    public static long parse(final String valueToParse, final int radixBase) {
        if (valueToParse.length() == 0) {
            throw new OverflowException("empty string");
        }
        // Positions past this index get an overflow check. For radix 10 that starts at the 20th
        // digit, since any 19 digits still fit in 64 unsigned bits.
        final int lastDigitCount = UInt64.digitCounts[radixBase] - 1;
        long checkSign = 0L;
        for (int i = 0; i < valueToParse.length(); ++i) {
            int p = valueToParse.charAt(i);
            switch (radixBase) {
                case 8: {
                    // ASCII digits take a fast path; anything else goes to Character.digit, which
                    // returns -1 for characters that are not digits in the radix.
                    if (p >= 48 && p <= 55) {
                        p -= 48;
                        break;
                    }
                    // other characters are read by Character.digit for this radix
                    p = Character.digit((char)p, radixBase);
                    break;
                }
                case 10: {
                    if (p >= 48 && p <= 57) {
                        p -= 48;
                        break;
                    }
                    // other characters are read by Character.digit for this radix
                    p = Character.digit((char)p, radixBase);
                    break;
                }
                case 16: {
                    // Upper-case A-F minus 55 and lower-case a-f minus 87 both give 10 to 15.
                    if ((p < 48 || p > 57) && (p < 65 || p > 70) && (p < 97 || p > 102)) {
                        p = Character.digit((char)p, radixBase);
                        break;
                    }
                    if (p < 48 || p > 57) {
                        if ((p >= 65 && p <= 70) || (p >= 97 && p <= 102)) {
                            if (p >= 65 && p <= 70) {
                                p -= 55;
                                break;
                            }
                            p -= 87;
                            break;
                        }
                        else {
                            p = Character.digit((char)p, radixBase);
                            break;
                        }
                    }
                    else {
                        p -= 48;
                        break;
                    }
                }
                default: {
                    p = Character.digit((char)p, radixBase);
                    break;
                }
            }
            if (p == -1) {
                throw new OverflowException(valueToParse);
            }
            if (i > lastDigitCount) {
                boolean overflow;
                // A negative accumulator is already 2^63 or more, so multiplying by any radix
                // overflows. One below maxValues is safe, and one equal to it allows only digits
                // up to lastDigitLimits. For radix 10, "18446744073709551615" parses but
                // "18446744073709551616" throws.
                if (checkSign < 0L) {
                    overflow = true;
                }
                else if (checkSign < UInt64.maxValues[radixBase]) {
                    overflow = false;
                }
                else {
                    if (checkSign <= UInt64.maxValues[radixBase]) {
                        overflow = (p > UInt64.lastDigitLimits[radixBase]);
                    }
                    else {
                        overflow = true;
                    }
                }
                if (overflow) {
                    throw new OverflowException(BasicCalculations.concatSimple("Too large for unsigned long: ", valueToParse));
                }
            }
            // Signed arithmetic wraps here, but the checks above keep the unsigned value at or
            // below 2^64-1.
            checkSign = checkSign * radixBase + p;
        }
        return checkSign;
    }

    public boolean equalsValue(UInt64 obj) {
        if (ValueConverter.referenceEquals((Object)null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Compares the stored longs, matching hashCode, which also hashes the Long.
        return this.value.equals(obj.value);
    }

    @Override
    public short shortValue() {
        return this.value.shortValue();
    }
}
