package app.codec2;

import app.helpers.Calculations;
import app.layout.CodePages;
import app.layout.TabStopInfo;
import app.layout.Visitor3;
import java.math.BigInteger;
import java.util.Arrays;

public abstract class ChartXmlWriter {
    // Drops the sign byte that toByteArray adds in front of a non-negative value.
    public static byte[] toMinimalBytes(BigInteger v) {
        byte[] bytes = v.toByteArray();
        // Negative values keep every byte, because the leading bits carry the two's-complement
        // sign.
        if (v.compareTo(BigInteger.ZERO) < 0) {
            return bytes;
        }
        // For a non-negative value, toByteArray adds a leading zero byte exactly when the top bit
        // of the first byte would otherwise read as a sign. For 255 it returns {0x00, 0xFF},
        // bitLength is 8 and ceil(8/8) is 1, so the first byte is dropped. For 127 it returns
        // {0x7F} with a byte count of 1, which already matches. Zero gives {0} with bitLength 0,
        // so the result is an empty array.
        if (bytes.length == ((int) Math.ceil(((double) v.bitLength()) / 8.0d))) {
            return bytes;
        }
        return Arrays.copyOfRange(bytes, 1, bytes.length);
    }

    public static void checkNonNegative(int value, String paramName) {
        // Zero is accepted; only values below zero throw.
        if (value < 0) {
            throw new IllegalArgumentException(Calculations.concatSimple("Expected a non-negative value.\r\nParameter name: ", paramName));
        }
    }

    /** Appends the format with {0}, {1}... replaced by the arguments. */
    public static StringBuilder appendFormatted(StringBuilder sb, String format, Object... args) {
        return sb.append(StringFormatter.format(format, args));
    }

    public static StringBuilder prependZeros(StringBuilder sb, int count) {
        // Zero returns sb untouched, and negative counts throw. With "42" and 3, the result is
        // "00042".
        if (count == 0) {
            return sb;
        }
        if (count < 0) {
            throw new IllegalArgumentException("repeatCount is negative!");
        }
        char[] zeros = new char[count];
        for (int i = 0; i < count; i++) {
            zeros[i] = '0';
        }
        return sb.insert(0, zeros);
    }
    public static boolean equalsOrBothNull(Object obj1, Object obj2) {
        // The identity check also covers both arguments being null.
        if (obj1 == obj2)
            return true;

        if (obj1 == null || obj2 == null)
            return false;

        return obj1.equals(obj2);
    }

