/*
 * Holds a decimal number as a BigDecimal limited to plus or minus 79228162514264337593543950335,
 * with conversions from int, long, float, double and text, plus arithmetic, comparison and
 * formatting. Factory methods round their input to a fixed count of significant digits. Arithmetic
 * results pass through normalize, which bounds scale and digit count before the range-checked
 * constructor accepts them. getBits packs a value into three 32-bit magnitude words and a flags
 * word holding scale and sign, and isEqual and resolve both read that layout. The read methods
 * supply the TypedValueReader conversions, and resolve feeds the packed digits to a FormatUtil to
 * produce text.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.DivideByZeroException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.OverflowException;

import app.arrays.BitUtil;
import app.arrays.FormatUtil;
import globalization.CultureInfo;
import globalization.NumberFormatInfo;
import app.helpers.BasicCalculations;
import app.registry.BaseValue;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Decimal extends BaseValue implements TypedValueReader, NameResolver, Comparable
{
    /**
     * Built with the String constructor, which skips the range check. The BigDecimal constructor
     * compares against MAX_VALUE and MIN_VALUE, so both must be assigned before any range-checked
     * instance is made, including the constants below.
     */
    public static final Decimal MIN_VALUE = new Decimal("-79228162514264337593543950335");
    public static final Decimal MAX_VALUE = new Decimal("79228162514264337593543950335");

    public static final Decimal NEG_ONE = Decimal.fromInt32(-1);
    public static final Decimal ONE = Decimal.fromInt32(1);
    public static final Decimal ZERO = Decimal.fromInt32(0);

    /**
     * Runs after the constants above are set, because divide calls isZero on ZERO and normalize
     * reaches the range-checked constructor; the quotient is discarded.
     */
    static
    {
        Decimal.divide(MAX_VALUE, fromInt32(10));
    }

    /**
     * Public and mutable: increment replaces it in place, and copy shares the same immutable
     * BigDecimal rather than duplicating it.
     */
    public BigDecimal value;
    public Decimal()
    {
        this.value = BigDecimal.ZERO;
    }

    /**
     * Parses with BigDecimal syntax and no range check; malformed text throws
     * NumberFormatException, not the FormatException that parse reports.
     */
    public Decimal(String val)
    {
        this.value = new BigDecimal(val);
    }

    public static boolean greaterThan(Decimal d1, Decimal d2)
    {
        // A null on either side yields false rather than an exception.
        if (d1 == null || d2 == null)
        {
            return false;
        }
        
        return d1.value.compareTo(d2.value) > 0;
    }
    
    /**
     * Compares numerically through isEqual, so 0.00 and 0 both count as zero.
     */
    public boolean isZero()
    {
        return isEqual(Decimal.ZERO, this);
    }

    public Decimal(BigDecimal val)
    {
        // Rejects values outside MIN_VALUE to MAX_VALUE with OverflowException; a null argument
        // fails on compareTo.
        if (val.compareTo(Decimal.MAX_VALUE.value)>0 || val.compareTo(Decimal.MIN_VALUE.value)<0) {
            throw new OverflowException();
        }
        this.value = val;
    }

    /**
     * Converts the exact binary value of the double and rounds it to about 15 significant digits.
     * For 0.1 the exact value has 55 digits at scale 55, so the else branch runs with removeDegree
     * 0 and rest 15. That gives 0.100000000000000, which the trailing-zero loop trims to 0.1.
     */
    public static Decimal fromDouble(double i)
    {
        
        // NaN and both infinities are refused up front, since new BigDecimal(double) cannot
        // represent them.
        if (Double.isNaN(i) || app.wmf.math.ValueConverter.isPositiveInfinity(i) || app.wmf.math.ValueConverter.isNegativeInfinity(i) || i > Double.MAX_VALUE || i < -Double.MAX_VALUE) {
            throw new OverflowException(StringUtils.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", i));
        }
        BigDecimal d = new BigDecimal(i);
        
        
        // A scale above the digit count means zeros follow the point before the first digit. With
        // more than 29 digits, rest is 15 plus the count of those zeros, which keeps 15
        // significant digits, and the scale is then capped at 28.
        if (d.scale() > Decimal.digitCount(d))
        {
            if (Decimal.digitCount(d) > 29)
            {
                int removeDegree = Decimal.digitCount(d) - d.scale();
                int rest = 15 - removeDegree;
                d = d.setScale(rest, BigDecimal.ROUND_HALF_UP);
                
                if (d.scale() > 28) {
                    d = d.setScale(28, BigDecimal.ROUND_HALF_UP);
                }
                
            }
        }
        else if (Decimal.digitCount(d) > 15)
        {
            // removeDegree is the count of integer digits, so rest keeps 15 significant digits.
            // For 1e20, with 21 digits, rest is -6 and setScale gives 1.00000000000000E+20.
            int removeDegree = Decimal.digitCount(d) - d.scale();
            int rest = 15 - removeDegree;
            d = d.setScale(rest, BigDecimal.ROUND_HALF_UP);
            
        }
        
        // Rounding can raise a value, so the range is checked again after it.
        if (d.compareTo(Decimal.MAX_VALUE.value)>0 || d.compareTo(Decimal.MIN_VALUE.value)<0) {
            throw new OverflowException();
        }
        
        
        if (d.compareTo(Decimal.MAX_VALUE.value) > 0 || d.compareTo(Decimal.MIN_VALUE.value) < 0) {
            throw new OverflowException();
        }
        
        String plain = d.toPlainString();
        
        // Drops one trailing fractional zero per pass. setScale without a rounding mode succeeds
        // because only zeros are removed. The loop stops once no point remains, so 1.0 becomes 1
        // and 100 stays untouched.
        while (plain.endsWith("0") && plain.indexOf('.') != -1) {
            d = d.setScale(d.scale()-1);
            plain = d.toPlainString();                
        }
        
        return new Decimal(d);
    }
    /**
     * Cleans the text according to the style bits, converts it with BigDecimal, checks the range
     * and normalizes the result.
     */
    public static Decimal parse(String s, int style, Adaptable provider)
    {
        if (s == null)
            throw new ArgumentNullException("s");
        // Style bit 0x200 is refused outright.
        if ((style & 0x200) != 0)
        {
            throw new ArgumentException("Decimal.TryParse does not accept AllowHexSpecifier", "style");
        }
        Decimal[] value = new Decimal[1];
        NumberFormatInfo numfmt;
        if (provider == null)
        {
            numfmt = NumberFormatInfo.invariant();
        }
        else
        {
            numfmt = NumberFormatInfo.getInstance(provider);
        }
        // Null characters are removed first, so whitespace next to them is also trimmed.
        s = StringUtils.trim(StringUtils.contains(s, "\0") ? StringUtils.replace(s, "\0", "") : s);
        // Style values other than the four cases below leave the text as it is.
        switch (style)
        {
            case 111:
            {
                // Text wrapped in brackets is read as negative: the inner part is trimmed and
                // prefixed with the culture's negative sign.
                if (s.startsWith("(") && s.endsWith(")"))
                {
                    String actualNumBrackets = StringUtils.trim(StringUtils.substring(s, 1, s.length() - 2));
                    s = BasicCalculations.appendTwoStringsBuilder(new StringBuilder(), numfmt.negativeSign, actualNumBrackets);
                }

                if (StringUtils.indexOf(s, numfmt.numberGroupSeparator) != -1 && numfmt.numberGroupSeparator != numfmt.numberDecimalSeparator)
                {
                    s = StringUtils.replace(s, numfmt.numberGroupSeparator, "");
                }
                break;
            }
            case 7:
            case 167:
            {
                if (StringUtils.indexOf(s, numfmt.numberGroupSeparator) != -1)
                {
                    s = StringUtils.replace(s, numfmt.numberGroupSeparator, "");
                }
                break;
            }
            case 383:
            {
                // The currency symbol is removed before the bracket test, so text such as a symbol
                // followed by a bracketed number still reaches it in bracket form.
                if (StringUtils.indexOf(s, numfmt.currencySymbol) != -1)
                {
                    s = StringUtils.trim(StringUtils.replace(s, numfmt.currencySymbol, ""));
                }
                
                if (s.startsWith("(") && s.endsWith(")"))
                {
                    String actualNumBrackets = StringUtils.trim(StringUtils.substring(s, 1, s.length() - 2));
                    s = BasicCalculations.appendTwoStringsBuilder(new StringBuilder(), numfmt.negativeSign, actualNumBrackets);
                }
                
                if (StringUtils.indexOf(s, numfmt.numberGroupSeparator) != -1)
                {
                    s = StringUtils.replace(s, numfmt.numberGroupSeparator, "");
                }
                break;
            }
        }

        try
        {
            // With bit 0x20 clear, any decimal separator makes the text invalid; with it set, the
            // separator becomes '.' for BigDecimal. Bit 0x100 selects the currency separator
            // instead of the number separator.
            if ((style & 0x20) == 0)
            {
                String sep = (style & 0x100) != 0 ? numfmt.currencyDecimalSeparator : numfmt.numberDecimalSeparator;
                if (StringUtils.contains(s, sep))
                {
                    throw new FormatException();
                }
            }
            else
            {
                String sep = (style & 0x100) != 0 ? numfmt.currencyDecimalSeparator : numfmt.numberDecimalSeparator;
                if (StringUtils.indexOf(s, sep) != -1)
                {
                    s = StringUtils.replace(s, sep, ".");
                }
            }
            // Anything left that BigDecimal cannot read throws NumberFormatException, which the
            // catch below reports as FormatException.
            BigDecimal bigDecimal = new BigDecimal(s);

            
            if (bigDecimal.compareTo(Decimal.MAX_VALUE.value)>0 || bigDecimal.compareTo(Decimal.MIN_VALUE.value) < 0)
            {
                throw new OverflowException();
            }
            // Normalizing may pad the scale: text reading 0.5 comes back as 0.5 at scale 28.
            value[0] = Decimal.normalize(bigDecimal);
        }
        catch (NumberFormatException ex)
        {
            throw new FormatException(ex.getMessage());
                
        }
        return value[0];

    }

    /**
     * Packs the value into four ints. Words 0 to 2 are built from the unscaled magnitude, with
     * word 0 taken from its lowest four bytes. Word 3 is read from flags, with the sign in byte 0
     * and the scale in byte 1. For 1.5 the unscaled value is 15 at scale 1, so word 0 is 15, words
     * 1 and 2 are 0, and the flags carry scale 1.
     */
    public static int[] getBits(Decimal d)
    {
        int sign = 0;
        // Working on the magnitude keeps toByteArray free of two's-complement sign bytes; the sign
        // goes into the flags instead.
        if (Decimal.lessThan(d, Decimal.ZERO))
        {
            d = new Decimal(d.value.negate());
            sign = 1;
        }
        BigDecimal dValue = d.value;

        int scale = dValue.scale();
        // A negative scale, as in 1E+3, is expanded to scale 0 with unscaled value 1000, since
        // only a positive scale is written to the flags.
        if (scale < 0)
        {
            dValue = dValue.setScale(0);
            scale = 0;
        }

        byte[] intVal = dValue.unscaledValue().toByteArray();

        // lowest 12 bytes of the big-endian unscaled value
        byte[] bits = new byte[12];
        // Copies bytes right-aligned from the end of intVal. A shorter array leaves the high bytes
        // zero, and only the lowest 12 bytes are kept.
        for (int i = 11, j = intVal.length - 1; i >= 0; --i, --j)
        {
            bits[i] = intVal[j];
            if (j <= 0)
                break;
        }

        byte[] flags = new byte[4];
        if (scale > 0)
        {
            flags[1] = (byte) scale;
        }
        if (sign != 0)
        {
            flags[0] = (byte) 0x80;
        }

        byte[] loBits = new byte[4];
        byte[] midBits = new byte[4];
        byte[] hiBits = new byte[4];

        // loBits takes the last four bytes of bits, the least significant, in their existing
        // order.
        loBits[3] = bits[11];
        loBits[2] = bits[10];
        loBits[1] = bits[9];
        loBits[0] = bits[8];

        midBits[3] = bits[7];
        midBits[2] = bits[6];
        midBits[1] = bits[5];
        midBits[0] = bits[4];

        hiBits[3] = bits[3];
        hiBits[2] = bits[2];
        hiBits[1] = bits[1];
        hiBits[0] = bits[0];

        int[] result = new int[4];

        result[0] = BitUtil.readInt(loBits, 0, false);
        result[1] = BitUtil.readInt(midBits, 0, false);
        result[2] = BitUtil.readInt(hiBits, 0, false);
        result[3] = BitUtil.readInt(flags, 0, false);
        return result;

    }
    
    /**
     * Every int converts exactly at scale 0 and lies within range.
     */
    public static Decimal fromInt32(int i)
    {
        BigDecimal bigDecimal = new BigDecimal(i);
        int scale = bigDecimal.scale();

        bigDecimal = scale > 10 ? bigDecimal.setScale(10, BigDecimal.ROUND_HALF_UP) : bigDecimal;
        
        return new Decimal(bigDecimal);
    }
    /**
     * Converts the signed long exactly; any long lies within range.
     */
    public static Decimal fromInt64(long l)
    {
        l = l & 0xFFFFFFFFFFFFFFFFL;
        BigDecimal bigDecimal = new BigDecimal(l);
        int scale = bigDecimal.scale();

        bigDecimal = scale > 10 ? bigDecimal.setScale(10, BigDecimal.ROUND_HALF_UP) : bigDecimal;
        
        return new Decimal(bigDecimal);
    }

    /**
     * Bounds the scale and significant digits of a result; null gives zero. Let i be the integer
     * digits, digitCount minus scale. With more than 29 digits and i at most 29, the value is
     * rounded to scale 29 - i, so 30 digits at scale 5 become scale 4. Otherwise a scale above 28
     * is cut to 28. When the digit count equals the scale, as for 0.5 or 0.25, the value is padded
     * to scale 28.
     */
    public static Decimal normalize(BigDecimal value)
    {
        if (value == null)
            return new Decimal();
        
        int digitCount = Decimal.digitCount(value);
        int scale = value.scale();
        
        
         if (digitCount > 0 && digitCount != scale) {
             
             if (digitCount > 29 && value.scale() >= digitCount - 29) {
                 value = value.setScale(29-(digitCount-value.scale()), BigDecimal.ROUND_HALF_UP);
             }
             else if (value.scale() > 28) {
                 value = value.setScale(28, BigDecimal.ROUND_HALF_UP);
             }
         }
         else {
             value = value.setScale(28, BigDecimal.ROUND_HALF_UP);
         }
         
         return new Decimal(value);
    }
    
    /**
     * Reads the long as unsigned, so -1L becomes 18446744073709551615.
     */
    public static Decimal fromUInt64(long l)
    {
        BigDecimal bigDecimal = new BigDecimal(new BigInteger(Long.toUnsignedString(l)));
        int scale = bigDecimal.scale();

        bigDecimal = scale > 20 ? bigDecimal.setScale(20, BigDecimal.ROUND_HALF_UP) : bigDecimal;
        
        return new Decimal(bigDecimal);
    }
    /**
     * Counts the decimal digits of the unscaled value, ignoring a minus sign: 12.30 gives 4, -5
     * gives 1 and zero gives 1.
     */
    public static int digitCount(BigDecimal value)
    {
        BigInteger intObj = value.unscaledValue();
        boolean leadingZeroes = intObj.signum() == -1;
        String unscaledStr = intObj.toString();
        int digitCount = unscaledStr.length();
        if (leadingZeroes)
        {
            --digitCount;
        }
        
        return digitCount;
    }
    /**
     * Converts a signed long exactly, as fromInt64 does.
     */
    public static Decimal fromInt64Scaled(long l)
    {
        BigDecimal bigDecimal = new BigDecimal(l);
        int scale = bigDecimal.scale();

        bigDecimal = scale > 19 ? bigDecimal.setScale(19, BigDecimal.ROUND_HALF_UP) : bigDecimal;
        return new Decimal(bigDecimal);
    }

    /**
     * Changes the argument in place as well as returning a copy, so every holder of that object
     * sees the new value.
     */
    public static Decimal increment(Decimal value)
    {
        value.value = Decimal.normalize(value.value.add(BigDecimal.ONE)).value;
        return value.copy();
    }
    

    /**
     * Rounds to the nearest integer, halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
     */
    public static Decimal roundToInteger(Decimal value)
    {
        return new Decimal(value.value.setScale(0, java.math.RoundingMode.HALF_EVEN));
    }

    /**
     * Floors toward negative infinity, so -2.5 gives -3 and 2.5 gives 2.
     */
    public static Decimal truncateFraction(Decimal value)
    {
        return new Decimal(value.value.divide(BigDecimal.valueOf(1), 0, BigDecimal.ROUND_FLOOR));
        
    }
    /**
     * Truncates toward zero. Positives are floored directly, while zero and negatives are negated,
     * floored and negated back, so -2.5 gives -2.
     */
    public static Decimal truncateSymmetric(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.ZERO))
        {
            return Decimal.truncateFraction(value);
        }
        else
        {
            BigDecimal v = value.value.negate();
            if (v.compareTo(Decimal.MAX_VALUE.value) > 0 || v.compareTo(Decimal.MIN_VALUE.value) < 0)
            {
                throw new OverflowException(); 
            }
            Decimal result = new Decimal(v.divide(BigDecimal.valueOf(1), 0, BigDecimal.ROUND_FLOOR));
            result = new Decimal(result.value.negate());
            return result;
        }
        
    }

    /**
     * Returns null when either operand is null. The sum is normalized, so 0.2 + 0.3 comes back as
     * 0.5 at scale 28.
     */
    public static Decimal add(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return null;
        }
        BigDecimal d = d1.value.add(d2.value);
        return Decimal.normalize(d);
    }
    /**
     * A null d1 returns null; the difference goes through normalize.
     */
    public static Decimal subtract(Decimal d1, Decimal d2)
    {
        if (d1 == null)
        {
            return null;
        }
        BigDecimal d = d1.value.subtract(d2.value);
        return Decimal.normalize(d);
    }
    public static Decimal multiply(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return null;
        }
        
        if (d1.isZero() || d2.isZero())
        {
            // Either operand being zero returns a new copy of ZERO.
            return Decimal.ZERO.copy();
        }
        
        // stripTrailingZeros can make the scale negative, as 20 times 5 becomes 1E+2; setScale(0)
        // restores 100 before normalize.
        BigDecimal d = d1.value.multiply(d2.value);
        d = d.stripTrailingZeros();
        
        if (d.scale() < 0)
        {
            d = d.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        
        return Decimal.normalize(d);
    }
    public static Decimal divide(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return null;
        }
        
        // A zero divisor throws before the zero-dividend shortcut is tried, so 0 divided by 0 also
        // throws DivideByZeroException.
        if (d2.isZero())
        {
            throw new DivideByZeroException();
        }
        if (d1.isZero())
        {
            return Decimal.ZERO.copy();
        }
        
        // Quotients keep 28 fractional digits, rounded half up. 1/3 gives 28 threes after the
        // point, while 1/4 strips to 0.25 and normalize pads it back to scale 28.
        BigDecimal d = d1.value.divide(d2.value, 28, BigDecimal.ROUND_HALF_UP);
        d = d.stripTrailingZeros();
        
        
        
        if (d.scale() < 0)
        {
            d = d.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        
        return Decimal.normalize(d);
    }
    
    public static boolean lessThan(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return false;
        }
        return d1.value.compareTo(d2.value) < 0;
    }



    
    public static boolean lessThanOrEqual(Decimal d1, Decimal d2)
    {
        if (d1 == null )
        {
            return false;
        }
        return d1.value.compareTo(d2.value) <= 0;
    }
    public static boolean greaterThanOrEqual(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return false;
        }
        return d1.value.compareTo(d2.value) >= 0;
    }

    /**
     * True when either argument is null, because equal returns false for nulls.
     */
    public static boolean notEqual(Decimal d1, Decimal d2)
    {
        return !Decimal.equal(d1, d2);
    }
    public static boolean equal(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
        {
            return false;
        }
        return Decimal.isEqual(d1, d2);
        
    }
    /**
     * Numerically equal values match whatever their scale, so 1.0 equals 1.00; otherwise the four
     * packed words from getBits decide. Neither argument may be null.
     */
    public static boolean isEqual(Decimal d1, Decimal d2)
    {
        if (d1.value.compareTo(d2.value) != 0)
        {
            int[] elems1 = Decimal.getBits(d1);
            int[] elems2 = Decimal.getBits(d2);
            boolean result = elems1[0] == elems2[0];
            if (!result)
            {
                return result;
            }
            result = elems1[1] == elems2[1];
            if (!result)
            {
                return result;
            }
            result = elems1[2] == elems2[2];
            if (!result)
            {
                return result;
            }
            result = elems1[3] == elems2[3];
            if (!result)
            {
                return result;
            }
        }
        return true;
    }
    public static int compare(Decimal d1, Decimal d2)
    {
        return d1.value.compareTo(d2.value);
    }


    /**
     * Follows the steps of fromDouble but keeps about 7 significant digits. Float.MAX_VALUE itself
     * is refused along with NaN and the infinities.
     */
    public static Decimal fromFloat(float i)
    {
        if (i >= Float.MAX_VALUE || i < -Float.MAX_VALUE || Float.isNaN(i) || app.wmf.math.ValueConverter.isPositiveInfinity(i) || app.wmf.math.ValueConverter.isNegativeInfinity(i)) {
            throw new OverflowException(StringUtils.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", i));
        }
        BigDecimal d = new BigDecimal(i);
        if (d.scale() > Decimal.digitCount(d))
        {
            if (Decimal.digitCount(d) > 29)
            {
                int rest = 7 - (Decimal.digitCount(d) - d.scale());
                d = d.setScale(rest, BigDecimal.ROUND_HALF_UP);
                
                if (d.scale() > 28)
                {
                    d = d.setScale(28, BigDecimal.ROUND_HALF_UP);
                }
            }
        }
        else if (Decimal.digitCount(d) > 7)
        {
            int rest = 7 - (Decimal.digitCount(d) - d.scale());
            d = d.setScale(rest, BigDecimal.ROUND_HALF_UP);
            
        }
        if (d.compareTo(Decimal.MAX_VALUE.value)>0 || d.compareTo(Decimal.MIN_VALUE.value)<0) {
            throw new OverflowException();
        }
        
        String plain = d.toPlainString();
        String decSep = CultureInfo.getCurrent().getNumberFormat().numberDecimalSeparator;
        while (plain.endsWith("0") && plain.indexOf(decSep) != -1) {
            d = d.setScale(d.scale()-1);
            plain = d.toPlainString();                
        }
        
        return new Decimal(d);
    }


    @Override
    public Decimal readObject(Adaptable provider)
    {
        return this;
    }

    /**
     * Converts via doubleValue before ValueConverter.toUInt32.
     */
    @Override
    public long readLongValue(Adaptable provider)
    {
        return ValueConverter.toUInt32(this.value.doubleValue());
    }

    
    @Override
    public String readString(Adaptable provider)
    {
        return this.resolve("G", provider);
    }

    @Override
    public float readFloat(Adaptable provider)
    {
        return this.value.floatValue();
    }


    @Override
    public int readInt(Adaptable provider)
    {
        return ValueConverter.toInt32(this);
    }


    /**
     * Narrowed through the int conversion first, as readShort is.
     */
    @Override
    public byte readByte(Adaptable provider)
    {
        return ValueConverter.toByte(ValueConverter.toInt32(this));
    }
    
    /**
     * Any non-zero value, whatever its scale, reads as true.
     */
    @Override
    public boolean readBoolean(Adaptable provider)
    {
        return !isEqual(Decimal.ZERO, this);
    }

    @Override
    public double readDouble(Adaptable provider)
    {
        return this.value.doubleValue();
    }

    /**
     * No char conversion exists; every call throws InvalidCastException.
     */
    @Override
    public char readChar(Adaptable provider)
    {
        throw new InvalidCastException();
    }

    @Override
    public long readLong(Adaptable provider)
    {
        return ValueConverter.toInt64(this);
    }
    
    @Override
    public short readShort(Adaptable provider)
    {
        return ValueConverter.toInt16(ValueConverter.toInt32(this));
    }

    
    

    /**
     * Formats through a FormatUtil fed from getBits, where the scale sets the exponent offset. The
     * magnitude is loaded as one 64-bit mantissa, or as separate digit groups when the high word
     * is set.
     */
    @Override
    public String resolve(String format, Adaptable provider)
    {
        FormatUtil formatUtil = FormatUtil.create();
        formatUtil.setFormatString(format);
        
        
        formatUtil.maxDigits = 100;
        int[] elems = getBits(this);
        // The scale comes from bits 16 to 20 of the flags word; a negative flags word means the
        // sign bit is set.
        int e = (elems[3] & 0x001F0000) >> 16;
        formatUtil.positive = elems[3] >= 0;
        
        // Zero needs no digits, only an exponent of minus the scale and a positive sign.
        if (elems[0] == 0 && elems[1] == 0 && elems[2] == 0)
        {
            formatUtil.exponent = -e;
            formatUtil.positive = true;
            formatUtil.decimalPosition = 0;
        }
        else
        {
            // a is the high word read as unsigned, and c joins the middle and low words into one
            // 64-bit value. The low word is masked so its sign does not spread into the upper
            // half.
            long a = elems[2] & 0xffffffffL;
            UInt64 b = new UInt64(elems[1]);
            UInt64 c = UInt64.or(new UInt64(b.value.longValue() << 32), UInt64.and(new UInt64(elems[0]), new UInt64(4294967295L)));
            long q = a & 0xffffffffL;
            
            // Without a high word the whole magnitude fits in c, so c becomes the mantissa
            // directly.
            if (q == 0)
            {

                formatUtil.setMantissa(c);
            }
            else
            {
                // split the 96-bit mantissa into decimal digit groups
                long r = q / 100000000L;
                // h is the high word divided by 100000000, and d is the high word less h times
                // GROUP_BASE. h enters the sums below only when it is non-zero.
                long h = r & 0xffffffffL;

                UInt64 d = UInt64.subtract(new UInt64(q), UInt64.multiply(new UInt64(h), FormatUtil.GROUP_BASE));
                // Each stage divides by GROUP_BASE and keeps the remainder as the next digit
                // group. The high part is folded into the running quotient through GROUP_MULT_B
                // and GROUP_MULT_C.
                UInt64 k = UInt64.divide(c, FormatUtil.GROUP_BASE);
                UInt64 l = UInt64.add(UInt64.subtract(c, UInt64.multiply(k, FormatUtil.GROUP_BASE)), UInt64.multiply(d, FormatUtil.GROUP_MULT_C));
                c = UInt64.add(k, UInt64.multiply(d, FormatUtil.GROUP_MULT_B));                
                k = UInt64.divide(l, FormatUtil.GROUP_BASE);
                l = UInt64.subtract(l, UInt64.multiply(k, FormatUtil.GROUP_BASE));
                c = UInt64.add(c, k);                
                formatUtil.hiGroup = FormatUtil.toDigit(l.intValue());
                k = UInt64.divide(c, FormatUtil.GROUP_BASE);

                l = UInt64.subtract(c, UInt64.multiply(k, FormatUtil.GROUP_BASE));
                if (h != 0L)
                {
                    UInt64 c2 = UInt64.add(k, UInt64.multiply(new UInt64(h), FormatUtil.GROUP_MULT_B));
                    l = UInt64.add(l, UInt64.multiply(new UInt64(h), FormatUtil.GROUP_MULT_C));
                    k = UInt64.divide(l, FormatUtil.GROUP_BASE);
                    l = UInt64.subtract(l, UInt64.multiply(k, FormatUtil.GROUP_BASE));
                    k = UInt64.add(c2, k);

                }
                formatUtil.midGroup = FormatUtil.toDigit(l.intValue());
                // A final quotient of GROUP_BASE or more spills into extraGroup before the
                // remainder becomes lowGroup.
                if (k.compareValue(FormatUtil.GROUP_BASE) >= 0)
                {
                    c = UInt64.divide(k, FormatUtil.GROUP_BASE);
                    k = UInt64.subtract(k, UInt64.multiply(c, FormatUtil.GROUP_BASE));
                    formatUtil.extraGroup = FormatUtil.toDigit(c.intValue());
                }

                formatUtil.lowGroup = FormatUtil.toDigit(k.intValue());

            }
            formatUtil.decimalPosition = formatUtil.computeIntegerDigits();
            // The exponent places the decimal point by subtracting the scale e from
            // decimalPosition.
            formatUtil.exponent = formatUtil.decimalPosition - e;
            // Fraction digits are computed only for an explicit precision or a specifier other
            // than 'G'.
            if (formatUtil.precision != -1 || formatUtil.formatSpecifier != 'G')
            {
                formatUtil.fractionDigits = formatUtil.computeFractionDigits();
                formatUtil.decimalPosition = formatUtil.decimalPosition - formatUtil.fractionDigits;
            }
        }
        NumberFormatInfo fmtInfo = formatUtil.formatInfo;
        // A non-null provider overrides formatInfo; otherwise formatInfo is used when set.
        if (fmtInfo == null || provider != null)
        {
            fmtInfo = NumberFormatInfo.getInstance(provider);
        }
        String result = formatUtil.format(format, fmtInfo);

        // The instance goes into FormatUtil.cache only after format has produced the text.
        FormatUtil.cache.set(formatUtil);
        return result;
    }
    
    
    @Override
    public String toString()
    {
        return this.resolve("G", null);
    }
    
    /**
     * Integer, Long and Double arguments are converted to Decimal first. A Double goes through
     * fromDouble, so 0.1 matches a Decimal 0.1 despite its binary error, and NaN or infinity throw
     * OverflowException. Other types, including null, give false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Decimal)
        {
            return Decimal.isEqual((Decimal)o, this);
        }
        else if (o instanceof Integer)
        {
            Decimal fromInt = Decimal.fromInt32(ValueConverter.toInt32(o));
            return Decimal.isEqual(fromInt, this);
        }
        else if (o instanceof Long)
        {
            Decimal fromLong = Decimal.fromInt64Scaled(ValueConverter.toInt64(o, CultureInfo.getCurrent()));
            return Decimal.isEqual(fromLong, this);
        }
        if (o instanceof Double)
        {
            Decimal fromDouble = Decimal.fromDouble(ValueConverter.toDouble(o));
            return Decimal.isEqual(fromDouble, this);
        }
        else
        {
            return false;
        }
    }

    /**
     * Zero hashes to 0 at any scale, and other values hash without trailing zeros. So 1.0 and
     * 1.00, which isEqual treats as equal, share a hash.
     */
    @Override
    public int hashCode()
    {
        return this.value.signum() == 0 ? 0 : this.value.stripTrailingZeros().hashCode();
    }

    
    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * The copy shares this value's immutable BigDecimal; only replacing the field, as increment
     * does, separates the two.
     */
    public Decimal copy()
    {
        Decimal copy = new Decimal();
        copy.value = this.value;
        return copy;
    }

    /**
     * Casts without a check, so a non-Decimal argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object o)
    {
        
        Decimal current = (Decimal) o;
        return this.value.compareTo(current.value);
    }

    @Override
    public Object copyValue()
    {
        return copy();
    }
}
