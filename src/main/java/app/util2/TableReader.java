/*
 * Reads values from a stream through a BinaryReader, reversing the byte order of every multi-byte
 * read; single bytes, byte arrays and chars are read as they come.
 */
package app.util2;

import app.io2.BinaryReader;
import app.io2.ByteStream;

public class TableReader {
	public BinaryReader	reader;

	public final int readInt32() {
		// The reversed value is cast back to int, so its top bit becomes the sign.
		return (int) EndianUtil.reverseUInt32((reader.readRawUInt32() & 0xFFFFFFFFL));
	}

	public final short readInt16() {
		// The cast to short keeps the sign: a reversed result of 0xFFFE reads as -2.
		return (short) EndianUtil.reverseUInt16((reader.readRawUInt16() & 0xFFFF));
	}

	public final byte[] readBytes(int count) {
		return reader.readRawBytes(count);
	}

	public final byte readByte() {
		return reader.readRawByte();
	}

	public final long readInt64() {
		return Long.reverseBytes(reader.readRawInt64());
	}

	public final char[] readChars(int count) {
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) {
			// Each byte becomes one char from 0 to 255.
			chars[i] = (char) (reader.readRawByte() & 0xFF);
		}

		return chars;
	}

	public final long readUInt32() {
		return EndianUtil.reverseUInt32((reader.readRawUInt32() & 0xFFFFFFFFL));
	}

	public final short readUInt8() {
		// Masked to 0..255 and widened to short so values above 127 stay positive.
		return (short) (reader.readRawByte() & 0xFF);
	}

	public final int readUInt16() {
		// reverseUInt16 masks to 16 bits, so a negative raw short reads as unsigned: raw 0xFF00
		// (-256) becomes 255.
		return EndianUtil.reverseUInt16(reader.readRawInt16());
	}

	public TableReader(ByteStream stream) {
		reader = new BinaryReader(stream);
	}
}
