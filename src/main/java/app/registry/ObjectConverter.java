/*
 * Converts a boxed value, tagged by an int type code, into a Java long, int, short, byte, char,
 * float or double, or into a Decimal. Unsigned kinds travel in signed boxes: an unsigned byte
 * arrives as a Byte, a UInt16 as an Integer, and a UInt32 or UInt64 as a Long. The conversion
 * methods switch on the code and cast the box to the class that code implies, so a mismatched box
 * fails with ClassCastException and Boolean or an unknown code fails with InvalidCastException.
 * Beside them sit type tests and casts that bridge raw Java arrays and the SystemArray wrapper,
 * and a default-value factory backed by three shared caches, each locked on itself. Many one-line
 * aliases forward to these.
 */
package app.registry;

import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.exceptions.OverflowException;

import app.text.Callback;
import app.text.Copyable;
import app.text.Decimal;
import app.text.SystemArray;
import app.text.TypeRef;
import app.text.UInt64;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.reflect.TypeMatcher;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Conversions between boxed values. The int type codes follow System.TypeCode:
 * 3 Boolean, 4 Char, 5 SByte, 6 Byte, 7 Int16, 8 UInt16, 9 Int32, 10 UInt32,
 * 11 Int64, 12 UInt64, 13 Single, 14 Double, 15 Decimal.
 */
