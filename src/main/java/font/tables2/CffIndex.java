/*
 * Reads one CFF INDEX: a 16-bit count, an offset size, count + 1 big-endian offsets, then the
 * object data. The data length is the last offset minus one, because offsets are 1-based.
 */
package font.tables2;

import com.aspose.slides.exceptions.ArgumentException;

public class CffIndex 
{
	public final UInt8Reader reader;

	public final int count;

	public final short offSize;

	public final int[] offsets;

	public final byte[] data;

	public CffIndex(UInt8Reader reader)
	{
		this.reader = reader;
		count = this.reader.reader.readInt16() & 0xffff;
		offSize = (short) (this.reader.reader.readByte() & 0xff);
		if (count != 0 && (offSize < 1 || offSize > 4))
		{
			throw new ArgumentException("Invalid INDEX offset size.");
		}
		int entries = count + 1;
		int[] offsetValues = new int[entries];
		byte[] offsetBytes = this.reader.reader.readBytes(offSize * entries);
		if (offsetBytes == null || offsetBytes.length < offSize * entries)
		{
			throw new ArgumentException("Truncated INDEX offset array.");
		}
		// each offset is offSize bytes, big-endian
		for (int i = 0; i < entries; i++)
		{
			for (int j = 0; j < offSize; j++)
			{
				// Each byte is ORed in and shifted, except the last. With offSize 2, bytes 01 2C
				// give 0x100 | 0x2C = 300.
				offsetValues[i] |= offsetBytes[i * offSize + j] & 0xff;
				if (offSize - j - 1 > 0)
				{
					offsetValues[i] <<= 8;
				}
			}
		}
		for (int i = 0; i < entries; i++)
		{
			// Offsets must be at least 1 and never decrease, so no entry has a negative length.
			if (offsetValues[i] < 1 || (i > 0 && offsetValues[i] < offsetValues[i - 1]))
			{
				throw new ArgumentException("Invalid INDEX offset.");
			}
		}
		offsets = offsetValues;
		data = this.reader.reader.readBytes(offsets[count] - 1);
	}
}
