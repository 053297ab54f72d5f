/*
 * Gives uniform length, read and write access to arrays typed only as Object, with one subclass
 * per primitive element kind plus one for reference arrays. accessorsByType maps each of the eight
 * primitive component classes to its accessor, and objectAccessor handles Object[] arrays. Reads
 * return the element boxed. Writes convert the incoming boxed value to the element type by
 * switching on ValueConverter.typeCodeOf, and raise overflow, cast or format exceptions where no
 * conversion exists.
 */
package app.arrays;

import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.OverflowException;

import app.text.Decimal;
import app.text.DateTimeValue;
import app.text.SystemArray;
import app.text.TypedValueReader;
import app.text.ValueConverter;

import java.util.HashMap;

public abstract class ArrayAccessor {
    /**
     * Every method casts array to the subclass's own array type, so an array of another component
     * type throws ClassCastException.
     */
    public abstract int length(Object array);

    /**
     * Returns the element boxed, e.g. a byte[] element comes back as a Byte; an index out of range
     * throws ArrayIndexOutOfBoundsException.
     */
    public abstract Object getElement(Object array, int index);

    public abstract void setElement(Object array, int index, Object value);

    /**
     * Keyed by primitive Class objects only, so a lookup with a wrapper class such as
     * Integer.class, or with any reference type, returns null.
     */
    public static HashMap<Class, ArrayAccessor> accessorsByType = new HashMap<>();
    public static ArrayAccessor objectAccessor = new ObjectArrayAccessor();

    static  {
        accessorsByType.put(byte.class, new ByteArrayAccessor());
        accessorsByType.put(short.class, new ShortArrayAccessor());
        accessorsByType.put(int.class, new IntArrayAccessor());
        accessorsByType.put(long.class, new LongArrayAccessor());
        accessorsByType.put(char.class, new CharArrayAccessor());
        // Float.TYPE and Double.TYPE are the same Class objects as float.class and double.class,
        // so these keys match the same way the other primitive entries do.
        accessorsByType.put(Float.TYPE, new FloatArrayAccessor());
        accessorsByType.put(Double.TYPE, new DoubleArrayAccessor());
        accessorsByType.put(boolean.class, new BooleanArrayAccessor());
    }

