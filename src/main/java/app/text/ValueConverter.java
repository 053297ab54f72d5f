/*
 * Converts boxed values and text between Java number types, strings, Base64 and text in bases 2,
 * 8, 10 and 16, checking ranges as it goes. Each toX(Object) method asks typeCodeOf for the
 * value's exact runtime class and switches on the TypeCode it gets back. Numbers are then widened,
 * range-checked or rounded, strings go to culture-aware parsers, and classes outside the table are
 * cast to TypedValueReader. Narrowing paths share helpers: toInt16 goes through toInt32, and Float
 * and Decimal go through double. Many methods return zero or an empty string for null, while the
 * Base64 encoder and parseChar throw instead.
 */
package app.text;

import java.math.RoundingMode;

import app.arrays.Base64Decoder;
import app.arrays.FormatUtil;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.OverflowException;

public class ValueConverter {
    /**
     * Standard Base64 alphabet, indexed by a 6-bit value from 0 to 63; toBase64String reads every
     * output character from it.
     */
    public static byte[] base64Alphabet = new byte[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
            'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', '+', '/' };

    /**
     * Parses text in base 2, 8, 10 or 16 into an int; null gives 0. The text goes into
     * validateBase inside a one-element array so that a stripped hex prefix comes back: "0x1F"
     * with base 16 becomes "1F" and yields 31. A NumberFormatException from parsing is rethrown as
     * FormatException.
     */
    public static int parseBase(String value, int toBase) {
        int i;

        if (value == null)
            return 0;

        String[] valueRef = { value };

        validateBase(valueRef, toBase);
        value = valueRef[0];

        try {
            if (toBase == 16) {
                // Hex text goes to parseIntWithStyle with a fixed style value; every other base
                // goes to Integer.parseInt.
                i = app.wmf.math.ValueConverter.parseIntWithStyle(value, 515);
            } else {
                // validateBase strips a leading '+' only for base 16, so bases 2, 8 and 10 drop it
                // here.
                if (value.startsWith("+"))
                    value = value.substring(1);

                i = Integer.parseInt(value, toBase);
            }
        } catch (NumberFormatException exc) {
            throw new FormatException(exc.getMessage());
        }

        return i;
    }

    /**
     * Converts to an unsigned 32-bit value held in a long, from 0 to 4294967295; null gives 0.
     * Negative or too-large numbers throw OverflowException, fractional numbers round to the
     * nearest integer with ties to even, and strings are parsed with the current culture.
     */
    public static long toUInt32(Object value) {
        CultureInfo ci = CultureInfo.current();
        long longValue = 0;

        if (value != null) {
            long num;

            switch (ValueConverter.typeCodeOf(value)) {
            case BooleanClass:
                if (((Boolean) value).booleanValue())
                    longValue = 1;
                break;

            case CharClass:
                longValue = ((Character) value).charValue();
                break;

            case ByteClass:
                // Masking reads the byte as unsigned, so (byte) -1 gives 255.
                longValue = ((Byte) value).byteValue() & 0xFF;
                break;

            case ShortClass:
                // Shorts are checked here rather than passed to another overload: -1 throws, and
                // 32767 passes.
                num = ((Short) value).shortValue();
                if (num < 0)
                    throw new OverflowException(
                            "Value was either too large or too small for a UInt32.");

                longValue = num;
                break;

            case IntClass:
                longValue = toUInt32(((Integer) value).intValue());
                break;

            case LongClass:
                num = ((Long) value).longValue();
                if (num < 0 || num > 4294967295L)
                    throw new OverflowException(
                            "Value was either too large or too small for a UInt32.");

                longValue = num;
                break;

            case FloatClass:
                // Float widens to double and shares the rounding overload, so 2.5f gives 2 and
                // 3.5f gives 4.
                longValue = toUInt32((double) ((Float) value).floatValue());
                break;
            case DoubleClass:
                longValue = toUInt32(((Double) value).doubleValue());
                break;
            case DecimalClass:
                // Decimal goes through double, so its rounding and range follow toUInt32(Double).
                longValue = toUInt32(((Decimal) value).value.doubleValue());
                break;
            case DateTimeClass:
                DateTimeValue dataTimeValue = (DateTimeValue) value;
                throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt32'.");

            case StringClass:
                longValue = ArrayUtil.parseUInt32WithStyle((String) value, 7, ci);
                break;

            default:
                // Any class not listed in TypeCode must implement TypedValueReader, or this cast
                // throws ClassCastException.
                longValue = ((TypedValueReader) value).readLongValue(ci);
                break;
            }
        }

        return longValue;
    }

