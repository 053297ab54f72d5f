/*
 * Collects static string, byte and stream helpers: hex formatting, little-endian int encoding,
 * ceiling division and stream alignment, whole-stream copying, case-aware prefix checks and
 * numeric rounding. Several methods are plain aliases of others; padStream builds on ceilDivide
 * and toByteArray on copyStream.
 */
package app.util2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.encoding.TextBuilder;
import app.helpers.BasicCalculations;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StringUtils;

public class Strings {

	/** Ordinal comparison; two nulls are equal. */
	public static boolean matches(String a, String b) {
		return StringUtils.matches(a, b);
	}
	public final static char[]	HEX_DIGITS		= { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
			'D', 'E', 'F', };
	public final static byte[]	EMPTY_BYTES		= new byte[0];

	public static boolean isHexDigit(char ch) {
		return (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f');
	}

	/**
	 * For a non-negative value the quotient is rounded up: 10 and 4 give 3, 8 and 4 give 2; a zero
	 * divisor throws ArithmeticException.
	 */
	public static int ceilDivide(long value, int divisor) {
		long quotient = value / divisor;
		return (int) (value % divisor != 0L ? quotient + 1L : quotient);
	}

	public static void writeAtIntegerLE(int value, byte[] array, int startPos) {
		// Writes the least significant byte first, so 0x01020304 lands as 04 03 02 01; the array
		// needs room for four bytes from startPos.
		for (int i = 0; i < 4; i++) {
			array[startPos + i] = (byte) value;
			value >>= 8;
		}
	}

	public static void copyStream(ByteStream source, ByteStream destination) {
		if (source == null) {
			throw new ArgumentNullException("srcStream");
		} else if (destination == null) {
			throw new ArgumentNullException("dstStream");
		} else {
			// Copies from the source's current position in 4096-byte chunks until a read returns
			// zero or less.
			byte[] buffer = new byte[4096];

			while (true) {
				int read = source.read(buffer, 0, buffer.length);
				if (read <= 0) {
					break;
				}

				destination.write(buffer, 0, read);
			}
		}
	}

	public static byte[] toByteArray(ByteStream source) {
		if (source == null) {
			throw new ArgumentNullException("srcStream");
		}

		// Allocates the array at the source's full length, rewinds the source, copies it into a
		// MemoryStream built over the array and returns the array; the target is closed even if
		// copying throws.
		byte[] bytes = new byte[(int) source.getLength()];
		ByteStream target = new MemoryStream(bytes);
		try {
			source.seek(0L);
			copyStream(source, target);
		} finally {
			target.close();
		}

		return bytes;
	}

	public static void requireNotEmpty(String value, String paramName) {
		if (!isNotEmpty(value)) {
			// Both null and the empty string are rejected, naming paramName.
			throw new ArgumentException("The argument cannot be null or empty string.", paramName);
		}
	}

	public static boolean startsWith(String text, String part, boolean ignoreCase) {
		boolean found = false;
		// Both sides are upper-cased with StringUtils.toUpper so the match ignores case.
		if (ignoreCase) {
			text = StringUtils.toUpper(text);
			part = StringUtils.toUpper(part);
		}

		// True only when part is found at index 0 of text.
		found = StringUtils.indexOf(text, part) == 0;
		return found;
	}

	public static boolean isOdd(long value) {
		// Tests the low bit, which works for negatives too: -3 is odd.
		return (value & 0x1) != 0;
	}

	public static void padStream(ByteStream stream, int alignment) {
		// Rounds the position up to a multiple of alignment, extending a shorter stream: position
		// 10 with alignment 4 moves to 12, and 12 stays 12.
		int alignedPosition = ceilDivide(stream.getPosition(), alignment) * alignment;
		if (stream.getLength() < alignedPosition) {
			stream.setLength(alignedPosition);
		}

		stream.seek(alignedPosition);
	}

	/** Rounds to the nearest integer, halves to the even one, e.g. 2.5 gives 2. */
	public static int toInt(double value) {
		return (int) Math.rint(value);
	}

	/** A value in 16.16 fixed point. */
	public static int toFixed(double value) {
		// Scales by 65536 before rounding, so 1.5 becomes 98304.0.
		return roundToInt(value * 65536.0);
	}

	/** writeAtIntegerLE */
	public static void encodeInt(int value, byte[] array, int startPos) {
		writeAtIntegerLE(value, array, startPos);
	}

	/** toByteArray */
	public static byte[] readAll(ByteStream source) {
		return toByteArray(source);
	}

	/** toByteArray */
	public static byte[] toBytes(ByteStream source) {
		return toByteArray(source);
	}

	/** True when s holds at least one character. */
	public static boolean hasText(String s) {
		return s != null && s.length() > 0;
	}

	public static int roundToInt(double value) {
		return BasicCalculations.decodeNumericValue(value, 14);
	}

	public static char[] toHexChars(byte value) {
		char[] chars = new char[2];
		// Masking makes the byte unsigned first: (byte) 0xAF is -81, masked to 175, giving 'A' and
		// 'F'.
		int unsigned = value & 0xFF;
		chars[0] = HEX_DIGITS[unsigned >> 4 & 0xF];
		chars[1] = HEX_DIGITS[unsigned & 0xF];
		return chars;
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	public static String toHex(byte[] bytes) {
		int byteLen = bytes.length;
		TextBuilder textBuilder = new TextBuilder(byteLen * 2);
		int i = 0;

		// Two uppercase hex characters per byte: {0x0A, 0xFF} gives "0AFF".
		for (int j = 0; j < byteLen; j++) {
			byte b = bytes[i];
			++i;
			textBuilder.appendChars(toHexChars(b));
		}

		return textBuilder.toString();
	}

	public static boolean equalsIgnoreCase(String first, String second) {
		// Uses StringUtils.compareCurrentCulture with the ignore-case flag and treats a result of
		// 0 as equal.
		return StringUtils.compareCurrentCulture(first, second, true) == 0;
	}

	public static boolean[] toBits(byte value) {
		boolean[] bits = new boolean[8];

		for (int i = 0; i < 8; ++i) {
			// Index i holds bit i, least significant first: 5 gives true, false, true, then false;
			// the shift binds before the AND.
			bits[i] = (value & 0xFF & 1 << i) != 0;
		}

		return bits;
	}
}
