/*
 * Static helpers: a substring test that can uppercase both strings first, and a check that a
 * string is non-null and non-empty.
 */
package app.text.collation;

import app.text.StringUtils;

public class StringHelper
{
	public static boolean contains(String str1, String str2, boolean ignoreCase)
	{
		if (ignoreCase)
		{
			str1 = StringUtils.toUpper(str1);
			str2 = StringUtils.toUpper(str2);
		}

		return StringUtils.indexOf(str1, str2) >= 0;
	}

	public static boolean isNonEmpty(String arg)
	{
		return arg != null && arg.length() > 0;
	}
}
