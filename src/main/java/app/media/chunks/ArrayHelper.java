/*
 * Static helpers for converting between ResizableArray or SystemArray and primitive arrays, boxing
 * and unboxing, NaN- and infinity-aware float and double equality, clamping, 16-bit unsigned
 * mapping, word swapping of date values, bit counting, and null-terminated string I/O. The
 * equality helpers build on each other: floatArraysEqual compares element by element through
 * equalsFloat, objectArraysEqual through equalsNullable, and several one-line aliases forward to
 * these. The only shared state is UNSAFE_URI_CHARS, filled once in the static initializer and read
 * by toFileUri.
 */
package app.media.chunks;

import com.aspose.slides.exceptions.ObjectDisposedException;

import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.DateTimeValue;
import app.text.ItemFilter;
import app.text.Nullable2;
import app.text.ProgIdInfo;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

/**
 * Static array, number and string helpers. Methods that read a ResizableArray, SystemArray
 * or primitive array throw NullPointerException on null, except boxFloats and unboxFloats.
 */
public class ArrayHelper
{
    /** Characters that cannot appear literally in a URI and must be percent-encoded. */
    public static final boolean[] UNSAFE_URI_CHARS;

    /**
     * Runs once when the class loads; the table covers codes 0 to 127, and every entry not set
     * below stays false.
     */
    static
    {
        boolean[] flags = new boolean[128];

        // Only these codes are percent-encoded by toFileUri; any other code below 128, and every
        // code of 128 or above, is copied as is.
        int[] unsafe = { ' ', '#', '%', '&', '[', ']', '^', '`', '{', '}', 0x7F };
        for (int c : unsafe)
        {
            flags[c] = true;
        }

        UNSAFE_URI_CHARS = flags;
    }

    /**
     * Copies the first size elements through getAt; an element that is null throws
     * NullPointerException while unboxing. The same holds for the Integer, Float, Long and Byte
     * versions below.
     */
    public static double[] toDoubleArray(ResizableArray<Double> values)
    {
        double[] result = new double[values.size];
        for (int idx = 0; idx < result.length; idx++)
        {
            result[idx] = values.getAt(idx);
        }

        return result;
    }

    public static String removeFormatChars(String value)
    {
        // A null or empty input is returned unchanged. Otherwise a new string is built from the
        // characters that pass the category test.
        if (!StringUtils.isNullOrEmpty(value))
        {
            TextBuilder sb = new TextBuilder(null);

            for (int charIndex = 0; charIndex < value.length(); charIndex++)
            {
                char ch = value.charAt(charIndex);
                // characters of category 14 are dropped
                if (ShapeRenderUtil.getCharCategory(ch) != 14)
                {
                    sb.append(ch);
                }
            }

            value = sb.toString();
        }
        return value;
    }

    public static int[] toIntArray(ResizableArray<Integer> src)
    {
        int[] result = new int[src.size];
        for (int idx = 0; idx < result.length; idx++)
        {
            result[idx] = src.getAt(idx);
        }

        return result;
    }

    public static float[] toFloatArray(ResizableArray<Float> src)
    {
        float[] result = new float[src.size];
        for (int idx = 0; idx < result.length; idx++)
        {
            result[idx] = src.getAt(idx);
        }

        return result;
    }

    public static long[] toLongArray(ResizableArray<Long> src)
    {
        long[] result = new long[src.size];
        for (int idx = 0; idx < result.length; idx++)
        {
            result[idx] = src.getAt(idx);
        }

        return result;
    }

