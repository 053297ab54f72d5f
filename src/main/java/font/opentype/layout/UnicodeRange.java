/*
 * Inclusive ranges of UTF-16 code units, each tagged with a bit index. A few predefined ranges are
 * provided, along with membership tests for one character or a whole string.
 */
package font.opentype.layout;

public class UnicodeRange
{
	public int start;
	public int end;
	public byte bitIndex;

	public UnicodeRange(int start, int end, byte bitIndex)
	{
		this.start = start;
		this.end = end;
		this.bitIndex = bitIndex;
	}

	/**
	 * none has bounds of -1, so contains is false for every char, because char values are never
	 * negative.
	 */
	public static UnicodeRange none = new UnicodeRange(-1, -1, (byte)123);
	public static UnicodeRange basicLatin = new UnicodeRange(0, 127, (byte)0);
	public static UnicodeRange latin1Supplement = new UnicodeRange(128, 255, (byte)1);
	public static UnicodeRange latinExtendedA = new UnicodeRange(256, 383, (byte)2);
	public static UnicodeRange latinExtendedB = new UnicodeRange(384, 591, (byte)3);

	public static UnicodeRange devanagari = new UnicodeRange(0x900, 0x97F, (byte)15);
	public static UnicodeRange arabic = new UnicodeRange(0x600, 0x6FF, (byte)13);
	public static UnicodeRange telugu = new UnicodeRange(0xc00, 0xc7f, (byte)21);

	/**
	 * Lists every predefined range except none, with arabic placed before devanagari.
	 */
	public static final UnicodeRange[] allRanges = 
		{ basicLatin, latin1Supplement, latinExtendedA, latinExtendedB, arabic, devanagari, telugu } ;

	public final boolean contains(char c)
	{
		// Both bounds are inclusive, so basicLatin contains 127 but not 128.
		return c >= start && c <= end;
	}

	/** True when every character of s lies in the range; an empty string gives true. */
	public final boolean containsAll(String s)
	{
		for (int i = 0; i < s.length(); i++)
			if (!contains(s.charAt(i)))
				return false;
		return true;
	}
}