    public static class ByteArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((byte[])array).length; }
        public Object getElement(Object array, int index) { return ((byte[])array)[index]; }
        /**
         * A null value stores 0. Each branch produces the byte's bit pattern, so values 128 to 255
         * are stored as negative Java bytes, e.g. Short 200 becomes -56.
         */
        public void setElement(Object array, int index, Object value) {
            byte v = 0;
            if (value != null) {
                switch (ValueConverter.typeCodeOf(value)) {
                    case BooleanClass:
                        v = (byte)(((Boolean)value) ? 1 : 0);
                        break;
                    case CharClass:
                        Character ch = (Character)value;
                        // Characters above 0xff have no single-byte form, e.g. 'A' (65) stores 65
                        // while the char with code 256 throws.
                        if (ch.charValue() > 0xff) {
                            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
                        }
                        v = (byte)(ch.charValue() & 0xff);
                        break;
                    case ByteClass:
                        v = (byte)value;
                        break;
                    case ShortClass:
                        Short int16Value = (Short)value;
                        // Unlike the Byte branch, shorts are range-checked to 0..255, so -1 throws
                        // rather than storing 0xff.
                        if (int16Value < 0 || int16Value > 255) {
                            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
                        }
                        v = (byte)(int16Value & 0xff);
                        break;
                    case IntClass:
                        v = ValueConverter.toByte((int)value);
                        break;
                    case LongClass:
                        v = ValueConverter.toByte((long)value);
                        break;
                    case FloatClass:
                        // Floating values are first narrowed to int by ValueConverter.toInt32 and
                        // then passed to the same int overload of toByte that the IntClass branch
                        // uses.
                        v = ValueConverter.toByte(ValueConverter.toInt32((double)(float)value));
                        break;
                    case DoubleClass:
                        v = ValueConverter.toByte(ValueConverter.toInt32((double)value));
                        break;
                    case DecimalClass:
                        v = ValueConverter.toByte(ValueConverter.toInt32((Decimal)value));
                        break;
                    case DateTimeClass: {
                        DateTimeValue dateTime = (DateTimeValue)value;
                        // DateTime values are always rejected for byte arrays.
                        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Byte'.");
                    }
                    case StringClass:
                        // Text is parsed to an int by parseIntText of the app.wmf.math
                        // ValueConverter, not the app.text one, and is then narrowed like an
                        // IntClass value.
                        v = ValueConverter.toByte(app.wmf.math.ValueConverter.parseIntText((String)value));

                        break;
                    case ObjectClass:
                    // Any other type code, ObjectClass included, must implement TypedValueReader
                    // and is asked for its byte with a null argument; a value that does not
                    // implement it throws ClassCastException at the cast.
                    default:
                        v = ((TypedValueReader)value).readByte(null);
                        break;
                }
            }
            ((byte[])array)[index] = v;
        }

    }

    public static class ShortArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((short[])array).length; }
        public Object getElement(Object array, int index) { return ((short[])array)[index]; }
        /**
         * Short, int and long writes hand the whole conversion to ValueConverter with a null
         * second argument, and a null value is passed through to it unchanged.
         */
        public void setElement(Object array, int index, Object value) {
            ((short[])array)[index] = ValueConverter.toInt16(value, null);
        }
    }

    public static class IntArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((int[])array).length; }
        public Object getElement(Object array, int index) { return ((int[])array)[index]; }
        public void setElement(Object array, int index, Object value) {
            ((int[])array)[index] = ValueConverter.toInt32(value, null);
        }
    }

    public static class LongArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((long[])array).length; }
        public Object getElement(Object array, int index) { return ((long[])array)[index]; }
        public void setElement(Object array, int index, Object value) {
            ((long[])array)[index] = ValueConverter.toInt64(value, null);
        }
    }

    public static class CharArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((char[])array).length; }
        public Object getElement(Object array, int index) { return ((char[])array)[index]; }
        /**
         * A null value stores '\0'. Numbers convert by code point, but only integral kinds do:
         * Boolean, Float, Double, Decimal and DateTime values always throw InvalidCastException.
         */
        public void setElement(Object array, int index, Object value) {
            char v = '\0';
            if (value != null) {
                switch (ValueConverter.typeCodeOf(value)) {
                    case BooleanClass: {
                        Boolean booleanValue = (Boolean)value;
                        throw new InvalidCastException("Invalid cast from 'Boolean' to 'Char'.");
                    }
                    case CharClass:
                        v = (char)value;
                        break;
                    case ByteClass:
                        // Masking reads the byte as unsigned, so (byte)-1 becomes char 255 rather
                        // than 65535.
                        v = (char)((byte)value & 0xff);
                        break;
                    case ShortClass:
                        int i = (short)value;
                        // Negative shorts throw; 0..32767 all fit a char, so no upper check is
                        // needed.
                        if (i < 0) {
                            throw new OverflowException("Value was either too large or too small for a character.");
                        }
                        v = (char)(short)value;
                        break;
                    case IntClass:
                        v = ValueConverter.toChar((int)value);
                        break;
                    case LongClass:
                        long l = (long)value;
                        // Longs must fit the 0..65535 char range, e.g. 65536 throws while 65535
                        // stores the char with code 65535.
                        if (l < 0L || l > 65535L) {
                            throw new OverflowException("Value was either too large or too small for a character.");
                        }
                        v = (char)l;
                        break;
                    case FloatClass: {
                        Float floatValue = (Float)value;
                        throw new InvalidCastException("Invalid cast from 'Float' to 'Char'.");
                    }
                    case DoubleClass: {
                        Double doubleValue = (Double)value;
                        throw new InvalidCastException("Invalid cast from 'Double' to 'Char'.");
                    }
                    case DecimalClass: {
                        Decimal decimalValue = (Decimal)value;
                        throw new InvalidCastException("Invalid cast from 'Decimal' to 'Char'.");
                    }
                    case DateTimeClass: {
                        DateTimeValue dateTime = (DateTimeValue)value;
                        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Char'.");
                    }
                    case StringClass:
                        String s = (String)value;
                        // Only a one-character string converts, to that character; empty and
                        // longer strings throw FormatException.
                        if (s.length() != 1) {
                            throw new FormatException("String must be exactly one character long.");
                        }
                        v = s.charAt(0);
                        break;
                    case ObjectClass:
                    default:
                        v = ((TypedValueReader)value).readChar(null);
                        break;
                }
            }
            ((char[])array)[index] = v;
        }
    }

    public static class FloatArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((float[])array).length; }
        public Object getElement(Object array, int index) { return ((float[])array)[index]; }
        public void setElement(Object array, int index, Object value) {
            // A Character is widened to its numeric code, e.g. 'A' stores 65.0f, without going
            // through ValueConverter.toSingle. value.getClass() is called first, so a null value
            // throws NullPointerException.
            if (value.getClass().equals(Character.class)) {
                ((float[])array)[index] = (float)(char)value;
            }
            else {
                ((float[])array)[index] = ValueConverter.toSingle(value, null);
            }
        }
    }

    public static class DoubleArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((double[])array).length; }
        public Object getElement(Object array, int index) { return ((double[])array)[index]; }
        public void setElement(Object array, int index, Object value) {
            // As in the float accessor, a Character stores its code, e.g. 'A' gives 65.0, and a
            // null value throws NullPointerException at getClass().
            if (value.getClass().equals(Character.class)) {
                ((double[])array)[index] = (double)(char)value;
            }
            else {
                ((double[])array)[index] = ValueConverter.toDouble(value, null);
            }
        }
    }

    public static class BooleanArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((boolean[])array).length; }
        public Object getElement(Object array, int index) { return ((boolean[])array)[index]; }
        public void setElement(Object array, int index, Object value) {
            // A null value stores false. Numeric kinds give true when not equal to zero, so a
            // float or double NaN also gives true because NaN != 0 holds, while -0.0 gives false.
            boolean v = false;
            if (value != null) {
                switch (ValueConverter.typeCodeOf(value)) {
                    case BooleanClass:
                        v = (boolean)value;
                        break;
                    // Chars are rejected here rather than treated as numbers, unlike in the byte
                    // accessor.
                    case CharClass: {
                        Character ch = (Character)value;
                        throw new InvalidCastException("Invalid cast from 'Char' to 'Boolean'.");
                    }
                    case ByteClass:
                        v = (byte)value != 0;
                        break;
                    case ShortClass:
                        v = (short)value != 0;
                        break;
                    case IntClass:
                        v = (int)value != 0;
                        break;
                    case LongClass:
                        v = (long)value != 0;
                        break;
                    case FloatClass:
                        v = (float)value != 0;
                        break;
                    case DoubleClass:
                        v = (double)value != 0;
                        break;
                    case DecimalClass:
                        // Decimal is compared with Decimal.ZERO through Decimal.isEqual, because
                        // != on objects would test identity.
                        v = !Decimal.isEqual(Decimal.ZERO, ((Decimal)value));
                        break;
                    case DateTimeClass: {
                        DateTimeValue dateTime = (DateTimeValue)value;
                        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Boolean'.");
                    }
                    case StringClass:
                        // Text is parsed by parseBooleanText of the app.wmf.math ValueConverter.
                        v = app.wmf.math.ValueConverter.parseBooleanText((String)value);
                        break;
                    case ObjectClass:
                    default:
                        v = ((TypedValueReader)value).readBoolean(null);
                        break;
                }
            }
            ((boolean[])array)[index] = v;
        }
    }

    public static class ObjectArrayAccessor extends ArrayAccessor {
        public int length(Object array) { return ((Object[])array).length; }
        public Object getElement(Object array, int index) { return ((Object[])array)[index]; }
        /**
         * A SystemArray wrapper is unwrapped with getUnderlying, so the slot receives what it
         * wraps instead of the wrapper. Other values, null included, are stored as given. A typed
         * array such as String[] can still throw ArrayStoreException for a mismatched value.
         */
        public void setElement(Object array, int index, Object value) {
            if (value instanceof SystemArray) {
                ((Object[])array)[index] = SystemArray.getUnderlying(((SystemArray)value));
            }
            else {
                ((Object[])array)[index] = value;
            }
        }
    }
}
