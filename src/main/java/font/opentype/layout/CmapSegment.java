/*
 * Holds a run of consecutive character codes that map to per-code values, plus static helpers that
 * test either the low 16 bits or a single high bit of a 32-bit value. classOf looks up a
 * character's value in glyphIds by its offset from startChar, with fixed results for U+200D and
 * U+200C. isMark and isFormat12Glyph test the value that classOf returns.
 */
package font.opentype.layout;

public class CmapSegment
{
	public long startChar;
	public long endChar;
	public long language;
	public long[] glyphIds;
	public long[][] glyphIdGroups;

	public CmapSegment(long startCode, int endCode, long language, long[] glyphIds, long[][] groups)
	{
		this.startChar = startCode;
		// The last covered code is startCode plus the number of glyphIds, minus one, in unsigned
		// 32-bit arithmetic. For example, start 0x41 with 3 entries gives endChar 0x43.
		this.endChar = (((startCode & 0xFFFFFFFFL) + ((glyphIds.length) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;
		this.language = language;

		this.glyphIds = glyphIds;
		this.glyphIdGroups = groups;
	}

	public static boolean isFormat12(long data)
	{
		long mask = 0xFFFF;
		long val = mask & data;

		return ((val & 0xFFFFFFFFL) == 12L);
	}

	public static boolean hasFlag29(long data)
	{
		long flag = 0x20000000L;
		return ((flag & data & 0xFFFFFFFFL) != 0);
	}

	public static boolean isFormat2(long code)
	{
		long flag = 0xFFFFL;
		return (flag & code & 0xFFFFFFFFL) == 2;
	}

	public static boolean isFormat1(long code)
	{
		long flag = 0xFFFF;
		return (flag & code & 0xFFFFFFFFL) == 1;
	}

	public static boolean hasFlag31(long l)
	{
		long flag = 0x80000000L;
		return (flag & l & 0xFFFFFFFFL) != 0;
	}

	public final boolean isMark(char character)
	{
		long v = classOf(character);
		v &= 0xFFFF;
		v &= 0xFFFFFFFFL;
		return(v == 7);
	}

	public final long classOf(char character)
	{
		if (character == 0x200D)
		{
			// The zero-width joiner gets a value with bit 31 set and low 16 bits of 13, so
			// hasFlag31 is true for it. The non-joiner gets 13 without that bit.
			return(0x8000000DL);
		}
		else if (character == 0x200C)
		{
			return(0x000D);
		}

		char index = character;
		if ((index & 0xFFFFFFFFL) < (startChar & 0xFFFFFFFFL) || (index & 0xFFFFFFFFL) > (endChar & 0xFFFFFFFFL))
			return(0);
		// The offset from startChar picks the entry. For example, startChar 0x41 and character
		// 0x43 read glyphIds[2].
		return ((glyphIds[(int)((index & 0xFFFFFFFFL) - (startChar & 0xFFFFFFFFL))]) & 0xFFFFFFFFL);
	}

	public final boolean isFormat12Glyph(char character)
	{
		return(isFormat12(classOf(character)));
	}
}
