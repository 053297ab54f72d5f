package app.codec2;

import java.text.MessageFormat;

public class StringFormatter {

    public static final char[] WHITESPACE;
    public static String EMPTY;

    static 
    {
        EMPTY = "";
        WHITESPACE = new char[] { '\t', '\n', '\u000b', '\f', '\r', ' ', '\u0085', '\u00a0', '\u1680', '\u2000', '\u2001', '\u2002', '\u2003', '\u2004', '\u2005', '\u2006', '\u2007', '\u2008', '\u2009', '\u200a', '\u200b', '\u2028', '\u2029', '\u3000', '\ufeff' };
    }

    // Maps a 1-based comparison mode to the comparison it selects
    public static final class ModeMap {
        public static final int[] VALUES = new int[CompareMode.VALUES.length];

        static {
            VALUES[0] = 1;
            VALUES[2] = 2;
            VALUES[4] = 3;
            VALUES[1] = 4;
            VALUES[3] = 5;
            VALUES[5] = 6;
        }
    }


    public static String concatChar(String str, char c)
    {
        return ((str == null) ? "" : str) + c;
    }

    public static String concat(String str1, String str2)
    {
        return ((str1 == null) ? "" : str1) + ((str2 == null) ? "" : str2);
    }

    public static String concatAll(String... strArr)
    {
        int length = strArr.length;
        String str = "";
        if (length != 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++)
            {
                str = strArr[i];
                sb.append(((str != null) ? str : ""));
            }
            str = sb.toString();
        }
        return str;
    }

	public static String replaceChar(String input, char oldChar, char newChar) 
	{
		return input.replace(oldChar, newChar);
	}

	public static boolean isNullOrEmpty(String input) 
	{
		return input == null || input.isEmpty();
	}

	public static String removeRange(String str, int index, int count) 
	{
		int length = str.length();
		if (index + count > length) 
		{
			throw new IndexOutOfBoundsException(MessageFormat.format(
					"String length = {0}, but startIndex = {1} and count = {2}",
					Integer.valueOf(str.length()), Integer.valueOf(index),
					Integer.valueOf(count)));
		}
		char[] chars = new char[length - count];
		char[] s = str.toCharArray();
		System.arraycopy(s, 0, chars, 0, index);
		System.arraycopy(s, index + count, chars, index, chars.length - index);
		return new String(chars);
	}

	public static String insertAt(String str, int index, String insertee) 
	{
		if (index > str.length()) 
		{
			throw new IndexOutOfBoundsException(MessageFormat.format(
					"String length = {0}, but startIndex = {1}",
					Integer.valueOf(str.length()), Integer.valueOf(index)));
		}
		StringBuilder builder = new StringBuilder(str);
		builder.insert(index, insertee);
		return builder.toString();
	}

	public static int indexOfMode(String byteMarker, String str,	int stringComparison) 
	{
		switch (ModeMap.VALUES[(stringComparison - 1)]) 
		{
			case 1:
			case 2:
			case 3:
				return byteMarker.indexOf(str);

			case 4:
			case 5:
			case 6:
				return byteMarker.toLowerCase().indexOf(str.toLowerCase());
		}
		return byteMarker.indexOf(str);
	}

	public static String[] split(String str, char[] separators,int options) 
	{
		return splitWorker(str, separators, 0x7fffffff, options);
	}

	public static void copyChars(String str, int startIndex, char[] chars, int destinationIndex, int count)
	{
		str.getChars(startIndex, startIndex + count, chars, destinationIndex);
	}

	public static String trimWhitespace(String str) 
	{
		return trimChars(str, WHITESPACE);
	}

	public static String trimTrailingWhitespace(String value) 
	{
		return stripTrailing(value, WHITESPACE);
	}

	public static String trimLeadingWhitespace(String value) 
	{
		return stripLeading(value, WHITESPACE);
	}

	public static String repeat(char c, int count) 
	{
		assert count >= 0 : "count must be greater than zero, but count = " + count;
		if (count == 0) 
		{
			return "";
		}
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) 
		{
			chars[i] = c;
		}
		return new String(chars);
	}

	public static int lastIndexOfAny(String str, char[] anyOfChars) 
	{
		if (str == null || str.length() <= 0 || anyOfChars.length <= 0) 
		{
			return -1;
		}
		for (int i = str.length() - 1; i >= 0; i--) 
		{
			for (int j = 0; j < anyOfChars.length; j++) 
			{
				char c = str.charAt(i);
				if (c == anyOfChars[j]) 
				{
					return i;
				}
			}
		}
		return -1;
	}

	public static boolean equalsNullSafe(String a, String b) 
	{
		if (a == b) 
		{
			return true;
		}
		if (a == null || b == null) 
		{
			return false;
		}
		return a.equals(b);
	}

	public static String left(String str, int length) 
	{
		if (length < 0 || length > str.length()) 
		{
			throw new IndexOutOfBoundsException(
					MessageFormat.format("String length = {0}, but startIndex = {1}",
							Integer.valueOf(str.length()), Integer.valueOf(length)));
		}
		return str.substring(0, length);
	}

	public static int indexOfSubstring(String str, String fragment,int startIndex) 
	{
		int fragLen = fragment.length();
		int strLen = str.length();
		if (strLen == 0) 
		{
			if (fragLen == 0) 
			{
				return 0;
			}
			return -1;
		}
		char fragFirstChar = fragment.charAt(0);
		char c1;
		int max = startIndex - fragLen;
		for (int i = 0; i <= max; i++) 
		{
			c1 = str.charAt(i);
			int fragIndex = 1;
			if (c1 != fragFirstChar) 
			{
				while (++i <= max) 
				{
					c1 = str.charAt(i);
					if (c1 == fragFirstChar) 
					{
						break;
					}
				}
			}
			if (i <= max) 
			{
				int j = i + 1;
				int end = j + fragLen - 1;
				for (; (j < end) && (str.charAt(j) == fragment.charAt(fragIndex)); fragIndex++) 
				{
					j++;
				}
				if (j == end) 
				{
					return i;
				}
			}
		}
		return -1;
	}

	public static int compareNullSafe(String a, String b) 
	{
		if (a == b) 
		{
			return 0;
		}
		if (a == null) 
		{
			return -1;
		}
		if (b == null) 
		{
			return 1;
		}
		return CollatorHolder.c().compare(a, b);
	}

	public static String trimChar(String value, char c) 
	{
		int i = 0;
		int j = value.length();
		while ((i < j) && (value.charAt(i) == c)) 
		{
			i++;
		}
		while ((i < j)
				&& (value.charAt(j - 1) == c)) 
		{
			j--;
		}
		return ((i > 0) || (j < value.length())) ? value.substring(i, j) : value;
	}

	public static int compareWithMode(String strA, String strB,	int stringComparison) 
	{
		switch (ModeMap.VALUES[stringComparison - 1]) 
		{
			case 1:
				return compareCase(strA, strB, false);

			case 2:
				return compareMode(strA, strB, false);

			case 3:
				return compareOptCase(strA, strB, false);

			case 4:
				return compareCase(strA, strB, true);

			case 5:
				return compareMode(strA, strB, true);

			case 6:
				return compareOptCase(strA, strB, true);
		}
		return compareCase(strA, strB, false);
	}

	public static int compareOrdinal(String strA, String strB) 
	{
		return compareOptCase(strA, strB, false);
	}

	public static int compareOptCase(String strA, String strB, boolean ignoreCase) 
	{
		if (strA == strB) 
		{
			return  0;
		}
		if (strA == null) 
		{
			return  -1;
		}
		if (strB == null) 
		{
			return  1;
		}
		if (ignoreCase) 
		{
			return strA.compareToIgnoreCase(strB);
		}
		return strA.compareTo(strB);
	}

	public static int compareMode(String strA, String strB,
			boolean ignoreCase) 
	{
		if (strA == strB) 
		{
			return  0;
		}
		if (strA == null) 
		{
			return  -1;
		}
		if (strB == null) 
		{
			return  1;
		}
		return (ignoreCase ? CollatorHolder.c() : CollatorHolder.b()).compare(strA, strB);
	}

	public static int compareCase(String strA, String strB,
			boolean ignoreCase) 
	{
		if (!ignoreCase) 
		{
			return compareNullSafe(strA, strB);
		}
		if (strA == strB) 
		{
			return 0;
		}
		if (strA == null) 
		{
			return -1;
		}
		if (strB == null) 
		{
			return 1;
		}
		return CollatorHolder.b().compare(strA, strB);
	}

	public static String stripLeadingChar(String value, char c) 
	{
		int i = 0;
		int j = value.length();
		while ((i < j)
				&& (value.charAt(i) == c)) 
		{
			i++;
		}
		return i > 0 ? value.substring(i) : value;
	}

	public static String stripTrailing(String value, char... chars) 
	{
		int i = value.length();
		while ((i > 0)
				&& (containsChar(chars,
						value.toCharArray()[(i - 1)]))) 
		{
			i--;
		}
		return i < value.length() ? value.substring(0, i) : value;
	}

	public static boolean containsChar(char[] anyOfChars, char c) 
	{
		for (int i = 0; i < anyOfChars.length; i++) 
		{
			if (anyOfChars[i] == c) 
			{
				return true;
			}
		}
		return false;
	}

	public static String format(String format, Object... args) 
	{
		if (format == null) 
		{
			throw new IllegalArgumentException("format");
		}
		if (args == null) 
		{
			args = new Object[] {null };
		}
		StringBuilder sb = new StringBuilder(format.length() + args.length * 8);
		appendFormatted(sb, format, args);
		return sb.toString();
	}

	/**
	 * Appends a composite format: "{index[,alignment][:format]}" items take the arguments, "{{"
	 * and "}}" stand for braces. Formats: X/x hex, D/d decimal, N/F fixed point, each with an
	 * optional digit count. A float or double without a format prints integral values without a
	 * fraction, e.g. 2.0f gives "2".
	 */
	public static void appendFormatted(StringBuilder sb, String format, Object... args)
	{
		int i = 0;
		int n = format.length();
		while (i < n)
		{
			char c = format.charAt(i);
			if (c == '{' && i + 1 < n && format.charAt(i + 1) == '{' || c == '}' && i + 1 < n && format.charAt(i + 1) == '}')
			{
				sb.append(c);
				i += 2;
				continue;
			}
			if (c != '{')
			{
				sb.append(c);
				i++;
				continue;
			}
			int end = format.indexOf('}', i);
			if (end < 0)
			{
				throw new IllegalArgumentException("Input string was not in a correct format.");
			}
			String item = format.substring(i + 1, end);
			i = end + 1;
			String spec = null;
			int colon = item.indexOf(':');
			if (colon >= 0)
			{
				spec = item.substring(colon + 1);
				item = item.substring(0, colon);
			}
			int alignment = 0;
			int comma = item.indexOf(',');
			if (comma >= 0)
			{
				alignment = Integer.parseInt(item.substring(comma + 1).trim());
				item = item.substring(0, comma);
			}
			int index = Integer.parseInt(item.trim());
			if (index >= args.length)
			{
				throw new IllegalArgumentException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
			}
			String text = formatValue(args[index], spec);
			for (int pad = text.length(); pad < alignment; pad++)
			{
				sb.append(' ');
			}
			sb.append(text);
			for (int pad = text.length(); pad < -alignment; pad++)
			{
				sb.append(' ');
			}
		}
	}

	private static String formatValue(Object value, String spec)
	{
		if (value == null)
		{
			return "";
		}
		if (spec != null && spec.length() > 0 && value instanceof Number)
		{
			char kind = spec.charAt(0);
			int digits = spec.length() > 1 ? Integer.parseInt(spec.substring(1)) : -1;
			Number number = (Number) value;
			switch (kind)
			{
				case 'X':
				case 'x':
				{
					long bits = number.longValue();
					String hex = value instanceof Long ? Long.toHexString(bits)
						: value instanceof Short ? Integer.toHexString(bits2(bits, 0xFFFF))
						: value instanceof Byte ? Integer.toHexString(bits2(bits, 0xFF))
						: Integer.toHexString((int) bits);
					if (kind == 'X')
					{
						hex = hex.toUpperCase(java.util.Locale.ROOT);
					}
					return padLeftZeros(hex, digits);
				}
				case 'D':
				case 'd':
				{
					long v = number.longValue();
					String text = padLeftZeros(Long.toString(Math.abs(v)), digits);
					return v < 0 ? "-" + text : text;
				}
				case 'N':
				case 'n':
				case 'F':
				case 'f':
				{
					java.math.BigDecimal decimal = new java.math.BigDecimal(number.toString()).setScale(digits < 0 ? 2 : digits, java.math.RoundingMode.HALF_EVEN);
					if (kind == 'N' || kind == 'n')
					{
						java.text.DecimalFormat grouped = new java.text.DecimalFormat("#,##0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
						grouped.setMinimumFractionDigits(decimal.scale());
						grouped.setMaximumFractionDigits(decimal.scale());
						return grouped.format(decimal);
					}
					return decimal.toPlainString();
				}
				default:
					break;
			}
		}
		if (value instanceof Float || value instanceof Double)
		{
			double d = ((Number) value).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d))
			{
				return Double.isNaN(d) ? "NaN" : d > 0 ? "Infinity" : "-Infinity";
			}
			return new java.math.BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
		}
		if (value instanceof Boolean)
		{
			return ((Boolean) value) ? "True" : "False";
		}
		return value.toString();
	}

	private static int bits2(long value, int mask)
	{
		return (int) value & mask;
	}

	private static String padLeftZeros(String text, int digits)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < digits; i++)
		{
			sb.append('0');
		}
		return sb.append(text).toString();
	}

	public static int indexOfAnyFrom(String str, char[] anyOf, int startAt) 
	{
		return indexOfAnyRange(str, anyOf, startAt, str.length() - startAt);
	}

	public static String join(String separator, String[] values) 
	{
		if (values.length == 0) 
		{
			return "";
		}
		separator = separator != null ? separator : "";
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (String value : values) 
		{
			if (first) 
			{
				first = false;
			} 
			else 
			{
				builder.append(separator);
			}
			builder.append(value != null ? value : "");
		}
		return builder.toString();
	}

	public static int indexOfAny(String str, char[] anyOf) 
	{
		return indexOfAnyRange(str, anyOf, 0, str.length() - 0);
	}

	public static int indexOfAnyRange(String str, char[] anyOf,int startAt, int numChars)
	{
		if (str.length() <= 0 || anyOf.length <= 0 || startAt < 0) 
		{
			return -1;
		}
		int endIndex = startAt + numChars;
		for (int i = startAt; i < endIndex; i++) 
		{
			char c = str.charAt(i);
			for (int j = 0; j < anyOf.length; j++) 
			{
				if (anyOf[j] == c) 
				{
					return i;
				}
			}
		}
		return -1;
	}

	public static int compareRegion(String lhs, int lhsStart, String rhs,
			int rhsLength) 
	{
		int i;

		if (lhs == rhs) 
		{
			return 0;
		}
		if (lhs == null) 
		{
			return -1;
		}
		int lhsLength = lhs.length() - lhsStart;
		if (lhsLength > rhsLength) 
		{
			lhsLength = rhsLength;
		}
		int rhsActualLength = rhs.length() - 0;
		if (rhsActualLength > rhsLength) 
		{
			rhsActualLength = rhsLength;
		}
		int count = Math.min(lhsLength, rhsActualLength);
		for (i = 0; i < count; i++) 
		{
			char c1 = lhs.charAt(i + lhsStart);
			char c2 = rhs.charAt(i + 0);
			if (c1 != c2) 
			{
				return c1 - c2;
			}
		}
		return lhsLength - rhsActualLength;
	}

	public static String stripLeading(String value, char[] chars) 
	{
		int i = 0;
		int j = value.length();
		while ((i < j) && (
				containsChar(chars,
						value.toCharArray()[i]))) 
		{
			i++;
		}
		return i > 0 ? value.substring(i) : value;
	}

	public static String trimChars(String value, char[] chars) 
	{
		int i = 0;
		int j = value.length();
		while ((i < j) && (containsChar(chars, value.toCharArray()[i]))) 
		{
			i++;
		}
		while ((i < j) && (containsChar(chars, value.toCharArray()[(j - 1)]))) 
		{
			j--;
		}
		return ((i > 0) || (j < value.length())) ? value.substring(i, j)
				: value;
	}

	public static String[] splitOnChars(String value, char[] separators)
	{
		return splitWorker(value, separators, 0x7fffffff, 1);
	}

	public static String[] splitWorker(String value, char[] separators,
			int count, int options)
	{
		assert count >= 0;
		boolean omitEmpty = options == 2;
		if ((count == 0) || ((omitEmpty) && (value.length() == 0))) 
		{
			return new String[0];
		}
		int separatorCount;
		int[] offsets;
		int k;
		int offsetsPosition;
		int separatorsPosition;
		if ((separators == null) || (separators.length == 0)) 
		{
			char[] whitespace = value.toCharArray();
			int length = whitespace.length;
			offsets = new int[length];
			separatorCount = 0;
			for (int i = 0; (i < whitespace.length) && (separatorCount < length); i++) {
				if (StringUtil.isWhitespace(whitespace[i])) 
				{
					offsets[separatorCount] = i;
					separatorCount++;
				}
			}
		} 
		else 
		{
			separatorCount = 0;
			offsets = new int[value.length()];
			for (offsetsPosition = 0; offsetsPosition < value.length(); offsetsPosition++) 
			{
				for (separatorsPosition = 0; separatorsPosition < separators.length; separatorsPosition++) 
				{
					if (value.charAt(offsetsPosition) == separators[separatorsPosition]) 
					{
						offsets[separatorCount] = offsetsPosition;
						separatorCount++;
						break;
					}
				}
				if (separatorCount >= offsets.length) {
					break;
				}
			}
		}
		if ((separatorCount == 0) || (count == 1)) 
		{
			k = 1;
		} 
		else
		{
			k = 0;
		}
		if (k != 0)
		{
			return new String[] { value };
		}
		if (omitEmpty) 
		{
			return splitByIndicesLimited(value, offsets, null,separatorCount, count);
		}
		return splitByIndices(value, offsets, null, separatorCount, count);
	}

	public static String[] splitByIndicesLimited(String input, int[] indexArray,
			int[] lengthArray, int separatorCount,int substringLimit)
	{
		assert (substringLimit >= 2);
		int returnedStringsCount = substringLimit;
		if (separatorCount < returnedStringsCount) {
			returnedStringsCount = separatorCount + 1;
		}
		String[] returnArray = new String[returnedStringsCount];
		int currentInputStartIndex = 0;
		int currentReturnIndex = 0;
		int currentSeparatorIndex = 0;
		for (; currentSeparatorIndex < separatorCount;
				currentSeparatorIndex++) 
		{
			int substringlength = indexArray[currentSeparatorIndex]- currentInputStartIndex;
			if (substringlength > 0) 
			{
				returnArray[currentReturnIndex] = input.substring(currentInputStartIndex,
						indexArray[currentSeparatorIndex]);
				currentReturnIndex++;
			}
			currentInputStartIndex = indexArray[currentSeparatorIndex]+ (lengthArray == null ? 1 : lengthArray[currentSeparatorIndex]);
			if (currentReturnIndex == substringLimit - 1) 
			{
				while (currentSeparatorIndex < separatorCount - 1 && currentInputStartIndex == indexArray[(currentSeparatorIndex + 1)]) 
				{
					currentSeparatorIndex++;
					currentInputStartIndex += lengthArray == null ? 1 : lengthArray[currentSeparatorIndex];
				}
				break;
			}
		}
		assert (currentReturnIndex < returnArray.length);
		if (currentInputStartIndex < input.length()) {
			returnArray[currentReturnIndex] = input.substring(currentInputStartIndex);
			currentReturnIndex++;
		}
		if (currentReturnIndex == returnArray.length)
		{
			return returnArray;
		}
		String[] trimmedReturnStringArray = new String[currentReturnIndex];
		System.arraycopy(returnArray, 0, trimmedReturnStringArray, 0,
				currentReturnIndex);
		return trimmedReturnStringArray;
	}

	public static int compareSubstring(String str1, int index1, String str2,
			int count, boolean ignoreCase) 
	{
		if (str1 == str2) 
		{
			return 0;
		}
		if (str1 == null) 
		{
			return -1;
		}
		if (str2 == null) 
		{
			return 1;
		}
		int length1 = str1.length() - index1 < count ? str1.length() - index1 : count;
		int length2 = str2.length() - 0 < count ? str2.length() - 0 : count;
		return compareCase(str1.substring(index1, length1+index1),	str2.substring(0, length2+0), ignoreCase);
	}

	public static String toUpperCase(String str) 
	{
		if (str == null) 
		{
			return str; 
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) 
		{
			chars[i] = chars[i] == 181 ? chars[i] : Character.toUpperCase(chars[i]);
		}
		return new String(chars);
	}

	public static String toLowerCase(String str) 
	{
		if (str == null) 
		{
			return str; 
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) 
		{
			chars[i] = chars[i] == 181 ? chars[i] : Character.toLowerCase(chars[i]);
		}
		return new String(chars);
	}

	public static String[] splitByIndices(String input, int[] indexArray,
			int[] lengthArray, int separatorCount,int substringLimit) 
	{
		assert (substringLimit >= 2);
		int returnedStringsCount = substringLimit - 1;
		if (separatorCount < returnedStringsCount) {
			returnedStringsCount = separatorCount;
		}
		String[] returnArray = new String[returnedStringsCount + 1];
		int currentInputStartIndex = 0;
		int currentSeparatorIndex = 0;
		int currentReturnIndex = 0;
		for (; currentSeparatorIndex < returnedStringsCount; 
			currentSeparatorIndex++) 
		{
			if (currentInputStartIndex >= input.length()) 
			{
				break;
			}
			returnArray[currentReturnIndex] = input.substring(currentInputStartIndex, indexArray[currentSeparatorIndex]);
			currentReturnIndex++;
			currentInputStartIndex = indexArray[currentSeparatorIndex]+(lengthArray != null ? lengthArray[currentSeparatorIndex] : 1);
		}
		if ((currentInputStartIndex < input.length()) && (returnedStringsCount >= 0)) 
		{
			returnArray[currentReturnIndex] = input.substring(currentInputStartIndex);
		} 
		else if (currentReturnIndex == returnedStringsCount) {
			returnArray[currentReturnIndex] = "";
		}
		return returnArray;
	}

	public static String stripTrailingChar(String value, char c) 
	{
		int i = value.length();
		while ((i > 0)
				&& (value.charAt(i - 1) == c)) 
		{
			i--;
		}
		return i < value.length() ? value.substring(0, i) : value;
	}

	public static String[] splitByDelimiters(String input,String[] delimiters, int options) 
	{
		boolean removeEmpty = options == 2;
		if ((removeEmpty) && (input.length() == 0)) 
		{
			return new String[0];
		}
		if (delimiters.length == 0) 
		{
			return splitOnChars(input, null);
		}
		int[] indexArray = new int[input.length()];
		int[] lengthArray = new int[input.length()];
		assert (delimiters.length > 0);
		int currentIndex = 0;
		int delimiterCount = 0;
		for (currentIndex = 0; (currentIndex < input.length() && delimiterCount < indexArray.length); currentIndex++) 
		{
			for (int delimiterIndex = 0; delimiterIndex < delimiters.length; delimiterIndex++) 
			{
				String currentDelimiter = delimiters[delimiterIndex];
				if (!isNullOrEmpty(currentDelimiter)) 
				{
					int currentDelimiterLength = currentDelimiter.length();
					char delimFirstChar = currentDelimiter.charAt(0);
					if (input.charAt(currentIndex) == delimFirstChar
							&& currentDelimiterLength <= input.length() - currentIndex
							&& (currentDelimiterLength == 1 ||
								compareSubstring(input, currentIndex,
										currentDelimiter, currentDelimiterLength, false) == 0))
					{
						indexArray[delimiterCount] = currentIndex;
						lengthArray[delimiterCount] = currentDelimiterLength;
						delimiterCount++;
						currentIndex += currentDelimiterLength - 1;
						break;
					}
				}
			}
		}
		if (delimiterCount == 0) 
		{
			return new String[] { input };
		}
		return removeEmpty ? splitByIndicesLimited(input, indexArray,lengthArray, delimiterCount, 0x7fffffff) : splitByIndices(input, indexArray, lengthArray, delimiterCount, 0x7fffffff);
	}

	public static String[] splitByChar(String input, char separator) 
	{
		char c = separator;
		int[] offsets = new int[input.length()];
		int separatorCount = 0;
		for (int i = 0; i < input.length(); i++) 
		{
			if (input.charAt(i) == c) 
			{
				offsets[separatorCount] = i;
				separatorCount++;
			}
		}
		String[] returnArray = new String[separatorCount + 1];
		if (separatorCount == 0) 
		{
			returnArray[0] = input;
			return returnArray;
		}
		int i;
		int j = i = 0;
		int currentStartIndex = 0;
		while (i < separatorCount) {
			int indexOfSeparator = offsets[i];
			returnArray[j] = input.substring(currentStartIndex, indexOfSeparator);
			currentStartIndex = indexOfSeparator + 1;
			i++;j++;
		}
		returnArray[j] = input.substring(currentStartIndex,
				input.length());
		return returnArray;
	}

	/** The value without the leading run of c. */
	public static String trimStart(String value, char c)
	{
		int i = 0;
		while (i < value.length() && value.charAt(i) == c)
		{
			i++;
		}
		return value.substring(i);
	}

	/** The text with value inserted at index. */
	public static String insert(String text, int index, String value)
	{
		return text.substring(0, index) + value + text.substring(index);
	}

	public static boolean areEqual(String a, String b)
	{
		return equalsNullSafe(a, b);
	}

	public static int indexOfAny(String str, char[] anyOf, int startAt)
	{
		return indexOfAnyFrom(str, anyOf, startAt);
	}

	public static String[] split(String str, char separator)
	{
		return split(str, new char[] {separator}, 0);
	}
}
