/*
 * Encodes a char range by looking up each char in a CodePageTable and writing one or two bytes per
 * char into the caller's array. getBytes returns the number of bytes written, and getCharCount
 * measures that count by running getBytes on a scratch buffer.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.Encoder;

public class TableEncoder2 extends Encoder
{
	/**
	 * Public and preset to eucCn51936; charToByteTable needs two entries per char value, so it
	 * must hold 131072 entries to cover any char.
	 */
	public CodePageTable table = CodePageTable.eucCn51936;

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
	{
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException("charIndex");
		if (charCount < 0 || charCount > chars.length - charIndex)
			throw new ArgumentOutOfRangeException("charCount");
		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException("byteIndex");

		// ti is the next output slot; the loop does not check space, so up to 2 * charCount bytes
		// must fit after byteIndex. For 'A' (0x41), entries 130 and 131 are read.
		int ti = byteIndex;
		for (int i = charIndex, end = charIndex + charCount; i < end; i++)
		{
			char c = chars[i];

			// Two table bytes per char; a zero lead byte means a single-byte code.
			byte[] buf;
			byte b1 = this.table.charToByteTable[c * 2];
			byte b2 = this.table.charToByteTable[c * 2 + 1];

			if (b1 != 0)
				buf = new byte[]{b1, b2};
			else
				buf = new byte[]{b2};

			for (byte b : buf)
			{
				bytes[ti++] = b;
			}
		}

		if (flush)
			reset();

		return ti - byteIndex;
	}

	// Counts the encoded bytes by encoding into a scratch buffer.
	@Override
	public int getCharCount(char[] chars, int index, int count, boolean flush)
	{
		// 2 * count + 2 covers the worst case of two bytes per char; a true flush also calls
		// reset().
		return getBytes(chars, index, count, new byte[count * 2 + 2], 0, flush);
	}
}
