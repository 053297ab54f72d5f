/*
 * Gathers small static helpers that evaluate fixed arithmetic formulas over int, float, double and
 * long values, build or extend text with StringBuilder and StringBuffer, and store, read or remove
 * entries in lists, maps and long arrays. Another group rounds or combines numbers and hands them
 * to ObjectConverter together with a type code, or unpacks and repacks values through FontUtils.
 * The class declares no fields, so calls share no state and need no particular order. Methods that
 * take a builder, buffer, list or map change that object in place. Several of them also return a
 * sum or the built string, so the caller can use the result in the same expression.
 */
package app.helpers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.layout.model.Vector2F;
import app.layout.TabStopInfo;
import app.layout.Visitor3;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.NamePair;
import app.codec2.ObjectIdentifier;
import app.chart2.Position;
import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import globalization.TypedGregorianCalendar;
import app.wmf.math.ValueConverter;
import font.opentype.layout.DoubleStack;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class Calculations extends BasicCalculations {

    /**
     * Stores the builder's current length, boxed as an Integer, at the end of list. The builder
     * itself is not changed, so calling this before an append marks where the next text will
     * start.
     */
    public static void recordBuilderLength(StringBuilder builder, ArrayList list) {
        list.add(Integer.valueOf(builder.length()));
    }

    /**
     * The value is boxed and appended to list, and the returned base + offset is computed without
     * looking at the list. For example, (7, list, 10, 3) adds 7 and returns 13.
     */
    public static int addIntAndSum(int value, ArrayList list, int base, int offset) {
        list.add(Integer.valueOf(value));
        return base + offset;
    }

    public static void addNamePair(String key, String value, ArrayList list) {
        list.add(new NamePair(key, value));
    }

    /**
     * The subtraction happens before the division, and base is added last, so (10, 4, 2, 1) gives
     * 4. A zero divisor yields an infinite or NaN result rather than an exception.
     */
    public static double diffQuotientPlus(double value, double subtract, double divisor, double base) {
        return (value - subtract) / divisor + base;
    }

    /**
     * Integer.toHexString writes lowercase digits without leading zeros and treats negatives as
     * unsigned, so 255 appends "ff" and -1 appends "ffffffff". The returned string is the whole
     * buffer, including anything it held before.
     */
    public static String appendHexString(int value, StringBuffer sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /**
     * capacity only presizes the builder and adds no characters. A negative capacity throws
     * NegativeArraySizeException before prefix is appended.
     */
    public static StringBuilder newBuilderWithCapacity(int capacity, String prefix) {
        return new StringBuilder(capacity).append(prefix);
    }

    /**
     * a is first capped at min, then raised to at least max, and only then scaled. With a 5, min
     * 3, max 1 and factor 2 the result is 6; with a 0 it is 2.
     */
    public static float clampScale(float a, float min, float max, float factor) {
        return Math.max(max, Math.min(a, min)) * factor;
    }

    /**
     * The % binds tighter than the subtraction and keeps the sign of a. So a 7, divisor 3, base
     * 10, offset 2 gives 10 - 1 + 2 = 11, while a -7 gives 10 + 1 + 2 = 13. A divisor of zero
     * throws ArithmeticException.
     */
    public static int moduloOffset(int a, int divisor, int base, int offset) {
        return base - a % divisor + offset;
    }

    /**
     * The same as appendHexString but for a StringBuilder; the returned string holds the builder's
     * entire content.
     */
    public static String appendHexBuilder(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static void appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    /**
     * Only val is made non-negative before scaling; offset and base are added afterwards, so (-3,
     * 2, 1, 4) gives 11.
     */
    public static float absScaleSum(float val, float scale, float offset, float base) {
        return Math.abs(val) * scale + offset + base;
    }

    /**
     * The multiplications run left to right before d is added, so (2, 3, 4, 1) gives 25.
     */
    public static double multiplyAddThree(double a, double b, double c, double d) {
        return a * b * c + d;
    }

    /**
     * num is appended in decimal, so ("p", 12, "x") builds p12x. The builder is returned
     * unfinished so more can be appended.
     */
    public static StringBuilder concatStringIntString(String s1, int num, String s2) {
        return new StringBuilder().append(s1).append(num).append(s2);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * The difference is scaled before the division, so (10, 4, 3, 2, 1) gives 6 * 3 / 2 + 1 = 10.
     * A zero divisor gives an infinite or NaN float.
     */
    public static float affineQuotient(float a, float b, float scale, float divisor, float base) {
        return (a - b) * scale / divisor + base;
    }

    public static StringBuilder concatFiveParts(String s1, int num, String s2, int num2, String s3) {
        return new StringBuilder().append(s1).append(num).append(s2).append(num2).append(s3);
    }

    /**
     * For example, (9, 1, 4, 2, 3) gives 8 / 4 + 2 + 3 = 7.
     */
    public static float affineDivSum(float a, float b, float divisor, float base, float offset) {
        return (a - b) / divisor + base + offset;
    }

    /**
     * Groups as ((a + b) * factor + base) * scale, so (1, 2, 3, 4, 2) gives 26. The int arithmetic
     * wraps silently on overflow.
     */
    public static int scaledAffine(int a, int b, int factor, int base, int scale) {
        return ((a + b) * factor + base) * scale;
    }

    public static StringBuilder concatTwoBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static void trackBuilderLength(StringBuilder sb, ArrayList list) {
        list.add(Integer.valueOf(sb.length()));
    }

    /**
     * Pushes the builder's length (where the next operand starts) onto list, as
     * trackBuilderLength does, and returns position + step (the read position past the token's
     * opcode).
     */
    public static int getFromSizeOffset(StringBuilder sb, ArrayList list, int position, int step) {
        trackBuilderLength(sb, list);
        return position + step;
    }

    /**
     * This is a four-way product in int arithmetic. Overflow wraps without an error, so 1000 *
     * 1000 * 1000 * 10 does not give ten billion.
     */
    public static int productPlus(int a, int b, int c, int d, int base) {
        return a * b * c * d + base;
    }

    public static double nestedProductSum(double a, double b, double c, double d) {
        return ValueConverter.maxDouble(d, ValueConverter.minDouble(c, a * b));
    }

    /**
     * The int is reinterpreted bit for bit, not converted: 0x3F800000 is 1.0f, so scale 1 and
     * divisor 2 give 1.0.
     */
    public static float bitsToFloatScaled(int bits, float scale, float divisor) {
        return (Float.intBitsToFloat(bits) + scale) / divisor;
    }

    /**
     * Class.getName gives the binary name, so a nested class appears as Outer$Inner and an int
     * array as [I. c1 is then appended as a character.
     */
    public static String appendClassName(Class cls, StringBuilder sb, char c1) {
        sb.append(cls.getName());
        sb.append(c1);
        return sb.toString();
    }

    public static StringBuilder concatThreeBuilder(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    /**
     * b is written as the text true or false ahead of the three strings.
     */
    public static void appendBoolThreeStrings(StringBuilder sb, boolean b, String s1, String s2, String s3) {
        sb.append(b);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float subtractBitsScaled(int bits, float scale, float base) {
        // The bits are reinterpreted as a float. For example, 0x40000000 is 2.0f, so scale 3 with
        // base 10 gives 4.
        return base - Float.intBitsToFloat(bits) * scale;
    }

    /**
     * val is taken in radians. For example, val π/2, scale 10 and base 50 make sin give 1, and the
     * result is 40.
     */
    public static double subtractSinScaled(double val, double scale, double base) {
        return base - Math.sin(val) * scale;
    }

    /**
     * getMessage can return null, in which case StringBuilder appends the four letters null.
     */
    public static String appendExceptionMessage(Exception ex, StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static void appendBytesStrings(StringBuilder sb, byte[] data, String s1, String s2, String s3) {
        sb.append(data);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    /**
     * The returned StringBuilder is new and empty and has no link to map. If k2 equals k1, the
     * second put replaces the first, leaving only v2.
     */
    public static StringBuilder putClassPairs(TreeMap map, String k1, Class v1, String k2, Class v2) {
        map.put(k1, v1);
        map.put(k2, v2);
        return new StringBuilder();
    }

    /**
     * offset is an int, so ArrayList.remove(int) removes by index. Offset 1 drops the last
     * element, and an offset of 0 or one greater than the size throws IndexOutOfBoundsException.
     */
    public static void removeFromEnd(ArrayList list, int offset) {
        list.remove(list.size() - offset);
    }

    /**
     * Copies dstPos bytes from src, starting at srcPos, into dst, starting at index v1 + v2. The
     * return value base + offset does not depend on the copy. An out-of-range index or count
     * throws IndexOutOfBoundsException and nothing is copied.
     */
    public static int copyBytesOffset(int v1, int v2, byte[] src, int srcPos, byte[] dst, int dstPos, int base, int offset) {
        System.arraycopy(src, srcPos, dst, v1 + v2, dstPos);
        return base + offset;
    }

    /**
     * Because prefix is a String, sep is concatenated as a character rather than added as a
     * number. So ("x", '-', "y") gives x-y, and a null prefix gives null-y.
     */
    public static String joinCharString(String prefix, char sep, String suffix) {
        return prefix + sep + suffix;
    }

    /**
     * NoClassDefFoundError has no constructor that takes a cause, so the cause is attached through
     * initCause, which returns Throwable. The error carries no message of its own.
     */
    public static Throwable wrapClassNotFound(ClassNotFoundException ex) {
        return new NoClassDefFoundError().initCause(ex);
    }

    /**
     * The ratio is formed before sin is applied, so a 30, b Math.PI and c 180 give sin(π/6), about
     * 0.5.
     */
    public static double sinRatio(double a, double b, double c) {
        return Math.sin(a * b / c);
    }

    public static double reciprocalDiffPlus(double a, double b, double c, double d) {
        // With doubles, a equal to b gives an infinite or NaN quotient rather than an
        // exception.
        return c / (a - b) + d;
    }

    /**
     * num is appended in decimal, so ("id", -4) gives id-4.
     */
    public static String concatStringInt(String prefix, int num) {
        return new StringBuilder(prefix).append(num).toString();
    }

    /**
     * Only the result of FontUtils.getY on data is scaled and subtracted from base.
     */
    public static float subtractLongScaled(long data, float scale, float base) {
        return base - FontUtils.getY(data) * scale;
    }

    /**
     * The value is boxed before it is stored, and a key already in map has its value replaced. The
     * returned base + offset does not depend on the map.
     */
    public static int putAndSum(int value, HashMap map, Integer key, int base, int offset) {
        map.put(key, Integer.valueOf(value));
        return base + offset;
    }

    /**
     * The end index is s.length() + padTotal + padSuffix, so the two pads must sum to zero or
     * less. For example, "abcdef" with pads -2 and 0 and start 1 gives "bcd". An end past the
     * length, or before start, throws StringIndexOutOfBoundsException.
     */
    public static String substringLength(String s, int padTotal, int padSuffix, int start) {
        return s.substring(start, s.length() + padTotal + padSuffix);
    }

    public static double subtractProduct(double a, double b, double c, double base) {
        return base - a * b * c;
    }

    /**
     * Here padTotal is subtracted and padSuffix is added. For example, "abcdef" with padTotal 3,
     * padSuffix 1 and start 0 ends at 4 and gives "abcd".
     */
    public static String substringOffsetEnd(String s1, int padTotal, int padSuffix, int startIdx) {
        return s1.substring(startIdx, s1.length() - padTotal + padSuffix);
    }

    public static String concatStringNumberString(String prefix, int num, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix).toString();
    }

    /**
     * String concatenation writes num in decimal and a null string as null.
     */
    public static String concatThreeMixed(String s1, int num, String s2) {
        return s1 + num + s2;
    }

    /**
     * Evaluated left to right as ((a / b) * c) / d, so (6, 3, 5, 2) gives 5.
     */
    public static double ratioProduct(double a, double b, double c, double d) {
        return a / b * c / d;
    }

    /**
     * The end index comes from the length of s, but the text is cut from suffix by
     * StringUtils.substring, starting at offset.
     */
    public static String substringAfterLength(String s, int v1, String suffix, int offset) {
        return StringUtils.substring(suffix, offset, s.length() - v1);
    }

    /**
     * For example, (10, 4, 8, 2) gives (8 - 6) / 2 = 1.
     */
    public static double nestedDiffQuotient(double a, double b, double c, double d) {
        return (c - (a - b)) / d;
    }

    public static String concatFourMixed(String s1, int num1, String s2, int num2) {
        return s1 + num1 + s2 + num2;
    }

    public static String concatFiveMixed(String s1, int n1, String s2, int n2, String s3) {
        return s1 + n1 + s2 + n2 + s3;
    }

    /**
     * A start equal to the length appends nothing. A start beyond the length, or below zero,
     * throws StringIndexOutOfBoundsException before sb changes.
     */
    public static String appendSubstringFrom(String s, int start, StringBuilder sb) {
        sb.append(s.substring(start));
        return sb.toString();
    }

    /**
     * A relative path resolves against the process working directory. The check is true for
     * directories as well as files.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Math.atan returns radians in -π/2..π/2. Scale 180 and divisor Math.PI turn that into
     * degrees, so a of 1 gives 45.
     */
    public static double atanScaled(double a, double scale, double divisor) {
        return Math.atan(a) * scale / divisor;
    }

    public static double productSumThree(double a, double b, double c, double d) {
        return a * b + c + d;
    }

    /**
     * The Uri's toString supplies the text, and a null uri appends null.
     */
    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    /**
     * String.valueOf turns a null s into the text null, which has length 4, so (null, 1) gives 5
     * instead of throwing.
     */
    public static int lengthPlusInt(String s, int offset) {
        return String.valueOf(s).length() + offset;
    }

    public static String concatFragment(String s, Fragment frag, String suffix) {
        return s + frag + suffix;
    }

    /**
     * obj's toString is used, and null gives the text null.
     */
    public static String concatObjectMixed(String s1, Object obj, String s2) {
        return s1 + obj + s2;
    }

    /**
     * A new Vector2F is stored under key, replacing any earlier value for that key.
     */
    public static void putVectorPair(float a, float b, HashMap map, String key) {
        map.put(key, new Vector2F(a, b));
    }

    public static int lengthSumTwo(String s, int v1, int v2) {
        return s.length() + v1 + v2;
    }

    public static double scaleAddPlus(double a, double scale, double divisor, double base) {
        return a * scale / divisor + base;
    }

    /**
     * a * scale + base is computed in float and passed to ObjectConverter.toByte along with the
     * type code version.
     */
    public static byte packScaledByte(float a, float scale, float base, int version) {
        return ObjectConverter.toByte(a * scale + base, version);
    }

    public static int lengthProductOffset(String s, int multiplier, int offset) {
        return s.length() * multiplier + offset;
    }

    public static String concatPair(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }

    public static void storeTripleValue(int v1, int v2, int v3, LookupMap map, String key) {
        map.put(key, new Position(v1, v2, v3));
    }

    /**
     * The byte count is s.length() * length, so an empty s copies nothing; only the string's
     * length matters, not its content.
     */
    public static void copyStringLengthBytes(String s, int length, byte[] src, int srcPos, byte[] dst, int dstPos) {
        System.arraycopy(src, srcPos, dst, dstPos, s.length() * length);
    }

    public static byte packRatioByte(float a, float divisor, int version) {
        return ObjectConverter.toByte(a / divisor, version);
    }

    public static int lengthProductSum(String s, int multiplier, int base, int offset) {
        return s.length() * multiplier + base + offset;
    }

    /**
     * The element index is idx * width + x, the same row-major formula readLongAt uses. For
     * example, idx 2, width 5 and x 3 give 13.
     */
    public static void storeLongAt(int idx, int width, int x, LongArray array, long value) {
        array.set(idx * width + x, value);
    }

    /**
     * The affine value is computed in double before conversion, whereas decodeAffineBits computes
     * it in float.
     */
    public static int decodeAffine(double a, double scale, double base, int version) {
        return ObjectConverter.toInt32(a * scale + base, version);
    }

    /** value kept at most step below edge, converted to int as a value of the given type code. */
    public static int clampToEdge(float edge, float step, float value, int version) {
        return ObjectConverter.toInt32(Math.min(edge - step, value), version);
    }

    /** value rounded to the nearest whole number, converted to int as a value of the given type code. */
    public static int roundToInt(double value, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(value), version);
    }

    /** The product of a and b in single precision; version names that type. */
    public static float multiply(float a, float b, int version) {
        return a * b;
    }

    /** The product of a and b in double precision (version 14, a double). */
    public static double multiply(double a, double b, int version) {
        return a * b;
    }

    /**
     * val is in radians, so val 0, scale 10 and base 50 give 40.
     */
    public static double subtractCosScaled(double val, double scale, double base) {
        return base - Math.cos(val) * scale;
    }

    /**
     * pos must lie in 0..sb.length() or the insert throws. The returned list.size() - offset is
     * not affected by the insert.
     */
    public static int insertAndMeasure(StringBuilder sb, int pos, String value, ArrayList list, int offset) {
        sb.insert(pos, value);
        return list.size() - offset;
    }

    public static String concatTripleMixedBuilder(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3).toString();
    }

    /**
     * For example, a 30, scale Math.PI and divisor 180 give result divided by about 0.5, roughly
     * doubling it. A zero sine makes the quotient infinite or NaN.
     */
    public static double divideBySinRatio(double a, double scale, double divisor, double result) {
        return result / Math.sin(a * scale / divisor);
    }

    /**
     * Unlike decodeDiffValue, the sum is passed on without ValueConverter.round.
     */
    public static int decodeSumValue(double a, double b, int version) {
        return ObjectConverter.toInt32(a + b, version);
    }

    /**
     * The list loses the element at size - offset (offset 1 is the last), and the size is read
     * after that removal. So a list of 4 with offset 1 returns 3.
     */
    public static int insertAndTrim(StringBuilder sb, int pos, String value, ArrayList list, int offset) {
        sb.insert(pos, value);
        list.remove(list.size() - offset);
        return list.size();
    }

    public static String concatTripleBuffer(String s1, String s2, String s3) {
        return new StringBuffer().append(s1).append(s2).append(s3).toString();
    }

    /**
     * Offset 1 reads the last character. An offset of 0, or one larger than the length, throws
     * StringIndexOutOfBoundsException.
     */
    public static char charFromEnd(String s, int offset) {
        return s.charAt(s.length() - offset);
    }

    public static int decodeRatioValue(double a, double divisor, int version) {
        return ObjectConverter.toInt32(a / divisor, version);
    }

    /**
     * Evaluated left to right as ((a + b) - c) + d, so (5, 3, 4, 1) gives 5.
     */
    public static int linearCombo(int a, int b, int c, int d) {
        return a + b - c + d;
    }

    public static double diffProductPlus(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /**
     * Concatenating ex calls its toString, which gives the class name and message; no stack trace
     * reaches Log.e. Note that the tag is the last parameter.
     */
    public static void logExceptionMessage(String msg, Exception ex, String tag) {
        Log.e(tag, msg + ex);
    }

    /**
     * The difference is rounded by ValueConverter.round before ObjectConverter.toInt32 receives
     * it.
     */
    public static int decodeDiffValue(double a, double b, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(a - b), version);
    }

    /**
     * Integer division truncates toward zero, so (5, 2, 0, 2) gives 3 and (-5, -2, 0, 2) gives -3.
     * A divisor of zero throws ArithmeticException.
     */
    public static int quotientOfDiff(int a, int b, int shift, int divisor) {
        return (a + b - shift) / divisor;
    }

    public static int recordLengthAndSum(StringBuilder sb, ArrayList list, int base, int offset) {
        list.add(Integer.valueOf(sb.length()));
        return base + offset;
    }

    public static String concatFourStrings(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    public static float absScaleOffset(float val, float scale, float offset) {
        return Math.abs(val) * scale + offset;
    }

    /**
     * Takes the same rounding path as decodeDiffValue, applied to the product.
     */
    public static int decodeProductValue(double a, double b, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(a * b), version);
    }

    /**
     * The index comes from the length of reader's text while the character is read from s, so s
     * must be longer than reader.getText().length() - offset.
     */
    public static char charFromFieldEnd(XmlReader reader, int offset, String s) {
        return s.charAt(reader.getText().length() - offset);
    }

    public static void dispatchTabStopEntry(int start, int end, String type, Visitor3 visitor) {
        visitor.visit(new TabStopInfo(start, end, type));
    }

    /**
     * XmlValues.parseDouble reads the reader's current text, and a zero divisor gives an infinite
     * or NaN double.
     */
    public static double divideEncodedField(XmlReader reader, double divisor) {
        return XmlValues.parseDouble(reader.getText()) / divisor;
    }

    public static float sumFourFloats(float a, float b, float c, float d) {
        return a + b + c + d;
    }

    public static double cosScaleOffset(double val, double scale, double offset) {
        return Math.cos(val) * scale + offset;
    }

    public static int sizeOffsetDiff(ArrayList list, int base, int offset) {
        return list.size() + base - offset;
    }

    public static double affineScaled(double a, double scale, double base, double factor) {
        return (a * scale + base) * factor;
    }

    /**
     * For example, 2 and 4 with divisor 2 subtract 3 from base.
     */
    public static float subtractAveraged(float a, float b, float divisor, float base) {
        return base - (a + b) / divisor;
    }

    /**
     * Both base and offset are subtracted from the list size, so size 10 with 2 and 3 gives 5.
     */
    public static int sizeMinusTwo(ArrayList list, int base, int offset) {
        return list.size() - base - offset;
    }

    public static float affineProduct(float a, float b, float scale, float base) {
        return (a - b) * scale + base;
    }

    /**
     * The int from toInt32 is subtracted from base in int arithmetic, so the result can wrap.
     */
    public static int subtractDecoded(double a, int version, int base) {
        return base - ObjectConverter.toInt32(ValueConverter.round(a), version);
    }

    public static int sizeScaleOffset(ArrayList list, int scale, int offset) {
        return list.size() * scale + offset;
    }

    public static float subtractDiffScaled(float a, float b, float scale, float base) {
        return base - (a - b) * scale;
    }

    public static double subtractRatioProduct(double a, double scale, double divisor, double base) {
        return base - a * scale / divisor;
    }

    /**
     * Works as logExceptionMessage does, but accepts any Throwable, including errors.
     */
    public static void logThrowableMessage(String msg, Throwable t, String tag) {
        Log.e(tag, msg + t);
    }

    public static float affineQuotientPlus(float a, float b, float divisor, float base) {
        return (a - b) / divisor + base;
    }

    /** (a - b) scaled by numerator / denominator, plus base. */
    public static float affine(float a, float b, float numerator, float denominator, float base) {
        return (a - b) * numerator / denominator + base;
    }

    public static int linearOffsetSum(int v1, int v2, int scale, int offset) {
        return v1 - v2 + scale + offset;
    }

    /**
     * The return value base + offset does not depend on the SystemArray copy.
     */
    public static int copyArraySum(byte[] src, SystemArray arr, int idx, int dstPos, int length, int base, int offset) {
        SystemArray.copyRange(arr, idx, SystemArray.wrap(src), dstPos, length);
        return base + offset;
    }

    /**
     * v1 - v2 is boxed as an Integer key, so it finds only entries whose keys are Integer; a Long
     * key with the same value does not match.
     */
    public static Object lookupDiffKey(int v1, int v2, HashMap map) {
        return map.get(v1 - v2);
    }

    /**
     * The returned string is the whole buffer, including earlier content.
     */
    public static String appendIntString(StringBuffer sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static float subtractQuotient(float a, float b, float divisor, float base) {
        return base - (a - b) / divisor;
    }

    /**
     * a * scale + base is computed in float here, so large values lose precision that decodeAffine
     * keeps in double.
     */
    public static int decodeAffineBits(float a, float scale, float base, int version) {
        return ObjectConverter.toInt32(a * scale + base, version);
    }

    /**
     * For example, (5, 2, 1, 3) gives (5 - 2 + 1) * 3 = 12.
     */
    public static int scaledDiffSum(int v1, int v2, int scale, int offset) {
        return (v1 - v2 + scale) * offset;
    }

    /**
     * The product stays a double until ObjectConverter.toInt64 converts it with the type code
     * version.
     */
    public static long packProductLong(double a, double b, int version) {
        return ObjectConverter.toInt64(a * b, version);
    }

    public static String appendTwoStrings(StringBuffer sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static float productSumTwo(float a, float b, float c, float d) {
        return a * b + c + d;
    }

    public static int decodeProductBits(float a, float b, int version) {
        return ObjectConverter.toInt32(a * b, version);
    }

    /**
     * For example, pow(3, 2) + 16 = 25 gives 5. A negative radicand gives NaN.
     */
    public static double powerSqrtOffset(double base, double exp, double offset) {
        return Math.sqrt(Math.pow(base, exp) + offset);
    }

    /**
     * base is passed to FontUtils.packPoint as the first argument and a / b + scale as the second.
     */
    public static long packRatioLong(float a, float b, float scale, float base) {
        return FontUtils.packPoint(base, a / b + scale);
    }

    public static Object lookupClassValue(Class cls, int index) {
        return SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(cls), index));
    }

    /**
     * sb is not changed, and the end index is sb.length() - start + end. So "abcdef" with start 2,
     * end 0 and offset 1 gives "bcd".
     */
    public static String substringBuilderFrom(StringBuilder sb, int start, int end, int offset) {
        return sb.substring(offset, sb.length() - start + end);
    }

    /**
     * offset must be negative: -1 reads the last character.
     */
    public static char charFromOffset(String s, int offset) {
        return s.charAt(s.length() + offset);
    }

    /**
     * Character.toChars yields two chars for a code point above 0xFFFF. It throws
     * IllegalArgumentException for an invalid code point after c1 has already been appended.
     */
    public static void appendCodePoint(StringBuffer sb, char c1, int codePoint) {
        sb.append(c1);
        sb.append(Character.toChars(codePoint));
    }

    public static float scaledProductSum(float a, float b, float scale, float base) {
        return (a * b + scale) * base;
    }

    /**
     * base is added after the conversion, in int arithmetic.
     */
    public static int decodeFloatSum(float a, int version, int base) {
        return ObjectConverter.toInt32(a, version) + base;
    }

    public static int diffProductOffset(int a, int b, int scale, int offset) {
        return (a - b) * scale + offset;
    }

    /**
     * Reads with the same idx * width + x index that storeLongAt writes.
     */
    public static long readLongAt(int idx, int width, int x, LongArray array) {
        return array.get(idx * width + x);
    }

    /**
     * The char is inserted before the list lookup. Offset 1 returns the last element, and an
     * offset of 0 throws IndexOutOfBoundsException after sb has already changed.
     */
    public static Object insertAndGetFromEnd(StringBuilder sb, int pos, char c1, ArrayList list, int offset) {
        sb.insert(pos, c1);
        return list.get(list.size() - offset);
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static double cosRatioOffset(double val, double scale, double divisor, double base) {
        return Math.cos(val) * scale / divisor + base;
    }

    public static void appendIntTwoStrings(StringBuffer sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
    }

    public static double absDiffScaled(double a, double b, double scale) {
        return Math.abs(a - b) * scale;
    }

    public static int absDiffOffset(int a, int b, int offset) {
        // Math.abs(Integer.MIN_VALUE) stays negative, and a - b can itself wrap around.
        return Math.abs(a - b) + offset;
    }

    /**
     * Multiplying before dividing keeps precision: (5, 2, 3, 2) gives 9 / 2 = 4, whereas dividing
     * first would give 3. offset is the divisor, and zero throws ArithmeticException.
     */
    public static int diffScaledQuotient(int v1, int v2, int scale, int offset) {
        return (v1 - v2) * scale / offset;
    }

    public static double diffProductQuotient(double a, double b, double scale, double offset) {
        return (a - b) * scale / offset;
    }

    /**
     * index is expected to be negative: -1 gives the last element and -size the first, while 0
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromSizeOffset(ArrayList list, int index) {
        return list.get(list.size() + index);
    }

    public static String appendIntStringInt(StringBuilder sb, int v1, String s1, int v2) {
        sb.append(v1);
        sb.append(s1);
        sb.append(v2);
        return sb.toString();
    }

    /**
     * sb keeps the appended text after logging, and its entire content is logged under the tag s2.
     */
    public static void logBuilderChar(StringBuilder sb, char c1, String s1, String s2) {
        sb.append(c1);
        sb.append(s1);
        Log.e(s2, sb.toString());
    }

    /**
     * For example, (2, 3, 10, 1) gives 10 - 6 + 1 = 5.
     */
    public static float subtractProductSum(float a, float b, float c, float d) {
        return c - a * b + d;
    }

    /**
     * The value from FontUtils.getY is shifted, then repacked with base as the first packPoint
     * argument.
     */
    public static long packLongOffset(long data, float shift, float base) {
        return FontUtils.packPoint(base, FontUtils.getY(data) + shift);
    }

    /**
     * Offset 1 returns the last element.
     */
    public static Object getFromSizeMinus(ArrayList list, int offset) {
        return list.get(list.size() - offset);
    }

    public static String appendIntPairStrings(StringBuilder sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * The hex digits are lowercase without leading zeros and are followed by s1 and s2. Nothing is
     * returned, so the caller reads the buffer afterwards.
     */
    public static void appendHexTwoStrings(int value, StringBuffer sb, String s1, String s2) {
        sb.append(Integer.toHexString(value));
        sb.append(s1);
        sb.append(s2);
    }

    public static void appendIntCharString(StringBuilder sb, int value, char c1, String suffix) {
        sb.append(value);
        sb.append(c1);
        sb.append(suffix);
    }

    /**
     * For example, (2, 3, 10, 2) gives (10 - 6) / 2 = 2.
     */
    public static float quotientDiffProduct(float a, float b, float scale, float divisor) {
        return (scale - a * b) / divisor;
    }

    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Works like packLongOffset, except the y value is subtracted from shift.
     */
    public static long packLongDiff(long data, float shift, float base) {
        return FontUtils.packPoint(base, shift - FontUtils.getY(data));
    }

    /**
     * The value is rounded, converted with the type code, then formatted by XmlValues.formatInt.
     */
    public static String formatEncodedValue(double a, int version) {
        return XmlValues.formatInt(ObjectConverter.toInt32(ValueConverter.round(a), version));
    }

    /**
     * The end index comes from reader's text length less offset, but the cut is made in s, from
     * start, before XmlValues.parseDouble reads it.
     */
    public static double decodeSubstringField(XmlReader reader, int offset, String s, int start) {
        return XmlValues.parseDouble(StringUtils.substring(s, start, reader.getText().length() - offset));
    }

    public static float subtractTripleProduct(float a, float b, float scale, float base) {
        return base - a * b * scale;
    }

    /**
     * The shift is added before the division.
     */
    public static long packLongRatio(long data, float shift, float divisor, float base) {
        return FontUtils.packPoint(base, (FontUtils.getY(data) + shift) / divisor);
    }

    public static double affineDivide(double a, double scale, double base, double divisor) {
        return (a * scale + base) / divisor;
    }

    public static String appendThreeBuilderStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static void recordIntValue(int value, ArrayList list) {
        list.add(Integer.valueOf(value));
    }

    public static void appendIntCharTwo(StringBuilder sb, int value, char c1, String s1, String s2) {
        sb.append(value);
        sb.append(c1);
        sb.append(s1);
        sb.append(s2);
    }

    public static float scaleDivideOffset(float a, float scale, float divisor, float base) {
        return a * scale / divisor + base;
    }

    public static int productPlusSum(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    /**
     * The end index is v1 - v2 - start + dec, computed without regard to the length of s. It must
     * lie between offset and s.length().
     */
    public static String substringDiffRange(int v1, int v2, int start, int dec, String s, int offset) {
        return s.substring(offset, v1 - v2 - start + dec);
    }

    public static String appendFourBuilderStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static void putIntWrapper(int value, HashMap map, Integer key) {
        map.put(key, new TypedGregorianCalendar(value));
    }

    public static void deleteFromEnd(StringBuilder sb, int offset, int base) {
        // StringBuilder.delete trims an end past the length, so any offset of zero or more deletes
        // to the end. For example, "abcdef" with base 2 and offset -1 leaves "abf". If base is
        // greater than the computed end, it throws.
        sb.delete(base, sb.length() + offset);
    }

    public static float subtractQuotientProduct(float a, float b, float divisor, float base) {
        return base - a * b / divisor;
    }

    /**
     * For example, (3, 4, 5, 2) gives 15.
     */
    public static int productOffsetDiff(int a, int b, int offset, int base) {
        return a * b + offset - base;
    }

    /**
     * Long arithmetic wraps on overflow without an error.
     */
    public static long productSumLongs(long a, long b, long c, long d) {
        return a * b + c + d;
    }

    /**
     * The end index is v1 + v2 + num and must lie between offset and s.length().
     */
    public static String substringSumRange(int v1, int v2, int num, String s, int offset) {
        return s.substring(offset, v1 + v2 + num);
    }

    /**
     * URI.getPath returns the decoded path, and null for an opaque URI, which appends the text
     * null.
     */
    public static String appendUriPath(URI uri, StringBuilder sb) {
        sb.append(uri.getPath());
        return sb.toString();
    }

    /**
     * Each int is boxed to Integer. If two keys are equal the later put wins, so k1 equal to k3
     * leaves v3 under that key.
     */
    public static void putFourNamedInts(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static float sumQuotientOffsets(float a, float divisor, float base, float offset) {
        return a / divisor + base + offset;
    }

    /**
     * For example, (2, 3, 4, 2) gives 20.
     */
    public static int scaleProductSum(int a, int b, int c, int d) {
        return (a * b + c) * d;
    }

    public static long readStreamLong(ByteStream input) {
        return new BinaryReader(input).readLong();
    }

    public static String substringDiffStart(int padding, int padTotal, int padLeft, String s, int offset) {
        return s.substring(offset, padding - padTotal + padLeft);
    }

    public static double productRatioScaled(double a, double scale, double divisor, double base) {
        return a * scale / divisor * base;
    }

    public static void appendMixedValues(StringBuilder sb, int v1, String s1, int v2, String s2) {
        sb.append(v1);
        sb.append(s1);
        sb.append(v2);
        sb.append(s2);
    }

    public static float quotientSumDiff(float a, float divisor, float base, float offset) {
        return a / divisor + base - offset;
    }

    /**
     * For example, (3, 4, 1, 5) gives 13 / 5 = 2 by truncating division. A d of zero throws
     * ArithmeticException.
     */
    public static int quotientProductSum(int a, int b, int c, int d) {
        return (a * b + c) / d;
    }

    public static String concatIntStringInt(int v1, String s, int v2) {
        return new StringBuilder(v1).append(s).append(v2).toString();
    }

    public static void appendIntTwo(StringBuilder sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
    }

    public static float scaledQuotientOffset(float a, float divisor, float scale, float base) {
        return a / divisor * scale + base;
    }

    public static int productOffset(int a, int b, int scale, int offset) {
        return a * b * scale + offset;
    }

    /**
     * Each call creates a new Bundle holding just the one string entry.
     */
    public static Bundle makeBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concatMixedFive(int v1, String s1, int v2, String s2, int v3) {
        return new StringBuilder(v1).append(s1).append(v2).append(s2).append(v3).toString();
    }

    public static StringBuffer newBufferFrom(String prefix) {
        return new StringBuffer().append(prefix);
    }

    public static void appendIntThreeStrings(StringBuilder sb, int value, String s1, String s2, String s3) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    /**
     * The division comes before the scaling, so (6, 3, 2, 10) gives 10 - 4 = 6.
     */
    public static float subtractQuotientScaled(float a, float b, float scale, float base) {
        return base - a / b * scale;
    }

    public static double sinScaleOffset(double val, double scale, double offset) {
        return Math.sin(val) * scale + offset;
    }

    public static String concatIntTwoStrings(int v1, String s1, String s2) {
        return new StringBuilder(v1).append(s1).append(s2).toString();
    }

    public static StringBuffer concatTwoBuffer(String s1, String s2) {
        return new StringBuffer().append(s1).append(s2);
    }

    public static void appendStringChar(StringBuilder sb, String s, char c1, String suffix) {
        sb.append(s);
        sb.append(c1);
        sb.append(suffix);
    }

    public static float scaleQuotientRatio(float a, float b, float scale, float divisor) {
        return a / b * scale / divisor;
    }

    /**
     * The char is appended to an empty builder. Passing it to the constructor instead would pick
     * StringBuilder(int) and set only the capacity.
     */
    public static StringBuilder newBuilderFromChar(char c1) {
        return new StringBuilder().append(c1);
    }

    /**
     * For example, (6, 3, 10, 2, 4) gives (10 - 2) * 2 / 4 = 4.
     */
    public static double scaledDiffRatio(double a, double b, double base, double c, double divisor) {
        return (base - a / b) * c / divisor;
    }

    /**
     * The map key is everything sb holds after s and the simple name are appended, including
     * earlier content. An anonymous class has an empty simple name.
     */
    public static void appendClassPair(StringBuilder sb, String s, Class cls, TreeMap map, Class v) {
        sb.append(s);
        sb.append(cls.getSimpleName());
        map.put(sb.toString(), v);
    }

    /**
     * A negative a * scale + offset gives NaN.
     */
    public static double sqrtScaleOffset(double a, double scale, double offset) {
        return Math.sqrt(a * scale + offset);
    }

    public static ObjectIdentifier createIdentifier(String s) {
        return new ObjectIdentifier(s).intern();
    }

    /** The point at t along from..to, measured from base: (to - from) * t + base. */
    public static float interpolate(float from, float to, float t, float base) {
        // With base equal to from, this is plain linear interpolation: from 2, to 6 and t 0.5 give
        // 4.
        return (to - from) * t + base;
    }

    /**
     * A NaN never equals itself, so a comparison cannot detect it, but Float.isNaN does.
     */
    public static boolean isFloatNaN(float value) {
        return Float.isNaN(value);
    }

    /**
     * Math.max returns NaN if either argument is NaN, and it ranks 0.0 above -0.0.
     */
    public static float maxFloat(float a, float b) {
        return Math.max(a, b);
    }

    public static double maxDouble(double a, double b) {
        return Math.max(a, b);
    }

    public static double minDouble(double a, double b) {
        return Math.min(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    /**
     * -0.0f becomes 0.0f, and NaN stays NaN.
     */
    public static float absFloat(float value) {
        return Math.abs(value);
    }

    public static int absInt(int value) {
        return Math.abs(value);
    }

    /**
     * Math.abs(Long.MIN_VALUE) returns Long.MIN_VALUE, which is still negative.
     */
    public static long absLong(long value) {
        return Math.abs(value);
    }

    /**
     * The result stays a double, and -0.5 gives -0.0.
     */
    public static double ceilDouble(double value) {
        return Math.ceil(value);
    }

    /** Rounds to the nearest whole number, a tie to the even one: 2.5 gives 2.0, 3.5 gives 4.0. */
    public static double roundHalfToEven(double value) {
        return Math.rint(value);
    }

    public static double pow(double a, double power) {
        return Math.pow(a, power);
    }

    /** The logarithm of a to the given base: log(8, 2) is 3. */
    public static double log(double a, double base) {
        // A base of 1 divides by zero and gives an infinite or NaN result. An a of 0 gives
        // negative infinity for any base above 1, and a negative a gives NaN.
        return Math.log(a) / Math.log(base);
    }

    public static boolean referenceEquals(Object a, Object b) {
        // Compares identity only, so two distinct String objects with the same text are not equal
        // here.
        return a == b;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls count as equal. Otherwise a's equals decides, so a null a with a non-null b
        // gives false.
        return a == b || (a != null && a.equals(b));
    }

    /** True when s holds at least one character. */
    public static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }

    /** s from offset up to v1 - v2 + v3; (end, start, start, s, start) gives s.substring(start, end). */
    public static String sliceText(int v1, int v2, int v3, String s, int offset) {
        return s.substring(offset, v1 - v2 + v3);
    }

    /** Removes sb's chars from start up to end chars before its end; (sb, 0, 0) empties it. */
    public static void clearBuilder(StringBuilder sb, int start, int end) {
        sb.delete(start, sb.length() - end);
    }

    /** The offset of x in a row of a buffer with the given stride: stride * row + x. */
    public static int scaleByT0(int stride, int row, int x) {
        return stride * row + x;
    }

    public static float sumQuotientMinus(float a, float divisor, float base, float offset) {
        return a / divisor + base - offset;
    }

    /** Pops the top of the stack and converts it from the given type code to int. */
    public static int popInt(DoubleStack stack, int version) {
        return ObjectConverter.toInt32(stack.pop(), version);
    }

    /** Converts value from the given type code to int. */
    public static int convertToInt(float value, int version) {
        return ObjectConverter.toInt32(value, version);
    }

    /** The little-endian 16-bit value at offset. */
    public static short readInt16(byte[] data, int offset) {
        return app.office.util.CodecUtils.readInt16(data, offset);
    }

    /** Both coordinates of the two points differ by at most tolerance. */
    public static boolean areClose(app.drawing3.FloatPoint a, app.drawing3.FloatPoint b, float tolerance) {
        // The bounds are inclusive, so a tolerance of 0 accepts only exact matches. A NaN
        // coordinate makes the test false.
        return Math.abs(a.getX() - b.getX()) <= tolerance && Math.abs(a.getY() - b.getY()) <= tolerance;
    }

    /** x of the point at angle (radians) and radius from center. */
    public static double polarX(double angle, double radius, double center) {
        // For example, angle 0, radius 10 and center 50 give 60.
        return center + Math.cos(angle) * radius;
    }

    /** y of the point at angle (radians) and radius from center; y grows downward. */
    public static double polarY(double angle, double radius, double center) {
        // For example, angle π/2, radius 10 and center 50 give 40.
        return center - Math.sin(angle) * radius;
    }

    /**
     * For example, (12, 2, 1.5) gives 15.
     */
    public static double scaledOffset(double value, double origin, double scale) {
        return (value - origin) * scale;
    }

    public static float offsetMinusScaledQuotient(float value, int divisor, float scale, float offset) {
        // divisor is an int promoted to float, so the division does not truncate: 5 / 2 is 2.5. A
        // zero divisor gives an infinite or NaN float.
        return offset - value / divisor * scale;
    }

    public static float offsetByProduct(float a, float factor, float offset, float b) {
        // Evaluated as (offset - a * factor) + b, so (2, 3, 10, 1) gives 5.
        return offset - a * factor + b;
    }

    /** Start that centres inner within outer, counted from base. */
    public static int centerIn(int outer, int inner, int divisor, int base) {
        // The int division truncates, so outer 100, inner 31, divisor 2 and base 10 give 10 + 34 =
        // 44.
        return base + (outer - inner) / divisor;
    }

    public static float centerOffset(float outer, float inner, float divisor, float base) {
        // The float counterpart of centerIn, without truncation: 100, 31, 2 and 10 give 44.5.
        return (outer - inner) / divisor + base;
    }

    public static float scaleOffset(float fraction, float length, float start, float divisor) {
        // For example, fraction 0.5, length 200, start 10 and divisor 2 give 60.
        return fraction * length / divisor + start;
    }

    /** Horizontal extent of a box rotated by angle (radians), given its cosine part. */
    public static double rotatedExtent(double angle, double height, double cosineExtent) {
        // For example, angle π/2, height 20 and cosineExtent 5 give 25.
        return Math.sin(angle) * height + cosineExtent;
    }

    /** end - (base - value) * factor: a position measured back from the end, rescaled. */
    public static float rescaleFromEnd(float end, float value, float factor, float base) {
        // For example, end 100, value 30, factor 2 and base 40 give 100 - 20 = 80.
        return end - (base - value) * factor;
    }

    /** (limit - value) * numerator / denominator, in integer arithmetic. */
    public static int scaleRange(int limit, int value, int numerator, int denominator) {
        // For example, (10, 4, 3, 4) gives 18 / 4 = 4, truncated. A zero denominator throws
        // ArithmeticException.
        return (limit - value) * numerator / denominator;
    }

    public static int intAt(ArrayList list, int index) {
        // A non-Integer element throws ClassCastException, and a null element throws
        // NullPointerException on unboxing.
        return ((Integer) list.get(index)).intValue();
    }

    public static void addInteger(int value, ArrayList list) {
        list.add(Integer.valueOf(value));
    }

    public static double addPower(double value, double power, double base) {
        // For example, (3, 2, 1) gives 10.
        return base + Math.pow(value, power);
    }

    public static Object getAtSizeOffset(java.util.List list, int offset) {
        // offset is expected to be negative, as in getFromSizeOffset, so -1 is the last element.
        return list.get(list.size() + offset);
    }

    public static int addAndStep(int value, ArrayList list, int index, int step) {
        list.add(Integer.valueOf(value));
        // The value is appended before index + step is returned, and the list size plays no part
        // in the result.
        return index + step;
    }

    /** Rounds up to the next whole number, e.g. 6.2 gives 7. */
    public static int ceilToInt(double value) {
        // The cast follows ceil, so -6.2 gives -6. Values beyond the int range saturate at
        // Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives 0.
        return (int) Math.ceil(value);
    }

    /** d less a per-c share of b: a percentage error bar's lower end, e.g. (5, 40, 100, 40) gives 38. */
    public static double ordinalPolar(double a, double b, double c, double d) {
        return d - a * b / c;
    }

    /** d plus a per-c share of b: a percentage error bar's upper end, e.g. (5, 40, 100, 40) gives 42. */
    public static double computeArcProgress(double a, double b, double c, double d) {
        return d + a * b / c;
    }
}
