/*
 * Compares strings without regard to case. Null sorts first. For ASCII letters, lowercase is
 * folded to uppercase by flipping one bit. Other characters that differ are compared after
 * uppercasing them in the invariant culture.
 */
package app.text.collation;

import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import globalization.CultureInfo;

import java.util.Comparator;

public class CollationComparator implements Comparator
{
	public static final Comparator<String> ordering = new CollationComparator();

	@Override
	public int compare(Object o1, Object o2)
	{
		String string1 = (String)o1;
		String string2 = (String)o2;

		if (StringUtils.equalsNullSafe(string1, string2))
		{
			return 0;
		}

		// A single null sorts before any string.
		if (string1 == null)
		{
			return -1;
		}

		if (string2 == null)
		{
			return 1;
		}

		int len1 = string1.length();
		int len2 = string2.length();

		int pos1 = 0;
		int pos2 = 0;

		while ((pos1 < len1) && (pos2 < len2))
		{
			int a = string1.charAt(pos1);
			int b = string2.charAt(pos2);

			if ((a | b) <= 0x7F) // => both letters are < 128
			{
				if (a >= 'a' && a <= 'z')
				{
					// 'a' ^ 'A' is 0x20, so 'q' (0x71) becomes 'Q' (0x51).
					a ^= ('a' ^ 'A');
				}
				if (b >= 'a' && b <= 'z')
				{
					b ^= ('a' ^ 'A');
				}
				if (a != b)
				{
					return a - b;
				}
			}
			else if (a != b)
			{
				a = ShapeRenderUtil.toUpperWithCulture((char) a, CultureInfo.invariantCulture);
				b = ShapeRenderUtil.toUpperWithCulture((char) b, CultureInfo.invariantCulture);
				if (a != b)
				{
					// A second, table-based mapping is applied only when the first uppercasing
					// still leaves the two characters different.
					a = ShapeRenderUtil.toUpperWithTable((char) a, CultureInfo.invariantCulture);
					b = ShapeRenderUtil.toUpperWithTable((char) b, CultureInfo.invariantCulture);
					if (a != b)
					{
						return a - b;
					}
				}
			}

			pos1++;
			pos2++;
		}

		// This is reached when one string is a case-insensitive prefix of the other: "ab" against
		// "ABC" gives 2 - 3 = -1.
		return len1 - len2;
	}
}