    public static boolean objectsEqual(Object obj1, Object obj2) {
        return equalsOrBothNull(obj1, obj2);
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        return equalsOrBothNull(obj1, obj2);
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /**
     * Gets whether the specified objects are equivalent: both non-null, of one class, with equal
     * hash codes (equals is not called).
     */
    public static boolean isEquivalent(Object obj1, Object obj2) {
        return bothNonNull(obj1, obj2) && obj1.getClass() == obj2.getClass() && obj1.hashCode() == obj2.hashCode();
    }

    public static boolean bothNonNull(Object a, Object b) {
        return a != null && b != null;
    }

    public static boolean bothNull(Object a, Object b) {
        return a == null && b == null;
    }

    public static boolean onlyOneNull(Object a, Object b) {
        return (a == null) ^ (b == null);
    }

    public static boolean isOneNull(Object a, Object b) {
        return onlyOneNull(a, b);
    }

    public static void checkNotNull(Object object, String message) {
        ArrayUtil.checkNotNull(object, message);
    }

    public static void checkArgumentNotNull(Object object, String paramName) {
        checkNotNull(object, paramName);
    }

    public static void requireNonNull(Object object, String paramName) {
        checkNotNull(object, paramName);
    }

    public static void checkNotEmpty(String value, String parameterName) {
        ArrayUtil.checkNotEmpty(value, parameterName);
    }

    public static void requireNonNegative(int value, String paramName) {
        checkNonNegative(value, paramName);
    }

    public static PropertyBag createIntMap(String[] keys, int[] values) {
        // Unequal key and value lengths throw. Empty arrays give an empty bag.
        if (keys.length == values.length) {
            PropertyBag propertyBag = new PropertyBag(true);
            for (int i = 0; i < keys.length; i++) {
                propertyBag.setInt(keys[i], values[i]);
            }
            return propertyBag;
        }
        throw new IllegalArgumentException("Length of keys and values arrays must be the same.");
    }

    /** Copies length elements between arrays of one element type (Array.Copy). */
    public static void copyBytes(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void arraycopy(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void copyArray(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void copyRange(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void copyChars(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void fillValueRange(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    /** Sets length elements from index to the element type's default (0, false or null), as Array.Clear does. */
    public static void clearRange(Object array, int index, int length) {
        System.arraycopy(java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), length), 0, array, index, length);
    }

    public static void fill(Object array, int index, int length) {
        clearRange(array, index, length);
    }

    /**
     * A count of 0 returns before the negative check, so only a negative count throws.
     */
    public static StringBuilder appendRepeatedChar(StringBuilder builder, char value, int count) {
        if (count == 0) {
            return builder;
        }
        if (count < 0) {
            throw new IllegalArgumentException("repeatCount is negative!");
        }
        char[] array = new char[count];

        for (int i = 0; i < count; ++i) {
            array[i] = value;
        }
        builder.append(array);
        return builder;
    }

    public static StringBuilder replaceAll(StringBuilder builder, String find, String replacement) {
        return ArrayUtil.replaceAll(builder, find, replacement);
    }

    public static StringBuilder replaceChar(StringBuilder sb, char from, char to) {
        for (int i = 0; i < sb.length(); ++i) {
            if (sb.charAt(i) == from) {
                sb.setCharAt(i, to);
            }
        }
        return sb;
    }

    public static int indexOfValue(int[] array, int value, int startIndex, int count) {
        return ArrayUtil.indexOfValue(array, value, startIndex, count);
    }

    public static boolean isExistingFile(String pathname) {
        if (pathname != null && !"".equals(pathname)) {
            java.io.File file = new java.io.File(pathname);
            return file.exists() && !file.isDirectory();
        }
        return false;
    }

    public static boolean fileExists(String pathname) {
        return isExistingFile(pathname);
    }

    // Multi-word (little-endian int limbs) helpers of the elliptic-curve field arithmetic.

    /**
     * Returns true if the first i elements of x1 and x2 are equal.
     *
     * @return true if the compared elements are equal, otherwise false.
     */
    public static boolean equalPrefix(int i, final int[] x1, final int[] x2) {
        // Compares from index i-1 down to 0. With i of 0 the result is true, and both arrays need
        // at least i elements.
        for (--i; i >= 0; --i) {
            if (x1[i] != x2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Increments a 16-word counter with word 0 lowest; the carry moves on only while a word wraps
     * to 0, and 1 is returned only when all 16 wrap.
     */
    public static int incrementCounter(int[] iArr) {
        for (int i = 0; i < 16; i++) {
            int i2 = iArr[i] + 1;
            iArr[i] = i2;
            if (i2 != 0) {
                return 0;
            }
        }
        return 1;
    }

    /** Words from startIndex up to limit carry while they wrap to 0; 1 when the carry runs past limit. */
    public static int incrementCounter(int limit, int[] digits, int startIndex) {
        while (startIndex < limit) {
            if (++digits[startIndex] != 0) {
                return 0;
            }
            startIndex += 1;
        }
        return 1;
    }

    /** Puts the low 16 bits of value on even bit positions of the low word and the high 16 on those of the high word. */
    public static long spreadBitsToLong(int value) {
        int x = value;
        int t = (x ^ (x >>> 8)) & 0xFF00;
        x = x ^ t ^ (t << 8);
        t = (x ^ (x >>> 4)) & 0xF000F0;
        x = x ^ t ^ (t << 4);
        t = (x ^ (x >>> 2)) & 0xC0C0C0C;
        x = x ^ t ^ (t << 2);
        t = (x ^ (x >>> 1)) & 0x22222222;
        x = x ^ t ^ (t << 1);
        return (x & 0x55555555L) | (((long) (x >>> 1) & 0x55555555L) << 32);
    }

    public static long spreadBitsLong(long value) {
        return ArrayUtil.spreadBitsLong(value);
    }

    /** Inserts a zero bit after each of the low 16 bits. */
    public static int spreadBits16(int value) {
        int x = value & 0xFFFF;
        x |= x << 8; x &= 0xFF00FF;
        x |= x << 4; x &= 0xF0F0F0F;
        x |= x << 2; x &= 0x33333333;
        x |= x << 1; x &= 0x55555555;
        return x;
    }
    /** Hands one message (its text formatted with the parameters) to the listener; a null listener drops it unformatted. */
    public static void reportMessage(Visitor3 listener, int severity, int code, String message, Object... parameters) {
        if (listener != null) {
            listener.visit(new TabStopInfo(severity, code, StringFormatter.format(message, parameters)));
        }
    }

    public static void logWarning(Visitor3 listener, int severity, int code, String message, Object... parameters) {
        reportMessage(listener, severity, code, message, parameters);
    }

    public static void writeMessage(Visitor3 listener, int severity, int code, String message) {
        reportMessage(listener, severity, code, message);
    }

    public static void writeOptional(Visitor3 visitor, int first, int second, String text) {
        // A null visitor makes this a no-op.
        if (visitor != null) {
            Calculations.dispatchTabStopEntry(first, second, text, visitor);
        }
    }
    /**
     * Unlike Double.compare, NaN sorts below every number and equals only NaN. -0.0 equals 0.0
     * here because the == test catches it.
     */
    public static int compareDoubles(double d, double d2) {

        // Handle standard numeric comparisons first
        if (d < d2) {
            return -1;
        }
        if (d > d2) {
            return 1;
        }

        // If both are equal strictly, return 0
        if (d == d2) {
            return 0;
        }

        // At this point, at least one of the values is NaN

        // If the first value is NaN:
        if (Double.isNaN(d)) {
            // If the second is also NaN, they are considered equal
            if (Double.isNaN(d2)) {
                return 0;
            }
            // Otherwise, NaN is considered less than a non-NaN
            return -1;
        }

        // If we reach here, the second value must be NaN while the first is not,
        // so the first value is considered greater.
        return 1;
    }

    /**
     * Returns value when it lies in [min, max]. Outside it, clamp gives minResult or maxResult,
     * and otherwise the value is rejected with paramName.
     */
    public static double clampValue(double value, double min, double minResult, double max, double maxResult, boolean clamp, String paramName) {
        if (value < min || value > max) {
            if (!clamp) {
                throw new IllegalArgumentException(Calculations.concatSimple("Specified argument was out of the range of valid values.\r\nParameter name: ", paramName));
            }
            return value < min ? minResult : maxResult;
        }
        return value;
    }

    /** Matches Char.IsPunctuation: the connector, dash, open, close, quote and other punctuation categories. */
    public static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }

	public static boolean isCjkPunctuation(char c)
	{
		// Ideographic and fullwidth commas and full stops, then closing brackets and right
		// quotation marks.
		boolean result = "\u3001\u3002\uFF0C\uFF0E".indexOf(c) >= 0;
		result = result ? result : "\u3009\u300B\u300D\u300F\u3011\u3015\uFF09\uFF3D\uFF5D\u2019\u201D".indexOf(c) >= 0;
		return result;
	}

    /**
     * Example: index 3 gives "acd3".
     */
    public static String formatAcdName(int index) {
        return StringUtils2.format("acd{0}", index);
    }

    /** Copies in 8 KB chunks until read returns 0 or less, then flushes output; closes neither stream. */
    public static void copyToStream(ByteStream2 input, java.io.OutputStream output) throws Exception {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        output.flush();
    }

    /** Writes the text in the code page, then a zero byte; onlyLengthBytes puts a 16-bit length (with the zero) first. */
    public static void writeEncodedString(DataWriter writer, String text, int encoding, boolean onlyLengthBytes) throws Exception {
        if (onlyLengthBytes) {
            writer.writeShort((short) (text.length() + 1));
        }
        writer.writeBytes(TextCodec.forCodePage(encoding).encode3(text));
        writer.writeByte((byte) 0);
    }

    public static int writeEncodedString(String text, DataWriter writer) throws Exception {
        int byteCount = CodePages.byteCountPlusOne(text);
        // A new array is zero-filled, and the whole buffer is written, so the return value is its
        // full size.
        byte[] bytes = new byte[byteCount];
        CodePages.encodingFor(true).encodeToBuffer(text, text.length(), bytes, 0);
        writer.sink.write(bytes, 0, bytes.length);
        return bytes.length;
    }

    public static String readEncodedString(BinaryReader2 reader, int codePage) throws Exception
    {
        short storedLength = reader.readShort();
        int byteCount = storedLength - 1;
        byte bytes[] = reader.readBytes(byteCount);
        reader.readByte();
        return TextCodec.forCodePage(codePage).decodeOrNull(bytes);
    }
	/**
	 * Only the first two entries are checked; a shorter array throws.
	 */
	public static boolean isZeroLongPair(long[] values)
	{
		int index = 0;
		while (index < 2)
		{
			if (values[index] != 0)
			{
				return false;
			}
			index++;
		}
		return true;
	}

    public static void clearInts(int length, int[] data) {
        // length must not exceed data.length. Only the first length entries are zeroed.
        for (int i = 0; i < length; i++) {
            data[i] = 0;
        }
    }

    /** Bit (bit & 31) of word bit >>> 5, as 0 or 1. */
    public static int getBit(int[] x, int bit) {
        return (x[bit >>> 5] >>> (bit & 31)) & 1;
    }

    /**
     * Words are little-endian (words[0] is least significant) but are written big-endian, so word
     * i lands at byte offset (wordCount - 1 - i) * 4. Example: wordCount 2 with words {1, 2} gives
     * bytes 00 00 00 02 00 00 00 01, which is 2 * 2^32 + 1. Zero words are skipped because the new
     * array is already zero, and signum 1 keeps the result non-negative.
     */
    public static BigInteger toBigInteger(int wordCount, int[] words) {
        byte[] bytes = new byte[wordCount << 2];
        for (int i = 0; i < wordCount; ++i) {
            int word = words[i];
            if (word != 0)
                FieldOps2.writeIntBE(word, bytes, wordCount - 1 - i << 2);
        }
        return new BigInteger(1, bytes);
    }

    /** Unsigned x >= y over len words, compared from the top word down. */
    public static boolean gte(int len, int[] x, int[] y) {
        for (int i = len - 1; i >= 0; --i) {
            int xi = x[i] ^ Integer.MIN_VALUE;
            int yi = y[i] ^ Integer.MIN_VALUE;
            if (xi < yi) return false;
            if (xi > yi) return true;
        }
        return true;
    }

    public static boolean isGreaterOrEqual128(int len, int[] x, int[] y) {
        return gte(len, x, y);
    }

    /** z += x over len words; returns the carry out (0 or 1). */
    public static int addTo(int len, int[] x, int[] z) {
        long c = 0;
        for (int i = 0; i < len; ++i) {
            c += (x[i] & 0xFFFFFFFFL) + (z[i] & 0xFFFFFFFFL);
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    public static int addWordsCarry(int len, int[] x, int[] z) {
        return addTo(len, x, z);
    }

    /** z += the single word x over len words; returns the carry out. */
    public static int addWordTo(int len, int x, int[] z) {
        long c = (x & 0xFFFFFFFFL) + (z[0] & 0xFFFFFFFFL);
        z[0] = (int) c;
        c >>>= 32;
        return c == 0 ? 0 : incrementCounter(len, z, 1);
    }

    /** Carries one into word zPos and up; returns 1 when the carry runs past len. */
    public static int incAt(int len, int[] z, int zPos) {
        return incrementCounter(len, z, zPos);
    }

    public static int reduceByLength(int len, int[] z, int zPos) {
        return incrementCounter(len, z, zPos);
    }

    /**
     * Subtracts the modulus 2^(32*len) - 2^32 - x from z, that is adds 2^32 + x modulo
     * 2^(32*len); returns the carry out of the top word.
     */
    public static int subtractSmall(int len, int x, int[] z) {
        long c = (z[0] & 0xFFFFFFFFL) + (x & 0xFFFFFFFFL);
        z[0] = (int) c;
        c >>>= 32;
        c += (z[1] & 0xFFFFFFFFL) + 1L;
        z[1] = (int) c;
        c >>>= 32;
        return c == 0 ? 0 : incrementCounter(len, z, 2);
    }

    public static int subtractWithBorrow(int len, int x, int[] z) {
        return subtractSmall(len, x, z);
    }

    /** z = x shifted up by bits (1..31), with the top bits of c shifted in; returns the bits shifted out. */
    private static int shiftUp(int len, int[] x, int bits, int c, int[] z) {
        for (int i = 0; i < len; ++i) {
            int next = x[i];
            z[i] = (next << bits) | (c >>> -bits);
            c = next;
        }
        return c >>> -bits;
    }

    /** Doubles the len words of z in place, the top bit of c shifted in; returns the bit shifted out. */
    public static int shiftUpBits(int len, int[] z, int c) {
        return shiftUp(len, z, 1, c, z);
    }

    public static int shiftUpBitsTo(int len, int[] x, int c, int[] z) {
        return shiftUp(len, x, 1, c, z);
    }

    public static int shiftUpBitTo(int len, int[] x, int c, int[] z) {
        return shiftUp(len, x, 1, c, z);
    }

    public static int shiftLeft1(int len, int[] x, int c, int[] z) {
        return shiftUp(len, x, 1, c, z);
    }

    /** Multiplies the len words of z by 4 in place; returns the two bits shifted out. */
    public static int shiftRight(int len, int[] z, int c) {
        return shiftUp(len, z, 2, c, z);
    }

    /** z = x * 8 over len words; returns the three bits shifted out. */
    public static int shiftLeft3(int len, int[] x, int c, int[] z) {
        return shiftUp(len, x, 3, c, z);
    }

    /** Doubles the len 64-bit words of z in place, the top bit of c shifted in; returns the bit shifted out. */
    public static long shiftLeft(int len, long[] z, long c) {
        for (int i = 0; i < len; ++i) {
            long next = z[i];
            z[i] = (next << 1) | (c >>> 63);
            c = next;
        }
        return c >>> 63;
    }

    /** Spreads the 32 bits of v to the even bit positions of a long. */
    private static long spread32(long v) {
        v &= 0xFFFFFFFFL;
        v = (v | (v << 16)) & 0x0000FFFF0000FFFFL;
        v = (v | (v << 8)) & 0x00FF00FF00FF00FFL;
        v = (v | (v << 4)) & 0x0F0F0F0F0F0F0F0FL;
        v = (v | (v << 2)) & 0x3333333333333333L;
        return (v | (v << 1)) & 0x5555555555555555L;
    }

    /** Squaring in GF(2)[x]: bit i of x goes to bit 2i of the 128-bit result at z[zOff], z[zOff + 1]. */
    public static void spreadLongInto(long x, long[] z, int zOff) {
        z[zOff] = spread32(x);
        z[zOff + 1] = spread32(x >>> 32);
    }

    public static void expandBits(long x, long[] z, int zOff) {
        spreadLongInto(x, z, zOff);
    }

    public static int writeString(String text, int maxLength, DataWriter writer, boolean unicode, boolean terminate) throws Exception {
        int start = (int) writer.sink.getPosition();
        // Null is written as an empty string. Text longer than maxLength is cut before it is
        // encoded.
        text = text == null ? "" : text;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength + 0);
        }

        byte[] bytes;
        if (unicode) {
            // The unicode prefix counts characters, not encoded bytes.
            writer.writeShort((short) text.length());
            bytes = CodePages.encodingFor(true).encode(text);
            writer.writeBytes(bytes);
            if (terminate) {
                writer.writeShort((short) 0);
            }
        } else {
            // The single length byte caps the count at 255. Exactly that many encoded bytes are
            // written, which takes one byte per character, so text past 255 characters is cut here
            // even when maxLength allows more.
            int length = (byte) Math.min(text.length(), 255) & 0xff;
            writer.writeByte((byte) length);
            bytes = CodePages.encodingFor(false).encode(text);
            writer.sink.write(bytes, 0, length);
            if (terminate) {
                writer.writeByte((byte) 0);
            }
        }

        // The result counts every byte written: the prefix, the text and any terminator.
        return (int) writer.sink.getPosition() - start;
    }

    public static char[] readChars(BinaryReader2 reader, boolean unicode, int count) throws Exception {
        int byteCount;
        if (unicode) {
            // When unicode is true, the count is in two-byte units, so count = 5 reads 10 bytes.
            byteCount = count * 2;
        } else {
            byteCount = count;
        }
        return CodePages.encodingFor(unicode).decode(reader.readBytes(byteCount)).toCharArray();
    }

    /** Reads count UTF-16 characters, the last of which is the closing zero. */
    public static String readText(BinaryReader2 reader, int count) throws Exception {
        char[] chars = readChars(reader, true, count - 1);
        reader.readShort();
        return new String(chars);
    }

    public static String escapeMarkup(String text) {
        return escapeName(text);
    }

    /**
     * Character 181 stays unchanged rather than turning into the Greek capital mu that
     * Character.toUpperCase gives.
     */
    public static char toUpperCaseChar(char c) {
        if (c == 181) {
            return c;
        }
        return Character.toUpperCase(c);
    }

	/**
	 * The do/while(false) lets each early exit break to the single return. Input for which hasText
	 * is false, or that has no backslash, is returned as given.
	 */
	public static String unescapeString(String str, boolean isInElement) {
		String ret;
		do {
			if (!StringUtil.hasText(str)) {
				ret = str;
				break;
			}

			if (str.indexOf('\\') < 0) {
				ret = str;
				break;
			}

			// State 0 - Normal
			// State 1 - Escaped
			// State 2 - Skipping Padding
			// State 3 - Reading a hex code
			int state = 0;
			int ch;

			StringBuilder escapedChars = new StringBuilder();
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				ch = str.charAt(i);

				switch (state) {
					case 0: {
						if (ch == '\\')
							state = 1;
						else {
							escapedChars.append(((char) ch));
						}
						break;
					}
					// After a backslash, a hex digit starts a code and CR in element mode starts
					// skipping line feeds. LF or FF in element mode is dropped, and any other
					// character is kept literally, so "\;" yields ";".
					case 1: {
						if (StringUtil.isHexDigit((char) ch)) {
							code.append(((char) ch));
							state = 3;
						} else if (ch == 13 && isInElement) {
							state = 2;
						} else {
							if ((!isInElement || (ch != 10 && ch != 12))) {
								escapedChars.append(((char) ch));
							}
							state = 0;
						}
						break;
					}
					// Any run of LFs after an escaped CR is dropped, and a backslash starts a new
					// escape.
					case 2:
						if (ch == '\\') {
							state = 1;
							break;
						}
						if (ch == 10) {
							break;
						}
						escapedChars.append(((char) ch));
						state = 0;
						break;
					case 3: {
						// The first digit came from state 1, so a code holds at most six hex
						// digits. A seventh digit ends the code and is kept as a plain character.
						if (code.length() < 6 && StringUtil.isHexDigit((char) ch)) {
							code.append(((char) ch));
							break;
						}

						escapedChars.append(ArrayUtil.decodeCodePoint(code.toString()));
						code.setLength(0);

						// One whitespace character after a code only terminates it and is not
						// copied. So "a\41 b" gives "a", the decoded code and "b" with no space
						// between them.
						switch (ch) {
							case 9:
							case 10:
							case 12:
							case 13:
							case ' ':

								state = 0;
								break;
							default: {
								if (ch == '\\') {
									state = 1;
								} else {
									escapedChars.append(((char) ch));
									state = 0;
								}
								break;
							}
						}
						break;
					}
				}
			}

			// A code still open at the end of the string is flushed here; a lone trailing
			// backslash is dropped.
			if (code.length() > 0) {
				escapedChars.append(ArrayUtil.decodeCodePoint(code.toString()));
			}

			// Finally, return the result
			ret = escapedChars.toString();
		} while (false);
		return ret;
	}

    public static String escapeIdentifier(String text) {
        return escapeName(text);
    }

    /**
     * Names that pass needsEscaping come back as the same instance. A builder is only created at
     * the first character that needs escaping.
     */
    public static String escapeName(String name) {

        // Quick check: if no characters need escaping, return the original string
        if (!StringUtil.needsEscaping(name)) {
            return name;
        }

        // Special case for "-" which needs escaping itself
        if ("-".equals(name)) {
            return "\\-";
        }

        // A leading '-' is kept as it is
        int startOffset = 0;
        // Because isFirstChar is still true on the first pass, the character after a kept leading
        // '-' is checked by the first-character rule.
        if (name.charAt(0) == '-') {
            startOffset = 1;
        }

        boolean isFirstChar = true;
        boolean lastWasHexEscape = false;
        StringBuilder result = null;

        // Process each character in the string
        for (int i = startOffset; i < name.length(); i++) {
            char ch = name.charAt(i);
            boolean isHex = StringUtil.isHexDigit(ch);

            // ASCII characters outside the name characters need escaping; digits and '-' only at the start
            boolean needsEscape = ch < 128 && !StringUtil.isNameChar(ch) && ch != '_'
                    && (isFirstChar || !StringUtil.isDigit(ch) && ch != '-');

            if (needsEscape) {
                // Copy the unescaped prefix on the first escape
                if (result == null) {
                    result = new StringBuilder();
                    // Copies everything before the first escape, including a kept leading '-', so
                    // no earlier character is lost.
                    result.append(name, 0, i);
                }
                result.append('\\');
                lastWasHexEscape = false;
            }

            if (result != null) {
                if (needsEscape && isHex) {
                    // Escaped hex digits are written as their code
                    result.append(NumberFormats.formatHex2(ch));
                } else {
                    // Separate a preceding code escape from a following hex digit
                    if (lastWasHexEscape && isHex) {
                        // Without the space, a hex digit following a code escape would be read as
                        // more digits of that code.
                        result.append(' ');
                    }
                    result.append(ch);
                }
            }

            // Update the flag for the next iteration
            lastWasHexEscape = needsEscape && isHex;

            // Reset the first character flag
            isFirstChar = false;
        }

        // Return the original string if no escaping was needed, otherwise return the escaped string
        if (result == null) {
            return name;
        }
        return result.toString();
    }

    /** A CSS string in double quotes: '"' and '\\' get a backslash, line breaks become "\\a ". */
    public static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\a ");
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** Drops matching single or double quotes around the text and undoes its escapes. */
    public static String unquote(String text) {
        int n = text.length();
        if (n >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '\'') && text.charAt(n - 1) == text.charAt(0)) {
            text = text.substring(1, n - 1);
        }
        return unescapeString(text, false);
    }

    /** A hex code outside the Unicode range stands for U+FFFD. */
    private static int toCodePoint(StringBuilder hex) {
        int cp = Integer.parseInt(hex.toString(), 16);
        return Character.isValidCodePoint(cp) ? cp : 0xFFFD;
    }

    /** Copies the input to the end of the stream. */
    public static void copyStream(java.io.InputStream input, ByteStream2 output) throws Exception {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, n);
        }
    }

    /** A stream over the content of the file at the path, positioned at 0. */
    public static ByteStream2 createFormatter(String path) throws Exception {
        ByteBuffer2 stream = new ByteBuffer2(0);
        java.io.InputStream input = new java.io.FileInputStream(path);
        try {
            copyStream(input, stream);
        } finally {
            input.close();
        }
        stream.setPosition(0L);
        return stream;
    }

    /**
     * A number in words, cardinal ("twenty-one") or ordinal ("twenty-first"), in the language of a
     * Windows language id (English when the id is unknown), spelled out by ICU.
     */
    public static String spell(int number, boolean cardinal, boolean fullwidth, int lcid) {
        java.util.Locale locale = java.util.Locale.ENGLISH;
        for (java.util.Map.Entry<String, Integer> entry : globalization.CultureInfo.nameToLcid.entrySet()) {
            if (entry.getValue().intValue() == lcid && entry.getKey().length() > 0) {
                locale = java.util.Locale.forLanguageTag(entry.getKey());
                break;
            }
        }
        android.icu.text.RuleBasedNumberFormat words = new android.icu.text.RuleBasedNumberFormat(
                android.icu.util.ULocale.forLocale(locale), android.icu.text.RuleBasedNumberFormat.SPELLOUT);
        String ruleSet = cardinal ? "%spellout-cardinal" : "%spellout-ordinal";
        for (String name : words.getRuleSetNames()) {
            if (name.equals(ruleSet)) {
                return words.format(number, ruleSet);
            }
        }
        return words.format(number);
    }

    /**
     * Reverses array[index .. index + length - 1] in place after checking the range. A length of 0
     * or 1 leaves the array unchanged. Example: {1, 2, 3, 4} with index 1 and length 3 gives {1,
     * 4, 3, 2}.
     */
    public static void reverseLongs(long[] array, int index, int length) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        String tempLength = "length";
        if (index < 0 || length < 0) {
            throw new IllegalArgumentException(index < 0 ? "index" : tempLength);
        }
        if (array.length - index < length) {
            throw new IllegalArgumentException("length");
        }
        int idx1 = index;
        int idx2 = length + index - 1;
        while (idx1 < idx2) {
            long temp = array[idx1];
            array[idx1++] = array[idx2];
            array[idx2--] = temp;
        }
    }

    // Unpacks a date whose bits hold year since 1900, month, day, hour and minute.
    public static DateTime decodeDateTime(int packed) {
        // Zero maps to MinValue instead of being decoded as year 1900 with month and day 0.
        if (packed == 0) {
            return DateTime.MinValue;
        } else {
            // Year takes bits 20 to 28, month 16 to 19, day 11 to 15, hour 6 to 10 and minute 0 to
            // 5. Bits above 28 are ignored. For example, 0x064110C4 gives 2000-01-02 03:04.
            int year = ((packed & 0x1ff00000) >> 20) + 1900;
            int month = (packed & 0xf0000) >> 16;
            int day = (packed & 0xf800) >> 11;
            int hour = (packed & 0x7c0) >> 6;
            int minute = packed & 0x3f;
            return DateTimes.create(year, month, day, hour, minute, 0, 0L);
        }
    }

    /**
     * Reverses the first len chars in place; throws when len is negative or longer than data. len
     * 0 or 1 changes nothing.
     */
    public static void reverseChars(char[] data, int len)
    {
        if (len < 0)
        {
            throw new IndexOutOfBoundsException("length");
        }
        if (data.length - 0 < len)
        {
            throw new IndexOutOfBoundsException("length");
        }
        int end = 0;
        len += 0;
        // The pre-decrement makes len the index of the last char before the first swap.
        while (end < --len)
        {
            char tmp = data[end];
            data[end] = data[len];
            data[len] = tmp;
            ++end;
        }
    }

    public static String readEncodedString2(BinaryReader2 reader, int byteCount) throws Exception
    {
        // The field is byteCount bytes including the 2-byte char count; at most two bytes per char
        // are read and never past the field end.
        int startPos = (int) reader.source.getPosition();
        int maxChars = reader.readShort() & 0xFFFF;
        byte[] bytes = reader.readBytes(Math.min(maxChars * 2, byteCount - 2));
        String result = CodePages.encodingFor(true).decode(bytes);
        // Seeks to the field end whatever was read, so the next read starts after it. Example:
        // count 10, byteCount 14 reads 12 bytes and ends at start + 14.
        reader.source.seek(startPos + byteCount);
        return result;
    }

    /** A resolved toggle property is 0 (not set), 1 (on) or another value (an explicit off). */
    public static boolean isOn(int toggle) {
        return toggle == 1;
    }

	/**
	 * A Unicode string is prefixed by a 16-bit character count and takes two bytes per character,
	 * so a count of 5 reads 10 bytes. The mask keeps the count within 0 to 65535. A non-Unicode
	 * string has a one-byte length, so it holds at most 255 bytes.
	 */
	public static String readString(BinaryReader2 reader, boolean unicode, boolean readTrailer) throws Exception {
		if (unicode) {
			int length = (reader.readInt16() & 0xffff) * 2;
			// If the stream cannot supply all the bytes, no bytes are read, though the count has
			// already been consumed.
			byte[] bytes = reader.readBytes(!StreamUtil.canRead(reader, length) ? 0 : length);
			String s = CodePages.encodingFor(unicode).decode(bytes);
			// The trailer is read and discarded: two bytes in Unicode mode, one byte otherwise.
			if (readTrailer) {
				reader.readInt16();
			}
			return s;
		}
		byte[] bytes = reader.readBytes(reader.readByte() & 0xff);
		String s = CodePages.encodingFor(unicode).decode(bytes);
		if (readTrailer) {
			reader.readByte();
		}
		return s;
	}

    public static DateTime toDateTime(int packed) {
        return decodeDateTime(packed);
    }

    public static void warn(Visitor3 listener, int severity, int code, String message) {
        reportMessage(listener, severity, code, message);
    }

    public static void warnFormat(Visitor3 listener, int severity, int code, String format, String argument) {
        reportMessage(listener, severity, code, format, argument);
    }

    public static void warnFormat(Visitor3 listener, int severity, int code, String message) {
        reportMessage(listener, severity, code, message);
    }

    public static void warnFormatted(Visitor3 listener, int severity, int code, String format, String argument) {
        reportMessage(listener, severity, code, format, argument);
    }

    public static char toUpperCase(char c) {
        return toUpperCaseChar(c);
    }

    public static boolean isEastAsian(char c) {
        return CharClass.isCjk(c);
    }

    /**
     * A visible character that is neither a letter nor a digit: punctuation and symbols, which
     * have glyph outlines like letters do.
     */
    public static boolean isSpecialChar(char c) {
        if (isPunctuation(c)) {
            return true;
        }
        switch (Character.getType(c)) {
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    /** Full-width characters: U+2E80 to U+9FFF, U+F900 to U+FAFF and U+FF00 to U+FFEF. */
    public static boolean isWideChar(char c) {
        return c >= 0x2E80 && c <= 0x9FFF || c >= 0xF900 && c <= 0xFAFF || c >= 0xFF00 && c <= 0xFFEF;
    }

    public static void shiftChars(char[] source, int sourceIndex, char[] target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    /** The text as it stands inside a double-quoted CSS string, without the quotes. */
    public static String escapeString(String text) {
        String quoted = quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static FileStream2 createFile(String path) throws Exception {
        return ArrayUtil.createFile(path);
    }

    public static ByteStream2 openFile(String path) throws Exception {
        return createFormatter(path);
    }

    public static int indexOfObject(Object[] array, Object o, int count) {
        return ArrayUtil.indexOfObject(array, o, count);
    }

    public static void reverseRange(Object[] array, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length");
        } else if (array.length - 0 < length) {
            throw new IllegalArgumentException("length");
        } else {
            int low = 0;
            int high = length + 0;

            // The pre-decrement starts high at length - 1. A length of 4 swaps 0 with 3, then 1
            // with 2. Lengths 0 and 1 leave the array unchanged.
            while (low < --high) {
                Object swap = array[low];
                array[low] = array[high];
                array[high] = swap;
                ++low;
            }

        }
    }

    /**
     * Obfuscates (or restores) embedded font data: each of its first 32 bytes is XOR-ed with the
     * key's bytes, in string order, taken from the last to the first.
     */
    public static void xorWithKey(byte[] data, Guid key) {
        byte[] keyBytes = key.toByteArray();
        ArrayUtil.reverse(keyBytes, 0, 4);
        ArrayUtil.reverse(keyBytes, 4, 2);
        ArrayUtil.reverse(keyBytes, 6, 2);
        int length = Math.min(data.length, 32);
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (data[i] ^ keyBytes[15 - i % 16]);
        }
    }

    /** The chart element name with its namespace prefix: "cx" for chartex parts, else "c". */
    public static String formatFlag(String name, boolean chartEx) {
        return StringFormatter.format("{0}:{1}", chartEx ? "cx" : "c", name);
    }

    /** Inserts count copies of value into builder at index; returns builder. */
    public static StringBuilder repeat(StringBuilder builder, int index, String value, int count) {
        StringBuilder copies = new StringBuilder();
        for (int i = 0; i < count; i++) {
            copies.append(value);
        }
        return builder.insert(index, copies);
    }

    /**
     * The rectangle alignment a direction points to, in the order tl, t, tr, l, ctr, r, bl, b, br:
     * each coordinate's sign picks the column and the row.
     */
    public static int toDirectionIndex(long point) {
        float x = Float.intBitsToFloat((int) point);
        float y = FontUtils.getY(point);
        int column = x < 0 ? 0 : x > 0 ? 2 : 1;
        int row = y < 0 ? 0 : y > 0 ? 2 : 1;
        return row * 3 + column;
    }

    /** Rejects a count below 1. */
    public static void checkValue(int value, String name) {
        if (value < 1) {
            throw new IllegalArgumentException(StringFormatter.format("The value of {0} must be at least 1.", name));
        }
    }

    /** The family name as a CSS keyword would be written: lower case. */
    public static String normalizeFontName(String family) {
        return family.toLowerCase(java.util.Locale.ROOT);
    }

    /** The cell's start (left) margin, the inset its content is laid out from. */
    public static int getSpanKey(app.layout.GridCell cell) {
        return ((app.layout.RenderSettings4) cell.style).marginLeft;
    }

    /** The cell's end (right) margin. */
    public static int getPaddingKey(app.layout.GridCell cell) {
        return ((app.layout.RenderSettings4) cell.style).marginRight;
    }

    /**
     * The DrawingML line of a converted VML shape. A picture with borders takes its line from the
     * left border (4107); a picture without a stroke gets no line unless the converter keeps the
     * layout. Otherwise the line is built from the stroke properties: width 459, compound style
     * 461, fill type 452, join 470 (miter limit 460, 16.16), cap 471, arrowheads 464-469 and
     * dashing 462. Callout types draw their arrowheads the other way round, as ShapeWriter2
     * writes them back.
     */
    public static app.layout.ShapeStyle2 createLine(app.layout.ShapeConverter2 converter, app.layout.ShapeNode target) throws Exception {
        app.layout.DrawingShape shape = converter.shape;
        if (shape.isImage() && shape.getImageData().getBorders().hasAnyBorder()) {
            app.layout.ShapeStyle2 border = new app.layout.ShapeStyle2();
            border.setProp(9, new app.layout.ContourlessWrap());
            app.layout.LineAttributes left = (app.layout.LineAttributes) shape.getProperty(4107);
            if (left != null && !MathUtil2.isZero(left.getLineWidth())) {
                border.setPrimaryValue(FontUtils.toEmu(left.getLineWidth()));
                int compound;
                // Dash types map to the four compound styles. Any other dash type gives style 0.
                switch (left.getLineType()) {
                    case 3:
                    case 21:
                        compound = 1;
                        break;
                    case 14:
                        compound = 3;
                        break;
                    case 15:
                        compound = 2;
                        break;
                    case 10:
                    case 16:
                        compound = 4;
                        break;
                    default:
                        compound = 0;
                        break;
                }
                border.setPresetIndex(compound);
                Color2 color = new Color2(left.getColor());
                // The border colour is used fully opaque.
                app.layout.ModelNode fill = new app.layout.ModelNode(app.layout.FillTransform.fromColor(
                        new Color2(255, color.getRed(), color.getGreen(), color.getBlue())));
                border.setProp(9, fill);
                border.getDrawing().parent = target;
                border.setLineCap(1);
                border.setSecondaryValue(8D);
                border.setProp(7, new app.layout.CellContainer());
                border.setProp(8, new app.layout.PlaceholderNode());
            }
            return border;
        }

        app.layout.ShapeStyle2 line = new app.layout.ShapeStyle2();
        app.layout.FillStyleBase fill = new app.layout.ContourlessWrap();
        boolean limitedFormat = converter.isHidden();
        if (converter.isOther() || !shape.isImage() || ((Boolean) shape.getProperty(508)).booleanValue()) {
            int fillType = ((Integer) shape.getProperty(452)).intValue();
            boolean noLine = ((Boolean) shape.getProperty(700)).booleanValue();
            boolean patterned = fillType == 3 || fillType == 2 || fillType == 1;
            // An empty fill is used when 700 is set, or for word art with a pattern, texture or
            // picture line.
            if (!noLine && !(limitedFormat && patterned)) {
                switch (fillType) {
                    case 1:
                        fill = UnplacedHelpers.createTextStyleFromProps(converter, true);
                        break;
                    case 0:
                        fill = app.layout.ChartXmlWriter2.buildColor(converter, true);
                        break;
                    case 2:
                        fill = app.layout.codec2.ArrayUtil.createHeaderFromProps(converter);
                        break;
                    case 3:
                        fill = app.layout.codec2.ArrayUtil.createStyleFromProps(converter, true);
                        break;
                    default:
                        fill = new app.layout.ModelNode();
                        break;
                }
                fill.parent = target;
            }
            line.setPrimaryValue(((Integer) shape.getProperty(459)).intValue());
            line.setPresetIndex((Integer) shape.getProperty(461));
            line.setProp(4, ((Boolean) shape.getProperty(505)).booleanValue());
            line.setProp(3, ((Integer) shape.getProperty(471)).intValue());
            if (!limitedFormat) {
                app.layout.FrameStyle head = new app.layout.CellContainer();
                app.layout.FrameStyle tail = new app.layout.PlaceholderNode();
                int startStyle = ((Integer) shape.getProperty(464)).intValue();
                int startLength = ((Integer) shape.getProperty(467)).intValue();
                int startWidth = ((Integer) shape.getProperty(466)).intValue();
                int endStyle = ((Integer) shape.getProperty(465)).intValue();
                int endLength = ((Integer) shape.getProperty(469)).intValue();
                int endWidth = ((Integer) shape.getProperty(468)).intValue();
                if (!isCalloutType(shape.getShapeType())) {
                    head.lineStyle = startStyle;
                    head.thickness = startLength;
                    head.lineCap = startWidth;
                    tail.lineStyle = endStyle;
                    tail.thickness = endLength;
                    tail.lineCap = endWidth;
                } else {
                    head.lineStyle = endStyle;
                    head.thickness = endLength;
                    head.lineCap = endWidth;
                    tail.lineStyle = startStyle;
                    tail.thickness = startLength;
                    tail.lineCap = startWidth;
                }
                line.setProp(7, head);
                line.setProp(8, tail);
            }
            line.setLineCap(((Integer) shape.getProperty(470)).intValue());
            int type = shape.getShapeType();
            // Shape types 2, 3 and 20 take a round join when no miter limit is stored.
            if (!shape.attributes.contains(460) && (type == 2 || type == 3 || type == 20)) {
                line.setLineCap(2);
            }
            // A miter limit is set only for the miter join, checked after the override above.
            if (line.getLineCap() == 1) {
                // 16.16 fixed point: 524288 becomes 8.0; 8 when absent.
                double limit = shape.attributes.contains(460) ? (double) ((Integer) shape.attributes.get(460)).intValue() / 65536D : 8D;
                line.setSecondaryValue(limit);
            }
            app.layout.DashStyle dash = new app.layout.DashStyle();
            dash.dashIndex = (Integer) shape.getProperty(462);
            line.setProp(5, dash);
        }
        line.setProp(9, fill);
        return line;
    }

    /** The callout types whose arrowheads ShapeWriter2 swaps between the start and end groups. */
    private static boolean isCalloutType(int type) {
        switch (type) {
            case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50: case 51: case 52:
            case 61: case 62: case 63: case 77: case 78: case 79: case 80: case 81: case 82: case 83: case 106:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the first child of a VML canvas, which gives the canvas its fill and line, is also
     * converted as a shape of its own: only when it carries more than the background, an image or
     * text.
     */
    public static boolean isRemovable(app.layout.ShapeNode shape) throws Exception {
        if (shape.hasTextContent()) {
            return true;
        }
        return shape instanceof app.layout.DrawingShape && ((app.layout.DrawingShape) shape).getImageData().hasBytes();
    }

    /**
     * Gives every theme font of the run properties (keys 230/235/240/270) the font name the
     * document theme resolves it to, so writers that keep only names have one; the theme id stays.
     */
    public static void processStyle(app.layout.ChartDefaults2 style, app.layout.DocumentState theme) {
        if (style == null || theme == null) {
            return;
        }
        for (int key : app.layout.ChartDefaults2.fontAttributeKeys) {
            Object value = style.lookupValue(key);
            if (value instanceof app.layout.FontReference && ((app.layout.FontReference) value).isThemeFont()) {
                app.layout.FontReference font = (app.layout.FontReference) value;
                String name = app.layout.FontReference.resolveFontName(font, theme);
                if (name != null && name.length() != 0) {
                    font.name = name;
                }
            }
        }
    }
    /**
     * Fixes a style's run colour when it moves to a document with another theme: a run colour
     * given only as a theme colour gets its explicit colour from the theme, and the theme
     * colour name (500) is dropped, as the run-property import does.
     */
    public static void applyRenderer(app.layout.Style style, app.layout.DocumentState theme) {
        app.layout.ChartDefaults2 runProperties = style.runProperties;
        if (!runProperties.hasKey(160)) {
            writeMetadata(runProperties, theme);
        }
        runProperties.removeAttribute(500);
    }

    /**
     * Sets the explicit colour (160) from the theme colour name (500) with its shade (510) and
     * tint (520), resolved in the theme; nothing is set when no theme colour resolves.
     */
    public static void writeMetadata(app.layout.ChartDefaults2 properties, app.layout.DocumentState theme) {
        Object name = properties.getOwnValue(500);
        if (!(name instanceof String) || theme == null) {
            return;
        }
        Object shade = properties.getOwnValue(510);
        Object tint = properties.getOwnValue(520);
        app.codec2.Color2 color = app.layout.codec2.ArrayUtil.resolveThemeColor((String) name,
                shade instanceof String ? (String) shade : null, tint instanceof String ? (String) tint : null, theme);
        if (color != null) {
            properties.setAttribute(160, color);
        }
    }

    /**
     * Whether a shape's 3-D scene gives anything to draw in 3-D: a camera other than the flat
     * front presets (orthographic 18, perspective 13 and 47) or with a rotation of its own, or a
     * shape depth, contour or bevel. No scene means no 3-D.
     */
    public static boolean isRenderable(app.layout.DrawState scene, app.layout.EffectProperties shape3d) {
        if (scene == null) {
            return false;
        }
        app.layout.ShapeTransform2 camera = scene.getTextStyle();
        if (camera.outline != null || (camera.flags != 18 && camera.flags != 13 && camera.flags != 47)) {
            return true;
        }
        return shape3d != null && (shape3d.offsetY != 0 || shape3d.offsetX != 0 || shape3d.width != 0
                || shape3d.leftBorder != null || shape3d.rightBorder != null);
    }

    /** The whole-number width multiple of a character scale in percent (w:w), rounded up, at least 1. */
    public static int measure(int scalePercent) {
        return Math.max(1, (scalePercent + 99) / 100);
    }

    /** A length measured at ownSize, rescaled to size (Span.computeSpacing: the fitted size against the style's own); unchanged when the sizes agree or ownSize is 0. */
    public static int scale(int value, int size, int ownSize) {
        return ownSize == 0 || size == ownSize ? value : (int) ((long) value * size / ownSize);
    }
    /**
     * The stretch a drawn text run is clipped to (PageRenderer3.drawText): width 0, no clip, when
     * the run's text fits the width line layout gave its span; otherwise the span's laid-out width
     * from the run's start, so text drawn wider than its place does not run over what follows.
     */
    public static app.layout.TextExtent measureHighlight(app.layout.Span span, float left, float width) throws Exception {
        float laidOut = span.getSpacing() / 1000f;
        if (laidOut <= 0f || width <= laidOut + 0.01f) {
            return new app.layout.TextExtent(left, 0f);
        }
        return new app.layout.TextExtent(left, laidOut);
    }

    /**
     * The centres to try for a data label placed at a point (BlockLayout's label pass), in order:
     * where the label stands now, just beyond the point away from the centre of the label's target
     * (by half the label's larger side and its padding), on the point, and as far on the inner side.
     */
    public static long[] candidatePositions(long point, app.layout.DataLabelLayout label) {
        FloatRect box = label.bounds;
        long origin = FontUtils.centerOf(label.targetBounds);
        float px = Float.intBitsToFloat((int) point);
        float py = FontUtils.getY(point);
        float dx = px - Float.intBitsToFloat((int) origin);
        float dy = py - FontUtils.getY(origin);
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A point on the centre itself is taken as lying above it.
        if (length == 0) {
            dx = 0;
            dy = -1;
        } else {
            dx /= length;
            dy /= length;
        }
        float reach = Math.max(box.width, box.height) / 2.0F + label.getPadding();
        return new long[] { FontUtils.centerOf(box), FontUtils.packPoint(px + dx * reach, py + dy * reach), point,
                FontUtils.packPoint(px - dx * reach, py - dy * reach) };
    }

    /**
     * Moves the label to the first candidate centre where its box lies within the chart area (the
     * area DataLabelLayout.keepInsideBounds keeps labels in, measured from the plot origin); a
     * label that fits nowhere stays where it is.
     */
    public static void placeLabel(app.layout.DataLabelLayout label, long[] candidates) {
        FloatRect box = label.bounds;
        FloatRect plot = label.context.tertiary;
        FloatRect area = new FloatRect(0L, label.context.primary.baseAdvance);
        for (long candidate : candidates) {
            float x = Float.intBitsToFloat((int) candidate) - box.width / 2.0F;
            float y = FontUtils.getY(candidate) - box.height / 2.0F;
            float left = x + plot.x;
            float top = y + plot.y;
            if (left >= area.x && top >= area.y && left + box.width <= area.right() && top + box.height <= area.bottom()) {
                label.translate(x - box.x, y - box.y);
                return;
            }
        }
    }
}
