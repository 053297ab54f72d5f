package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public final class HexCodec implements StreamEncoder {
	public final byte[] digits =
		{'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f'};
	/**
	 * Maps ASCII codes to digit values, with -1 for anything that is not a hex digit. Upper-case
	 * letters share the lower-case values.
	 */
	public final byte[] decodeTable =
		new byte[128];
	
	public HexCodec() {
		for (int i =
			 0; i < decodeTable
			.length; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 0; i < digits.length;
			 i++) {
			decodeTable[digits[i]] =
				(byte)i;
		}
		decodeTable['A'] = decodeTable['a'];
		decodeTable['B'] = decodeTable['b'];
		decodeTable['C'] = decodeTable['c'];
		decodeTable['D'] = decodeTable['d'];
		decodeTable['E'] = decodeTable['e'];
		decodeTable['F'] = decodeTable['f'];
	}
	
	/**
	 * Decodes hex text into bytes: trailing whitespace is trimmed first, and whitespace before
	 * either digit of a pair is skipped. "0A ff" writes 0x0A, 0xFF and returns 2.
	 */
	@Override
	public int encodeString(String data, OutputStream sink)
		throws IOException {
		int len;
		int start = 0;
		for
			(len = data
				.length(); len > 0
			;
			 len--) {
			if (!isWhitespace(data.charAt(len - 1))) {
				break;
			}
		}
		int outLen = 0;
		int i = start;
		while (i < len) {
			while (i < len && isWhitespace(data.charAt(i))) {
				i++;
			}
			int hi = decodeTable[(int)data.charAt(i++)];
			while (i < len && isWhitespace(data.charAt(i))) {
				i++;
			}
			int lo = decodeTable[(int)data.charAt(i++)];
			// Either digit being -1 makes the OR negative, so one test catches both.
			if ((hi | lo) < 0) {
				throw new IOException(
					"invalid characters encountered in Hex string");
			}
			sink.write(hi << 4 | lo);
			outLen++;
		}
		return outLen;
	}
	
	/**
	 * offset serves as the end of the data, and decoding starts at index 0 with the same rules as
	 * encodeString.
	 */
	@Override
	public int encodeBytes(byte[] data, int offset, OutputStream sink)
		throws IOException {
		int len;
		int start = 0;
		for
			(len = offset
				+ 0; len > 0
			; len--) {
			if (
				!isWhitespace((char)data[len -
					1])) {
				break;
			}
		}
		int outLen = 0;
		int i = start;
		while (i < len) {
			
			while (i < len && isWhitespace((char)data[i])) {
				i++;
			}
			
			int hi = decodeTable[data[i++]];
			
			while (i < len && isWhitespace((char)data[i])) {
				i++;
			}
			
			int lo = decodeTable[data[i++]];
			
			if ((hi | lo) < 0) {
				throw new IOException(
					"invalid characters encountered in Hex data");
			}
			
			sink.write(hi << 4 | lo);
			
			outLen++;
		}
		return outLen;
	}
	
	/**
	 * Writes two lower-case digits per byte, high nibble first, so 0x3C becomes "3c". The return
	 * value is the character count.
	 */
	@Override
	public int encodeBytesRange(byte[] data, int offset, int length, OutputStream sink)
		throws IOException {
		for (int i = offset; i < offset + length; i++) {
			int v = data[i] & 0xff;
			sink.write(digits[v >>> 4]);
			sink.write(digits[v & 0xf]);
		}
		return length * 2;
	}
	
	/**
	 * Only space, tab, CR and LF count as whitespace.
	 */
	public static boolean isWhitespace(char c) {
		return c == '\n' || c == '\r'
			|| c == '\t' || c == ' ';
	}
}