    public static double toDouble(Boolean value) {
        return value.booleanValue() ? 1 : 0;
    }

    /**
     * Converts to double; null gives 0. Char and DateTime throw InvalidCastException, Byte is read
     * as unsigned, and strings go to parseDouble with the given provider.
     */
    public static double toDouble(Object value, Adaptable provider) {
        if (value == null)
            return 0;

        double doubleValue = 0;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            doubleValue = ((Boolean) value).booleanValue() ? 1 : 0;
            break;

        case CharClass:
            Character chChar = (Character) value;
            throw new InvalidCastException("Invalid cast from 'Character' to 'Double'.");

        case ByteClass:
            doubleValue = ((Byte) value).byteValue() & 0xFF;
            break;

        case ShortClass:
            doubleValue = ((Short) value).shortValue();
            break;

        case IntClass:
            doubleValue = ((Integer) value).intValue();
            break;

        case LongClass:
            doubleValue = ((Long) value).longValue();
            break;

        case FloatClass:
            doubleValue = ((Float) value).floatValue();
            break;

        case DoubleClass:
            doubleValue = (Double) value;
            break;

        case DecimalClass:
            Decimal decimalValue = (Decimal) value;
            doubleValue = decimalValue.value.doubleValue();
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Double'.");

        case StringClass:
            doubleValue = parseDouble((String) value, provider);
            break;

        default:
            // Classes outside the table must implement TypedValueReader, or the cast throws
            // ClassCastException.
            doubleValue = ((TypedValueReader) value).readDouble(provider);
            break;
        }

