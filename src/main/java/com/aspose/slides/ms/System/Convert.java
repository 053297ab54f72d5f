/*
 * Converts boxed values among Boolean, Character, signed and unsigned integers, Single, Double,
 * Decimal, DateTime and String. It also parses or formats integers in bases 2, 8, 10 and 16 and
 * encodes byte arrays as Base64. Each target type has a toXValue(Object, FormatProvider)
 * dispatcher that returns a default for null, classifies the value by its exact class through
 * getTypeCodeOf, and hands it to a per-source toXFromY method; most dispatchers cast values of
 * other classes to IConvertible, while toStringValue tries IConvertible, IFormattable and toString
 * in turn. Per-source methods range-check and throw OverflowException when the target cannot hold
 * the value, or InvalidCastException for pairs that are never converted. convertTo turns an
 * integer type code into a SystemType with getSystemType and routes it through the same
 * dispatchers.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.OverflowException;
import com.aspose.slides.internal.base64.Base64Decoder;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.types.Operators;

public class Convert
{
	/**
	 * Sixty-four output symbols indexed by a six-bit group. encodeBase64Block and
	 * toBase64CharArray read this array directly, so its entries plus the literal '=' padding make
	 * up the whole Base64 output.
	 */
	public static byte[] base64Alphabet = { 65, 66, 67, 68, 69, 70, 71, 72,
		73, 74, 75, 76, 77, 78, 79, 80,
		81, 82, 83, 84, 85, 86, 87, 88,
		89, 90, 97, 98, 99, 100, 101, 102,
		103, 104, 105, 106, 107, 108, 109, 110,
		111, 112, 113, 114, 115, 116, 117, 118,
		119, 120, 121, 122, 48, 49, 50, 51,
		52, 53, 54, 55, 56, 57, 43, 47 };

	/**
	 * Classifies a value by its exact Java class for the dispatchers' switch statements.
	 * ObjectClass is also what getTypeCodeOf returns for any class not listed, so in the
	 * dispatchers, whose switches have no ObjectClass case, such values reach the default branch.
	 */
	enum TypeCode
	{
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
		DateTimeClass(DateTime.class),
		ObjectClass(Object.class);

		/**
		 * Compared with value.getClass() by equals, so a subclass of a listed class does not match
		 * its entry.
		 */
		private final Class<?> systemType;

		TypeCode(final Class<?> systemType) {
			this.systemType = systemType;
		}

		/**
		 * Returns a clone of values(), so each getTypeCodeOf call allocates a new array of the
		 * twelve constants.
		 */
		public static TypeCode[] getCodes() {
			return TypeCode.values().clone();
		}

	}

	public Convert()
	{
	}

	/**
	 * Null becomes the empty string. Boolean and Character formatting ignore the provider, Decimal
	 * and DateTime are formatted with a null format string and the provider, and a String is
	 * handed back unchanged through toStringPassThrough.
	 */
	public static java.lang.String toStringValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return StringHelper.EMPTY;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toStringFromBoolean((Boolean)value, provider);
			case CharClass:
				return Convert.toStringFromChar((Character)value, provider);
			case ByteClass:
				return Convert.toStringFromByte((Byte)value, provider);
			case ShortClass:
				return Convert.toStringFromShort((Short)value, provider);
			case IntClass:
				return Convert.toStringFromInt((Integer)value, provider);
			case LongClass:
				return Convert.toStringFromLong((Long)value, provider);
			case FloatClass:
				return Convert.toStringFromSingle((Float)value, provider);
			case DoubleClass:
				return Convert.toStringFromDouble((Double)value, provider);
			case DecimalClass:
				return Convert.toStringFromDecimal((Decimal) value, provider);
			case DateTimeClass:
				return Convert.toStringFromDateTime((DateTime) value, provider);
			case StringClass:
				return Convert.toStringPassThrough((String) value, provider);
			default:
			{
				// Classes with no entry in TypeCode land here. An IConvertible formats itself with
				// the provider; failing that, an IFormattable is asked with a null format;
				// anything else falls back to its own toString().
				IConvertible convertible = Operators.as(value, IConvertible.class);
				if (convertible != null)
					return convertible.toString(provider);
				IFormattable formattable = Operators.as(value, IFormattable.class);
				if (formattable != null)
					return formattable.toString((String)null, provider);
				if (value != null)
					return value.toString();
				return StringHelper.EMPTY;
			}
		}
	}

	/**
	 * Uses the current culture as the provider, which only reaches the conversion when value is a
	 * String or an IConvertible.
	 */
	public static double toDouble(java.lang.Object value)
	{
		return Convert.toDoubleValue(value, CultureInfo.getCurrentCulture());
	}

	public static int toInt32FromDecimal(Decimal value)
	{
		return Convert.toInt32FromDouble(Decimal.toDouble(value));
	}

	public static int toInt32FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int32'.");
	}

	public static int toInt32FromBoolean(Boolean value)
	{
		return value.booleanValue()?1:0;
	}

	public static int toInt32FromByte(Byte value)
	{
		// Masking with 255 reads the Java byte as unsigned, so (byte)-1 gives 255 rather than -1;
		// most widening Byte conversions below use the same mask.
		return 255 & value.byteValue();
	}

	public static int toInt32FromChar(Character value)
	{
		// Every char value from 0 to 65535 fits in an int, so no range check is needed.
		return value.charValue();
	}

	// Rounds to the nearest integer, ties go to the even value.
	public static int toInt32FromDouble(Double value)
	{
		// Non-negative values must stay below 2147483647.5. The bound is exclusive because
		// 2147483647.5 is a tie on an odd integer and would round up to 2147483648, which does not
		// fit.
		if (value >= 0.0)
		{
			if (value < 2147483647.5)
			{
				int intValue = value.intValue();
				// intValue truncates toward zero, so frac is the dropped fraction in [0, 1). For
				// example, 2.5 gives intValue 2 and frac 0.5 and stays 2 because 2 is even, while
				// 3.5 moves up to 4 and 2.6 to 3.
				double frac = value - (double)intValue;
				if (frac > 0.5 || (frac == 0.5 && (intValue & 1) != 0))
					intValue++;
				return intValue;
			}
		} else if (value >= -2147483648.5)
		{
			// For negatives truncation also moves toward zero, so frac lies in (-1, 0]. -2.5 stays
			// -2 (even) while -3.5 moves down to -4. The lower bound -2147483648.5 is inclusive
			// because its tie resolves to the even -2147483648.
			int intValue = value.intValue();
			double frac = value - (double)intValue;
			if (frac < -0.5 || (frac == -0.5 && (intValue & 1) != 0))
				intValue--;
			return intValue;
		}
		// Reached for values outside both ranges, for infinities, and for NaN, since every
		// comparison with NaN is false.
		throw new OverflowException("Value was either too large or too small for an Int32.");
	}

	public static int toInt32FromSingle(Float value)
	{
		return Convert.toInt32FromDouble((double) value);
	}

	public static int toInt32FromInt(Integer value)
	{
		return value;
	}

	public static int toInt32FromLong(Long value)
	{
		// The range is checked before narrowing because Long.intValue keeps only the low 32 bits;
		// for example, 4294967296 would otherwise become 0.
		if (value < (long) -2147483648 || value > 2147483647)
			throw new OverflowException("Value was either too large or too small for an Int32.");
		return value.intValue();
	}

	/**
	 * Null gives 0. Strings are parsed with the provider, and a DateTime throws
	 * InvalidCastException. A class not listed in TypeCode must implement IConvertible, or the
	 * cast in the default branch throws ClassCastException.
	 */
	public static int toInt32Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toInt32FromBoolean((Boolean)value);
			case CharClass:
				return Convert.toInt32FromChar((Character)value);
			case ByteClass:
				return Convert.toInt32FromByte((Byte)value);
			case ShortClass:
				return Convert.toInt32FromShort((Short)value);
			case IntClass:
				return Convert.toInt32FromInt((Integer)value);
			case LongClass:
				return Convert.toInt32FromLong((Long)value);
			case FloatClass:
				return Convert.toInt32FromSingle((Float)value);
			case DoubleClass:
				return Convert.toInt32FromDouble((Double)value);
			case DecimalClass:
				return Convert.toInt32FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toInt32FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toInt32FromString((String) value, provider);
			default:
				return ((IConvertible) value).toInt32(provider);
		}
	}

	public static int toInt32FromShort(Short value)
	{
		return value.shortValue();
	}

	public static int toInt32FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null text gives 0 rather than an exception; other text goes to Int32Helper.parse with
		// number style 7 and the provider, which decide what input is accepted.
		if (value == null)
			return 0;
		return Int32Helper.parse(value, 7, provider);
	}

	public static DateTime toDateTimeFromString(java.lang.String value)
	{
		// Null yields new DateTime(0L), whereas toDateTimeValue answers a null object with
		// DateTime.MIN_VALUE.copy(). Non-null text is parsed with the current culture, because
		// this method takes no provider.
		if (value == null)
			return new DateTime(0L);
		return DateTime.parse(value, CultureInfo.getCurrentCulture());
	}

	/**
	 * UInt32 results are carried in a long so that the full 0 to 4294967295 range fits; Decimal
	 * input goes through double and the rounding of toUInt32FromDouble.
	 */
	public static long toUInt32FromDecimal(Decimal value)
	{
		return Convert.toUInt32FromDouble(Decimal.toDouble(value));
	}

	public static long toUInt32FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt32'.");
	}

	public static long toUInt32FromBoolean(Boolean value)
	{
		return value.booleanValue()?1L:0L;
	}

	public static long toUInt32FromByte(Byte value)
	{
		return (long) ((255) & value.byteValue());
	}

	public static long toUInt32FromChar(Character value)
	{
		return (long) value.charValue();
	}

	// Rounds to the nearest integer, ties go to the even value.
	public static long toUInt32FromDouble(Double value)
	{
		// The accepted window is [-0.5, 4294967295.5). -0.5 is a tie that resolves to the even 0,
		// while 4294967295.5 would round up to 4294967296. Because the comparisons are negated,
		// NaN, for which both comparisons are false, is also rejected.
		if (!(value >= - 0.5) || !(value < 4294967295.5))
			throw new OverflowException("Value was either too large or too small for a UInt32.");
		long longValue = value.longValue();
		// longValue truncates toward zero. For example, 2.5 gives 2 with frac 0.5 and stays 2
		// because it is even, while 3.5 becomes 4. Inputs in [-0.5, 0) truncate to 0 with a
		// negative frac, so they return 0.
		double frac = value - (double)(0xFFFFFFFFL & longValue);
		if (frac > 0.5 || (frac == 0.5 && (((longValue & 1)) != 0)))
			longValue++;
		return longValue;
	}

	public static long toUInt32FromSingle(Float value)
	{
		return Convert.toUInt32FromDouble((double) value);
	}

	public static long toUInt32FromInt(Integer value)
	{
		// Negative ints are refused instead of being reinterpreted, so -1 throws OverflowException
		// rather than becoming 4294967295.
		if (value.intValue() < 0)
			throw new OverflowException("Value was either too large or too small for a UInt32.");
		return (long)value.intValue();
	}

	public static long toUInt32FromLong(Long value)
	{
		// Accepts 0 through 4294967295 and returns the long unchanged.
		if (value < 0 || value > 0xFFFFFFFFL)
			throw new OverflowException("Value was either too large or too small for a UInt32.");
		return value;
	}

	/**
	 * Uses the same dispatch as toInt32Value, but the result is a long holding an unsigned 32-bit
	 * value. Null gives 0, and unlisted classes must implement IConvertible.
	 */
	public static long toUInt32Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toUInt32FromBoolean((Boolean)value);
			case CharClass:
				return Convert.toUInt32FromChar((Character)value);
			case ByteClass:
				return Convert.toUInt32FromByte((Byte)value);
			case ShortClass:
				return Convert.toUInt32FromShort((Short)value);
			case IntClass:
				return Convert.toUInt32FromInt((Integer)value);
			case LongClass:
				return Convert.toUInt32FromLong((Long)value);
			case FloatClass:
				return Convert.toUInt32FromSingle((Float)value);
			case DoubleClass:
				return Convert.toUInt32FromDouble((Double)value);
			case DecimalClass:
				return Convert.toUInt32FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toUInt32FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toUInt32FromString((String) value, provider);
			default:
				return ((IConvertible) value).toUInt32(provider);
		}
	}

	public static long toUInt32FromShort(Short value)
	{
		// Negative shorts throw rather than wrapping to large unsigned values.
		if (value.shortValue() < 0)
			throw new OverflowException("Value was either too large or too small for a UInt32.");
		return (long)value.shortValue();
	}

	public static long toUInt32FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		return UInt32Helper.parse(value, 7, provider);
	}

	/**
	 * Null short-circuits to Decimal.ZERO without consulting the current culture; anything else
	 * goes through the two-argument overload with the current culture.
	 */
	public static Decimal toDecimalValue(java.lang.Object value)
	{
		if (value != null)
			return Convert.toDecimalValue(value, CultureInfo.getCurrentCulture());
		return Decimal.ZERO;
	}

	public static java.lang.String toStringNoOp(java.lang.String value)
	{
		return value;
	}

	public static long toInt64FromDecimal(Decimal value)
	{
		// A null Decimal yields 0L here.
		if (value == null)
			return 0L;
		// The bounds are compared as Decimal first, so values beyond the Int64 range throw
		// OverflowException before any conversion to double; values in range are then rounded by
		// toInt64FromDouble.
		if (Decimal.compare(value, Decimal.fromInt64(9223372036854775807L)) > 0 || Decimal.compare(value, Decimal.fromInt64(-9223372036854775808L)) < 0)
			throw new OverflowException();
		return Convert.toInt64FromDouble(Decimal.toDouble(value));
	}

	public static long toInt64FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int64'.");
	}

	public static long toInt64FromBoolean(Boolean value)
	{
		return value.booleanValue()?1L:0L;
	}

	public static long toInt64FromByte(Byte value)
	{
		return (long) ((255) & value.byteValue());
	}

	public static long toInt64FromChar(Character value)
	{
		return (long) value.charValue();
	}

	public static long toInt64FromDouble(Double value)
	{
		// Values above or below the Int64 limits, compared as doubles, throw OverflowException.
		// The rest are rounded by MathHelper.round and then narrowed with longValue().
		if (value > 9223372036854775807d || value < -9223372036854775808d)
			throw new OverflowException();
		return (Double.valueOf(MathHelper.round(value.doubleValue()))).longValue();
	}

	public static long toInt64FromSingle(Float value)
	{
		return Convert.toInt64FromDouble(((double)value));
	}

	public static long toInt64FromInt(Integer value)
	{
		return (long)value.intValue();
	}

	public static long toInt64FromLong(Long value)
	{
		return value;
	}

	/**
	 * Null gives 0L. A DateTime throws InvalidCastException, and classes outside TypeCode go
	 * through IConvertible.toInt64.
	 */
	public static long toInt64Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0L;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toInt64FromBoolean((Boolean)value);
			case CharClass:
				return Convert.toInt64FromChar((Character)value);
			case ByteClass:
				return Convert.toInt64FromByte((Byte)value);
			case ShortClass:
				return Convert.toInt64FromShort((Short)value);
			case IntClass:
				return Convert.toInt64FromInt((Integer)value);
			case LongClass:
				return Convert.toInt64FromLong((Long)value);
			case FloatClass:
				return Convert.toInt64FromSingle((Float)value);
			case DoubleClass:
				return Convert.toInt64FromDouble((Double)value);
			case DecimalClass:
				return Convert.toInt64FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toInt64FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toInt64FromString((String) value, provider);
			default:
				return ((IConvertible) value).toInt64(provider);
		}
	}

	public static long toInt64FromShort(Short value)
	{
		return (long) value.shortValue();
	}

	public static long toInt64FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0L;
		// The text is first parsed as a Decimal, without the provider, only to check it against
		// the Int64 limits. A too-large number therefore throws OverflowException before
		// Int64Helper.parse, with style 7 and the provider, produces the value.
		Decimal decimal = Decimal.parse(value);
		if (Decimal.compare(decimal, Decimal.fromInt64(9223372036854775807L)) > 0 || Decimal.compare(decimal, Decimal.fromInt64(-9223372036854775808L)) < 0)
			throw new OverflowException();
		return Int64Helper.parse(value, 7, provider);
	}

	public static java.lang.String toStringSimple(java.lang.Object value)
	{
		// Passes a null provider, which reaches the helpers and the IConvertible or IFormattable
		// calls unchanged.
		return Convert.toStringValue(value, (com.aspose.slides.ms.System.FormatProvider)null);
	}

	public static byte[] fromBase64String(java.lang.String base64String) throws FormatException
	{
		byte[] result = Base64Decoder.decode(base64String);
		// Base64Decoder.decode signals malformed input by returning null, which is turned into
		// FormatException here.
		if (result == null)
			throw new FormatException("The string contains invalid characters");
		return result;
	}

	public static byte parseByte(java.lang.String value, int fromBase)
	{
		// Null text gives 0 before fromBase is validated.
		if (value == null)
			return (byte)0;
		// A one-element array lets normalizeNumberString validate the base and hand back the text
		// without its sign or prefix.
		java.lang.String[] v = { value };
		Convert.normalizeNumberString(v, fromBase);
		java.lang.String normalized = v[0];
		int parsedValue;
		try
		{
			// The text is parsed as a 32-bit int first and range-checked afterwards, so "FF" in
			// base 16 gives 255 and "100" in base 16 (256) overflows. Java's NumberFormatException
			// for bad digits is rethrown as FormatException.
			parsedValue = Convert.parseInt32Radix(normalized, fromBase);
		}
		catch (java.lang.NumberFormatException e)
		{
			throw new FormatException(e.getMessage());
		}
		// In base 10 a leading '-' survives normalization, so "-1" parses and then fails here as
		// an overflow.
		if (parsedValue < 0 || parsedValue > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		// Results from 128 to 255 come back as negative Java bytes with the same bits; mask them
		// with 255 to read them as unsigned.
		return (byte)parsedValue;
	}

	// Type codes are the ones returned by getTypeCodeValue.
	private static SystemType getSystemType(int typeCode)
	{
		Class cls;
		switch(typeCode)
		{
			// Codes 0 and 17 have no class. convertToType then returns null for a null value and
			// throws InvalidCastException for anything else.
			case 0:
			case 17:
				return null;
			case 1:
				cls = Object.class;
				break;
			case 2:
				cls = DBNull.class;
				break;
			case 3:
				cls = Boolean.class;
				break;
			case 4:
				cls = Char.class;
				break;
			case 5:
			// The pairs 5/6, 7/8, 9/10 and 11/12 each share one Java class, so both codes of a
			// pair ask typeOf for the same class.
			case 6:
				cls = Byte.class;
				break;
			case 7:
			case 8:
				cls = Short.class;
				break;
			case 9:
			case 10:
				cls = Integer.class;
				break;
			case 11:
			case 12:
				cls = Long.class;
				break;
			case 13:
				cls = Float.class;
				break;
			case 14:
				cls = Double.class;
				break;
			case 15:
				cls = Decimal.class;
				break;
			case 16:
				cls = DateTime.class;
				break;
			case 18:
				cls = String.class;
				break;
			// Any other code, such as a negative one or one above 18, throws ArgumentException.
			default:
				throw new ArgumentException("typeCode");
		}
		return Operators.typeOf(cls);
	}

	public static Object convertTo(Object value, int typeCode, FormatProvider provider)
	{
		// Always asks for the unconverted value back: when the target matches none of the branches
		// in convertToType, the input is returned unchanged instead of throwing.
		return convertToType(value, getSystemType(typeCode), provider, true);
	}

	private static Object convertToType(Object value, SystemType type, FormatProvider provider, boolean returnUnconverted)
	{
		// A null value converts to null unless the target is a value type; a null target (codes 0
		// and 17) is accepted only together with a null value.
		if (value == null)
		{
			if (type != null && type.isValueType())
				throw new InvalidCastException("Null object can not be converted to a value type.");
			return null;
		}
		if (type == null)
			throw new InvalidCastException("Cannot cast to destination type.");
		// When the value already has the target type it is returned without going through a
		// dispatcher, so no range check or formatting takes place.
		SystemType sourceType = Operators.typeOf(value.getClass());
		if (sourceType == type)
			return value;
		if (type == null)
			throw new ArgumentNullException();
		// Targets are tried in code order, each by reference comparison with a fresh getSystemType
		// result, and the first match wins. For the shared classes (5/6, 7/8, 9/10, 11/12) the
		// comparison for the lower code comes first.
		if (type == getSystemType(0x01))
			return value;
		// Converting to DBNull is refused for every non-null input.
		if (type == getSystemType(0x02))
			throw new InvalidCastException("Cannot cast to DBNull, it's not IConvertible");
		if (type == getSystemType(0x03))
			return Convert.toBooleanValue(value, provider);
		if (type == getSystemType(0x04))
			return Convert.toCharValue(value, provider);
		if (type == getSystemType(0x05))
			return Convert.toSByteValue(value, provider);
		if (type == getSystemType(0x06))
			return Convert.toByteValue(value, provider);
		if (type == getSystemType(0x07))
			return Convert.toInt16Value(value, provider);
		if (type == getSystemType(0x08))
			return Convert.toUInt16Value(value, provider);
		if (type == getSystemType(0x09))
			return Convert.toInt32Value(value, provider);
		if (type == getSystemType(0x0a))
			return Convert.toUInt32Value(value, provider);
		if (type == getSystemType(0x0b))
			return Convert.toInt64Value(value, provider);
		if (type == getSystemType(0x0c))
			return Convert.toUInt64Value(value, provider);
		if (type == getSystemType(0x0d))
			return Convert.toSingleValue(value, provider);
		if (type == getSystemType(0x0e))
			return Convert.toDoubleValue(value, provider);
		if (type == getSystemType(0x0f))
			return Convert.toDecimalValue(value, provider);
		if (type == getSystemType(0x10))
			return Convert.toDateTimeValue(value, provider);
		if (type == getSystemType(0x12))
			return Convert.toStringValue(value, provider);

		// Reached only when the target matched no branch. convertTo passes true, so through that
		// entry point the input comes back unchanged.
		if (!returnUnconverted)
			throw new InvalidCastException("Value is not a convertible object: " + Operators.typeOf(value.getClass()).toString() + " to " + type.getFullName());
		return value;
	}

	public static java.lang.String toStringBase(int value, int toBase)
	{
		if (toBase == 2 || toBase == 8 || toBase == 10 || toBase == 16)
		{
			// Base 10 keeps the sign. Bases 2, 8 and 16 format the 32-bit pattern as unsigned, so
			// -1 gives "ffffffff" in base 16 and thirty-two 1s in base 2, with digits in lowercase
			// as Long.toString produces them.
			java.lang.String result = (toBase == 10 ? java.lang.Integer.toString(value, toBase) : java.lang.Long.toString(value & 0xFFFFFFFFL, toBase));
			return (toBase != 10 && result.startsWith("-") ? result.substring(1) : result);
		}
		// Any base other than 2, 8, 10 or 16 throws ArgumentException.
		throw new ArgumentException("Invalid Base.");
	}

	public static java.lang.String toStringFromDecimal(Decimal value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Formats with a null format string and the provider; toStringFromDateTime does the same
		// for DateTime.
		return value.toString((java.lang.String)null, provider);
	}

	public static java.lang.String toStringFromDateTime(DateTime value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return value.toString((java.lang.String)null, provider);
	}

	public static java.lang.String toStringFromBoolean(Boolean value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// The provider is not used for Boolean text, and toStringFromChar likewise ignores it for
		// Character.
		return BooleanHelper.toString(value);
	}

	public static java.lang.String toStringFromByte(Byte value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return ByteHelper.toString(value, provider);
	}

	public static java.lang.String toStringFromChar(Character value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return java.lang.Character.toString(value.charValue());
	}

	public static java.lang.String toStringFromDouble(Double value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return DoubleHelper.toString(value, provider);
	}

	public static java.lang.String toStringFromSingle(Float value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Widens the float to double and formats it with DoubleHelper, so Single and Double share
		// one formatter.
		return Convert.toStringFromDouble(value.doubleValue(), provider);
	}

	public static java.lang.String toStringFromInt(Integer value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return Int32Helper.toString(value, provider);
	}

	public static java.lang.String toStringFromLong(Long value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return Int64Helper.toString(value, provider);
	}

	public static java.lang.String toStringFromShort(Short value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		return Int16Helper.toString(value, provider);
	}

	public static java.lang.String toStringBaseShort(short value, int toBase)
	{
		if (toBase == 2 || toBase == 8 || toBase == 10 || toBase == 16)
		{
			// Non-decimal bases mask the short with 0xFFFF, so -1 gives "ffff" in base 16 and
			// sixteen 1s in base 2; base 10 keeps the sign, so -1 stays "-1".
			java.lang.String result = java.lang.Integer.toString(toBase == 10 ? (int)value : value & 0xFFFF, toBase);
			return (toBase != 10 && result.startsWith("-") ? result.substring(1) : result);
		}
		throw new ArgumentException("Invalid Base.");
	}

	public static java.lang.String toBase64String(byte[] inArray)
	{
		if (inArray == null)
			throw new ArgumentNullException("inArray");
		// Encodes the whole array; null throws ArgumentNullException before the range overload is
		// reached.
		return Convert.toBase64StringRange(inArray, 0, inArray.length);
	}

	public static java.lang.String toBase64StringRange(byte[] inArray, int offset, int length)
	{
		if (inArray == null)
			throw new ArgumentNullException("inArray");
		if (offset < 0 || length < 0)
			throw new ArgumentOutOfRangeException("offset < 0 || length < 0");
		// Written as offset > array length minus length so that offset + length cannot overflow
		// int. For example, an array of 10 with offset 8 and length 3 fails because 8 > 7.
		if (offset > inArray.length - length)
			throw new ArgumentOutOfRangeException("offset + length > array.Length");
		// toBase64CharArray does no bounds checks of its own, so these checks must stay in front
		// of it. Its output bytes are then turned into a String with the ASCII encoding.
		byte[] outArray = Convert.toBase64CharArray(inArray, offset, length);
		return Encoding.getAscii().getString(outArray);
	}

	// Encodes three source bytes into four Base64 characters.
	static void encodeBase64Block(byte[] src, int offset, int slen, byte[] dst, int dfrom)
	{
		// Reads src[offset] to src[offset + 2] and writes dst[dfrom] to dst[dfrom + 3]; callers
		// must make sure both ranges exist.
		byte[] alphabet = Convert.base64Alphabet;
		// The & 255 mask turns each signed Java byte into 0..255, so the right shifts below bring
		// in zero bits.
		int b0 = src[offset] & 255;
		int b1 = src[offset + 1] & 255;
		int b2 = src[offset + 2] & 255;
		// The 24 input bits are cut into four 6-bit indices: the top 6 bits of b0; the low 2 of b0
		// with the top 4 of b1; the low 4 of b1 with the top 2 of b2; and the low 6 of b2. For
		// bytes 0xFF, 0x00, 0x00 the indices are 63, 48, 0 and 0.
		dst[dfrom] = alphabet[(b0 >> 2) & 63];
		dst[dfrom + 1] = alphabet[((b0 << 4) & 48) | ((b1 >> 4) & 15)];
		dst[dfrom + 2] = alphabet[((b1 << 2) & 60) | ((b2 >> 6) & 3)];
		dst[dfrom + 3] = alphabet[b2 & 63];
	}

	// Validates the base and, for base 16, strips a leading '+' and a "0x" prefix.
	private static void normalizeNumberString(java.lang.String[] value, int fromBase)
	{
		if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16)
			throw new ArgumentException("Invalid Base.");
		// Empty text throws ArgumentOutOfRangeException. This check comes after the base check, so
		// an invalid base is reported first.
		if (value[0].equals(""))
			throw new ArgumentOutOfRangeException("value");
		// Outside base 10 a minus sign is refused with ArgumentException; base 10 keeps it for the
		// parser.
		if (fromBase != 10 && value[0].startsWith("-"))
			throw new ArgumentException("value");
		if (fromBase == 16)
		{
			// The '+' is removed before the prefix test, so "+0x1F" becomes "1F". For other bases
			// a leading '+' is left for parseInt32Radix or parseInt64Base to strip.
			if (value[0].startsWith("+"))
				value[0] = value[0].substring(1);
			if (value[0].startsWith("0X") || value[0].startsWith("0x"))
				value[0] = value[0].substring(2);
		}
	}

	public static boolean toBooleanFromDecimal(Decimal value)
	{
		// Any nonzero Decimal converts to true.
		return !(value.isEqual(Decimal.ZERO));
	}

	public static boolean toBooleanFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Boolean'.");
	}

	public static boolean toBooleanFromBoolean(Boolean value)
	{
		return value;
	}

	public static boolean toBooleanFromByte(Byte value)
	{
		return value.byteValue() != 0;
	}

	public static boolean toBooleanFromChar(Character value)
	{
		throw new InvalidCastException("Invalid cast from 'Character' to 'Boolean'.");
	}

	public static boolean toBooleanFromDouble(Double value)
	{
		// NaN converts to true, since NaN != 0 holds.
		return value.doubleValue() != 0d;
	}

	public static boolean toBooleanFromSingle(Float value)
	{
		// Both 0f and -0f give false, because -0f == 0f in Java.
		return value.floatValue() != 0f;
	}

	public static boolean toBooleanFromInt(Integer value)
	{
		return value.intValue() != 0;
	}

	public static boolean toBooleanFromLong(Long value)
	{
		return value.longValue() != 0L;
	}

	public static boolean toBooleanObject(java.lang.Object value)
	{
		// The current culture is passed on, but only an IConvertible value can use it; strings are
		// parsed by BooleanHelper.parse without it.
		return Convert.toBooleanValue(value, CultureInfo.getCurrentCulture());
	}

	public static boolean toBooleanValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives false. Character and DateTime throw InvalidCastException, and numeric types
		// give true when nonzero.
		if (value == null)
			return false;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toBooleanFromBoolean((Boolean) value);
			case CharClass:
				return Convert.toBooleanFromChar((Character) value);
			case ByteClass:
				return Convert.toBooleanFromByte((Byte)value);
			case ShortClass:
				return Convert.toBooleanFromShort((Short) value);
			case IntClass:
				return Convert.toBooleanFromInt((Integer)value);
			case LongClass:
				return Convert.toBooleanFromLong((Long) value);
			case FloatClass:
				return Convert.toBooleanFromSingle((Float) value);
			case DoubleClass:
				return Convert.toBooleanFromDouble((Double) value);
			case DecimalClass:
				return Convert.toBooleanFromDecimal(((Decimal) value));
			case DateTimeClass:
				return Convert.toBooleanFromDateTime(((DateTime) value));
			case StringClass:
				return Convert.toBooleanFromStringFormat((String) value, provider);
			default:
				return ((IConvertible) value).toBoolean(provider);
		}
	}

	public static boolean toBooleanFromShort(Short value)
	{
		return value.shortValue() != 0;
	}

	public static boolean toBooleanFromString(java.lang.String value)
	{
		if (value == null)
			return false;
		return BooleanHelper.parse(value);
	}

	public static boolean toBooleanFromStringFormat(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return false;
		// The provider is not passed to BooleanHelper.parse, so this returns the same result as
		// toBooleanFromString.
		return BooleanHelper.parse(value);
	}

	/**
	 * Maps a value's TypeCode to the integer codes that getSystemType accepts. Byte reports 6,
	 * while Short, Integer and Long report the lower code of their pair (7, 9, 11). Character
	 * reports 4, which getSystemType maps to Char rather than Character, and unlisted classes
	 * report 1. Null throws ArgumentNullException.
	 */
	public static int getTypeCodeValue(java.lang.Object value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return 3;
			case CharClass:
				return 4;
			case ByteClass:
				return 6;
			case ShortClass:
				return 7;
			case IntClass:
				return 9;
			case LongClass:
				return 11;
			case FloatClass:
				return 13;
			case DoubleClass:
				return 14;
			case DecimalClass:
				return 15;
			case DateTimeClass:
				return 16;
			case StringClass:
				return 18;
			case ObjectClass:
				return 1;
			default:
				throw new NotImplementedException();
		}
	}

	public static long toUInt64FromDecimal(Decimal value)
	{
		// Negative decimals are refused here. Larger values rely on toInt64FromDecimal, which
		// throws OverflowException above the Int64 maximum, so results stay within 0 to
		// 9223372036854775807.
		if (Decimal.compare(value, Decimal.ZERO) < 0)
			throw new OverflowException();
		return (long)Convert.toInt64FromDecimal(value) & 0xFFFFFFFFFFFFFFFFL;
	}

	public static long toUInt64FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt64'.");
	}

	public static long toUInt64FromBoolean(Boolean value)
	{
		return Convert.toInt64FromBoolean(value);
	}

	public static long toUInt64FromByte(Byte value)
	{
		// Masks to 0..255 before widening, so (byte)-1 gives 255.
		return Convert.toInt64FromInt(value.byteValue() & 0xff);
	}

	public static long toUInt64FromChar(Character value)
	{
		return Convert.toInt64FromChar(value);
	}

	public static long toUInt64FromDouble(Double value)
	{
		// Only values below zero are refused, so -0.0 passes (it is not < 0.0) and gives 0, while
		// -0.3 throws. Values above the Int64 limit are rejected by toInt64FromDouble.
		if (value < 0.0)
			throw new OverflowException();
		return (long)Convert.toInt64FromDouble(value) & 0xFFFFFFFFFFFFFFFFL;
	}

	public static long toUInt64FromSingle(Float value)
	{
		return Convert.toUInt64FromDouble(((double)value));
	}

	public static long toUInt64FromInt(Integer value)
	{
		// Negative ints throw OverflowException; others widen unchanged.
		if (value.intValue() < 0)
			throw new OverflowException();
		return Convert.toInt64FromInt(value);
	}

	public static long toUInt64FromLong(Long value)
	{
		if (value < 0)
			throw new OverflowException();
		return (long)Convert.toInt64FromLong(value) & 0xFFFFFFFFFFFFFFFFL;
	}

	/**
	 * Unsigned 64-bit results are returned in a signed long. Null gives 0L, and unlisted classes
	 * go through IConvertible.toUInt64.
	 */
	public static long toUInt64Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0L;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toUInt64FromBoolean((Boolean)value);
			case CharClass:
				return Convert.toUInt64FromChar((Character)value);
			case ByteClass:
				return Convert.toUInt64FromByte((Byte)value);
			case ShortClass:
				return Convert.toUInt64FromShort((Short)value);
			case IntClass:
				return Convert.toUInt64FromInt((Integer)value);
			case LongClass:
				return Convert.toUInt64FromLong((Long)value);
			case FloatClass:
				return Convert.toUInt64FromSingle((Float)value);
			case DoubleClass:
				return Convert.toUInt64FromDouble((Double)value);
			case DecimalClass:
				return Convert.toUInt64FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toUInt64FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toUInt64FromString((String) value, provider);
			default:
				return ((IConvertible)value).toUInt64(provider);
		}
	}

	public static long toUInt64FromShort(Short value)
	{
		if (value.shortValue() < 0)
			throw new OverflowException();
		return Convert.toInt64FromShort(value);
	}

	public static long toUInt64FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0L;
		return UInt64Helper.parse(value, 7, provider);
	}

	public static byte toSByteFromDecimal(Decimal value)
	{
		return Convert.toSByteFromInt(Convert.toInt32FromDecimal(value));
	}

	public static byte toSByteFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'SByte'.");
	}

	public static byte toSByteFromBoolean(Boolean value)
	{
		return (byte)(value.booleanValue()?1:0);
	}

	public static byte toSByteFromByte(Byte value)
	{
		// The Java byte is already signed and is returned unchanged, so (byte)200 arrives and
		// leaves as -56.
		return value;
	}

	public static byte toSByteFromChar(Character value)
	{
		// A char is never negative, so only the upper bound is checked; char 128 throws.
		if (value.charValue() > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return (byte) value.charValue();
	}

	public static byte toSByteFromDouble(Double value)
	{
		// Rounds with ties to even before the range check, so 127.5 becomes 128 and throws
		// OverflowException, while 126.5 becomes 126.
		return Convert.toSByteFromInt(Convert.toInt32FromDouble(value));
	}

	public static byte toSByteFromSingle(Float value)
	{
		return Convert.toSByteFromDouble(((double)value));
	}

	public static byte toSByteFromInt(Integer value)
	{
		// The range is -128 to 127; 128 throws OverflowException instead of wrapping to -128.
		if (value.intValue() < -128 || value.intValue() > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return value.byteValue();
	}

	public static byte toSByteFromLong(Long value)
	{
		if (value < -128 || value > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return value.byteValue();
	}

	public static byte toSByteValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toSByteFromBoolean((Boolean)value);
			case CharClass:
				return Convert.toSByteFromChar((Character) value);
			case ByteClass:
				return Convert.toSByteFromByte((Byte) value);
			case ShortClass:
				return Convert.toSByteFromShort((Short) value);
			case IntClass:
				return Convert.toSByteFromInt((Integer)value);
			case LongClass:
				return Convert.toSByteFromLong((Long) value);
			case FloatClass:
				return Convert.toSByteFromSingle((Float) value);
			case DoubleClass:
				return Convert.toSByteFromDouble((Double) value);
			case DecimalClass:
				return Convert.toSByteFromDecimal(((Decimal) value));
			case DateTimeClass:
				return Convert.toSByteFromDateTime(((DateTime) value));
			case StringClass:
				return Convert.toSByteFromStringFormat((String) value, provider);
			default:
				return ((IConvertible) value).toSByte(provider);
		}
	}

	public static byte toSByteFromShort(Short value)
	{
		if (value.shortValue() < -128 || value.shortValue() > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return value.byteValue();
	}

	public static byte toSByteFromString(java.lang.String value)
	{
		return Convert.toSByteFromStringFormat(value, CultureInfo.getCurrentCulture());
	}

	public static byte toSByteFromStringFormat(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Unlike most string converters in this class, null throws ArgumentNullException here
		// rather than giving 0.
		if (value == null)
			throw new ArgumentNullException("value");
		return SByteHelper.parse(value, 7, provider);
	}

	public static int toInt32Simple(java.lang.Object value)
	{
		return Convert.toInt32Value(value, CultureInfo.getCurrentCulture());
	}

	public static long parseInt64Base(java.lang.String value, int fromBase)
	{
		// Null text gives 0L before the base is validated.
		if (value == null)
			return 0L;
		java.lang.String[] v = { value };
		Convert.normalizeNumberString(v, fromBase);
		java.lang.String normalized = v[0];
		// A leading '-' survives normalization only in base 10, where Long.parseLong accepts it.
		if (normalized.startsWith("+"))
			normalized = normalized.substring(1);
		try
		{
			// Long.parseLong rejects values beyond the signed 64-bit range, so "ffffffffffffffff"
			// in base 16 raises FormatException here.
			return java.lang.Long.parseLong(normalized, fromBase);
		}
		catch (java.lang.NumberFormatException e)
		{
			throw new FormatException(e.getMessage());
		}
	}

	public static float toSingleFromDecimal(Decimal value)
	{
		// Decimal.toSingle does the narrowing. Character, like DateTime, is never converted to
		// Single.
		return Decimal.toSingle(value);
	}

	public static float toSingleFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Single'.");
	}

	public static float toSingleFromBoolean(Boolean value)
	{
		return value.booleanValue()?1f:0f;
	}

	public static float toSingleFromByte(Byte value)
	{
		return (float) ((255) & value.byteValue());
	}

	public static float toSingleFromChar(Character value)
	{
		throw new InvalidCastException("Invalid cast from 'Character' to 'Single'.");
	}

	public static float toSingleFromDouble(Double value)
	{
		// Java's double-to-float narrowing rounds to nearest and turns magnitudes beyond the float
		// range into infinity.
		return value.floatValue();
	}

	public static float toSingleFromFloat(Float value)
	{
		return value;
	}

	public static float toSingleFromInt(Integer value)
	{
		// Ints beyond 2^24 in magnitude may round; for example, 16777217 becomes 16777216f.
		return value.intValue();
	}

	public static float toSingleFromLong(Long value)
	{
		return value.longValue();
	}

	public static float toSingleValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives 0f. Character and DateTime throw InvalidCastException, strings go to
		// SingleHelper.parse with style 231, and unlisted classes go to IConvertible.toSingle.
		if (value == null)
			return 0f;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toSingleFromBoolean((Boolean)value);
			case CharClass:
				return Convert.toSingleFromChar((Character)value);
			case ByteClass:
				return Convert.toSingleFromByte((Byte)value);
			case ShortClass:
				return Convert.toSingleFromShort((Short)value);
			case IntClass:
				return Convert.toSingleFromInt(((Integer) value));
			case LongClass:
				return Convert.toSingleFromLong(((Long) value));
			case FloatClass:
				return Convert.toSingleFromFloat((Float) value);
			case DoubleClass:
				return Convert.toSingleFromDouble((Double)value);
			case DecimalClass:
				return Convert.toSingleFromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toSingleFromDateTime((DateTime) value);
			case StringClass:
				return Convert.toSingleFromString((String) value, provider);
			default:
				return ((IConvertible)value).toSingle(provider);
		}
	}

	public static float toSingleFromShort(Short value)
	{
		return (float) value.shortValue();
	}

	public static float toSingleFromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0f;
		return SingleHelper.parse(value, 231, provider);
	}

	// Finds the type code whose class is exactly the class of the value.
	private static TypeCode getTypeCodeOf(java.lang.Object value)
	{
		// A linear scan over all twelve constants. value must be non-null, which every caller in
		// this class ensures by testing for null first.
		for (TypeCode code : TypeCode.getCodes())
		{
			if (code.systemType.equals(value.getClass()))
				return code;
		}

		// Classes with no exact entry, including subclasses of listed ones, fall back to
		// ObjectClass.
		return TypeCode.ObjectClass;
	}

	public static char toCharFromDecimal(Decimal value)
	{
		throw new InvalidCastException("Invalid cast from 'Decimal' to 'Char'.");
	}

	public static char toCharFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Char'.");
	}

	public static char toCharFromBoolean(Boolean value)
	{
		throw new InvalidCastException("Invalid cast from 'Boolean' to 'Char'.");
	}

	public static char toCharFromByte(Byte value)
	{
		// Reads the byte as unsigned, so (byte)-1 gives char 255.
		return (char) ((255) & value.byteValue());
	}

	public static char toCharFromChar(Character value)
	{
		return value;
	}

	public static char toCharFromDouble(Double value)
	{
		throw new InvalidCastException("Invalid cast from 'Double' to 'Char'.");
	}
	
	public static char toCharFromSingle(Float value)
	{
		throw new InvalidCastException("Invalid cast from 'Float' to 'Char'.");
	}

	public static char toCharFromInt(Integer value)
	{
		// Accepts 0 to 65535, the whole char range; -1 or 65536 throw.
		if (value.intValue() < 0 || value.intValue() > 65535)
			throw new OverflowException("Value was either too large or too small for a character.");
		return (char) value.intValue();
	}

	public static char toCharFromLong(Long value)
	{
		if (value < 0 || value > 65535)
			throw new OverflowException("Value was either too large or too small for a character.");
		return (char) (int) value.longValue();
	}

	public static char toCharValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives the zero char. Boolean, Single, Double, Decimal and DateTime throw
		// InvalidCastException; integer types are range-checked into 0..65535; a String must be
		// exactly one character long.
		if (value == null)
		return '\0';
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toCharFromBoolean((Boolean) value);
			case CharClass:
				return Convert.toCharFromChar((Character) value);
			case ByteClass:
				return Convert.toCharFromByte((Byte) value);
			case ShortClass:
				return Convert.toCharFromShort((Short) value);
			case IntClass:
				return Convert.toCharFromInt(((Integer) value));
			case LongClass:
				return Convert.toCharFromLong(((Long) value));
			case FloatClass:
				return Convert.toCharFromSingle((Float) value);
			case DoubleClass:
				return Convert.toCharFromDouble((Double) value);
			case DecimalClass:
				return Convert.toCharFromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toCharFromDateTime((DateTime) value);
			case StringClass:
				return Convert.toCharFromStringFormat((String) value, provider);
			default:
				return ((IConvertible) value).toChar(provider);
		}
	}

	public static char toCharFromShort(Short value)
	{
		// Negative shorts throw; every non-negative short fits in a char.
		if (value.shortValue() < 0)
			throw new OverflowException("Value was either too large or too small for a character.");
		return (char) value.shortValue();
	}

	public static char toCharFromString(java.lang.String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		// Any length other than one, including the empty string, throws FormatException; the text
		// is not trimmed first.
		if (value.length() != 1)
			throw new FormatException();
		return value.charAt(0);
	}

	public static char toCharFromStringFormat(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		if (value.length() != 1)
			throw new FormatException("String must be exactly one character long.");
		return value.charAt(0);
	}

	public static int parseInt32Base(java.lang.String value, int fromBase)
	{
		// Null text gives 0 before the base is validated.
		if (value == null)
			return 0;
		java.lang.String[] v = { value };
		Convert.normalizeNumberString(v, fromBase);
		java.lang.String normalized = v[0];
		try
		{
			// Hexadecimal text is parsed with number style 515.
			if (fromBase == 16)
			{
				return Int32Helper.parse(normalized, 515);
			}
			// Bases 2, 8 and 10 use Integer.parseInt after parseInt32Radix drops a '+'. A 32-bit
			// pattern with the top bit set, such as thirty-two 1s in base 2, is out of its range
			// and becomes FormatException.
			return Convert.parseInt32Radix(normalized, fromBase);
		}
		catch (java.lang.NumberFormatException e)
		{
			// Only a NumberFormatException raised inside the try is turned into FormatException.
			// Base and sign errors from normalizeNumberString are thrown before the try.
			throw new FormatException(e.getMessage());
		}
	}

	public static short toInt16Object(java.lang.Object value)
	{
		return Convert.toInt16Value(value, CultureInfo.getCurrentCulture());
	}

	// Encodes whole three-byte groups, then pads the remaining one or two bytes with '='.
	public static byte[] toBase64CharArray(byte[] inArray, int offsetIn, int length)
	{
		// For example, length 5 gives lengthmod3 2, one full block, and outLength 4 * ((5 + 2) /
		// 3) = 8. The last group holds three symbols from the two tail bytes and one '='.
		int lengthmod3 = length % 3;
		// calcLength is an absolute end index into inArray, not a count, because the loop advances
		// offsetIn itself.
		int calcLength = offsetIn + (length - lengthmod3);
		// Four output bytes for each started group of three; zero length gives an empty array.
		int outLength = length == 0 ? 0 : (4 * ((length + 2) / 3));
		byte[] outArray = new byte[outLength];
		int offsetOut = 0;
		// Only whole three-byte groups are encoded here; the loop leaves offsetIn on the first
		// leftover byte.
		while (offsetIn < calcLength)
		{
			Convert.encodeBase64Block(inArray, offsetIn, 3, outArray, offsetOut);
			offsetIn += 3;
			offsetOut += 4;
		}

		byte[] alphabet = Convert.base64Alphabet;
		// One leftover byte yields two symbols, the second built from its low 2 bits shifted up
		// with zeros, followed by two '='.
		if (lengthmod3 == 1)
		{
			int b0 = inArray[offsetIn] & 255;
			outArray[offsetOut] = alphabet[(b0 >> 2) & 63];
			outArray[offsetOut + 1] = alphabet[((b0 << 4) & 48)];
			outArray[offsetOut + 2] = (byte) '=';
			outArray[offsetOut + 3] = (byte) '=';
		}
		else if (lengthmod3 == 2)
		{
			// Two leftover bytes yield three symbols, the third built from the low 4 bits of b1
			// shifted up with zeros, followed by one '='.
			int b0 = inArray[offsetIn] & 255;
			int b1 = inArray[offsetIn + 1] & 255;
			outArray[offsetOut] = alphabet[(b0 >> 2) & 63];
			outArray[offsetOut + 1] = alphabet[((b0 << 4) & 48) | ((b1 >> 4) & 15)];
			outArray[offsetOut + 2] = alphabet[((b1 << 2) & 60)];
			outArray[offsetOut + 3] = (byte) '=';
		}
		return outArray;
	}

	public static byte toByteFromDecimal(Decimal value)
	{
		// Goes through toInt32FromDecimal and its ties-to-even rounding, then applies the 0..255
		// check.
		return Convert.toByteFromInt(Convert.toInt32FromDecimal(value));
	}

	public static byte toByteFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Byte'.");
	}

	public static byte toByteFromBoolean(Boolean value)
	{
		return (byte)(value.booleanValue()?1:0);
	}

	public static byte toByteFromByte(Byte value)
	{
		return value;
	}

	public static byte toByteFromChar(Character value)
	{
		// A char above 255 throws; char 255 gives (byte)-1, which has the same bits.
		if (value.charValue() > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) ((255) & value.charValue());
	}

	public static byte toByteFromDouble(Double value)
	{
		// Rounds with ties to even before the range check: 255.5 becomes 256 and throws, while
		// 254.5 becomes 254, and 0.5 and -0.5 both become 0.
		return Convert.toByteFromInt(Convert.toInt32FromDouble(value));
	}

	public static byte toByteFromSingle(Float value)
	{
		return Convert.toByteFromDouble(((double)value));
	}

	public static byte toByteFromInt(Integer value)
	{
		// Values from 128 to 255 are returned as negative Java bytes with the same bits; for
		// example, 200 gives -56.
		if (value.intValue() < 0 || value.intValue() > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) ((255) & value.intValue());
	}

	public static byte toByteFromLong(Long value)
	{
		if (value < 0 || value > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) ((255) & value.longValue());
	}

	public static byte toByteValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives 0. Results are Java bytes holding unsigned values, so read them with & 255. A
		// DateTime throws InvalidCastException.
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toByteFromBoolean((Boolean) value);
			case CharClass:
				return Convert.toByteFromChar((Character) value);
			case ByteClass:
				return Convert.toByteFromByte((Byte) value);
			case ShortClass:
				return Convert.toByteFromShort((Short) value);
			case IntClass:
				return Convert.toByteFromInt(((Integer) value));
			case LongClass:
				return Convert.toByteFromLong(((Long) value));
			case FloatClass:
				return Convert.toByteFromSingle((Float) value);
			case DoubleClass:
				return Convert.toByteFromDouble((Double) value);
			case DecimalClass:
				return Convert.toByteFromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toByteFromDateTime((DateTime) value);
			case StringClass:
				return Convert.toByteFromStringFormat((String) value, provider);
			default:
				return ((IConvertible) value).toByte(provider);
		}
	}

	public static byte toByteFromShort(Short value)
	{
		if (value.shortValue() < 0 || value.shortValue() > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) ((255) & value.shortValue());
	}

	public static byte toByteFromStringFormat(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		// Null gives 0. The result of ByteHelper.parse is cut to its low 8 bits without a further
		// range check here.
		return (byte) ((255) & ByteHelper.parse(value, provider));
	}

	public static int toInt32FromStringSimple(java.lang.String value)
	{
		return Convert.toInt32FromString(value, CultureInfo.getCurrentCulture());
	}

	public static long toUInt32Object(java.lang.Object value)
	{
		return Convert.toUInt32Value(value, CultureInfo.getCurrentCulture());
	}

	public static long parseUInt64Base(java.lang.String value, int fromBase)
	{
		if (value == null)
			return 0L;
		java.lang.String[] v = { value };
		Convert.normalizeNumberString(v, fromBase);
		java.lang.String normalized = v[0];
		// A leading '-' survives normalization only in base 10 and is refused as an overflow.
		if (normalized.startsWith("-"))
			throw new OverflowException();
		try
		{
			// Values up to Long.MAX_VALUE parse normally in any of the four bases.
			return java.lang.Long.parseLong(normalized, fromBase);
		}
		catch (java.lang.NumberFormatException e)
		{
			// On overflow, only the exact base-16 text "8000000000000000" is accepted, and it
			// returns Long.MIN_VALUE, which carries those same 64 bits. Any other value above
			// Long.MAX_VALUE, and any malformed text, becomes FormatException.
			if (!normalized.equals("8000000000000000") || fromBase != 16)
				throw new FormatException(e.getMessage());
			return java.lang.Long.MIN_VALUE;
		}
	}

	public static double toDoubleFromDecimal(Decimal value)
	{
		return Decimal.toDouble(value);
	}

	public static double toDoubleFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Double'.");
	}

	public static double toDoubleFromBoolean(Boolean value)
	{
		return (double) (value.booleanValue()?1:0);
	}

	public static double toDoubleFromByte(Byte value)
	{
		return (double) ((255) & value.byteValue());
	}

	public static double toDoubleFromChar(Character value)
	{
		throw new InvalidCastException("Invalid cast from 'Character' to 'Double'.");
	}

	public static double toDoubleFromDouble(Double value)
	{
		return value;
	}

	public static double toDoubleFromSingle(Float value)
	{
		return (double) value.floatValue();
	}

	public static double toDoubleFromInt(Integer value)
	{
		return (double) value.intValue();
	}

	public static double toDoubleFromLong(Long value)
	{
		return (double) value.longValue();
	}

	public static double toDoubleValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives 0d. Character and DateTime throw InvalidCastException, and strings go to
		// DoubleHelper.parse with style 231 and the provider.
		if (value == null)
			return 0d;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toDoubleFromBoolean((Boolean) value);
			case CharClass:
				return Convert.toDoubleFromChar((Character) value);
			case ByteClass:
				return Convert.toDoubleFromByte((Byte) value);
			case ShortClass:
				return Convert.toDoubleFromShort((Short)value);
			case IntClass:
				return Convert.toDoubleFromInt((Integer) value);
			case LongClass:
				return Convert.toDoubleFromLong(((Long) value));
			case FloatClass:
				return Convert.toDoubleFromSingle((Float) value);
			case DoubleClass:
				return Convert.toDoubleFromDouble((Double) value);
			case DecimalClass:
				return Convert.toDoubleFromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toDoubleFromDateTime((DateTime) value);
			case StringClass:
				return Convert.toDoubleFromStringFormat((String) value, provider);
			default:
				return ((IConvertible) value).toDouble(provider);
		}
	}

	public static double toDoubleFromShort(Short value)
	{
		return (double) value.shortValue();
	}

	public static double toDoubleFromStringFormat(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0d;
		return DoubleHelper.parse(value, 231, provider);
	}

	private static int parseInt32Radix(java.lang.String radixDigits, int radix)
	{
		// Removes one leading '+' before Integer.parseInt. A '-' is left for parseInt, but
		// normalizeNumberString lets it through only in base 10.
		if (radixDigits.startsWith("+"))
			radixDigits = radixDigits.substring(1);
		return java.lang.Integer.parseInt(radixDigits, radix);
	}

	public static long toInt64Object(java.lang.Object value)
	{
		return Convert.toInt64Value(value, CultureInfo.getCurrentCulture());
	}

	public static long parseInt64Text(java.lang.String value)
	{
		if (value == null)
			return 0L;
		// Range-checks the text through Decimal.parse, then delegates to toInt64FromString with
		// the current culture, which parses the text and checks its range again.
		Decimal d = Decimal.parse(value);
		if (Decimal.compare(d, Decimal.fromInt64(9223372036854775807L)) > 0 || Decimal.compare(d, Decimal.fromInt64(-9223372036854775808L)) < 0)
			throw new OverflowException();
		return Convert.toInt64FromString(value, CultureInfo.getCurrentCulture());
	}

	public static short toInt16FromDecimal(Decimal value)
	{
		// Rounds through toInt32FromDecimal, then enforces the range -32768 to 32767.
		return Convert.toInt16FromInt(Convert.toInt32FromDecimal(value));
	}

	public static short toInt16FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int16'.");
	}

	public static short toInt16FromBoolean(Boolean value)
	{
		return (short)(value.booleanValue()?1:0);
	}

	public static short toInt16FromByte(Byte value)
	{
		return (short) ((255) & value.byteValue());
	}

	public static short toInt16FromChar(Character value)
	{
		// Chars above 32767 throw; anything at or below that fits in a non-negative short.
		if (value.charValue() > 32767)
			throw new OverflowException("Value was either too large or too small for an Int16.");
		return (short) value.charValue();
	}

	public static short toInt16FromDouble(Double value)
	{
		// Rounds with ties to even first, so 32767.5 becomes 32768 and throws, while -32768.5
		// becomes -32768 and fits.
		return Convert.toInt16FromInt(Convert.toInt32FromDouble(value));
	}

	public static short toInt16FromSingle(Float value)
	{
		return Convert.toInt16FromDouble(((double)value));
	}

	public static short toInt16FromInt(Integer value)
	{
		if (value.intValue() < Short.MIN_VALUE || value.intValue() > Short.MAX_VALUE)
			throw new OverflowException("Value was either too large or too small for an Int16.");
		return value.shortValue();
	}

	public static short toInt16FromLong(Long value)
	{
		if (value < Short.MIN_VALUE || value > Short.MAX_VALUE)
			throw new OverflowException("Value was either too large or too small for an Int16.");
		return value.shortValue();
	}

	public static short toInt16Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives 0. A Short is returned through toInt16Identity, a DateTime throws
		// InvalidCastException, and strings go to Int16Helper.parse with style 7.
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toInt16FromBoolean((Boolean) value);
			case CharClass:
				return Convert.toInt16FromChar((Character) value);
			case ByteClass:
				return Convert.toInt16FromByte((Byte) value);
			case ShortClass:
				return Convert.toInt16Identity((Short) value);
			case IntClass:
				return Convert.toInt16FromInt(((Integer) value));
			case LongClass:
				return Convert.toInt16FromLong(((Long) value));
			case FloatClass:
				return Convert.toInt16FromSingle((Float) value);
			case DoubleClass:
				return Convert.toInt16FromDouble((Double) value);
			case DecimalClass:
				return Convert.toInt16FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toInt16FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toInt16FromString((String) value, provider);
			default:
				return ((IConvertible) value).toInt16(provider);
		}
	}

	public static short toInt16Identity(Short value)
	{
		return value;
	}

	public static short toInt16FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		return Int16Helper.parse(value, 7, provider);
	}

	public static Decimal toDecimalIdentity(Decimal value)
	{
		return value;
	}

	public static Decimal toDecimalFromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Decimal'.");
	}

	public static Decimal toDecimalFromBoolean(Boolean value)
	{
		// true and false become the Decimal values 1 and 0.
		return Decimal.fromInt(value.booleanValue()?1:0);
	}

	public static Decimal toDecimalFromByte(Byte value)
	{
		return Decimal.fromByte(value);
	}

	public static Decimal toDecimalFromChar(Character value)
	{
		throw new InvalidCastException("Invalid cast from 'Character' to 'Decimal'.");
	}

	public static Decimal toDecimalFromDouble(Double value)
	{
		return Decimal.fromDouble(value);
	}
	
	public static Decimal toDecimalFromSingle(Float value)
	{
		return Decimal.fromFloat(value);
	}
	
	public static Decimal toDecimalFromInt(Integer value)
	{
		return Decimal.fromInt(value);
	}
	
	public static Decimal toDecimalFromLong(Long value)
	{
		return Decimal.valueOf(value);
	}
	
	public static Decimal toDecimalValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives Decimal.ZERO. Character and DateTime throw InvalidCastException, and strings
		// go to Decimal.parse with style 111 and the provider.
		if (value == null)
			return Decimal.ZERO;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toDecimalFromBoolean((Boolean) value);
			case CharClass:
				return Convert.toDecimalFromChar((Character) value);
			case ByteClass:
				return Convert.toDecimalFromByte((Byte) value);
			case ShortClass:
				return Convert.toDecimalFromShort((Short) value);
			case IntClass:
				return Convert.toDecimalFromInt(((Integer) value));
			case LongClass:
				return Convert.toDecimalFromLong((Long) value);
			case FloatClass:
				return Convert.toDecimalFromSingle((Float) value);
			case DoubleClass:
				return Convert.toDecimalFromDouble((Double) value);
			case DecimalClass:
				return Convert.toDecimalIdentity((Decimal) value);
			case DateTimeClass:
				return Convert.toDecimalFromDateTime((DateTime) value);
			case StringClass:
				return Convert.toDecimalFromString((String) value, provider);
			default:
				return ((IConvertible) value).toDecimal(provider);
		}
	}

	public static Decimal toDecimalFromShort(Short value)
	{
		return Decimal.fromShort(value);
	}

	public static Decimal toDecimalFromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return Decimal.ZERO;
		return Decimal.parse(value, 111, provider);
	}

	public static double parseDouble(java.lang.String value)
	{
		if (value == null)
			return 0d;
		// Null gives 0d; other text goes to the two-argument DoubleHelper.parse with the current
		// culture, which takes no number style.
		return DoubleHelper.parse(value, CultureInfo.getCurrentCulture());
	}

	public static float toSingleObject(java.lang.Object value)
	{
		return Convert.toSingleValue(value, CultureInfo.getCurrentCulture());
	}

	public static int toUInt16FromDecimal(Decimal value)
	{
		// UInt16 results are held in an int; Decimal input is rounded through toInt32FromDecimal
		// and must land in 0..65535.
		return Convert.toUInt16FromInt(Convert.toInt32FromDecimal(value));
	}

	public static int toUInt16FromDateTime(DateTime value)
	{
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt16'.");
	}

	public static int toUInt16FromBoolean(Boolean value)
	{
		return value.booleanValue()?1:0;
	}

	public static int toUInt16FromByte(Byte value)
	{
		return 255 & value.byteValue();
	}

	public static int toUInt16FromChar(Character value)
	{
		return (int) value.charValue();
	}

	public static int toUInt16FromDouble(Double value)
	{
		// Rounds with ties to even first, so 65535.5 becomes 65536 and throws, while -0.5 becomes
		// 0 and passes.
		return Convert.toUInt16FromInt(Convert.toInt32FromDouble(value));
	}

	public static int toUInt16FromSingle(Float value)
	{
		return Convert.toUInt16FromDouble(((double)value));
	}

	public static int toUInt16FromInt(Integer value)
	{
		if (value.intValue() < 0 || value.intValue() > 65535)
			throw new OverflowException("Value was either too large or too small for a UInt16.");
		return value;
	}

	public static int toUInt16FromLong(Long value)
	{
		if (value < 0 || value > 65535)
			throw new OverflowException("Value was either too large or too small for a UInt16.");
		return value.intValue();
	}

	public static int toUInt16Value(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives 0. The result lies in 0..65535 and is held in an int; strings are parsed by
		// UInt16Helper.parse with style 7.
		if (value == null)
			return 0;
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toUInt16FromBoolean((Boolean) value);
			case CharClass:
				return Convert.toUInt16FromChar((Character) value);
			case ByteClass:
				return Convert.toUInt16FromByte((Byte) value);
			case ShortClass:
				return Convert.toUInt16FromShort((Short) value);
			case IntClass:
				return Convert.toUInt16FromInt(((Integer) value));
			case LongClass:
				return Convert.toUInt16FromLong(((Long) value));
			case FloatClass:
				return Convert.toUInt16FromSingle((Float) value);
			case DoubleClass:
				return Convert.toUInt16FromDouble((Double) value);
			case DecimalClass:
				return Convert.toUInt16FromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toUInt16FromDateTime((DateTime) value);
			case StringClass:
				return Convert.toUInt16FromString((String) value, provider);
			default:
				return ((IConvertible) value).toUInt16(provider);
		}
	}

	public static int toUInt16FromShort(Short value)
	{
		if (value.shortValue() < 0)
			throw new OverflowException("Value was either too large or too small for a UInt16.");
		return (int) value.shortValue();
	}

	public static int toUInt16FromString(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		if (value == null)
			return 0;
		return UInt16Helper.parse(value, 7, provider);
	}

	public static DateTime toDateTimeFromDecimal(Decimal value)
	{
		throw new InvalidCastException("Invalid cast from 'Decimal' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeIdentity(DateTime value)
	{
		return value;
	}

	public static DateTime toDateTimeFromBoolean(Boolean value)
	{
		throw new InvalidCastException("Invalid cast from 'Boolean' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromByte(Byte value)
	{
		throw new InvalidCastException("Invalid cast from 'Byte' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromChar(Character value)
	{
		throw new InvalidCastException("Invalid cast from 'Character' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromDouble(Double value)
	{
		throw new InvalidCastException("Invalid cast from 'Double' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromSingle(Float value)
	{
		throw new InvalidCastException("Invalid cast from 'Float' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromInt(Integer value)
	{
		throw new InvalidCastException("Invalid cast from 'Integer' to 'DateTime'.");
	}
	
	public static DateTime toDateTimeFromLong(Long value)
	{
		throw new InvalidCastException("Invalid cast from 'Long' to 'DateTime'.");
	}
	
	/**
	 * Only DateTime and String inputs convert. Every other type listed in TypeCode throws
	 * InvalidCastException, and unlisted classes go through IConvertible.toDateTime.
	 */
	public static DateTime toDateTimeValue(java.lang.Object value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Null gives DateTime.MIN_VALUE.copy(), while a null String passed directly to
		// toDateTimeFromString gives new DateTime(0L).
		if (value == null)
			return DateTime.MIN_VALUE.copy();
		switch (getTypeCodeOf(value))
		{
			case BooleanClass:
				return Convert.toDateTimeFromBoolean((Boolean)value);
			case CharClass:
				return Convert.toDateTimeFromChar((Character) value);
			case ByteClass:
				return Convert.toDateTimeFromByte((Byte)value);
			case ShortClass:
				return Convert.toDateTimeFromShort((Short)value);
			case IntClass:
				return Convert.toDateTimeFromInt(((Integer) value));
			case LongClass:
				return Convert.toDateTimeFromLong(((Long) value));
			case FloatClass:
				return Convert.toDateTimeFromSingle((Float) value);
			case DoubleClass:
				return Convert.toDateTimeFromDouble(((Double) value));
			case DecimalClass:
				return Convert.toDateTimeFromDecimal((Decimal) value);
			case DateTimeClass:
				return Convert.toDateTimeIdentity((DateTime) value);
			case StringClass:
				// The provider is dropped here, so strings are parsed with the current culture.
				return Convert.toDateTimeFromString((String) value);
			default:
				return ((IConvertible) value).toDateTime(provider);
		}
	}
	
	public static DateTime toDateTimeFromShort(Short value)
	{
		throw new InvalidCastException("Invalid cast from 'Short' to 'DateTime'.");
	}

	public static java.lang.String toStringPassThrough(java.lang.String value, com.aspose.slides.ms.System.FormatProvider provider)
	{
		// Returns the same String instance; the provider is not used.
		return value;
	}

}
