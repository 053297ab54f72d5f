/*
 * Turns a byte stream into chars. Bytes 0x81..0xFE start a two-byte pair that is looked up in the
 * shared table's byteToCharTable, and other bytes become single chars. leadPending and leadByte
 * carry a lead byte from one decode call to the next, so the following call completes a pair split
 * across buffers, and flushing ends that carry-over. getCharCountWithFlush runs decode on a
 * scratch buffer and then restores that state.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.ByteDecoder;

public class Cp50227Decoder extends ByteDecoder
{

	/**
	 * This is true between reading a lead byte and reading its trail, and leadByte is meaningful
	 * only while it is set.
	 */
	public boolean leadPending;
	public byte leadByte;
	public CodePageTable table;

	public Cp50227Decoder()
	{
		// Points at a static table, so every decoder instance reads the same arrays.
		table = CodePageTable.iso2022Cn;
		leadPending = false;
	}

	@Override
	public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (chars == null)
		{
			throw new ArgumentNullException("chars");
		}
		if (byteIndex < 0 || byteIndex > bytes.length)
		{
			throw new ArgumentOutOfRangeException("byteIndex");
		}
		if (byteCount < 0 || byteIndex + byteCount > bytes.length)
		{
			throw new ArgumentOutOfRangeException("byteCount");
		}
		if (charIndex < 0 || charIndex > chars.length)
		{
			throw new ArgumentOutOfRangeException("charIndex");
		}

		int i = charIndex;
		while (byteCount-- > 0)
		{
			byte b = bytes[byteIndex++];

			if (leadPending)
			{
				int lead = 0xff & (int)leadByte;
				// The pair forms a 16-bit index with the lead in the high byte; for example, lead
				// 0xB0 with trail 0xA1 gives 0xB0A1 = 45217.
				int chars2 = ((lead << 8) & 0xffff) | (b & 0xff);
				char ch = (char)table.byteToCharTable[chars2];
				chars[i++] = ch;
				leadPending = false;
				continue;
			}

			int c = b & 0xff;
			// bytes 0x81..0xFE start a two-byte sequence
			if (c > 0x80 && c < 0xff)
			{
				leadPending = true;
				leadByte = b;
			}
			else
			{
				char ch;
				// Below 0x80 the byte value is the char itself. 0x80 and 0xFF get fixed chars
				// because the lead test above excludes them.
				if (c < 0x80)
					ch = (char)c;
				else if (c == 0x80)
					ch = '\u20AC';
				else if (c == 0xff)
					ch = '\uF8F5';
				else
					ch = '?';
				chars[i++] = ch;
			}
		}

		if (flush)
		{
			// A lead byte with no trail at the end of the input becomes a single '?', written
			// before flushFallback clears the flag.
			if (leadPending)
			{
				chars[i++] = '?';
			}

			flushFallback();
		}

		// Returns only the number of chars written in this call, not the number of bytes consumed.
		return i - charIndex;
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int byteCount)
	{
		return getCharCountWithFlush(bytes, index, byteCount, false);
	}

	@Override
	public int getCharCountWithFlush(byte[] bytes, int index, int byteCount, boolean flush)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (byteCount < 0 || byteCount > (bytes.length - index))
		{
			throw new ArgumentOutOfRangeException("count");
		}

		// Counts by decoding into a scratch array that holds one char per byte, plus the '?' that
		// flush writes for a lead byte held from an earlier call.
		boolean savedPending = leadPending;
		byte savedLead = leadByte;
		try
		{
			return decode(bytes, index, byteCount, new char[byteCount + 1], 0, flush);
		}
		finally
		{
			// Restoring the state in finally means counting leaves a held lead untouched even if
			// decode throws. For example, with no held lead, input {0xB0} with flush true counts
			// 1, the '?' for the lone lead.
			leadPending = savedPending;
			leadByte = savedLead;
		}
	}

	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		// Passes flush false, so a trailing lead byte stays pending for the next call.
		return decode(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

	@Override
	public void flushFallback()
	{
		super.flushFallback();
		leadPending = false;
	}
}
