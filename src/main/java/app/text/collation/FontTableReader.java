/*
 * Reads font table data through a BinaryReader. Each 16-bit and 32-bit value it returns has its
 * byte order reversed, and readChars widens each byte into one char.
 */
package app.text.collation;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class FontTableReader
{
	public BinaryReader reader;

	public FontTableReader(ByteStream stream)
	{
		super();
		this.reader = new BinaryReader(stream);
	}

	public final byte[] readBytes(int byteCount) { return this.reader.readBytes(byteCount); }

	public final char[] readChars(int byteCount)
	{
		char[] chars = new char[byteCount];
		for (int byteIndex = 0; byteIndex < byteCount; byteIndex++)
		{
			// Masking with 255 turns byte -1 into char 0xFF rather than sign-extending it.
			chars[byteIndex] = (char)((255 & this.reader.readByte()));
		}
		return chars;
	}

	/**
	 * The result is a signed short: raw 0x0080 swaps to 0x8000, which is -32768.
	 */
	public final short readShortSwapped()
	{
		int value = this.reader.readInt16() & 65535 & 65535;
		// swap the two bytes
		return (short)((((value & 0xff00) >> 8) | ((value & 0xff) << 8)) & 0xffff);
	}

	public final int readUnsignedShortSwapped()
	{
		int value = this.reader.readUInt16() & 65535;
		// swap the two bytes
		return (((value & 0xff00) >> 8) | ((value & 0xff) << 8)) & 0xffff;
	}

	/**
	 * The & 0xffffffffL makes the value unsigned before byteSwap32, and the result is cast back to
	 * int.
	 */
	public final int readInt() { return (int)CodecUtils.byteSwap32(this.reader.readInt32() & 0xffffffffL); }

	public final long readLong() { return CodecUtils.byteSwap32(this.reader.readUInt32()); }
}