        return doubleValue;
    }

    /**
     * Null gives 0; other text is parsed by parseDoubleWithStyle with a fixed style and the
     * caller's provider.
     */
    public static double parseDouble(String value, Adaptable provider) {
        if (value == null)
            return 0;

        return ArrayUtil.parseDoubleWithStyle(value, 231, provider);
    }

    /**
     * Parses text as an unsigned 32-bit value returned in a long. The text is first parsed as a
     * Decimal with no provider and checked against 0..4294967295, so "4294967296" and "-1" throw
     * OverflowException. Only after that check does parseInt64 produce the value with the current
     * culture.
     */
    public static long parseUInt32(String value) {
        if (value == null)
            return 0;

        Decimal d = Decimal.parse(value, 111, null);
        if (Decimal.compare(d, Decimal.fromInt64Scaled(4294967295L)) > 0
                || Decimal.compare(d, Decimal.fromInt64Scaled(0L)) < 0)
            throw new OverflowException();

        return parseInt64(value, CultureInfo.current());
    }

    /**
     * Converts to a signed 16-bit value; null gives 0. Byte is read as unsigned, and Char above
     * 32767 or Integer and Long outside -32768..32767 throw OverflowException. Float, Double and
     * Decimal are first rounded to int with ties to even, then range-checked, so 2.5 gives 2 and
     * 40000.0 throws.
     */
    public static short toInt16(Object value, Adaptable provider) {
        if (value == null)
            return 0;

        short shortValue = 0;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            shortValue = (short) (((Boolean) value).booleanValue() ? 1 : 0);
            break;

        case CharClass:
            Character chChar = (Character) value;

            // Char is unsigned, so only the upper bound needs a check.
            if (chChar > Short.MAX_VALUE)
                throw new OverflowException("Value was either too large or too small for an Int16.");

            shortValue = (short) chChar.charValue();
            break;

        case ByteClass:
            shortValue = (short) (((Byte) value).byteValue() & 0xFF);
            break;

        case ShortClass:
            shortValue = (short) value;
            break;

        case IntClass:
            shortValue = toInt16(((Integer) value).intValue());
            break;

        case LongClass:
            long num = (Long) value;
            if (num < Short.MIN_VALUE || num > Short.MAX_VALUE) {
                throw new OverflowException("Value was either too large or too small for an Int16.");
            }
            shortValue = ((Long) value).shortValue();
            break;

        case FloatClass:
            // Float widens to double first; rounding happens in toInt32 and the range check
            // happens in toInt16(Integer).
            shortValue = ValueConverter.toInt16(ValueConverter.toInt32(((Float) value).doubleValue()));
            break;

        case DoubleClass:
            shortValue = ValueConverter.toInt16(ValueConverter.toInt32((Double) value));
            break;

        case DecimalClass:
            shortValue = ValueConverter.toInt16(ValueConverter.toInt32((Decimal) value));
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int16'.");

        case StringClass:
            shortValue = ValueConverter.parseInt16((String) value, provider);
            break;

        default:
            shortValue = ((TypedValueReader) value).readShort(provider);
            break;
        }

        return shortValue;
    }

    /**
     * Renders a value as text; null gives an empty string. Booleans become "True" or "False",
     * numbers go to the format helpers with the provider, and strings come back as they are.
     */
    public static String toStringValue(Object value, Adaptable provider) {
        if (value == null)
            return StringUtils.EMPTY;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            return !((Boolean) value).booleanValue() ? "False" : "True";

        case CharClass:
            return Character.toString((Character) value);

        case ByteClass:
            return app.wmf.math.ValueConverter.formatByteWithStyle((Byte) value, provider);

        case ShortClass:
            short shortValue = (short) value;

            // The formatter is acquired, initialised with the short, and rendered with the
            // provider, and only then stored in FormatUtil.threadCache.
            FormatUtil fmtUtil = FormatUtil.acquire();
            fmtUtil.init(null, shortValue, 5);
            String retStr = fmtUtil.render(null, provider);
            FormatUtil.threadCache.set(fmtUtil);

            return retStr;

        case IntClass:
            return app.wmf.math.ValueConverter.formatIntWithStyle((Integer) value, provider);

        case LongClass:
            return app.wmf.math.ValueConverter.formatLongWithStyle((Long) value, provider);

        case FloatClass:
            // Float widens to Double so that it shares the double formatter.
            return ValueConverter.toStringValue(((Float) value).doubleValue(), provider);

        case DoubleClass:
            return app.wmf.math.ValueConverter.formatDoubleWithStyle((Double) value, provider);

        case DecimalClass:
            return ((Decimal) value).resolve(null, provider);

        case DateTimeClass:
            return ((DateTimeValue) value).resolve(null, provider);

        case StringClass:
            return (String) value;

        default:
            // Other classes are tried first as TypedValueReader, then as NameResolver, and last
            // fall back to toString. A class that implements both interfaces is rendered as a
            // TypedValueReader.
            TypedValueReader typedValueRdr = ObjectConverter.castOrNull(value,
                    TypedValueReader.class);
            if (typedValueRdr != null)
                return typedValueRdr.readString(provider);

            NameResolver nameResolver = ObjectConverter.castOrNull(value, NameResolver.class);

            if (nameResolver != null)
                return nameResolver.resolve(null, provider);

            return value.toString();
        }
    }

    /**
     * Goes through double, so the result follows the rounding and range rules of toInt32(Double).
     */
    public static int toInt32(Decimal value) {
        return ValueConverter.toInt32(value.value.doubleValue());
    }

    // Rounds to the nearest integer, ties to even.
    public static int toInt32(Double value) {
        // Truncates toward zero with intValue, then adjusts by the leftover fraction. For 3.5 the
        // leftover is 0.5 and 3 is odd, so the result is 4; 2.5 stays 2, and 2.6 becomes 3.
        double dblVal = value.doubleValue();
        if (dblVal >= 0) {
            // The bound lets values just under 2147483647.5 round into range. Larger values,
            // including positive infinity, fall through to the overflow throw.
            if (dblVal < Double.valueOf(Integer.MAX_VALUE).doubleValue() + 0.5) {
                int iRet = value.intValue();
                double diff = dblVal - iRet;

                if (diff > 0.5 || (diff == 0.5 && (iRet & 1) != 0))
                    iRet++;

                return iRet;
            }
        } else if (dblVal >= Integer.MIN_VALUE - 0.5) {
            int iRet = value.intValue();
            double diff = dblVal - iRet;

            if (diff < -0.5 || (diff == -0.5 && (iRet & 1) != 0))
                iRet--;

            return iRet;
        }

        throw new OverflowException("Value was either too large or too small for an Int32.");
    }

    public static int toInt32(Long value) {
        // The long must fit in -2147483648..2147483647; the narrowing below then keeps the value
        // unchanged.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");

        return value.intValue();
    }

    /**
     * Converts to int; null gives 0. Char gives its code and Byte is read as unsigned. Long is
     * range-checked, Float, Double and Decimal round to the nearest integer with ties to even, and
     * strings are parsed with the provider.
     */
    public static int toInt32(Object value, Adaptable provider) {
        if (value == null)
            return 0;

        int intValue = 0;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            intValue = ((Boolean) value).booleanValue() ? 1 : 0;
            break;

        case CharClass:
            intValue = ((Character) value).charValue();
            break;

        case ByteClass:
            intValue = ((Byte) value).byteValue() & 0xFF;
            break;

        case ShortClass:
            intValue = ((Short) value).shortValue();
            break;

        case IntClass:
            intValue = (Integer) value;
            break;

        case LongClass:
            intValue = ValueConverter.toInt32((Long) value);
            break;

        case FloatClass:
            intValue = ValueConverter.toInt32(((Float) value).doubleValue());
            break;

        case DoubleClass:
            intValue = ValueConverter.toInt32((Double) value);
            break;

        case DecimalClass:
            intValue = ValueConverter.toInt32((Decimal) value);
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int32'.");

        case StringClass:
            intValue = ValueConverter.parseInt32((String) value, provider);
            break;

        default:
            intValue = ((TypedValueReader) value).readInt(provider);
            break;
        }

        return intValue;
    }

    /**
     * Null gives 0; other text is parsed with a fixed style and the caller's provider.
     */
    public static int parseInt32(String value, Adaptable provider) {
        if (value == null)
            return 0;

        return ArrayUtil.parseInt32WithStyle(value, 7, provider);
    }

    /**
     * Converts to Decimal, using the current culture for strings and for TypedValueReader values.
     * The value must not be null, since typeCodeOf calls getClass on it. Char and DateTime throw
     * InvalidCastException, Long goes through fromInt64Scaled, and a Decimal argument is returned
     * as the same reference.
     */
    public static Decimal toDecimal(Object value) {
        CultureInfo ci = CultureInfo.current();
        Decimal decVal;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            decVal = Decimal.fromInt32(((Boolean) value).booleanValue() ? 1 : 0);
            break;

        case CharClass:
            Character chChar = (Character) value;
            throw new InvalidCastException("Invalid cast from 'Character' to 'Decimal'.");

        case ByteClass:
            decVal = Decimal.fromInt32((((Byte) value).byteValue() & 0xFF));
            break;

        case ShortClass:
            decVal = Decimal.fromInt32(((Short) value).shortValue());
            break;

        case IntClass:
            decVal = Decimal.fromInt32(((Integer) value).intValue());
            break;

        case LongClass:
            decVal = Decimal.fromInt64Scaled(((Long) value).longValue());
            break;

        case FloatClass:
            decVal = Decimal.fromFloat(((Float) value).floatValue());
            break;

        case DoubleClass:
            decVal = Decimal.fromDouble(((Double) value).doubleValue());
            break;

        case DecimalClass:
            decVal = (Decimal) value;
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Decimal'.");

        case StringClass:
            decVal = Decimal.parse((String) value, 111, ci);
            break;

        default:
            decVal = ((TypedValueReader) value).readObject(ci);
            break;
        }

        return decVal;
    }

    /** Parses value with provider's number format; null gives zero. */
    public static Decimal toDecimal(String value, Adaptable provider) {
        if (value == null)
            return Decimal.ZERO.copy();
        return Decimal.parse(value, 111, provider);
    }

    /**
     * Rounds a Decimal to a long with ties to even, but only after checking that it lies between
     * Long.MIN_VALUE and Long.MAX_VALUE. So 2.5 gives 2, 3.5 gives 4, and anything above
     * Long.MAX_VALUE throws OverflowException.
     */
    public static long toInt64(Decimal value) {
        Decimal maxVal = Decimal.fromInt64Scaled(Long.MAX_VALUE);
        if (value.value.compareTo(maxVal.value) <= 0) {
            Decimal minVal = Decimal.fromInt64Scaled(Long.MIN_VALUE);
            if (value.value.compareTo(minVal.value) >= 0)
                return value.value.setScale(0, RoundingMode.HALF_EVEN).longValue();
        }

        throw new OverflowException();
    }

    /**
     * Converts to long; null gives 0. Integral types widen, Char gives its code and Byte is read
     * as unsigned. Float, Double and Decimal are range-checked and rounded, and DateTime throws
     * InvalidCastException.
     */
    public static long toInt64(Object value, Adaptable provider) {
        if (value == null)
            return 0;

        long longValue = 0;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            longValue = ((Boolean) value).booleanValue() ? 1 : 0;
            break;

        case CharClass:
            longValue = ((Character) value).charValue();
            break;

        case ByteClass:
            longValue = ((Byte) value).byteValue() & 0xFF;
            break;

        case ShortClass:
            longValue = ((Short) value).shortValue();
            break;

        case IntClass:
            longValue = ((Integer) value).intValue();
            break;

        case LongClass:
            longValue = (Long) value;
            break;

        case FloatClass:
            longValue = ValueConverter.toInt64(((Float) value).doubleValue());
            break;

        case DoubleClass:
            longValue = ValueConverter.toInt64((Double) value);
            break;

        case DecimalClass:
            longValue = ValueConverter.toInt64((Decimal) (value));
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int64'.");

        case StringClass:
            longValue = ValueConverter.parseInt64((String) value, provider);
            break;

        default:
            longValue = ((TypedValueReader) value).readLong(provider);
            break;
        }

        return longValue;
    }

    /**
     * Parses text as a long in two passes. A Decimal parse with no provider checks the range
     * first, so "9223372036854775808" throws OverflowException before the styled parse with the
     * caller's provider runs.
     */
    public static long parseInt64(String value, Adaptable provider) {
        Decimal d = Decimal.parse(value, 111, null);
        if (Decimal.compare(d, Decimal.fromInt64Scaled(Long.MAX_VALUE)) > 0
                || Decimal.compare(d, Decimal.fromInt64Scaled(Long.MIN_VALUE)) < 0)
            throw new OverflowException();

        return ArrayUtil.parseInt64WithStyle(value, 7, provider);
    }

    /**
     * Formats an int in base 2, 8, 10 or 16; any other base throws ArgumentException. Base 10
     * keeps the sign, while the other bases print the 32-bit two's-complement pattern, so -1 in
     * base 16 gives "ffffffff".
     */
    public static String toBaseString(int value, int toBase) {
        String result;

        if (toBase == 2 || toBase == 8 || toBase == 10 || toBase == 16) {
            result = toBase == 10 ? Integer.toString(value) : Integer.toUnsignedString(value, toBase);

            if (toBase != 10 && result.startsWith("-")) {
                result = result.substring(1);
            }
        } else {
            throw new ArgumentException("Invalid Base.");
        }

        return result;
    }

    public static String toStringValue(Double value, Adaptable provider) {
        return app.wmf.math.ValueConverter.formatDoubleWithStyle(value, provider);
    }

    /**
     * Null throws ArgumentNullException; otherwise the whole array is encoded.
     */
    public static String toBase64String(byte[] inArray) {
        if (inArray == null)
            throw new ArgumentNullException("inArray");

        return toBase64String(inArray, 0, inArray.length);
    }

    /**
     * Encodes length bytes starting at offset as Base64 text, padded with '=' to a multiple of
     * four characters; a length of 0 gives an empty string.
     */
    public static String toBase64String(byte[] inArray, int offset, int length) {
        if (inArray == null)
            throw new ArgumentNullException("inArray");

        if (offset < 0 || length < 0)
            throw new ArgumentOutOfRangeException("offset < 0 || length < 0");

        // Comparing offset with the array length minus length avoids the int overflow that offset
        // + length could hit. For example, offset 2 and length 3 on a 4-byte array fail, since 2 >
        // 1.
        if (offset > inArray.length - length)
            throw new ArgumentOutOfRangeException("offset + length > array.Length");

        int fullBlockLen = length / 3;
        int lastFragLen = length % 3;

        // Output takes four characters per started group of three bytes: 5 bytes give (5 + 2) / 3
        // * 4 = 8.
        int outputLen = (length != 0 ? (length + 2) / 3 * 4 : 0);
        byte[] outputArray = new byte[outputLen];

        int inIdx = offset;
        int outIdx = 0;

        // Each full group of three bytes (24 bits) splits into four 6-bit alphabet indexes.
        for (int i = 0; i < fullBlockLen; i++) {
            byte[] alphabet = base64Alphabet;

            int first, second, third, encoded;
            // Masking with 0xFF keeps each byte in 0..255, so the shifts below never pull in sign
            // bits.
            first = inArray[inIdx++] & 0xFF;
            second = inArray[inIdx++] & 0xFF;
            third = inArray[inIdx++] & 0xFF;

            encoded = alphabet[first >> 2];
            outputArray[outIdx + 0] = (byte) encoded;

            // Joins the low two bits of the first byte with the high four bits of the second byte.
            encoded = alphabet[(first << 4) & 0x30 | (second >> 4)];
            outputArray[outIdx + 1] = (byte) encoded;

            // Joins the low four bits of the second byte with the high two bits of the third byte.
            encoded = alphabet[(second << 2) & 0x3C | (third >> 6)];
            outputArray[outIdx + 2] = (byte) encoded;

            encoded = alphabet[third & 0x3F];
            outputArray[outIdx + 3] = (byte) encoded;

            outIdx += 4;
        }

        // Deal with trailing block and padding
        byte[] alphabet = base64Alphabet;
        int first, second, encoded;

        switch (lastFragLen) {
        // Case 0: no trailing data.
        case 0:
            break;

        // One leftover byte gives two characters and two '=': byte 77 gives indexes 19 and 16,
        // which encode as "TQ==".
        case 1:
            first = inArray[inIdx++] & 0xFF;

            encoded = alphabet[first >> 2];
            outputArray[outIdx + 0] = (byte) encoded;

            encoded = alphabet[(first << 4) & 0x30];
            outputArray[outIdx + 1] = (byte) encoded;

            outputArray[outIdx + 2] = (byte) '=';

            outIdx += 3;

            outputArray[outIdx++] = (byte) '=';
            break;

        // Two leftover bytes give three characters and one '='. The third index uses only the low
        // four bits of the second byte, shifted up.
        case 2:
            first = inArray[inIdx++] & 0xFF;
            second = inArray[inIdx++] & 0xFF;

            encoded = alphabet[first >> 2];
            outputArray[outIdx + 0] = (byte) encoded;

            encoded = alphabet[(first << 4) & 0x30 | (second >> 4)];
            outputArray[outIdx + 1] = (byte) encoded;

            encoded = alphabet[(second << 2) & 0x3C];
            outputArray[outIdx + 2] = (byte) encoded;

            outIdx += 3;

            outputArray[outIdx++] = (byte) '=';
            break;
        }

        // Every output byte is an alphabet character or '=', so casting each one to char builds
        // the string directly.
        char[] chars = new char[outputArray.length];
        for (int i = 0; i < outputArray.length; i++)
            chars[i] = (char) outputArray[i];
        return new String(chars);
    }

    /**
     * Parses text with the current culture; null gives 0. The parsed value is masked to its low
     * eight bits and stored in a Java byte.
     */
    public static byte toByte(String value) {
        CultureInfo ci = CultureInfo.current();

        if (value == null)
            return (byte) 0;

        return (byte) (ArrayUtil.parseByteWithStyle(value, 7, ci) & 0xFF);
    }

    /**
     * Converts to float; null gives 0. Char and DateTime throw InvalidCastException, Byte is read
     * as unsigned, and strings are parsed with a fixed style and the provider.
     */
    public static float toSingle(Object value, Adaptable provider) {
        if (value == null)
            return 0;

        float floatValue = 0;

        switch (ValueConverter.typeCodeOf(value)) {
        case BooleanClass:
            floatValue = ((Boolean) value).booleanValue() ? 1 : 0;
            break;

        case CharClass:
            Character chChar = (Character) value;
            throw new InvalidCastException("Invalid cast from 'Character' to 'Single'.");

        case ByteClass:
            floatValue = ((Byte) value).byteValue() & 0xFF;
            break;

        case ShortClass:
            floatValue = ((Short) value).shortValue();
            break;

        case IntClass:
            floatValue = ((Integer) value).intValue();
            break;

        case LongClass:
            floatValue = ((Long) value).longValue();
            break;

        case FloatClass:
            floatValue = (Float) value;
            break;

        case DoubleClass:
            // Double narrows to float, so magnitudes beyond the float range become infinity and
            // precision can drop.
            floatValue = ((Double) value).floatValue();
            break;

        case DecimalClass:
            floatValue = ((Decimal) value).value.floatValue();
            break;

        case DateTimeClass:
            DateTimeValue dataTimeValue = (DateTimeValue) value;
            throw new InvalidCastException("Invalid cast from 'DateTime' to 'Single'.");

        case StringClass:
            floatValue = app.wmf.math.ValueConverter.parseFloatWithStyle((String) value, 231, provider);
            break;

        default:
            floatValue = ((TypedValueReader) value).readFloat(provider);
            break;
        }

        return floatValue;
    }

    /**
     * Walks the constants in declaration order and returns the one whose class equals obj's exact
     * runtime class. Subclasses and any other class give ObjectClass, and obj must not be null.
     */
    public static TypeCode typeCodeOf(Object obj) {
        for (TypeCode tc : TypeCode.values()) {
            if (tc.clrType.equals(obj.getClass()))
                return tc;
        }
        return TypeCode.ObjectClass;
    }

    public static byte toByte(Integer value) {
        // The range 0..255 is checked, then the value is stored as a signed Java byte, so 200
        // returns -56.
        if (value < 0 || value > 255)
            throw new OverflowException(
                    "Value was either too large or too small for an unsigned byte.");
        return (byte) (value & 0xFF);
    }

    public static byte toByte(Long value) {
        // Same range and byte storage as the Integer overload: 255 returns -1.
        if (value < 0 || value > 255)
            throw new OverflowException(
                    "Value was either too large or too small for an unsigned byte.");
        return (byte) ((long) value & 0xFF);
    }

    public static int parseInt32(String value) {
        // Parses with the current culture as the provider.
        return parseInt32(value, CultureInfo.current());
    }

    public static long parseInt64(String value) {
        // Parses with the current culture as the provider.
        return parseInt64(value, CultureInfo.current());
    }

    public static short toInt16(Integer value) {
        // Values outside -32768..32767 throw OverflowException; all others narrow without change.
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int16.");
        return (short) ((int) value);
    }

    /**
     * Null gives 0; other text goes to parseShortText with a fixed style and the provider.
     */
    public static short parseInt16(String value, Adaptable provider) {
        if (value == null)
            return 0;
        return app.wmf.math.ValueConverter.parseShortText(value, 7, provider);
    }

    /**
     * Parses with the current culture; null gives 0.
     */
    public static double parseDoubleInvariant(String value) {
        if (value == null)
            return 0;

        return app.wmf.math.ValueConverter.parseDoubleWithCulture(value, CultureInfo.current());
    }

    public static double toDouble(Object value) {
        // Uses the current culture as the provider.
        return ValueConverter.toDouble(value, CultureInfo.current());
    }

    // Rounds to the nearest integer, ties to even.
    public static long toUInt32(Double value) {
        // The negated comparisons also reject NaN. The accepted range runs from -0.5 up to just
        // below 4294967295.5, so -0.5 rounds to 0 and 4294967295.4 stays in range.
        if (!(value >= -0.5) || !(value < (double) 0xFFFFFFFFL + 0.5))
            throw new OverflowException("Value was either too large or too small for a UInt32.");

        // Truncation toward zero, then the leftover fraction decides the rounding: 4.5 stays 4,
        // 5.5 becomes 6, and -0.3 gives 0.
        long lRet = value.longValue();
        double diff = value - (0xFFFFFFFFL & lRet);
        if (diff > 0.5 || (diff == 0.5 && (lRet & 1) != 0L))
            lRet++;

        return lRet;
    }

    /**
     * Negative values throw OverflowException; the rest widen to long unchanged.
     */
    public static long toUInt32(Integer value) {
        if (value < 0)
            throw new OverflowException("Value was either too large or too small for a UInt32.");

        long rUInt32 = value;

        return rUInt32;
    }

    /**
     * NaN and values beyond the long range throw OverflowException; other values pass through
     * roundHalfToEven and are then truncated to long.
     */
    public static long toInt64(Double dvalue) {
        if (dvalue.isNaN() || dvalue > Long.MAX_VALUE + 0.00001 || dvalue < Long.MIN_VALUE - 0.000001)
            throw new OverflowException();

        return Double.valueOf(app.wmf.math.ValueConverter.roundHalfToEven(dvalue.doubleValue())).longValue();
    }

    /**
     * A null result from Base64Decoder is reported as FormatException.
     */
    public static byte[] fromBase64String(String value) throws FormatException {
        byte[] ret = Base64Decoder.decode(value);

        if (ret == null)
            throw new FormatException("The string contains invalid characters");

        return ret;
    }

    /**
     * Checks and normalises text for parseBase in place through value[0], which must not be null.
     * The base must be 2, 8, 10 or 16, the text must not be empty, and '-' is allowed only in base
     * 10. For base 16 a leading '+' is dropped first and then a "0x" or "0X" prefix, so "+0x1A"
     * becomes "1A" while "0x+1A" becomes "+1A".
     */
    public static void validateBase(String[] value, int toBase) {
        if (toBase != 2 && toBase != 8 && toBase != 10 && toBase != 16)
            throw new ArgumentException("Invalid Base.");

        if (value[0].equals(""))
            throw new ArgumentOutOfRangeException("value");

        if (toBase != 10 && value[0].startsWith("-"))
            throw new ArgumentException("value");

        if (toBase == 16) {
            if (value[0].startsWith("+"))
                value[0] = value[0].substring(1);

            if (value[0].startsWith("0X") || value[0].startsWith("0x"))
                value[0] = value[0].substring(2);
        }
    }

    public static int toInt32(Object value) {
        // Uses the current culture as the provider.
        return ValueConverter.toInt32(value, CultureInfo.current());
    }

    /** The text as a number in base 2, 8, 10 or 16; null gives 0, and hex may hold the sign bit. */
    public static int toInt32(String value, int fromBase) {
        if (value == null)
            return 0;
        // Long.parseLong leaves room above the int range, and bad digits throw
        // NumberFormatException.
        long parsed = Long.parseLong(value, fromBase);
        // For bases other than 10, values up to 0xFFFFFFFF pass and the cast below wraps them:
        // "FFFFFFFF" in base 16 returns -1, while "2147483648" in base 10 throws.
        if (parsed < Integer.MIN_VALUE || parsed > (fromBase == 10 ? Integer.MAX_VALUE : 0xFFFFFFFFL))
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) parsed;
    }

    public static char toChar(Integer value) {
        // Values outside 0..65535 throw OverflowException; all others map to that UTF-16 code
        // unit.
        if (value < 0 || value > 65535)
            throw new OverflowException("Value was either too large or too small for a character.");
        return (char) ((int) value);
    }

    /**
     * Null throws ArgumentNullException, and text that is not exactly one character long throws
     * FormatException.
     */
    public static char parseChar(String value) {
        if (value == null)
            throw new ArgumentNullException("value");

        if (value.length() != 1)
            throw new FormatException();

        return value.charAt(0);
    }

    /**
     * Maps each supported boxed type to its class; typeCodeOf compares clrType with a value's
     * exact runtime class.
     */
    public static enum TypeCode {

        BooleanClass(Boolean.class),
        CharClass(Character.class),
        ByteClass(Byte.class),
        ShortClass(Short.class),
        IntClass(Integer.class),
        LongClass(Long.class),
        FloatClass(Float.class),
        DoubleClass(Double.class),
        DecimalClass(Decimal.class),
        StringClass(String.class),
        DateTimeClass(DateTimeValue.class),
        ObjectClass(Object.class);

        public final Class<?> clrType;

        private TypeCode(Class<?> type) {
            this.clrType = type;
        }
    }

    /** Drops the "0x" or "0X" that base-16 text may start with; ref[0] holds the text in and out. */
    public static void stripRadixPrefix(String[] ref, int radix) {
        // The text must be longer than two characters, so null and "0x" alone are left unchanged,
        // while "0x1F" becomes "1F".
        String text = ref[0];
        if (radix == 16 && text != null && text.length() > 2 && text.charAt(0) == '0'
                && (text.charAt(1) == 'x' || text.charAt(1) == 'X'))
            ref[0] = text.substring(2);
    }
}