    /**
     Reads bytes until a zero byte and returns them as characters.
     */
    public static String readNullTerminatedString(BinaryReader reader)
    {
        // Each byte is masked to 0–255 and becomes the char with that same code. The zero byte is
        // consumed but not added, so bytes 0x41 0x42 0x00 give "AB", and a leading zero byte gives
        // an empty string.
        String result;
        TextBuilder sb = new TextBuilder(null);
        {
            while (true)
            {
                int iCh = reader.readByte() & 0xFF;
                if (iCh == 0)
                {
                    break;
                }
                sb.append((char)iCh);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     Builds a percent-encoded file URI for a file path; other sources are returned as parsed.
     */
    public static String toFileUri(String source)
    {
        String result;
        try
        {
            ProgIdInfo ProgIdInfo = new ProgIdInfo(source, false);
            if (ProgIdInfo.isFile())
            {
                TextBuilder fileLocationBuilder = new TextBuilder("file:///");

                String strFileName = ProgIdInfo.getLocalPath();

                for (int charIndex = 0; charIndex < strFileName.length(); charIndex++)
                {
                    char ch = strFileName.charAt(charIndex);
                    long num = ch;

                    // The below-128 test keeps the table index in range. A space (0x20) becomes
                    // "%20", and a non-ASCII char is appended unencoded.
                    if ((num & 0xFFFFFFFFL) < 128 && UNSAFE_URI_CHARS[(int)num])
                    {
                        String fmt = "%{0:x2}";
                        fileLocationBuilder.appendString(StringUtils.format(fmt, num));
                    }
                    else
                    {
                        fileLocationBuilder.append(ch);
                    }
                }

                result = fileLocationBuilder.toString();
            }
            else
            {
                result = ProgIdInfo.toUriString();
            }
        }
        catch (RuntimeException ex)
        {
            // Any RuntimeException thrown while parsing, reading the path or formatting makes the
            // method return the input string unchanged.
            result = source;
        }

        return result;
    }

    /**
     * Encodes each char separately with writer.encoding and writes the bytes straight to
     * writer.output, then ends with a zero byte through writeByte. The closed check runs before
     * each char, so an empty string skips it and writes only the terminator.
     */
    public static void writeChars(BinaryWriter writer, String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);

            if (writer.closed)
            {
                throw new ObjectDisposedException("BinaryWriter",
                        "Cannot write to a closed BinaryWriter");
            }
            char[] buffer = { ch };

            byte[] bytes = writer.encoding.encodeRange(buffer, 0, buffer.length);
            writer.output.write(bytes, 0, bytes.length);
        }
        writer.writeByte((byte)0);
    }

    /**
     * Unlike ==, NaN equals NaN here. Infinities match only when they have the same sign, and any
     * other mix of NaN, infinite and finite values gives false. For example, (NaN, NaN) gives true
     * and (+∞, −∞) gives false.
     */
    public static boolean equalsDouble(double value1, double value2)
    {
        boolean result;
        boolean isNaN1 = Double.isNaN(value1);
        boolean isNaN2 = Double.isNaN(value2);
        if (isNaN1 == isNaN2)
        {
            if (isNaN1 == true)
            {
                result = true;
            }
            else
            {
                boolean isInf1 = ValueConverter.isInfinityDouble(value1);
                boolean isInf2 = ValueConverter.isInfinityDouble(value2);
                if (isInf1 == isInf2)
                {
                    if (isInf1 == true)
                    {
                        result = (value1 < 0) == (value2 < 0);
                    }
                    else
                    {
                        // Both values are finite here, so plain == applies and 0.0 equals −0.0.
                        result = (value1 == value2);
                    }
                }
                else
                {
                    result = false;
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    public static byte[] toByteArray(ResizableArray<Byte> list)
    {
        byte[] ret = new byte[list.size];
        for (int idx = 0; idx < ret.length; idx++)
        {
            ret[idx] = list.getAt(idx);
        }

        return ret;
    }

    /**
     * Shared empty target for the exception hooks below; calling any of them has no effect.
     */
    public static void noOp()
    {
        // Intentionally empty.
    }

    /** noOp: a caught exception that is dropped. */
    public static void ignoreException()
    {
        noOp();
    }

    /** noOp: a caught exception that is dropped. */
    public static void onIgnoredException()
    {
        noOp();
    }

    /** noOp: a caught exception that is dropped. */
    public static void handleError()
    {
        noOp();
    }

    /** noOp: a caught exception that is dropped. */
    public static void recordFailure()
    {
        noOp();
    }

    /** noOp: a caught exception that is dropped. */
    public static void clearError()
    {
        noOp();
    }

    /** noOp: before a caught exception is thrown on. */
    public static void beforeRethrow()
    {
        noOp();
    }

    /** equalsDouble */
    public static boolean doubleEquals(double value1, double value2)
    {
        return equalsDouble(value1, value2);
    }

    /** equalsFloat */
    public static boolean equalFloats(float value1, float value2)
    {
        return equalsFloat(value1, value2);
    }

    /** equalsFloat */
    public static boolean equalValues(float value1, float value2)
    {
        return equalsFloat(value1, value2);
    }

    /** equalsFloat */
    public static boolean areEqual(float value1, float value2)
    {
        return equalsFloat(value1, value2);
    }

    /** equalsNullable */
    public static boolean objectEquals(Object value1, Object value2)
    {
        return equalsNullable(value1, value2);
    }

    /** Whether both are the same object, or both null. */
    public static boolean referenceEquals(Object value1, Object value2)
    {
        return value1 == value2;
    }

    /** floatArraysEqual */
    public static boolean arraysEqual(float[] value1, float[] value2)
    {
        return floatArraysEqual(value1, value2);
    }

    /** boxBooleans */
    public static Boolean[] box(boolean[] value)
    {
        return boxBooleans(value);
    }

    /** allMatch */
    public static <T> boolean trueForAll(T[] target, ItemFilter<T> condition)
    {
        return allMatch(target, condition);
    }

    /**
     * Each element is unboxed as a Long and then narrowed to int, keeping the low 32 bits, so
     * 0x100000005L becomes 5. An element that is not a Long throws ClassCastException.
     */
    public static int[] toIntArrayFromList(SystemArray list)
    {
        int[] ret = new int[list.getLength()];
        for (int idx = 0; idx < ret.length; idx++)
        {
            ret[idx] = (int)(long)list.getValueAt(idx);
        }

        return ret;
    }

    /**
     Fills an array with a fixed byte value.
     */
    public static void fillBytes(byte[] buffer, byte value)
    {
        for (int idx = 0; idx < buffer.length; idx++)
        {
            buffer[idx] = value;
        }
    }

    /**
     Fills an array with a fixed long value.
     */
    public static void fillLongs(long[] buffer, long value)
    {
        for (int idx = 0; idx < buffer.length; idx++)
        {
            buffer[idx] = value;
        }
    }

    /**
     Boxes each boolean of the array.
     */
    @SuppressWarnings("BoxingBoxedValue")
    public static Boolean[] boxBooleans(boolean[] value)
    {
        int length = value.length;
        Boolean[] ret = new Boolean[length];
        for (int idx = 0; idx < length; idx++)
        {
            // new Boolean makes a distinct object for each slot, so slots must be compared with
            // equals, not ==.
            ret[idx] = new Boolean(value[idx]);
        }
        return ret;
    }

    public static Byte[] boxBytes(byte[] value)
    {
        Byte[] ret = new Byte[value.length];
        for (int idx = 0; idx < ret.length; idx++)
        {
            ret[idx] = value[idx];
        }
        return ret;
    }

    /**
     Boxes each char of the array.
     */
    @SuppressWarnings("BoxingBoxedValue")
    public static Character[] boxChars(char[] value)
    {
        Character[] ret = new Character[value.length];
        for (int idx = 0; idx < ret.length; idx++)
        {
            ret[idx] = new Character(value[idx]);
        }
        return ret;
    }

    /**
     * Same rules as equalsDouble, using the float checks from ValueConverter: NaN matches NaN, and
     * infinities match only with the same sign.
     */
    public static boolean equalsFloat(float value1, float value2)
    {
        boolean result;
        boolean isNaN1 = ValueConverter.isFloatNaN(value1);
        boolean isNaN2 = ValueConverter.isFloatNaN(value2);
        if (isNaN1 == isNaN2)
        {
            if (isNaN1 == true)
            {
                result = true;
            }
            else
            {
                boolean isInf1 = ValueConverter.isFloatInfinite(value1);
                boolean isInf2 = ValueConverter.isFloatInfinite(value2);
                if (isInf1 == isInf2)
                {
                    if (isInf1 == true)
                    {
                        result = (value1 < 0) == (value2 < 0);
                    }
                    else
                    {
                        result = (value1 == value2);
                    }
                }
                else
                {
                    result = false;
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    public static Float[] boxFloats(float[] value)
    {
        Float[] floatArray = null;

        // Null input gives null, unlike FloatPoint.toPointFs, which returns an empty array.
        if (value != null)
        {
            floatArray = new Float[value.length];
            for (int idx = 0; idx < floatArray.length; idx++)
            {
                floatArray[idx] = value[idx];
            }
        }

        return floatArray;
    }

    /**
     * A non-null first argument delegates to its own equals, so the argument order matters when an
     * equals method is not symmetric.
     */
    public static boolean equalsNullable(Object value1, Object value2)
    {
        boolean result;
        if (value1 == null && value2 == null)
            result = true;
        else if (value1 == null)
        {
            result = false;
        }
        else
        {
            result = value1.equals(value2);
        }
        return result;
    }

    /**
     * Two nulls are equal, and exactly one null is unequal. Otherwise the lengths must match and
     * each pair must pass equalsFloat, so {NaN} equals {NaN}. The loop stops at the first
     * mismatch.
     */
    public static boolean floatArraysEqual(float[] value1, float[] value2)
    {
        boolean result;
        if (value1 == null && value2 == null)
        {
            result = true;
        }
        else if (value1 != null && value2 != null)
        {
            if (value1.length != value2.length)
            {
                result = false;
            }
            else
            {
                result = true;
                for (int idx = 0; idx < value1.length; idx++)
                {
                    if (!equalsFloat(value1[idx], value2[idx]))
                    {
                        result = false;
                        break;
                    }
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Follows the same null and length rules as floatArraysEqual, but compares elements with
     * equalsNullable, so matching null slots count as equal.
     */
    public static <T> boolean objectArraysEqual(T[] value1, T[] value2)
    {
        boolean result;
        if (value1 == null && value2 == null)
        {
            result = true;
        }
        else if (value1 != null && value2 != null)
        {
            if (value1.length != value2.length)
            {
                result = false;
            }
            else
            {
                result = true;
                for (int idx = 0; idx < value1.length; idx++)
                {
                    if (!equalsNullable(value1[idx], value2[idx]))
                    {
                        result = false;
                        break;
                    }
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     Unboxes a Float object array as a float array.
     */
    public static float[] unboxFloats(Object[] src)
    {
        float[] dest = null;

        if (src != null)
        {
            dest = new float[src.length];
            for (int idx = 0; idx < dest.length; idx++)
            {
                // The cast unboxes a Float. Any other element type throws ClassCastException, and
                // a null element throws NullPointerException.
                dest[idx] = (float)src[idx];
            }
        }

        return dest;
    }

    /**
     Maps a negative value into the unsigned 16-bit range by adding 65536.
     */
    public static int toUnsigned16(int value)
    {
        // Only inputs from −65536 to −1 land in 0..65535; for example, −1 gives 65535 and −32768
        // gives 32768. Non-negative inputs pass through unchanged.
        int res = value;
        if (res < 0)
        {
            res += 65536;
        }

        return res;
    }

    /**
     Swaps word order for 64-bit values.
     */
    public static long toLongSwapped(DateTimeValue value)
    {
        // The raw value holds the ticks in the low 62 bits and the kind in the top two.
        long val = value.getTicks() | ((long)value.getKind() << 62);
        // Swaps the two 32-bit halves; the mask drops sign bits copied in by the arithmetic shift.
        // For example, 0x00000001_00000002 becomes 0x00000002_00000001.
        return ((val << 32) & 0xFFFFFFFF00000000L) |
                ((val >> 32) & 0xFFFFFFFFL);
    }

    /**
     Swaps word order of a 64-bit value and wraps the result.
     */
    public static DateTimeValue fromLongSwapped(long value)
    {
        long val = value;
        long raw = ((val << 32) & 0xFFFFFFFF00000000L) |
                ((val >> 32) & 0xFFFFFFFFL);
        // Kind 3 (local, ambiguous in daylight saving) counts as local.
        return new DateTimeValue(raw & 0x3FFFFFFFFFFFFFFFL, Math.min(raw >>> 62, 2L));
    }

    /**
     Returns the unsigned value of a 16-bit short.
     */
    public static int shortToUnsigned(short value)
    {
        // Widening keeps the sign, so the 65536 offset maps −1 to 65535 and −32768 to 32768.
        int res = value;
        if (res < 0)
        {
            res += 65536;
        }

        return res;
    }

    /**
     Checks if all elements in the array satisfy the given condition.
     */
    public static <T> boolean allMatch(T[] target, ItemFilter<T> condition)
    {
        // An empty array gives true. Otherwise the condition is called for each element.
        if (target.length == 0)
            return true;

        boolean result = true;
        for (T item : target)
        {
            if (!condition.matches(item))
            {
                result = false;
            }
        }

        return result;
    }

    /**
     Swaps the first elements of two arrays.
     */
    public static <T> void swapFirstElements(T[] array1, T[] array2)
    {
        // Throws ArrayIndexOutOfBoundsException if either array is empty.
        T tmp = array1[0];
        array1[0] = array2[0];
        array2[0] = tmp;
    }

    /**
     Finds the index of the first element that satisfies the given condition.
     */
    public static <T> int indexOfMatch(T[] target, ItemFilter<T> condition)
    {
        int result = -1;

        // A null or empty array gives −1, and so does an array with no matching element.
        if (target != null && target.length > 0)
        {
            for (int index = 0; index < target.length; index++)
            {
                if (condition.matches(target[index]))
                {
                    result = index;
                    break;
                }
            }
        }

        return result;
    }

    /**
     Clamps the value to the inclusive range of min and max.
     */
    public static double clampDouble(double value, double min, double max)
    {
        // The min test runs first, so when min > max the result is min; clampDouble(5, 10, 0)
        // gives 10. A NaN value fails both tests and is returned as NaN.
        return value < min ? min : (value > max ? max : value);
    }

    /**
     Maps a negative value into the unsigned 16-bit range by adding 65536.
     */
    public static int toUnsigned16FromLong(long value)
    {
        // The cast to int happens before the 65536 is added, so only the low 32 bits count; −1L
        // gives 65535.
        return value >= 0 ? (int)value : (int)value + 65536;
    }

    /**
     Returns a string with spaces converted to underscores.
     */
    public static String spacesToUnderscores(String value)
    {
        return StringUtils.replace(value, " ", "_");
    }

    public static <T> Nullable2<T>[] createWrapperArray(Class<T> type, int setting)
    {
        // Each slot gets its own new Nullable2, so no two slots share an instance. A negative
        // setting throws NegativeArraySizeException.
        Nullable2<T>[] result = new Nullable2[setting];
        for (int ix = 0; ix < setting; ix++)
        {
            result[ix] = new Nullable2<T>();
        }

        return result;
    }

    /**
     Clamps the value to the inclusive range of min and max.
     */
    public static float clampFloat(float value, float min, float max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     Clamps the value to the inclusive range of min and max.
     */
    public static int clampInt(int value, int min, int max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     Counts the set bits in the low 32 bits of the value.
     */
    public static long bitCount(long value)
    {
        final long MAGIC = 0x01010101L;

        long v = value & 0xFFFFFFFFL;
        long result = 0;

        // Each 2-bit field now holds the count of its own bits. For 0xFF, v becomes 0xAA.
        v -= (v >> 1)  & 0x55555555L;
        // Adds neighbouring 2-bit counts into 4-bit fields, so 0xAA becomes 0x44.
        v = (v & 0x33333333L) + ((v >> 2) & 0x33333333L);
        // Adds neighbouring nibbles into per-byte counts, so 0x44 becomes 0x08.
        v = (v + (v >> 4)) & 0x0F0F0F0FL;

        // Multiplying by 0x01010101 adds all four byte counts into the top byte; 0x08 gives
        // 0x08080808.
        result += (v * MAGIC) & 0xFFFFFFFFL;

        // The top byte holds the total, so 0xFF yields 8.
        result = (result >> 24) & 0xFFFFFFFFL;
        return result;
    }
}
