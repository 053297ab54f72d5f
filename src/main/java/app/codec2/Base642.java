/*
 * Converts between bytes and standard Base64 text with '=' padding. encode covers a whole array
 * through encodeRange, which turns each full 3-byte group into four characters and pads a 1- or
 * 2-byte tail. decode trims trailing whitespace and counts significant characters to size its
 * output exactly. It then feeds 6-bit values into an accumulator, skipping whitespace, and
 * finishes a padded last group outside the loop. Malformed input raises a RuntimeException or
 * NumberFormatException.
 */
package app.codec2;

import java.util.Arrays;

public final class Base642
{
	public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	/**
	 * Indexed by character code: alphabet characters map to their 6-bit value, '=' maps to 0 and
	 * every other entry holds -1.
	 */
	public static final int[] DECODE_TABLE = new int[256];

	static
	{
		Arrays.fill(DECODE_TABLE, -1);
		for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
		DECODE_TABLE['='] = 0;
	}


	public static String encodeRange(byte[] data, int offset, int length)
	{
		char[] out;
		if (length != 0) {
			int evenLength = length / 3 * 3;
			// Four characters per started group, e.g. length 5 gives ((5-1)/3+1)*4 = 8.
			int outLength = ((length - 1) / 3 + 1) << 2;
			out = new char[outLength];
			int src = offset;
			int dest = 0;
			int end = offset + evenLength;
			// three input bytes become four characters
			while (src < end) {
				int bits = (data[src] & 0xff) << 16 | (data[src + 1] & 0xff) << 8 | data[src + 2] & 0xff;
				out[dest] = ALPHABET[bits >>> 18 & 0x3f];
				out[dest + 1] = ALPHABET[bits >>> 12 & 0x3f];
				out[dest + 2] = ALPHABET[bits >>> 6 & 0x3f];
				out[dest + 3] = ALPHABET[bits & 0x3f];
				dest += 4;
				src += 3;
			}
			int remaining = length - evenLength;
			if (remaining > 0) {
				// The tail is packed into 18 bits, so the characters read bits 12..17, 6..11 and
				// 0..5. With two bytes the second sits at bits 2..9 and the last two bits stay
				// zero. With one byte only the first two characters carry data.
				int bits = (data[end] & 0xff) << 10 | (remaining == 2 ? (data[offset + length - 1] & 0xff) << 2 : 0);
				out[outLength - 4] = ALPHABET[bits >>> 12];
				out[outLength - 3] = ALPHABET[bits >>> 6 & 0x3f];
				out[outLength - 2] = remaining == 2 ? ALPHABET[bits & 0x3f] : '=';
				out[outLength - 1] = '=';
			}
		} else {
			out = new char[0];
		}
		return new String(out);
	}

	public static byte[] decode(char[] in, int iLen) {
		// trailing whitespace is ignored
		for (; iLen > 0; iLen--) {
			char c = in[iLen - 1];
			if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
				break;
			}
		}
		int charCount = iLen;
		int numPadding = 0;
		for (int i = 0; i < iLen; i++) {
			long c = in[i] & 0xffffffffL;
			if (c <= 32L) {
				charCount--;
				continue;
			}
			if (c == 61L) {
				charCount--;
				numPadding++;
			}
		}
		// one '=' leaves two extra bytes, two leave one
		if (numPadding != 0) {
			if (numPadding == 1) {
				numPadding = 2;
			} else if (numPadding == 2) {
				numPadding = 1;
			} else {
				throw new RuntimeException("Format_BadBase64Char");
			}
		}
		// e.g. three data characters plus one '=' give 3/4*3 + 2 = 2 bytes.
		int outLength = charCount / 4 * 3 + numPadding;
		byte[] out = new byte[outLength];
		int pos = 0;
		int index = 0;
		// starts with a marker byte; bit 31 is set once four characters were shifted in
		long accum = 255L;
		boolean padded = false;
		while (pos < iLen) {
			long c = in[pos] & 0xffffffffL;
			pos++;
			long value = c - 65L & 0xffffffffL;
			if (value > 25L) {
				if ((c - 97L & 0xffffffffL) <= 25L) {
					// Lower-case letters land on 26..51 (97 - 71 = 26). The digit branch subtracts
					// 2^32-4, which modulo 2^32 adds 4, so '0' (48) becomes 52.
					value = c - 71L & 0xffffffffL;
				} else if ((c - 48L & 0xffffffffL) <= 9L) {
					value = c - 4294967292L & 0xffffffffL;
				} else if (43L == c) {
					value = 62L;
				} else if (47L == c) {
					value = 63L;
				} else if (13L == c || 10L == c || 32L == c || 9L == c) {
					continue;
				} else if (61L == c) {
					padded = true;
					break;
				} else {
					throw new NumberFormatException("Format_BadBase64Char");
				}
			}
			accum = (accum << 6 | value) & 0xffffffffL;
			// The 255 marker reaches bit 31 only after four 6-bit shifts (8+24 bits), leaving a
			// full 24-bit group in bits 0..23 to split into three bytes.
			if ((accum & ~0x7fffffffL & 0xffffffffL) != 0L) {
				if (outLength - index < 3) {
					return out;
				}
				out[index] = (byte) (int) (accum >>> 16);
				out[index + 1] = (byte) (int) ((accum >>> 8) + 256L);
				out[index + 2] = (byte) (int) (accum + 256L);
				index += 3;
				accum = 255L;
			}
		}
		if (padded) {
			if (pos != iLen) {
				// a second '=' must be the last character
				int last = iLen - 1;
				while (pos < last) {
					char c = in[pos];
					if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
						break;
					}
					pos++;
				}
				if (pos != last || in[pos] != '=') {
					throw new NumberFormatException("Format_BadBase64Char");
				}
				// Two '=' mean only two characters were shifted in, so 12 more bits lift the
				// marker to the top and one byte remains. The other branch shifts 6 for a single
				// '=' and yields two bytes.
				long shifted = accum << 12;
				if ((shifted & ~0x7fffffffL & 0xffffffffL) == 0L) {
					throw new NumberFormatException("Format_BadBase64CharArrayLength");
				}
				if (outLength - index <= 0) {
					return out;
				}
				out[index] = (byte) (int) ((shifted >>> 16) + 256L);
			} else {
				long shifted = accum << 6;
				if ((shifted & ~0x7fffffffL & 0xffffffffL) == 0L) {
					throw new NumberFormatException("Format_BadBase64CharArrayLength");
				}
				if (outLength - index < 2) {
					return out;
				}
				out[index] = (byte) (int) ((shifted >>> 16) + 256L);
				index++;
				out[index] = (byte) (int) ((shifted >>> 8) + 256L);
			}
			accum = 255L;
		}
		// Leftover characters that never completed a group, such as three data characters without
		// '=', leave the marker below bit 31 and are rejected.
		if (accum != 255L) {
			throw new NumberFormatException("Format_BadBase64CharArrayLength");
		}
		return out;
	}

	public static String encode(byte[] data) {
		return encodeRange(data, 0, data.length);
	}

}
