/*
 * Pairs an array of code points with a matching array of runs, and turns a sequence of such pairs
 * into one Java string by joining every code point in order.
 */
package app.layout;

import app.codec2.StringUtils2;

public class CodePointRun
{
	public int[] codePoints;
	public ChildList[] runs;
	
	public CodePointRun(int[] codePoints, ChildList[] runs)
	{
		this.codePoints = codePoints;
		this.runs = runs;
	}
	
	// Decodes a code point run sequence as text
	public static String toText(CodePointRun[] codePointRuns)
	{
		StringBuilder sb = new StringBuilder(codePointRuns.length);
		
		for (CodePointRun codePointRun : codePointRuns)
		{
			int[] codePoints = codePointRun.codePoints;
			for (int codePoint : codePoints)
			{
				// A value outside the Unicode range fails the whole conversion.
				if (codePoint < 0 || codePoint > 0x10FFFF)
				{
					throw new IllegalArgumentException("Parameter name: utf32Char");
				}
				
				String str;
				if (codePoint < 0x10000 || codePoint > 0x10FFFF)
				{
					str = StringUtils2.repeat((char)codePoint, 1);
				}
				else
				{
					// Supplementary code points become a surrogate pair. For example, 0x1F600
					// gives val 0xF600, so hi is 0xD800 + 0x3D = 0xD83D and lo is 0xDC00 + 0x200 =
					// 0xDE00.
					int val = codePoint - 0x10000;
					char hi = (char)(0xD800 + (val / 0x400));
					char lo = (char)(0xDC00 + (val % 0x400));
					str = new String(new char[] { hi, lo });
				}
				
				sb.append(str);
			}
		}
		
		return sb.toString();
	}
}