public final class ObjectConverter
{
    /**
     * Integer sources widen to long: signed codes sign-extend and unsigned codes are masked to
     * their width. Float and double are truncated toward zero, with NaN, infinity or out-of-range
     * input giving Long.MIN_VALUE rather than an exception. Only the Decimal case throws
     * OverflowException.
     */
    public static long toInt64(Object converterExpr, int typeCode){
        long result = 0;

        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr).byteValue();
                break;
            case 6:
                // Code 6 reads the byte as unsigned, so a stored -1 becomes 255; code 5 keeps -1.
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 7:
                result = ((Short)converterExpr).shortValue();
                break;
            case 8:
                // A UInt16 is boxed as an Integer, and only its low 16 bits count, so Integer -1
                // gives 65535.
                result = ((Integer)converterExpr).intValue() & 0xffff;
                break;
            case 9:
                result = ((Integer)converterExpr).intValue();
                break;
            case 10:
                // A UInt32 is boxed as a Long, and the mask keeps the low 32 bits, so Long -1
                // gives 4294967295.
                result = ((Long)converterExpr) & 0xffffffffL;
                break;
            case 11:
                result = ((Long)converterExpr);
                break;
            // The UInt64 bit pattern is returned unchanged, so an unsigned value above
            // Long.MAX_VALUE comes out as the negative long with the same bits.
            case 12:
                result = ((Long)converterExpr);
                break;
            case 4:
                result = ((Character)converterExpr).charValue();
                break;
            // Truncates toward zero by flooring positives and ceiling the rest: 2.7f gives 2 and
            // -2.7f gives -2. NaN, infinities and values outside the long range all fall through
            // to Long.MIN_VALUE.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (!ValueConverter.isFloatInfinite(val) && !ValueConverter.isFloatNaN(val)) {
                    Double dbl = (val > 0) ? Math.floor(val) : Math.ceil(val);
                    // The upper bound is exclusive because Long.MAX_VALUE converts to the double
                    // 2^63, which itself does not fit in a long.
                    if (dbl >= Long.MIN_VALUE && dbl < Long.MAX_VALUE) {
                        return dbl.longValue();
                    }
                }
                return Long.MIN_VALUE;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (!ValueConverter.isInfinityDouble(dbl) && !Double.isNaN(dbl)) {
                    dbl = (dbl > 0) ? Math.floor(dbl) : Math.ceil(dbl);
                    // The lower bound is exclusive here, but exactly -2^63 reaches the
                    // Long.MIN_VALUE fallback, so the result is the same as with an inclusive
                    // bound.
                    if (dbl > Long.MIN_VALUE && dbl < (Long.MAX_VALUE)) {
                        return Double.valueOf(dbl).longValue();
                    }
                }
                return Long.MIN_VALUE;
            }
            case 15: {
                Decimal decVal = ((Decimal)converterExpr).copy();
                // Decimal input outside the Int64 range throws instead of wrapping; values in
                // range go through Decimal.roundToInteger.
                if (Decimal.greaterThan(decVal,Decimal.fromInt64Scaled(Long.MAX_VALUE)) ||
                        Decimal.lessThan(decVal,Decimal.fromInt64Scaled(Long.MIN_VALUE))){
                    throw new OverflowException("Value is greater than Int64.MaxValue or less than Int64.MinValue");
                }else{
                    return Decimal.roundToInteger(decVal).value.longValue();
                }
            }
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Returns the unsigned 64-bit result as the long with the same bits. Signed sources
     * sign-extend, so Short -1 gives all bits set. Unlike toInt64, UInt16 input (code 8) is
     * widened from the Integer without a 16-bit mask.
     */
    public static long toUInt64(Object converterExpr, int typeCode){
        long result = 0;

        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr).byteValue();
                break;
            case 6:
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 7:
                result = ((Short)converterExpr).shortValue();
                break;
            case 8:
                result = ((Integer)converterExpr).longValue();
                break;
            case 9:
                result = ((Integer)converterExpr).intValue();
                break;
            case 10:
                result = ((Long)converterExpr);
                break;
            case 11:
                result = ((Long)converterExpr);
                break;
            case 12:
                result = ((Long)converterExpr);
                break;
            case 4:
                result = ((Character)converterExpr).charValue();
                break;
            // Float handling maps +infinity to 0, and NaN or -infinity to Long.MIN_VALUE. After
            // truncation toward zero, a value at or below -2^63 gives Long.MIN_VALUE, exactly 2^63
            // gives Long.MIN_VALUE (whose unsigned reading is 2^63), and anything larger gives 0.
            // Other values convert directly, so -3.5f gives the bits of -3.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (ValueConverter.isFloatPositiveInfinity(val)) {
                    return 0;
                }
                if (ValueConverter.isFloatNaN(val) || ValueConverter.isFloatNegativeInfinity(val)) {
                    return Long.MIN_VALUE;
                }
                Double dbl = (val > 0) ? Math.floor(val) : Math.ceil(val);
                if (dbl <= Long.MIN_VALUE) {
                    return Long.MIN_VALUE;
                }
                // Long.MAX_VALUE is promoted to the double 2^63 for this comparison, so only a
                // truncated value of exactly 2^63 matches.
                if (dbl == Long.MAX_VALUE) {
                    return Long.MIN_VALUE;
                }
                if (dbl > Long.MAX_VALUE) {
                    return 0;
                }
                return dbl.longValue();
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (ValueConverter.isPositiveInfinity(dbl)) {
                    return 0;
                }
                if (Double.isNaN(dbl) || ValueConverter.isNegativeInfinity(dbl)) {
                    return Long.MIN_VALUE;
                }
                // Same truncate-then-classify steps as the float case, applied to the double
                // directly: for example 1e19 is above 2^63 and returns 0.
                dbl = (dbl > 0) ? Math.floor(dbl) : Math.ceil(dbl);
                if (dbl <= Long.MIN_VALUE) {
                    return Long.MIN_VALUE;
                }
                if (dbl == Long.MAX_VALUE) {
                    return Long.MIN_VALUE;
                }
                if (dbl > Long.MAX_VALUE) {
                    return 0;
                }
                return Double.valueOf(dbl).longValue();
            }
            case 15: {
                Decimal decVal = ((Decimal)converterExpr).copy();
                // The upper bound is the largest unsigned 64-bit value, compared on the Decimal's
                // BigDecimal value; together with the zero lower bound, anything outside
                // 0..18446744073709551615 throws OverflowException.
                if ((decVal.value.compareTo(new BigDecimal("18446744073709551615")) > 0) ||
                        Decimal.lessThan(decVal, Decimal.fromUInt64(0))){
                    throw new OverflowException("Value is greater than UInt64.MaxValue or less than UInt64.MinValue");
                }else{
                    return Decimal.roundToInteger(decVal).value.longValue();
                }
            }
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Plain widening or narrowing to float with no range checks. Large integers lose precision:
     * Integer 16777217 becomes 16777216.0f, and a double beyond the float range becomes an
     * infinity by Java's narrowing rules.
     */
    public static float toFloat32(Object converterExpr, int typeCode){
        float result = 0;
        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr).floatValue();
                break;
            case 6:
                // Unsigned byte: stored -1 becomes 255.0f.
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 7:
                result = ((Short)converterExpr).floatValue();
                break;
            case 8:
                result = ((Integer)converterExpr).intValue() & 0xffff;
                break;
            case 9:
                result = ((Integer)converterExpr).floatValue();
                break;
            case 10:
                // The UInt32 mask makes Long -1 into 4294967295, which float rounds to
                // 4294967296.0f.
                result = ((Long)converterExpr) & 0xffffffffL;
                break;
            case 11:
                result = ((Long)converterExpr).floatValue();
                break;
            case 12:
                result = new UInt64((Long)converterExpr).floatValue();
                break;
            case 4:
                result = ((Character)converterExpr).charValue();
                break;
            case 13:
                result = ((Float)converterExpr).floatValue();
                break;
            case 14:
                result = ((Double)converterExpr).floatValue();
                break;
            case 15:
                result = ((Decimal)converterExpr).copy().value.floatValue();
                break;
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Same source handling as toFloat32 but into double, so every source below 2^53 in magnitude
     * is exact; only 64-bit integers and Decimal can round.
     */
    public static double toDouble(Object converterExpr, int typeCode){
        double result = 0;
        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr);
                break;
            case 6:
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 7:
                result = ((Short)converterExpr);
                break;
            case 8:
                result = ((Integer)converterExpr).intValue() & 0xffff;
                break;
            case 9:
                result = ((Integer)converterExpr).doubleValue();
                break;
            case 10:
                // The cast binds before &, so the Long is unboxed first and then masked to its low
                // 32 bits.
                result = (Long)converterExpr & 0xffffffffL;
                break;
            case 11:
                result = ((Long)converterExpr).doubleValue();
                break;
            case 12:
                result = new UInt64((Long)converterExpr).doubleValue();
                break;
            case 4:
                result = ((Character)converterExpr).charValue();
                break;
            case 13:
                result = ((Float)converterExpr).doubleValue();
                break;
            case 14:
                result = ((Double)converterExpr);
                break;
            case 15:
                result = ((Decimal)converterExpr).copy().value.doubleValue();
                break;
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Keeps the low 8 bits of the source, so Short or Integer 300 give 44, and char 256 gives 0.
     * Codes 5 and 6 return the stored byte as it stands; a caller wanting an unsigned reading
     * masks it afterwards.
     */
    public static byte toByte(Object converterExpr, int typeCode){
        byte result = 0;
        switch (typeCode)
        {
            case 5:
                result = (Byte)converterExpr;
                break;
            case 6:
                result = (Byte)converterExpr;
                break;
            case 7:
                result = ((Short)converterExpr).byteValue();
                break;
            case 8:
                result = (byte)((Integer)converterExpr & 0xff);
                break;
            case 9:
                result = ((Integer)converterExpr).byteValue();
                break;
            case 10:
                result = (byte)((long)converterExpr & 0xffL);
                break;
            case 11:
                result = ((Long)converterExpr).byteValue();
                break;
            case 12:
                result = ((Long)converterExpr).byteValue();
                break;
            case 4:
                result = (byte)(((Character) converterExpr).charValue());
                break;
            // NaN, infinities and values above 2147483647 give 0. Otherwise the float is truncated
            // to a long and its low 8 bits are kept: 257.9f becomes 257 and then 1, and -1.5f
            // becomes -1 and then the byte -1.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (ValueConverter.isFloatInfinite(val) || ValueConverter.isFloatNaN(val)) {
                    return 0;
                }
                if (val > 2147483647) {
                    return 0;
                }
                result = (byte)((long)val & 0xffL);
                break;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (Double.isNaN(dbl) || ValueConverter.isInfinityDouble(dbl)) {
                    return 0;
                }
                // Doubles at or above 2^63 give 0. Below that, longValue truncates, and huge
                // negatives saturate to Long.MIN_VALUE, whose low 8 bits are 0.
                if (dbl >= Long.MAX_VALUE) {
                    return 0;
                }
                result = (byte) (Double.valueOf(dbl).longValue() & 0xffL);
                break;
            }
            case 15: {
                // Decimal must lie in 0..255 or OverflowException is thrown. A rounded 200 has
                // byteValue -56, and the mask and cast keep that bit pattern, so the byte read
                // unsigned is 200.
                Decimal decVal = ((Decimal)converterExpr).copy();
                if (Decimal.greaterThan(decVal,Decimal.fromInt32(255)) ||
                        Decimal.lessThan(decVal,Decimal.ZERO)){
                    throw new OverflowException("Value is greater than Byte.MaxValue or less than Byte.MinValue");
                }else{
                    result = (byte) (Decimal.roundToInteger(decVal).value.byteValue() & 0xff);
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Works like a checked cast that yields null instead of throwing. Null input returns null
     * before the type is examined, so a null type with null input does not throw. When SystemArray
     * is requested, a raw Java array is wrapped. When a Java array type is requested, a
     * SystemArray is unwrapped first. Primitive types, and any type for which
     * TypeMatcher.primitiveOf is non-null, are rejected because null could be a valid answer for
     * them.
     */
    public static <T> T castOrNull(Object expr, Class<T> type)
    {
        if (expr == null)
            return null;
        if (type == null)
            throw new IllegalStateException("type can't be null");
        if (type == SystemArray.class){
            if (SystemArray.class.isInstance(expr)){
                return (T)(expr);
            }
            return expr.getClass().isArray() ? (T)SystemArray.wrap(expr) : null;
        }
        if (type.isArray()){
            if (SystemArray.class.isInstance(expr)){
                expr = SystemArray.getUnderlying((SystemArray) expr);
            }
            // isInstance follows array covariance, so a String[] passes when Object[] is
            // requested; an int[] does not.
            return expr.getClass().isArray() && type.isInstance(expr) ? (T)expr : null;
        }
        if (type.isPrimitive() || TypeMatcher.primitiveOf(type) != null)
            throw new IllegalStateException("reference type or nullable type required");
        // The unchecked generic cast is only reached after isInstance succeeds, so the returned
        // reference always has the requested class.
        return !type.isInstance(expr) ? null : (T)expr;
    }

    /** castOrNull */
    public static <T> T tryCast(Object expr, Class<T> type)
    {
        return castOrNull(expr, type);
    }

    /** castOrNull */
    public static <T> T as(Object expr, Class<T> type)
    {
        return castOrNull(expr, type);
    }

    /** Throws NullReferenceException for null, as unboxing a null value does. */
    public static void checkNotNull(Object value)
    {
        // Throws the same imported NullReferenceException class that ensureNotNull throws.
        if (value == null)
            throw new com.aspose.slides.exceptions.NullReferenceException();
    }

    /** checkNotNull */
    public static void checkValue(Object value)
    {
        checkNotNull(value);
    }

    /** coerceToType */
    public static <T> T cast(Object expr, Class<T> type)
    {
        // Unlike castOrNull, a mismatched type is not turned into null; the unchecked cast passes
        // the value through, and any ClassCastException surfaces at the caller's assignment.
        return coerceToType(expr, type);
    }

    /** castOrNull */
    public static <T> T asType(Object expr, Class<T> type)
    {
        return castOrNull(expr, type);
    }

    /** isInstanceOf */
    public static boolean isInstanceOfType(Object expr, Class<?> type)
    {
        return isInstanceOf(expr, type);
    }

    /** isInstanceOf */
    public static boolean instanceOfType(Object expr, Class<?> type)
    {
        return isInstanceOf(expr, type);
    }

    /** isInstanceOfType */
    public static boolean isInstance(Object expr, Class<?> type)
    {
        return isInstanceOfType(expr, type);
    }

    /** isInstanceOfType */
    public static boolean is(Object expr, Class<?> type)
    {
        return isInstanceOfType(expr, type);
    }

    /** isInstanceOfType */
    public static boolean implementsType(Object expr, Class<?> type)
    {
        return isInstanceOfType(expr, type);
    }

    /** Throws NullReferenceException for null, as unboxing a null value does. */
    public static void ensureNotNull(Object value)
    {
        if (value == null)
            throw new NullReferenceException();
    }

    /** ensureNotNull */
    public static void requireNonNull(Object value)
    {
        ensureNotNull(value);
    }

    /** ensureNotNull */
    public static void checkUnboxing(Object value)
    {
        ensureNotNull(value);
    }

    /**
     * Builds a Decimal from each source kind with a factory chosen per code: UInt32 through
     * fromInt64, Int64 through fromInt64Scaled, UInt64 through fromUInt64 with the raw Long bits,
     * float and double through their own factories, and a Decimal source through copy. Narrow
     * sources go through fromInt32 after sign extension or masking, so Byte -1 under code 6 gives
     * 255.
     */
    public static Decimal toNumeric(Object converterExpr, int typeCode){
        Decimal result;
        switch (typeCode)
        {
            case 5:
                result = Decimal.fromInt32(((Byte)converterExpr).byteValue());
                break;
            case 6:
                result = Decimal.fromInt32(((Byte)converterExpr) & 0xff);
                break;
            case 7:
                result = Decimal.fromInt32(((Short)converterExpr).shortValue());
                break;
            case 8:
                result = Decimal.fromInt32(((Integer)converterExpr).intValue() & 0xffff);
                break;
            case 9:
                result = Decimal.fromInt32(((Integer)converterExpr).intValue());
                break;
            case 10:
                result = Decimal.fromInt64(((Long)converterExpr));
                break;
            case 11:
                result = Decimal.fromInt64Scaled(((Long)converterExpr));
                break;
            case 12:
                result = Decimal.fromUInt64(((Long)converterExpr));
                break;
            case 4:
                result = Decimal.fromInt32(((Character)converterExpr).charValue());
                break;
            case 13:
                result = Decimal.fromFloat(((Float)converterExpr).floatValue());
                break;
            case 14:
                result = Decimal.fromDouble(((Double)converterExpr).doubleValue());
                break;
            case 15:
                result = ((Decimal)converterExpr).copy();
                break;
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Returns a value in 0..65535 held in an int. Integer sources keep their low 16 bits: Short -2
     * gives 65534 and Integer 70000 gives 4464. Long sources are cut to an int first, then masked.
     */
    public static int toUInt16(Object converterExpr, int typeCode){
        int result = 0;
        switch (typeCode)
        {
            case 5:
                // Code 5 sign-extends before masking to 16 bits, so Byte -1 gives 65535, while
                // code 6 masks to 8 bits and gives 255.
                result = ((Byte)converterExpr) & 0xffff;
                break;
            case 6:
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 7:
                result = ((Short)converterExpr) & 0xffff;
                break;
            case 8:
                result = ((Integer)converterExpr) & 0xffff;
                break;
            case 9:
                result = ((Integer)converterExpr) & 0xffff;
                break;
            case 10:
                result = ((Long)converterExpr).intValue() & 0xffff;
                break;
            case 11:
                result = ((Long)converterExpr).intValue() & 0xffff;
                break;
            case 12:
                result = ((Long)converterExpr).intValue() & 0xffff;
                break;
            case 4:
                result = ((Character)converterExpr).charValue();
                break;
            // NaN, infinities and values above 2147483647 give 0. Otherwise the float is truncated
            // to a long and masked: 65537.5f becomes 65537 and then 1, and -1.0f becomes 65535.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (ValueConverter.isFloatInfinite(val) || ValueConverter.isFloatNaN(val)) {
                    return 0;
                }
                if (val > 2147483647) {
                    return 0;
                }
                result = (int)((long)val & 0xffffL);
                break;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (Double.isNaN(dbl) || ValueConverter.isInfinityDouble(dbl)) {
                    return 0;
                }
                // Doubles at or above 2^63 give 0; the rest are truncated to long, which saturates
                // for huge negatives, and then masked.
                if (dbl >= Long.MAX_VALUE) {
                    return 0;
                }
                result = (int)((long)dbl & 0xffffL);
                break;
            }
            case 15: {
                // Decimal must lie in 0..65535 or OverflowException is thrown. A rounded 40000 has
                // shortValue -25536, and the mask restores 40000.
                Decimal decVal = ((Decimal)converterExpr).copy();
                if (Decimal.greaterThan(decVal,Decimal.fromInt32(65535)) ||
                        Decimal.lessThan(decVal,Decimal.fromInt32(0))){
                    throw new OverflowException("Value is greater than UInt16.MaxValue or less than UInt16.MinValue");
                }else{
                    result = Decimal.roundToInteger(decVal).value.shortValue() & 0xffff;
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * A looser cast than castOrNull. Null is returned for null input unless TypeCache marks the
     * type as an enum type, which raises IllegalStateException. Arrays are bridged in both
     * directions between raw Java arrays and SystemArray. Every other value passes through an
     * unchecked cast, so no type check happens here.
     */
    public static <T> T coerceToType(Object expr, Class<T> type)
    {
        if (expr == null){
            if (TypeCache.forClass(type).isEnumType()){
                throw new IllegalStateException("Value type object can't be null");
            }
            return null;
        }
        if (type.equals(SystemArray.class) && expr.getClass().isArray()){
            return (T)SystemArray.wrap(expr);
        }else if (type.isArray() && expr instanceof SystemArray){
            return (T) SystemArray.getUnderlying((SystemArray)expr);
        }
        return (T)expr;
    }

    /**
     * Integer sources keep their low 16 bits. Code 5 sign-extends first, so Byte -1 gives char
     * 0xFFFF, while code 6 gives 255.
     */
    public static char toChar(Object converterExpr, int typeCode){
        char result = 0x0000;
        switch (typeCode)
        {
            case 5:
                result = (char)((Byte)converterExpr).intValue();
                break;
            case 6:
                result = (char)(((Byte) converterExpr).byteValue() & 0xff);
                break;
            case 7:
                result = (char)(((Short)converterExpr).shortValue() & 0xffff);
                break;
            case 8:
                result = (char)((Integer)converterExpr).intValue();
                break;
            case 9:
                result = (char)((Integer)converterExpr).intValue();
                break;
            case 10:
                result = (char)((Long)converterExpr).intValue();
                break;
            case 11:
                result = (char)((Long)converterExpr).intValue();
                break;
            case 12:
                result = (char)((Long)converterExpr).intValue();
                break;
            case 4:
                result = (Character)converterExpr;
                break;
            // NaN, infinities and floats above 4294967295 give char 0. Otherwise the value is
            // truncated to a long and its low 16 bits are kept: 65536.5f gives 0.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (ValueConverter.isFloatNaN(val) || ValueConverter.isFloatInfinite(val)) {
                    return 0 ;
                }
                if (val > 4294967295.0F) {
                    return 0;
                }
                result = (char)((Float.valueOf(val)).longValue() & 0xffffL);
                break;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (Double.isNaN(dbl) || ValueConverter.isInfinityDouble(dbl)) {
                    return 0 ;
                }
                // Doubles at or above 2^63 give 0; the rest are truncated, saturated and masked as
                // in the float case.
                if (dbl >= Long.MAX_VALUE) {
                    return 0;
                }
                result = (char)(Double.valueOf(dbl).longValue() & 0xffffL);
                break;
            }
            case 15: {
                // Decimal must lie in 0..65535 or OverflowException is thrown. Unlike the other
                // Decimal cases, the value is not passed through roundToInteger before longValue.
                Decimal decVal = ((Decimal)converterExpr).copy();
                if (Decimal.greaterThan(decVal, Decimal.fromInt32(65535)) ||
                        Decimal.lessThan(decVal, Decimal.fromInt64Scaled(0))){
                    throw new OverflowException("Value was either too large or too small for an Char.");
                }else{
                    result = (char) decVal.value.longValue();
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }

        return result;
    }

    /**
     * Records classes that defaultValue has already passed to Class.forName, so the forced load
     * happens once per class.
     */
    public static final HashSet<Class<?>> initializedTypes = new HashSet<Class<?>>();
    /**
     * Public no-argument constructors found by defaultValue, keyed by class. Every access locks
     * the map itself, and any new access has to do the same.
     */
    public static final HashMap<Class<?>, Constructor<?>> constructorCache = new HashMap<Class<?>, Constructor<?>>();
    /**
     * Factories from registerCreator. defaultValue checks this map before constructorCache, so a
     * registered creator takes precedence over the constructor. It is locked on itself like the
     * other two caches.
     */
    public static final HashMap<Class, Provider2> creatorCache = new HashMap<Class, Provider2>();

    /**
     * Returns zero for primitive, boxed and Decimal types, a new instance for BaseValue types,
     * and null for anything else.
     */
    public static <T> Object defaultValue(Class<T> type){
        // Check each basic primitive types.

        if (type.equals(Byte.TYPE) || type.equals(Byte.class)){
            // Zero boxed in the exact wrapper class, so a Byte request yields a Byte and not an
            // Integer.
            return (byte)0;
        }
        if (type.equals(Short.TYPE) || type.equals(Short.class)){
            return (short)0;
        }
        if (type.equals(Integer.TYPE) || type.equals(Integer.class)){
            return 0;
        }
        if (type.equals(Long.TYPE) || type.equals(Long.class)){
            return (long)0;
        }
        if (type.equals(Character.TYPE) || type.equals(Character.class)){
            return (char)0;
        }
        if (type.equals(Boolean.TYPE) || type.equals(Boolean.class)){
            return false;
        }

        if (type.equals(Float.TYPE) || type.equals(Float.class)){
            return (float)0.0;
        }
        if (type.equals(Double.TYPE) || type.equals(Double.class)){
            return 0.0;
        }

        // Check decimal type representation.
        if (type.equals(Decimal.class)){
            return Decimal.ZERO.copy();
        }

        // Before any lookup, each BaseValue type is loaded once through Class.forName, which runs
        // its static initializers, so those have run before creatorCache is read. The set check
        // and the add are separate locked sections; two threads may both call forName, but the JVM
        // still initializes the class only once.
        if (BaseValue.class.isAssignableFrom(type)){
            // Make sure the type has been initialized once.
            boolean isNeedTypeInit = false;
            synchronized (initializedTypes){
                isNeedTypeInit = !initializedTypes.contains(type);
            }
            if (isNeedTypeInit){
                try {
                    // A failed load is ignored, and the type is still marked as done, so it is not
                    // retried.
                    Class.forName(type.getName());
                } catch (Exception  e) {
                    // ignored
                }
                synchronized (initializedTypes){
                    initializedTypes.add(type);
                }
            }

            try {
                // Lookup order: registered creator, then cached constructor, then a reflective
                // lookup that is cached for next time. getConstructor throws NoSuchMethodException
                // when there is no public no-argument constructor, and that ends in the
                // RuntimeException below.
                Provider2<T> creator = null;
                synchronized (creatorCache){
                     creator = (Provider2<T>)creatorCache.get(type);
                }
                if (creator != null){
                    return creator.get();
                }else{
                    Constructor<T> cons = null;
                    synchronized (constructorCache){
                        cons = (Constructor<T>)constructorCache.get(type);
                    }
                    if (cons == null){
                        cons = type.getConstructor(new Class[0]);
                        if (cons != null){
                           registerConstructor(type,cons);
                        }
                    }
                    if (cons != null){
                        return cons.newInstance();
                    }else{
                        return type.newInstance();
                    }
                }
            } catch (Exception e) {
               // Every reflective failure, including an exception thrown by the constructor
               // itself, is rethrown wrapped in an unchecked RuntimeException.
               throw new RuntimeException(e);
            }
        }

        // Every type not matched above, including enums and arbitrary classes, gets null.
        return null;
    }

    /**
     * A later registration for the same class replaces the earlier one. Registering after a
     * constructor was cached still wins, because creators are checked first.
     */
    public static <T> void registerCreator(Class<T> type,Provider2<T> provider){
        synchronized (creatorCache){
            creatorCache.put(type,provider);
        }
    }

    /** registerCreator */
    public static <T> void registerFactory(Class<T> type, Provider2<T> factory){
        registerCreator(type, factory);
    }

    /**
     * defaultValue calls this itself after its first reflective lookup. A manual call replaces
     * whatever constructor is cached.
     */
    public static <T> void registerConstructor(Class<T> type,Constructor<T> cons){
        synchronized (constructorCache){
            constructorCache.put(type,cons);
        }
    }

    /**
     * Integer sources keep their low 16 bits as a signed short: Integer 40000 gives -25536, and
     * Long 65537 gives 1.
     */
    public static short toInt16(Object converterExpr, int typeCode){
        short result = 0x0;

        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr).shortValue();
                break;
            case 6:
                result = (short)(((Byte)converterExpr).byteValue() & 0xff);
                break;
            case 7:
                result = ((Short)converterExpr);
                break;
            case 8:
                result = (short)(((Integer)converterExpr).intValue() & 0xffff);
                break;
            case 9:
                result = ((Integer)converterExpr).shortValue();
                break;
            case 10:
                result = (short)((long)converterExpr & 0xffffL);
                break;
            case 11:
                result = ((Long)converterExpr).shortValue();
                break;
            case 12:
                result = ((Long)converterExpr).shortValue();
                break;
            case 4:
                result = (short)((Character)converterExpr).charValue();
                break;
            // NaN, infinities and floats above 2147483647 give 0. Otherwise the float is truncated
            // to a long and its low 16 bits are kept: 40000.7f gives -25536.
            case 13: {
                float val = ((Float)converterExpr).floatValue();
                if (ValueConverter.isFloatInfinite(val) || ValueConverter.isFloatNaN(val)) {
                    return 0;
                }
                if (val > 2147483647) {
                    return 0;
                }
                result = (short)((long)val & 0xffffL);
                break;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (Double.isNaN(dbl) || ValueConverter.isInfinityDouble(dbl)) {
                    return 0;
                }
                // The bound here is Integer.MAX_VALUE, not 2^63. Below it, (short)dbl narrows
                // through int by Java's rules, so 70000.9 becomes 70000 and then 4464, and -3e9
                // saturates to Integer.MIN_VALUE, whose low 16 bits are 0.
                if (dbl > Integer.MAX_VALUE) {
                    return 0;
                }
                result = (short)dbl;
                break;
            }
            case 15: {
                Decimal decVal = ((Decimal)converterExpr).copy();
                // Decimal outside -32768..32767 throws OverflowException; values in range are
                // rounded with roundToInteger.
                if (Decimal.greaterThan(decVal, Decimal.fromInt32(Short.MAX_VALUE)) ||
                    Decimal.lessThan(decVal, Decimal.fromInt32(Short.MIN_VALUE))){
                    throw new OverflowException("Value is greater than Int16.MaxValue or less than Int16.MinValue");
                }else{
                    result = Decimal.roundToInteger(decVal).value.shortValue();
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }

        return result;
    }

    /**
     * Null input gives false before the type is examined. A SystemArray request accepts either the
     * wrapper or a raw Java array. An array type request unwraps a SystemArray first.
     */
    public static <T> boolean isInstanceOf(Object expr, Class<T> type)
    {
        if (expr == null)
            return false;
        if (type == null)
            throw new IllegalStateException("type can't be null");
        if (type == SystemArray.class){
            return SystemArray.class.isInstance(expr) || expr.getClass().isArray();
        }
        if (type.isArray()){
            if (SystemArray.class.isInstance(expr)){
                expr = SystemArray.getUnderlying((SystemArray) expr);
            }
            return expr.getClass().isArray() && type.isInstance(expr);
        }
        // Primitive types are checked against their boxed class.
        return (type.isPrimitive() ? TypeMatcher.wrapperOf(type) : type).isInstance(expr);
    }

    /**
     * Code order in the switch does not matter, since each case breaks. Narrowing from Long keeps
     * the low 32 bits: a UInt32 Long 4294967295 gives -1.
     */
    public static int toInt32(Object converterExpr, int typeCode){
        int result = 0;

        switch (typeCode)
        {
            case 5:
                result = (Byte)converterExpr;
                break;
            case 6:
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 8:
                result = (Integer)converterExpr & 0xffff;
                break;
            case 7:
                result = (Short)converterExpr;
                break;
            case 9:
                result = (Integer)converterExpr;
                break;
            case 10:
                result = (int)((long)converterExpr & 0xffffffffL);
                break;
            case 11:
                result = ((Long)converterExpr).intValue();
                break;
            case 12:
                result = ((Long)converterExpr).intValue();
                break;
            case 4:
                result = (Character)converterExpr;
                break;
            // Float is truncated toward zero: 3.9f gives 3 and -3.9f gives -3. NaN, infinities and
            // out-of-range values give Integer.MIN_VALUE. The lower bound leaves out -2147483648,
            // but that value returns the same sentinel.
            case 13: {
                float val = (Float)converterExpr;
                if (ValueConverter.isFloatInfinite(val) || ValueConverter.isFloatNaN(val)) {
                    return Integer.MIN_VALUE;
                }
                Double dbl = (val > 0) ? Math.floor(val) : Math.ceil(val);
                if (dbl < -2147483647.0 || dbl > Integer.MAX_VALUE) {
                    return Integer.MIN_VALUE;
                }
                return dbl.intValue();
            }
            case 14: {
                double dbl = (Double)converterExpr;
                if (ValueConverter.isInfinityDouble(dbl) || Double.isNaN(dbl)) {
                    return Integer.MIN_VALUE;
                }
                dbl = (dbl > 0) ? Math.floor(dbl) : Math.ceil(dbl);
                if (dbl < -2147483647.0 || dbl > Integer.MAX_VALUE) {
                    return Integer.MIN_VALUE;
                }
                return Double.valueOf(dbl).intValue();
            }
            case 15: {
                // Decimal outside the Int32 range throws OverflowException; values in range are
                // rounded by roundToInteger.
                Decimal decVal = ((Decimal)converterExpr).copy();
                if (Decimal.greaterThan(decVal,Decimal.fromInt32(Integer.MAX_VALUE)) ||
                        Decimal.lessThan(decVal,Decimal.fromInt32(Integer.MIN_VALUE))){
                    throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");
                }else{
                    result = Decimal.roundToInteger(decVal).value.intValue();
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }
        return result;
    }

    /**
     * Returns a value in 0..4294967295 held in a long. Signed narrow sources sign-extend before
     * masking, so Byte or Short -1 gives 4294967295, while code 6 gives 255.
     */
    public static long toUInt32(Object converterExpr, int typeCode){
        long result = 0;

        switch (typeCode)
        {
            case 5:
                result = ((Byte)converterExpr).longValue() & 0xffffffffL;
                break;
            case 6:
                result = ((Byte)converterExpr) & 0xff;
                break;
            case 8:
                result = ((Integer)converterExpr).longValue() & 0xffffffffL;
                break;
            case 7:
                result = ((Short)converterExpr) & 0xffffffffL;
                break;
            case 9:
                result = ((Integer)converterExpr) & 0xffffffffL;
                break;
            case 10:
                result = ((Long)converterExpr) & 0xffffffffL;
                break;
            case 11:
                result = ((Long)converterExpr) & 0xffffffffL;
                break;
            case 12:
                result = ((Long)converterExpr) & 0xffffffffL;
                break;
            case 4:
                result = (Character)converterExpr;
                break;
            // NaN and infinities give 0. After truncation, magnitudes above 4294967295 give 0;
            // other values keep their low 32 bits, so -1.5f becomes -1 and then 4294967295.
            case 13: {
                float val = (Float)converterExpr;
                if (ValueConverter.isFloatInfinite(val) || ValueConverter.isFloatNaN(val)) {
                    return 0;
                }
                Double dbl = (val > 0) ? Math.floor(val) : Math.ceil(val);
                if (dbl < -4294967295.0 || dbl > 4294967295.0) {
                    return 0;
                }
                return dbl.longValue() & 0xffffffffL;
            }
            case 14: {
                double dbl = ((Double)converterExpr).doubleValue();
                if (Double.isNaN(dbl) || ValueConverter.isInfinityDouble(dbl)) {
                    return 0;
                }
                // Doubles at or above 2^63 give 0. The (long) cast truncates and saturates huge
                // negatives to Long.MIN_VALUE, whose low 32 bits are 0.
                if (dbl >= Long.MAX_VALUE) {
                    return 0;
                }
                return ((long)dbl) & 0xffffffffL;
            }
            case 15: {
                // Decimal must lie in 0..4294967295 or OverflowException is thrown. intValue keeps
                // only the low 32 bits, so a rounded 4294967295 first becomes -1, and the mask
                // restores it.
                Decimal decVal = ((Decimal)converterExpr).copy();
                if (Decimal.greaterThan(decVal,Decimal.fromInt64(0xffffffffL)) ||
                        Decimal.lessThan(decVal,Decimal.fromInt64(0))){
                    throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");
                }else{
                    result = Decimal.roundToInteger(decVal).value.intValue() & 0xffffffffL;
                }
                break;
            }
            default:
                throw new InvalidCastException();
        }
        // Re-masks the result of every case that reaches this line; the values are already in
        // range, so the mask changes nothing.
        return result & 0xffffffffL;
    }

    /**
     * Gives the size in bytes of each type code that has an entry: Boolean 1, Char 2, and 8 for
     * both Int64 and UInt64. Codes 8 and 10, Decimal, and any unknown code throw
     * NotImplementedException.
     */
    public static byte sizeOf(int typeCode){
        switch (typeCode)
        {
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 2;
            case 8:
                throw new NotImplementedException();
            case 9:
                return 4;
            case 10:
                throw new NotImplementedException();
            case 11:
                return 8;
            case 12:
                return 8;
            case 13:
                return 4;
            case 14:
                return 8;
            default:
                throw new NotImplementedException();
        }
    }

    public static TypeRef typeOf(Class<?> clazz) {
        // Delegates to TypeCache, the same lookup coerceToType uses for its enum check.
        return TypeCache.forClass(clazz);
    }


    public static Boolean boxBoolean(boolean value){
        return value;
    }


    public static Float boxFloat(float value){
        return value;
    }

    public static Long boxLong(long value){
        return value;
    }

    public static Object unwrapValue(Object value) {
        // Copyable values are replaced by the result of copyValue; every other value, and null, is
        // returned as it stands.
        return value instanceof Copyable ? ((Copyable)value).copyValue() : value;
    }

    public static <T> T selectSecond(T first,T second){
        // Java evaluates both arguments before the call, so the first expression's side effects
        // happen and only the second value is returned.
        return second;
    }

    public static boolean isIteratorOf(Iterator iter,Class<Callback> ifaceType) {
       // True only when the iterator also implements the given type; a null iterator gives false.
       return ifaceType.isInstance(iter);
    }

    /** Disposes the object when it is of the given disposable type (an iterator at the end of its walk). */
    public static void disposeIfInstance(Object value, Class<? extends app.text.IDisposable> type) {
        // A null value fails isInstance, so nothing is called.
        if (type.isInstance(value))
            ((app.text.IDisposable) value).dispose();
    }

    /** disposeIfInstance */
    public static void dispose(Object value, Class<? extends app.text.IDisposable> type) {
        disposeIfInstance(value, type);
    }

    /** disposeIfInstance */
    public static void disposeAs(Object value, Class<? extends app.text.IDisposable> type) {
        disposeIfInstance(value, type);
    }

    /** disposeIfInstance */
    public static void tryDispose(Object value, Class<? extends app.text.IDisposable> type) {
        disposeIfInstance(value, type);
    }

    /** isInstanceOfType */
    public static boolean canCastTo(Object expr, Class<?> type) {
        return isInstanceOfType(expr, type);
    }

    /** defaultValue, typed as the caller's type. */
    @SuppressWarnings("unchecked")
    public static <T> T ofDefault(Class<T> type) {
        // For a primitive class such as int.class, the result is the boxed zero, which matches T
        // because that Class object's type is Class<Integer>.
        return (T) defaultValue(type);
    }


    /**
     * Boxes an int value.
     */
    public static Integer boxInt(int value){
        return Integer.valueOf(value);
    }

    public static Object requireNotNull(Object obj) {
        // Returns its argument, so the check can be used inline in an expression.
        if (obj == null) throw new NullReferenceException();
        return obj;
    }


    /** toInt32 */
    public static int castTo(Object converterExpr, int typeCode) {
        return toInt32(converterExpr, typeCode);
    }

    /** toInt32 */
    public static int castToInt(Object converterExpr, int typeCode) {
        return toInt32(converterExpr, typeCode);
    }

    /** toInt32: the boxed value of the type code, cast to int. */
    public static int convert(Object converterExpr, int typeCode) {
        return toInt32(converterExpr, typeCode);
    }

    /** toInt64 */
    public static long changeType(Object converterExpr, int typeCode) {
        return toInt64(converterExpr, typeCode);
    }

    /** toInt64 */
    public static long convertNumber(Object converterExpr, int typeCode) {
        return toInt64(converterExpr, typeCode);
    }

    /** toInt64 */
    public static long toLong(Object converterExpr, int typeCode) {
        return toInt64(converterExpr, typeCode);
    }

    /** The value of the given type code as a float. */
    public static float toNumber(Object converterExpr, int typeCode) {
        return (float) toDouble(converterExpr, typeCode);
    }

    /** isInstanceOfType */
    public static boolean isOfType(Object expr, Class<?> type) {
        return isInstanceOfType(expr, type);
    }

    /** toInt32: the value of the type code rounded to an int. */
    public static int round(Object converterExpr, int typeCode) {
        // Float and double are truncated toward zero by toInt32, so 2.7 gives 2 and -2.7 gives -2.
        // Only Decimal input goes through roundToInteger.
        return toInt32(converterExpr, typeCode);
    }
}
