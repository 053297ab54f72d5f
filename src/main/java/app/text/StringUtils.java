package app.text;

import app.encoding.TextBuilder;
import app.collections2.ResizableArray;
import app.arrays.FormatUtil;
import globalization.CompareInfo;
import globalization.CultureInfo;
import globalization.NumberFormatInfo;
import app.helpers.BasicCalculations;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.NullReferenceException;

/**
 * Static string helpers. Most methods take the string as their first argument and throw
 * NullReferenceException when it is null. Bad other arguments raise ArgumentNullException,
 * ArgumentOutOfRangeException or ArgumentException.
 */
public final class StringUtils {
    /**
     * Key handed to the provider's getFormat in formatInto to look up a CustomFormatter.
     */
    public static final TypeRef formatterKey = app.registry.ObjectConverter.typeOf(CustomFormatter.class);

    public static String EMPTY = "";

    /** EMPTY */
    public static final String Empty = "";
    public static final String empty = "";

    /**
     * The default set for trim and for char splitting when no separators are given. skipWhitespace
     * tests the same set in code, so the two must change together.
     */
    public static final char[] WHITESPACE = new char[] { 9, 10, 11, 12, 13, 0x20, 0x85, 0xA0, 0x1680, 0x2000,
            0x2001, 0x2002, 0x2003, 0x2004, 0x2005, 0x2006, 0x2007, 0x2008, 0x2009, 0x200A,
            0x200B, 0x2028, 0x2029, 0x3000, 0xFEFF };

    /**
     * Returns a substring of the specified string beginning with the specified index up to the end of the string.
     *
     * @param s
     *            string to get substring from
     * @param startIndex
     *            The index in the string.
     */
    public static String substringFrom(final String s, final int startIndex)
    {
        if (s != null) {
            // Index 0 returns the same instance. An index equal to the length is allowed and gives
            // "".
            if (startIndex == 0) {
                return s;
            }

            if (startIndex < 0 || startIndex > s.length()) {
                throw new ArgumentOutOfRangeException("startIndex");
            }

            return s.substring(startIndex);
        }
        throw new NullReferenceException();
    }

    /**
     * Checks whether the specified string begins with the specified prefix.
     *
     * @param s
     *            string to search.
     * @param prefix
     *            prefix to search for.
     *
     * @throws NullReferenceException
     *             if s is null.
     * @throws ArgumentNullException
     *             if prefix is null.
     */
    public static boolean startsWith(final String s, final String prefix)
    {
        if (s != null) {
            if (prefix == null) {
                throw new ArgumentNullException("value");
            }
            return CultureInfo.getCurrentCulture().getCompareInfo()
                    .startsWith(s, prefix, 0L);
        }
        throw new NullReferenceException();
    }

    public static boolean startsWithComparison(final String s, final String prefix, final short comparison)
    {
        if (s != null) {
            if (prefix == null) {
                throw new ArgumentNullException("value");
            }
            // comparison must be 0 to 5. Values 0 and 1 use the current culture and 2 and 3 the
            // invariant culture. Here 4 and 5 also use the current culture, with their own option
            // values.
            switch (comparison) {
                case 0:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .startsWith(s, prefix, 0L);
                case 1:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .startsWith(s, prefix, 1L);

                case 2:
                    return CultureInfo.invariantCulture.getCompareInfo()
                            .startsWith(s, prefix, 0L);

                case 3:
                    return CultureInfo.invariantCulture.getCompareInfo()
                            .startsWith(s, prefix, 1L);

                case 4:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .startsWith(s, prefix, 1073741824L);

                case 5:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .startsWith(s, prefix, 268435456L);

                default:
                    throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparison),
                            "comparisonType");
            }
        }
        throw new NullReferenceException();
    }

    public static boolean endsWithComparison(final String s, final String suffix, final short comparison)
    {
        if (s != null) {
            if (suffix == null) {
                throw new ArgumentNullException("value");
            }
            // Same mapping of 0 to 5 as startsWithComparison, including the current culture for 4
            // and 5.
            switch (comparison) {
                case 0:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .endsWith(s, suffix, 0L);
                case 1:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .endsWith(s, suffix, 1L);

                case 2:
                    return CultureInfo.invariantCulture.getCompareInfo()
                            .endsWith(s, suffix, 0L);

                case 3:
                    return CultureInfo.invariantCulture.getCompareInfo()
                            .endsWith(s, suffix, 1L);

                case 4:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .endsWith(s, suffix, 1073741824L);

                case 5:
                    return CultureInfo.getCurrentCulture().getCompareInfo()
                            .endsWith(s, suffix, 268435456L);

                default:
                    throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparison),
                            "comparisonType");
            }
        }

        throw new NullReferenceException();
    }

    /**
     * Checks whether the specified string ends with the specified suffix.
     *
     * @param s
     *            string to search.
     * @param suffix
     *            suffix to search for.
     *
     * @throws NullReferenceException
     *             if s is null.
     * @throws ArgumentNullException
     *             if suffix is null.
     */
    public static boolean endsWith(final String s, final String suffix)
    {
        if (s != null) {
            if (suffix == null) {
                throw new ArgumentNullException("value");
            }
            return CultureInfo.getCurrentCulture().getCompareInfo()
                    .endsWith(s, suffix, 0L);
        }
        throw new NullReferenceException();
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified string in the current String object. A
     * parameter specifies the type of search to use for the specified string.
     *
     * @param s
     *            string to search.
     * @param value
     *            The string to seek.
     * @param comparison
     *            One of the enumeration values that specifies the rules for the search.
     * @return The zero-based index position of value if that string is found, or -1 if it is not.
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentException
     *             comparison is not a StringComparison value.
     */
    public static int indexOfComparison(final String s, final String value, final short comparison)
    {
        if (s != null) {
            return indexOfRangeComparison(s, value, 0, s.length(), comparison);
        }
        throw new NullReferenceException();
    }

    /**
     * Gets the index of the first occurrence of a substring in the current string.
     *
     * @param s
     *            string to search.
     * @param value
     *            The string to look for.
     *
     * @throws NullReferenceException
     *             if s is null.
     * @throws ArgumentNullException
     *             if value is null.
     */
    public static int indexOf(final String s, final String value)
    {
        if (s != null) {
            if (value == null) {
                throw new ArgumentNullException("value");
            }
            // An empty value is found at 0 before the empty-string check, so indexOf("", "") is 0
            // and contains is true for an empty value.
            if (value.length() == 0) {
                return 0;
            }
            if (s.length() == 0) {
                return -1;
            }
            return CultureInfo.getCurrentCulture().getCompareInfo().indexOf(s, value, 0, s.length(),
                    1073741824L);
        }
        throw new NullReferenceException();
    }

    public static int indexOfRangeComparison(final String s, final String value, final int startIndex, final int count,
                                             final short comparison)
    {
        // Here 4 and 5 search with the invariant culture. Values outside 0 to 5 throw.
        switch (comparison) {
            case 0:
                return CultureInfo.getCurrentCulture().getCompareInfo()
                        .indexOf(s, value, startIndex, count, 0L);
            case 1:
                return CultureInfo.getCurrentCulture().getCompareInfo()
                        .indexOf(s, value, startIndex, count, 1L);

            case 2:
                return CultureInfo.invariantCulture.getCompareInfo()
                        .indexOf(s, value, startIndex, count, 0L);

            case 3:
                return CultureInfo.invariantCulture.getCompareInfo()
                        .indexOf(s, value, startIndex, count, 1L);

            case 4:
                return CultureInfo.invariantCulture.getCompareInfo()
                        .indexOf(s, value, startIndex, count, 1073741824L);

            case 5:
                return CultureInfo.invariantCulture.getCompareInfo()
                        .indexOf(s, value, startIndex, count, 268435456L);

            default:
                throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparison),
                        "comparisonType");
        }
    }

    public static int indexOfRange(final String s, final String value, final int startIndex, final int count)
    {
        if (value != null) {
            if (startIndex < 0 || startIndex > s.length()) {
                throw new ArgumentOutOfRangeException("startIndex",
                        "Cannot be negative, and should not exceed length of string.");
            }
            // Same rule as startIndex + count <= length, written so that it cannot overflow.
            if (count < 0 || startIndex > s.length() - count) {
                throw new ArgumentOutOfRangeException("count",
                        "Cannot be negative, and should point to location in string.");
            }
            // An empty value is found at startIndex, even when count is 0.
            if (value.length() == 0) {
                return startIndex;
            }
            if (startIndex == 0 && s.length() == 0) {
                return -1;
            }
            if (count == 0) {
                return -1;
            }
            return CultureInfo.getCurrentCulture().getCompareInfo().indexOf(s, value, startIndex,
                    count, 0L);
        }
        throw new ArgumentNullException("value");
    }

    /**
     * Replaces the format items in a specified String with the String representations of corresponding objects in a
     * specified array. A parameter supplies culture-specific formatting information.
     *
     * @param provider
     *            An object that supplies culture-specific formatting information.
     * @param format
     *            A composite format String.
     * @param args
     *            An array of objects to format.
     * @return A copy of format in which the format items have been replaced by the String representations of the
     *         corresponding objects in args.
     * @throws ArgumentNullException
     *             format or args is null.
     * @throws FormatException
     *             format is invalid - or - The number indicating an argument to be formatted is less than zero, or
     *             greater than or equal to the number of specified objects to be formatted.
     */

    public static String formatWithProvider(final Adaptable provider, final String format, final Object... args)
    {
        // Passing a null builder makes formatInto create and return a new one.
        return formatInto(null, provider, format, args).toString();
    }

    /**
     * Converts the specified string to lowercase, using the casing rules of the current culture.
     *
     * @param s
     *            string to convert.
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     */
    public static String toLower(final String s)
    {
        if (s != null) {
            return toLowerCulture(s, CultureInfo.getCurrentCulture());
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the specified string to uppercase, using the casing rules of the current culture.
     *
     * @param s
     *            string to convert
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     */
    public static String toUpper(final String s)
    {
        if (s != null) {
            return toUpperCulture(s, CultureInfo.getCurrentCulture());
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the specified string to its lowercase equivalent using the casing rules of the invariant culture.
     *
     * @param s
     *            string to convert
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     */
    public static String toLowerInvariant(final String s)
    {
        if (s != null) {
            return toLowerCulture(s, CultureInfo.invariantCulture);
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the specified string to its uppercase equivalent using the casing rules of the invariant culture.
     *
     * @param s
     *            string to convert
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     */

    public static String toUpperInvariant(final String s)
    {
        if (s != null) {
            return toUpperCulture(s, CultureInfo.invariantCulture);
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the specified string to its lowercase equivalent using the casing rules of the provided culture.
     *
     * @param s
     *            string to convert
     * @param ci
     *            culture information (including notion of case conversion)
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentNullException
     *             ci is null.
     */
    public static String toLowerCulture(final String s, final CultureInfo ci)
    {
        if (s != null) {
            if (ci != null) {
                return s.toLowerCase(CultureInfo.toLocale(ci));
            }
            throw new ArgumentNullException("culture");
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the specified string to its uppercase equivalent using the casing rules of the provided culture.
     *
     * @param s
     *            string to convert
     * @param ci
     *            culture information (including notion of case conversion)
     * @return The converted string.
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentNullException
     *             ci is null.
     */
    public static String toUpperCulture(final String s, final CultureInfo ci)
    {
        if (s != null) {
            if (ci != null) {
                return s.toUpperCase(CultureInfo.toLocale(ci));
            }
            throw new ArgumentNullException("culture");
        }
        throw new NullReferenceException();
    }

    public static int lastIndexOf(final String s, final String value)
    {
        if (s != null) {
            // startIndex is the last index and count is the full length, so the whole string is
            // searched from the end.
            int startIndex = s.length() - 1;
            int count = s.length();
            if (s.length() == 0) {
                return (value.length() == 0) ? 0 : -1;
            }
            if ((startIndex < -1) || (startIndex > s.length())) {
                throw new ArgumentOutOfRangeException("startIndex", "< 0 || > this.Length");
            }
            if ((count < 0) || (count > s.length())) {
                throw new ArgumentOutOfRangeException("count", "< 0 || > this.Length");
            }
            if ((startIndex - count + 1) < 0) {
                throw new ArgumentOutOfRangeException("startIndex - count + 1 < 0");
            }

            // An empty value is found at the last index. For example, "abc" gives 2.
            if (value.length() == 0) {
                return Math.min(s.length() - 1, startIndex);
            }

            if ((startIndex == 0) && (s.length() == 0)) {
                return -1;
            }

            if ((s.length() == 0) && (value.length() > 0)) {
                return -1;
            }

            if (count == 0) {
                return -1;
            }
            if (startIndex == s.length()) {
                startIndex--;
            }
            return CultureInfo.getCurrentCulture().getCompareInfo().lastIndexOf(s, value,
                    startIndex, count, 0L);
        } else {
            throw new NullReferenceException();
        }
    }

    public static int lastIndexOfComparison(final String s, final String value, final short comparison)
    {
        int startIndex = s.length() - 1;
        int count = s.length();
        if (s.length() == 0) {
            return (value.length() == 0) ? 0 : -1;
        }

        if (s.length() == 0) {
            return (value.length() == 0) ? 0 : -1;
        }

        // Values outside 0 to 5 are rejected here. The switch below therefore only maps them to a
        // culture and an option.
        if (comparison < 0 || comparison > 5) {
            throw new ArgumentException("comparisonType");
        }
        // An empty value is found at the last index. For example, "abc" gives 2.
        if (value.length() == 0) {
            return Math.min(s.length() - 1, startIndex);
        }

        if ((startIndex < 0) || (startIndex > s.length())) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if ((count < 0) || ((startIndex < count - 1))) {
            throw new ArgumentOutOfRangeException("count");
        }

        CompareInfo ci;
        long opt;

        switch (comparison) {
            case 0:
                ci = CultureInfo.getCurrentCulture().getCompareInfo();
                opt = 0L;
                break;
            case 1:
                ci = CultureInfo.getCurrentCulture().getCompareInfo();
                opt = 1L;
                break;
            case 2:
                ci = CultureInfo.invariantCulture.getCompareInfo();
                opt = 0L;
                break;
            case 3:
                ci = CultureInfo.invariantCulture.getCompareInfo();
                opt = 1L;
                break;
            case 4:
                ci = CultureInfo.invariantCulture.getCompareInfo();
                opt = 1073741824L;
                break;
            case 5:
                ci = CultureInfo.invariantCulture.getCompareInfo();
                opt = 268435456L;
                break;
            default:
                throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparison),
                        "comparisonType");
        }

        return ci.lastIndexOf(s, value, startIndex, count, opt);
    }

    public static String trim(final String s)
    {
        if (s != null) {
            return trimChars(s, WHITESPACE);
        }
        throw new NullReferenceException();
    }

    public static String trimChars(final String s, final char... charsToTrim)
    {
        if (s != null) {
            if (charsToTrim != null && charsToTrim.length != 0) {
                if (s.length() == 0) {
                    return EMPTY;
                }

                int start = 0;
                int end = s.length();

                while (start < end && containsChar(charsToTrim, s.charAt(start))) {
                    start++;
                }

                // The start < end guard keeps the backward scan from crossing the forward one, so
                // an all-trimmed string gives "".
                while (start < end && containsChar(charsToTrim, s.charAt(end - 1))) {
                    end--;
                }

                // When nothing was trimmed, the same instance is returned.
                if (start > 0 || end < s.length()) {
                    return s.substring(start, end);
                }
                return s;
            }
            // A null or empty char list trims WHITESPACE through trim, which calls back here with
            // a non-empty list.
            return trim(s);
        }
        throw new NullReferenceException();
    }

    public static String trimStart(final String s, final char... charsToTrim)
    {
        if (s != null) {
            if (s.length() == 0) {
                return EMPTY;
            }
            int start = 0;
            int end = s.length();

            if (charsToTrim == null || charsToTrim.length == 0) {
                start = skipWhitespace(s, 0, s.length(), 1);
            } else {
                while (start < end && containsChar(charsToTrim, s.charAt(start))) {
                    start++;
                }
            }

            // When no leading char matched, the same instance is returned.
            if (start > 0) {
                return s.substring(start);
            }
            return s;
        }
        throw new NullReferenceException();
    }

    public static String trimEnd(final String s, final char... charsToTrim)
    {
        if (s != null) {
            if (s.length() == 0) {
                return EMPTY;
            }
            int end = s.length();

            if (charsToTrim == null || charsToTrim.length == 0) {
                // skipWhitespace gives the index of the last non-whitespace char, or -1. Adding 1
                // turns it into an exclusive end. For example, "ab  " gives 1, so end is 2 and the
                // result is "ab".
                end = skipWhitespace(s, end - 1, -1, -1) + 1;
            } else {
                while (end > 0 && containsChar(charsToTrim, s.charAt(end - 1))) {
                    end--;
                }
            }

            if (end < s.length()) {
                return s.substring(0, end);
            }
            return s;
        }
        throw new NullReferenceException();
    }

    /**
     * Steps from i towards end by inc and returns the first position holding a non-whitespace character, or end.
     */
    public static int skipWhitespace(final String s, int i, final int end, final int inc)
    {
        // Walks from i towards end in steps of inc. It returns end when every char is whitespace.
        // With inc -1 and end -1 it walks backwards, which is why trimEnd adds 1 to the result.
        for (; i != end; i += inc) {
            final char c = s.charAt(i);
            if (c < 133) {
                if (!(c == ' ' || c >= '\t' && c <= '\r')) {
                    return i;
                }
            } else if (!(c == '\u00A0' ||
                    c == '\uFEFF' ||
                    c == '\u3000' ||
                    c == '\u0085' ||
                    c == '\u1680' ||
                    c == '\u2028' ||
                    c == '\u2029' ||
                    c >= '\u2000' && c <= '\u200B')) {
                return i;
            }
        }
        return i;
    }

    /**
     * Replaces all occurrences of a specified string in the current instance with another specified string.
     *
     * @param str
     *            string to work with.
     * @param oldValue
     *            The string to be replaced.
     * @param newValue
     *            The string to replace all occurrences of oldValue.
     * @return A string that is equivalent to the current string except that all instances of oldValue are replaced with
     *         newValue.
     * @throws NullReferenceException
     *             str is null.
     * @throws ArgumentNullException
     *             oldValue is null.
     * @throws ArgumentException
     *             oldValue is the empty string.
     */

    public static String replace(final String str, final String oldValue, final String newValue)
    {
        if (str != null) {
            if (oldValue != null) {
                if (oldValue.length() == 0) {
                    throw new ArgumentException("oldValue is the empty string.");
                }
                // An empty input is returned unchanged.
                if (str.length() == 0) {
                    return str;
                }
                // A null newValue removes each occurrence of oldValue.
                return str.replace(oldValue, newValue != null ? newValue : EMPTY);
            }
            throw new ArgumentNullException("oldValue");
        }
        throw new NullReferenceException();
    }

    /**
     * Returns a value indicating whether the specified String object occurs within the current String object.
     *
     * @param s
     *            string to search.
     * @param value
     *            The string to seek.
     * @return true if the value parameter occurs within this string, or if value is the empty string ("");otherwise,
     *         false.
     * @throws NullReferenceException
     *             s is null.
     */
    public static boolean contains(final String s, final String value)
    {
        if (s != null) {
            return indexOf(s, value) != -1;
        }
        throw new NullReferenceException();
    }

    /**
     * Indicates whether the specified string is null or an Empty string.
     *
     * @param s
     *            string to work with.
     * @return true if the s parameter is null or an Empty string;otherwise, false.
     */
    public static boolean isNullOrEmpty(final String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Removes a specified number of characters from this string beginning at a specified position.
     *
     * @param s
     *            string to work with.
     * @param startIndex
     *            The zero-based position to begin deleting characters.
     * @param count
     *            The number of characters to delete.
     * @return remove string representation.
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentOutOfRangeException
     *             startIndex or count is less than zero. - or - startIndex plus count indicates a character position not
     *             within this instance.
     */

    public static String remove(final String s, final int startIndex, final int count)
    {
        if (s != null) {
            if (startIndex < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative.");
            }
            if (count < 0) {
                throw new ArgumentOutOfRangeException("count", "Cannot be negative.");
            }
            // startIndex + count must stay within the string. The check is written as a
            // subtraction so it cannot overflow.
            if (startIndex > s.length() - count) {
                throw new ArgumentOutOfRangeException("count", "startIndex + count > this.length");
            }
            return new StringBuilder(s).delete(startIndex, startIndex + count).toString();
        }
        throw new NullReferenceException();
    }

    /**
     * Removes all characters from the current string beginning at a specified position and continuing through the last
     * position.
     *
     * @param s
     *            string
     * @param startIndex
     *            The zero-based position in the current string to begin removing characters.
     * @return remove string representation.
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentOutOfRangeException
     *             startIndex is less than zero. - or - startIndex specifies a position not within this instance.
     */
    public static String removeFrom(final String s, final int startIndex)
    {
        if (s != null) {
            if (startIndex < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "StartIndex can not be less than zero");
            }
            // An index equal to the length is rejected here, although remove accepts it with count
            // 0.
            if (startIndex >= s.length()) {
                throw new ArgumentOutOfRangeException("startIndex", "StartIndex must be less than the length of the string");
            }

            return remove(s, startIndex, s.length() - startIndex);
        }
        throw new NullReferenceException();
    }

    /**
     * Converts the value of a specified array of Unicode characters to a String.
     *
     * @param srcValue
     *            character array to convert.
     * @return A String instance.
     */
    public static String fromCharArray(final char[] srcValue)
    {
        // A null array gives "" instead of throwing.
        if (srcValue == null) {
            return EMPTY;
        }
        return new String(srcValue);
    }

    /**
     * Converts the value of a subset of an array of characters to a String.
     *
     * @param value
     *            character array to convert.
     * @param startIndex
     *            start index to copy from.
     * @param length
     *            length to copy.
     *
     * @return converted string.
     * @throws ArgumentNullException
     *             value is null.
     * @throws ArgumentOutOfRangeException
     *             startIndex or length is less than zero. -or- startIndex + length is greater than the length of value.
     */
    public static String fromCharRange(final char[] value, final int startIndex, final int length)
    {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The sum is done in long so that a large startIndex plus length cannot wrap around to
        // pass the check.
        if ((long) startIndex + length > value.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        return new String(value, startIndex, length);
    }

    /**
     * Copies a specified number of characters from a specified position in this instance to a specified position in a
     * character array.
     *
     * @param s
     *            string to work with.
     * @param sourceIndex
     *            The index of the first character in this instance to copy.
     * @param destination
     *            An array of characters to which characters in this instance are copied.
     * @param destinationIndex
     *            The index in destination at which the copy operation begins.
     * @param count
     *            The number of characters in this instance to copy to destination
     * @throws NullReferenceException
     *             s is null.
     * @throws ArgumentNullException
     *             destination is null.
     * @throws ArgumentOutOfRangeException
     *             sourceIndex, destinationIndex, or count is negative. - or - sourceIndex does not identify a position in
     *             the current instance. - or - destinationIndex does not identify a valid index in the destination array.
     *             - or - count is greater than the length of the substring from startIndex to the end of this instance -
     *             or - count is greater than the length of the subarray from destinationIndex to the end of the
     *             destination array.
     */

    public static void copyChars(final String s, final int sourceIndex, final char[] destination,
                                 final int destinationIndex, final int count)
    {
        if (s != null) {
            if (destination == null) {
                throw new ArgumentNullException("destination");
            }

            if (sourceIndex < 0) {
                throw new ArgumentOutOfRangeException("sourceIndex", "Cannot be negative");
            }

            if (destinationIndex < 0) {
                throw new ArgumentOutOfRangeException("destinationIndex", "Cannot be negative.");
            }

            if (count < 0) {
                throw new ArgumentOutOfRangeException("count", "Cannot be negative.");
            }

            // The source and destination bounds are each checked as index > length - count, which
            // keeps the test free of overflow.
            if (sourceIndex > s.length() - count) {
                throw new ArgumentOutOfRangeException("sourceIndex", "sourceIndex + count > Length");
            }

            if (destinationIndex > destination.length - count) {
                throw new ArgumentOutOfRangeException("destinationIndex", "destinationIndex + count > destination.Length");
            }

            s.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
        } else {
            throw new NullReferenceException();
        }
    }

    /**
     * Returns an array of strings from the current string, separated by the characters in the specified array.
     *
     * @param s
     *            string to work with.
     * @param separator
     *            The characters that delimit the substrings in this string.
     * @param options
     *            0 to keep empty entries, 1 to remove them.
     * @return An array whose elements contain the substrings in this string that are delimited by one or more characters
     *         in separator.
     * @throws NullReferenceException
     *             s is null.
     */
    public static String[] split(final String s, final char[] separator, final short options)
    {
        if (s != null) {
            return splitWithOptions(s, separator, Integer.MAX_VALUE, options);
        }
        throw new NullReferenceException();
    }

    public static String[] splitChars(final String s, final char... separator)
    {
        if (s != null) {
            return splitWithOptions(s, separator, Integer.MAX_VALUE, 0);
        }
        throw new NullReferenceException();
    }

    public static String[] splitWithLimit(final String s, final char[] separator, final int count)
    {
        if (s != null) {
            return splitWithOptions(s, separator, count, 0);
        }
        throw new NullReferenceException();
    }

    /**
     * Splits a string by the given characters into at most count parts; options 0 keeps empty entries, 1 removes them.
     */
    public static String[] splitWithOptions(final String s, final char[] separator, final int count,
                                            final int options)
    {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");
        }
        if (options != 0 && options != 1) {
            throw new ArgumentException(concatObjects("Illegal enum value: ", options, "."));
        }
        // An empty string with options 1 returns an empty array before count is looked at.
        if (s.length() == 0 && (options & 1) != 0) {
            return new String[] {  };
        }
        // count 0 gives an empty array and count 1 gives the whole string as the only part.
        // Neither case scans for separators.
        if (count <= 1) {
            return (count != 0) ? new String[] { s } : new String[] {  };
        }

        return splitWithCount(s, separator, count, options != 0);
    }

    /**
     * Splits a string into substrings based on the strings in an array. You can specify whether the substrings include
     * empty array elements.
     *
     * @param str
     *            string to work with.
     * @param delimiter
     *            An array of delimiting strings, an empty array that contains no delimiters, or null.
     * @param options
     *            0 to include empty array elements in the return array, or 1 to not include empty array elements in the
     *            return array.
     * @return An array whose elements contain the substrings in this instance that are delimited by the strings in
     *         separator.
     * @throws NullReferenceException
     *             if str is null.
     */
    public static String[] splitByStrings(final String str, final String[] delimiter, final int options)
    {
        if (str != null) {
            if (options != 0 && options != 1) {
                throw new ArgumentException(concatObjects("Illegal enum value: ", options, "."));
            }

            final boolean removeEmpty = (options & 1) != 0;

            // A null or empty delimiter array falls back to splitting at single WHITESPACE chars.
            if (delimiter == null || delimiter.length == 0) {
                return splitWithCount(str, (char[]) null, Integer.MAX_VALUE, removeEmpty);
            }

            if (str.length() == 0 && removeEmpty) {
                return new String[0];
            }

            final ResizableArray<String> list = new ResizableArray<String>();
            int start = 0;
            int i = 0;

            // Each pass takes the earliest match among all delimiters. On a tie, the first listed
            // delimiter wins because only a strictly smaller position replaces it. For example,
            // {"ab", "a"} on "xab" yields ["x", ""].
            while (start < str.length()) {
                int idx = Integer.MAX_VALUE;
                int found = -1;
                for (int d = 0; d < delimiter.length; d++) {
                    // Null and empty delimiters are ignored. An array that holds only those finds
                    // nothing and returns the whole string.
                    if (delimiter[d] == null || delimiter[d].length() == 0) {
                        continue;
                    }
                    // ordinal search
                    final int pos = indexOfRangeComparison(str, delimiter[d], start, str.length() - start,
                            (short) 4);
                    if (pos >= 0 && pos < idx) {
                        idx = pos;
                        found = d;
                    }
                }
                if (found == -1) {
                    break;
                }

                // If Needed add the string before current match found
                // if option was RemoveEmptyEntries and string equals empty, skip adding.

                if (!(idx == start && removeEmpty)) {
                    // Parts stop being added once the list reaches Integer.MAX_VALUE - 1 entries.
                    if (list.size == Integer.MAX_VALUE - 1) {
                        break;
                    }

                    list.appendItem(substring(str, start, idx - start));
                }
                // Set the next start and increase the count
                start = idx + delimiter[found].length();
                i++;
            }

            // When no delimiter occurs, the result is the input string as its only element.
            if (i == 0) {
                return new String[] { str };
            }

            // If we the next index is the length of string and remove empty option.
            if (removeEmpty && i != 0 && start == str.length() && list.size == 0) {
                return new String[0];
            }

            // Add the remaining part of the string to the list
            if (!removeEmpty || start != str.length()) {
                list.appendItem(substringFrom(str, start));
            }
            final String[] ret = list.toArray(new String[0]);

            return ret;
        }
        throw new NullReferenceException();
    }

    /**
     * Splits at any char in delimiter, or at the WHITESPACE chars when delimiter is null or empty.
     * count caps the number of parts, and the last part keeps the remainder of the string.
     */
    public static String[] splitWithCount(final String str, final char[] delimiter, final int count,
                                          final boolean removeEmpty)
    {
        final char[] w = (delimiter == null || delimiter.length == 0) ? WHITESPACE : delimiter;
        // Sized to the string length because every char may be a separator. Only the first pos
        // entries are filled.
        final int[] existPos = new int[str.length()];
        int pos = 0;
        for (int i = 0; i < str.length(); i++) {
            for (int j = 0; j < w.length; j++) {
                // The break records each position once, even when a char appears twice in
                // delimiter.
                if (str.charAt(i) == w[j]) {

                    existPos[pos] = i;
                    pos++;
                    break;
                }
            }
        }

        // With removeEmpty, a string made only of separators yields an empty array. So does an
        // empty string, because then pos and length are both 0.
        if (pos == str.length() && removeEmpty) {
            return new String[] {  };
        }

        // len is the number of cuts: every separator found, or count when count is smaller. ret
        // gets one extra slot for the remainder. For example, "a,b,c" with count 2 gives pos 2,
        // len 2 and three slots.
        int len = (count == Integer.MAX_VALUE || count >= pos) ? pos : count;
        final String[] ret = new String[len + 1];
        if (pos == 0) {
            ret[0] = str;
            return ret;
        }

        int startPos = 0;
        int retPos = 0;
        // At most count - 1 cuts are made, so the final slot holds the rest. For "a,b,c" with
        // count 2, one cut gives "a" and the remainder is "b,c".
        for (int i = 0; i < len && (count == Integer.MAX_VALUE || i < count - 1); i++) {
            String ss = str.substring(startPos, existPos[i]);

            if (!ss.equals(EMPTY) || !removeEmpty) {
                ret[retPos++] = ss;
            }
            startPos = existPos[i] + 1;
        }
        String ss1 = str.substring(startPos, str.length());
        if (!removeEmpty || !ss1.equals(EMPTY)) {
            if (ss1.length() > 0) {
                // Leading separators are stripped from a non-empty remainder before it is stored.
                for (; indexOfAny(ss1, w) == 0;) {

                    ss1 = substringFrom(ss1, 1);
                }
            }
            ret[retPos] = ss1;
        }

        // Keeping empties can leave more slots than count, so the array is cut to count. For
        // example, ["a", "b,c", null] becomes ["a", "b,c"].
        if (len + 1 > count && !removeEmpty) {
            final String[] newRet = new String[count];
            SystemArray.copyRange(SystemArray.wrap(ret), 0, SystemArray.wrap(newRet), 0, count);
            return newRet;
        }

        // Compacts the non-null, non-empty entries into a new array, keeping their order.
        if (removeEmpty) {
            int[] indexes = new int[len + 1];
            int indexPos = 0;
            int realPos = 0;

            for (int i = 0; i < len + 1; i++) {
                if (ret[i] != null && !ret[i].equals(EMPTY)) {
                    indexes[indexPos] = realPos;
                    indexPos++;
                }
                realPos++;
            }
            if (indexPos > 0) {
                final String[] newRet = new String[indexPos];
                for (int i = 0; i < indexPos; i++) {
                    newRet[i] = ret[indexes[i]];
                }
                // When fewer than count parts remain and the last part still contains a separator,
                // that part is split again.
                if (indexPos < count && indexOfAny(newRet[indexPos - 1], w) != -1) {
                    if (indexPos == 1) {
                        return splitWithCount(newRet[indexPos - 1], w, count, removeEmpty);
                    }
                    String[] ss = splitWithCount(newRet[indexPos - 1], w, count - indexPos + 1, removeEmpty);
                    final String[] joined = new String[indexPos - 1 + ss.length];
                    System.arraycopy(newRet, 0, joined, 0, indexPos - 1);
                    for (int i = 0; i < ss.length; i++) {
                        joined[indexPos - 1 + i] = ss[i];
                    }
                    return joined;
                }

                return newRet;
            }
            return new String[] { };
        }
        return ret;
    }

    /**
     * Splits a string into substrings separated by the specified character.
     *
     * @param str
     *            string to work with.
     * @param chars
     *            The delimiting character.
     * @return An string array which includes the substrings in this string that are delimited by the character.
     * @throws NullReferenceException
     *             str is null.
     */
    public static String[] splitByChar(final String str, final char chars)
    {
        if (str != null) {
            int[] existPos = new int[str.length()];
            int pos = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == chars) {
                    existPos[pos] = i;
                    pos++;
                }
            }

            // n separators give n + 1 parts, and empty parts are kept. For example, ",a," gives
            // ["", "a", ""].
            String[] ret = new String[pos + 1];
            if (pos == 0) {
                ret[0] = str;
                return ret;
            }

            int startPos = 0;
            int retPos = 0;

            for (int i = 0; i < pos; i++) {
                ret[retPos] = str.substring(startPos, existPos[i]);
                startPos = existPos[i] + 1;
                retPos += 1;
            }
            ret[retPos] = str.substring(startPos, str.length());

            return ret;
        } else {
            throw new NullReferenceException();
        }
    }

    /**
     * Concatenates an array of objects to a string.
     *
     * @param values
     *            objects to concat.
     * @return Returns a new String representation of concatenated objects.
     */

    public static String concatObjects(final Object... values)
    {
        if (values.length == 0) {
            return "";
        }

        final String[] strings = new String[values.length];
        int index = 0;

        for (Object value : values) {

            // A null value contributes "" to the result.
            strings[index] = (value == null) ? EMPTY : value.toString();
            index++;
        }
        return concatToBuilder(strings).toString();
    }

    public static String concatStrings(final String... strings)
    {
        if (strings.length == 0) {
            return "";
        }

        return concatToBuilder(strings).toString();
    }

    /**
     * Appends all non-null strings to a builder presized to their total length.
     */
    public static StringBuilder concatToBuilder(final String[] strings)
    {
        // Null entries are skipped both when sizing and when appending, so the capacity equals the
        // final length.
        int capacity = 0;
        for (String s : strings) {
            if (s != null) {
                capacity += s.length();
            }
        }
        final StringBuilder builder = new StringBuilder(capacity);
        for (String s : strings) {
            if (s != null) {
                builder.append(s);
            }
        }
        return builder;
    }

    /**
     * Concatenates the text representations of the elements in an string array, using the specified separator between
     * each element. Only the items specified by startIndex and count are included in the result.
     *
     * @param separator
     *            string to use as a separator.separator is included in the returned string only if value has more than
     *            one element.
     * @param items
     *            string array that contains the elements to concatenate.
     * @param startIndex
     *            first element in value to use.
     * @param count
     *            The number of elements of value to use.
     * @return String object that consists of the strings in value delimited by the separator string. -or-
     *         String.Empty, if separator is an empty string ("") and value has no elements.
     * @throws ArgumentOutOfRangeException
     *             startIndex or count is less than zero. -or- The combined values of startIndex and count identify a
     *             region of array items that is not within array bounds.
     */
    public static String joinRange(final String separator, final String[] items, final int startIndex,
                                   final int count)
    {
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "< 0");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "< 0");
        }

        // startIndex + count must not pass the end of items. The check is written as a subtraction
        // so it cannot overflow.
        if (startIndex > items.length - count) {
            throw new ArgumentOutOfRangeException("startIndex", "startIndex + count > value.length");
        }

        // Reached when startIndex equals the length with count 0. Any other count of 0 also gives
        // "", because the loop does not run.
        if (startIndex == items.length) {
            return EMPTY;
        }

        String sep = separator;
        if (separator == null) {
            sep = EMPTY;
        }
        String result = EMPTY;
        boolean firstElement = true;

        for (int i = startIndex; i < startIndex + count; i++) {
            String e = items[i];
            if (e == null) {
                e = EMPTY;
            }

            // A null first element throws, while later null elements are joined as "".
            if (firstElement) {
                result = items[i];
                if (result == null) {
                    throw new ArgumentNullException("str");
                }

                result = new String(result.toCharArray(), 0, result.length());

                firstElement = false;
            } else {
                result = concatStrings(result, sep, e);
            }
        }

        return result;
    }

    /**
     * Concatenates the text representations of the elements in an string array, using the specified separator between
     * each element.
     *
     * @param separator
     *            string to use as a separator. separator is included in the returned string only if value has more than
     *            one element.
     * @param items
     *            An array that contains the elements to concatenate.
     * @return String object that consists of the strings in value delimited by the separator string. -or-
     *         String.Empty, if separator is an empty string ("") and value has no elements.
     * @throws ArgumentNullException
     *             value is null.
     */
    public static String join(final String separator, final String[] items)
    {
        if (items == null) {
            throw new ArgumentNullException("value");
        }

        String sepr = separator;
        if (separator == null) {
            sepr = "";
        }
        final StringBuilder dst = new StringBuilder();
        boolean firstElement = true;

        // The separator goes before every element but the first, null elements included. For
        // example, {"a", null, "b"} with "," gives "a,,b".
        for (String i : items) {
            if (firstElement) {
                firstElement = false;
            } else {
                dst.append(sepr);
            }
            if (i != null) {

                dst.append(i);
            }
        }

        return dst.toString();
    }

    /**
     * Converts a string to a character array.
     *
     * @param s
     *            string to convert.
     * @return A character array whose elements are the individual characters of this instance. If this instance is an
     *         empty string, the returned array is empty and contains no characters.
     * @throws NullReferenceException
     *             if s is null.
     */
    public static char[] toCharArray(final String s)
    {

        if (s != null) {
            final int len = s.length();

            if (len < 0) {
                throw new ArgumentOutOfRangeException("length", "< 0");
            }
            if (s.length() - len < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "Must be greater than the length of the string.");
            }

            final char[] array = new char[len];
            SystemArray.copyRange(SystemArray.wrap(s.toCharArray()), 0, SystemArray.wrap(array), 0, len);
            return array;
        }

        throw new NullReferenceException();
    }

    /**
     * Determines the sort order of two strings.
     *
     * @param a
     *            first string to compare.
     * @param b
     *            second string to compare.
     * @return An integer value with one of the following meanings: Less than zero a precedes b in the sort order.Zero
     *         a occurs in the same position as b in the sort order.Greater than zero a follows b in the sort order.
     */
    public static int compareOrdinal(final String a, final String b)
    {
        // Equal references, including both null, compare as 0. A null b sorts after any a.
        if (a == b) {
            return 0;
        } else {
            if (b == null) {
                return +1;
            } else if (a == null) {
                return -1;
            } else {
                // The result is String.compareTo: the difference of the first differing UTF-16
                // units, or of the lengths. It is not limited to -1, 0 and 1, so "a" against "c"
                // gives -2.
                return a.compareTo(b);
            }
        }
    }

    /**
     * Compares two string objects using the current culture. A parameter specifies whether the comparison is
     * case-sensitive or insensitive.
     *
     * @param a
     *            first string to compare.
     * @param b
     *            second string to compare.
     * @param ignoreCase
     *            If true, the comparison is case-insensitive; otherwise; the comparison is case-sensitive.
     * @return An integer that indicates the lexical relationship between this instance and value as shown in the
     *         following table. Condition Return Value This instance precedes value. Less than zero This instance is the
     *         same as value.-or-value and This instance are both null references. Zero This instance follows value.-or-
     *         value is null. Greater than zero
     */
    public static int compareCurrentCulture(final String a, final String b, final boolean ignoreCase)
    {
        return CultureInfo.getCurrentCulture().getCompareInfo()
                .compareString(a, b, ignoreCase ? 1L : 0L);
    }

    /**
     * Compares two string objects. A parameter specifies whether the comparison uses the current or invariant culture
     * and whether the comparison is case-sensitive or insensitive.
     *
     * @param a
     *            first string to compare.
     * @param b
     *            second string to compare.
     * @return An integer that indicates the lexical relationship between this instance and value as shown in the
     *         following table. Condition Return Value This instance precedes value. Less than zero This instance is the
     *         same as value.-or-value and This instance are both null references. Zero This instance follows value.-or-
     *         value is null. Greater than zero
     */
    public static int compareWithComparison(final String a, final String b, final short comparison)
    {
        switch (comparison) {
        case 0:
            return compareCulture(a, b, false, CultureInfo.getCurrentCulture());
        case 1:
            return compareCulture(a, b, true, CultureInfo.getCurrentCulture());

        case 2:
            return compareCulture(a, b, false, CultureInfo.invariantCulture);

        case 3:
            return compareCulture(a, b, true, CultureInfo.invariantCulture);

        // 4 compares by UTF-16 units and 5 ignores case without a culture. Both ways the culture
        // is not used.
        case 4:
            return compareOrdinal(a, b);

        case 5:
            return a.compareToIgnoreCase(b);

        default:
            throw new ArgumentException(BasicCalculations.concatSimple(
                    format("Invalid value '{0}' for StringComparison", comparison),
                    "\r\nParameter name: comparisonType"));
        }
    }

    /**
     * Compares two string objects. A parameter specifies whether the comparison uses the current or invariant culture
     * and whether the comparison is case-sensitive or insensitive.
     *
     * @param a
     *            first string to compare.
     * @param b
     *            second string to compare.
     * @param ignoreCase
     *            If true, the comparison is case-insensitive; otherwise; the comparison is case-sensitive.
     * @param culture
     *            First string culture to compare.
     * @return An integer that indicates the lexical relationship between this instance and value as shown in the
     *         following table. Condition Return Value This instance precedes value. Less than zero This instance is the
     *         same as value.-or-value and This instance are both null references. Zero This instance follows value.-or-
     *         value is null. Greater than zero
     */
    public static int compareCulture(final String a, final String b, final boolean ignoreCase,
                                     final CultureInfo culture)
    {
        if (culture != null) {
            return culture.getCompareInfo().compareString(a, b,
                    ignoreCase ? 1L : 0L);
        }
        throw new ArgumentNullException("culture");
    }

    /**
     * Compares two sub string objects using the current culture, case-sensitive.
     *
     * @param strA
     *            string to compare.
     * @param indexA
     *            The index of the first character in strA to consider.
     * @param strB
     *            string to compare.
     * @param indexB
     *            The index of the first character in strB to consider.
     * @param count
     *            The maximum number of characters in strA and strB to compare.
     * @return An integer that indicates the lexical relationship between this instance and value as shown in the
     *         following table. Condition Return Value This instance precedes value. Less than zero This instance is the
     *         same as value.-or-value and This instance are both null references. Zero This instance follows value.-or-
     *         value is null. Greater than zero
     */
    public static int compareRange(final String strA, final int indexA, final String strB, final int indexB,
                                   final int count)
    {
        return compareRangeWithCulture(strA, indexA, strB, indexB, count, false, CultureInfo.getCurrentCulture());
    }

    /**
     * Compares two sub string objects. A parameter specifies whether the comparison uses the current or invariant
     * culture and whether the comparison is case-sensitive or insensitive.
     *
     * @param strA
     *            string to compare.
     * @param indexA
     *            The index of the first character in strA to consider.
     * @param strB
     *            string to compare.
     * @param indexB
     *            The index of the first character in strB to consider.
     * @param count
     *            The maximum number of characters in strA and strB to compare.
     * @param ignoreCase
     *            If true, the comparison is case-insensitive; otherwise; the comparison is case-sensitive.
     * @param culture
     *            string culture to compare.
     * @return An integer that indicates the lexical relationship between this instance and value as shown in the
     *         following table. Condition Return Value This instance precedes value. Less than zero This instance is the
     *         same as value.-or-value and This instance are both null references. Zero This instance follows value.-or-
     *         value is null. Greater than zero
     */
    public static int compareRangeWithCulture(final String strA, final int indexA, final String strB,
                                              final int indexB, final int count, final boolean ignoreCase,
                                              final CultureInfo culture)
    {
        if (culture != null) {
            // count 0 returns 0 before the null and index checks run.
            if (count == 0) {
                return 0;
            }
            // null sorts before any non-null string, and two nulls are equal.
            if (strA == null) {
                if (strB == null) {
                    return 0;
                } else {
                    return -1;
                }
            }
            if (strB == null) {
                return 1;
            }
            if (indexA > strA.length() || indexB > strB.length() || indexA < 0 || indexB < 0 || count < 0) {
                throw new ArgumentException();
            }
            long printOpt = (ignoreCase) ? 1L : 0L;
            // Each length is clamped to what remains after its index. For example, "abc" with
            // indexA 1 and count 5 compares 2 chars.
            int lengthA = (count > (strA.length() - indexA)) ? (strA.length() - indexA) : count;
            int lengthB = (count > (strB.length() - indexB)) ? (strB.length() - indexB) : count;

            return culture.getCompareInfo().compareSubstrings(strA, indexA, lengthA, strB, indexB, lengthB,
                    printOpt);
        }

        throw new ArgumentNullException("culture");
    }

    /**
     * Compares two substrings character by character.
     */
    public static int compareOrdinalRange(final String strA, final int indexA, final String strB, final int indexB,
                                          final int count)
    {
        if (indexA > strA.length() || indexB > strB.length() || indexA < 0 || indexB < 0 || count < 0) {
            throw new ArgumentException();
        }
        // Each substring is clamped to the end of its string. An index equal to the length gives
        // "" on that side.
        return strA.substring(indexA, Math.min(indexA + count, strA.length()))
                .compareTo(strB.substring(indexB, Math.min(count + indexB, strB.length())));
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified character in this instance, starting at
     * the specified position.
     *
     * @param str
     *            string to search.
     * @param value
     *            character to seek.
     * @param startIndex
     *            The search starting position.
     * @return The zero-based index position of value if that character is found, or -1 if it is not.
     * @throws NullReferenceException
     *             str is null.
     */
    public static int indexOfCharFrom(final String str, final char value, final int startIndex)
    {
        if (str != null) {
            if (startIndex < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "< 0");
            }
            if (startIndex > str.length()) {
                throw new ArgumentOutOfRangeException("startIndex", "startIndex > this.length");
            }
            // startIndex equal to the length is allowed and simply finds nothing.
            if ((startIndex == 0 && str.length() == 0)
                    || startIndex == str.length()) {
                return -1;
            }
            return str.indexOf(value, startIndex);
        }
        throw new NullReferenceException();
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified character in this instance.
     *
     * @param str
     *            string to search.
     * @param value
     *            The character to seek.
     * @return The zero-based index position of value if that character is found, or -1 if it is not.
     * @throws NullReferenceException
     *             str is null.
     */
    public static int indexOfChar(final String str, final char value)
    {
        if (str != null) {
            return indexOfCharFrom(str, value, 0);
        }
        throw new NullReferenceException();
    }

    public static int indexOfCharRange(final String str, final char value, final int startIndex, final int count)
    {

        if (startIndex < 0 || startIndex > str.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative and must be< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "< 0");
        }
        // startIndex + count must not pass the end. The check is written as a subtraction so it
        // cannot overflow.
        if (startIndex > str.length() - count) {
            throw new ArgumentOutOfRangeException("count", "startIndex + count > this.length");
        }
        int occurenceIndex = -1;
        if ((startIndex != 0 || str.length() != 0)
                && startIndex != str.length()
                && count != 0) {
            occurenceIndex = str.indexOf(value, startIndex);
            // String.indexOf searches to the end of the string, so a hit past the window is turned
            // into -1. A -1 from indexOf also passes this test and is returned as is. For example,
            // "abcab" with 'b', startIndex 2 and count 2 finds 4, which is not below 4, so the
            // result is -1.
            if (occurenceIndex < startIndex + count) {
                return occurenceIndex;
            }

            return -1;
        }
        return occurenceIndex;
    }

    /**
     * Reports the zero-based index of the last occurrence of the specified character in this instance.
     *
     * @param str
     *            string to search.
     * @param value
     *            The character to seek.
     * @return The zero-based index position of value if that character is found, or -1 if it is not.
     * @throws NullReferenceException
     *             str is null.
     */
    public static int lastIndexOfChar(final String str, final char value)
    {
        if (str != null) {
            // Returns early on an empty string, because the start index would otherwise be -1 and
            // fail the range check.
            if (str.length() == 0) {
                return -1;
            }
            return lastIndexOfCharRange(str, value, str.length() - 1, str.length());
        }
        throw new NullReferenceException();
    }

    /**
     * Reports the zero-based index of the last occurrence of the specified character in this instance, searching
     * backward from startIndex.
     *
     * @param str
     *            string to search.
     * @param value
     *            The character to seek.
     * @param startIndex
     *            The starting position of the search.
     * @return The zero-based index position of value if that character is found, or -1 if it is not.
     * @throws NullReferenceException
     *             str is null.
     */
    public static int lastIndexOfCharFrom(final String str, final char value, final int startIndex)
    {
        if (str != null) {
            // Passing count = startIndex + 1 searches from startIndex back to index 0.
            return lastIndexOfCharRange(str, value, startIndex, startIndex + 1);
        }
        throw new NullReferenceException();
    }

    /**
     * Reports the zero-based index position of the last occurrence of a specified Unicode character within this string.
     * The search starts at a specified character position and proceeds backward toward the beginning of the string for
     * a specified number of character positions.
     *
     * @param str
     *            string to search.
     * @param value
     *            The Unicode character to search for.
     * @param startIndex
     *            The starting position of the search. The search proceeds from startIndex toward the beginning of this
     *            string.
     * @param count
     *            The number of character positions to examine.
     * @return The zero-based index position of value if that character is found, or -1 if it is not.
     */
    public static int lastIndexOfCharRange(final String str, final char value, final int startIndex, int count)
    {
        int startInd = startIndex;
        // An empty string returns -1 before the range checks, so startIndex and count are not
        // validated then.
        if (str.length() == 0) {
            return -1;
        }

        if (startInd < 0 || startInd >= str.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "< 0 || >= this.Length");
        }

        if (count < 0 || count > str.length()) {
            throw new ArgumentOutOfRangeException("count", "< 0 || > this.Length");
        }

        // The window is [startIndex - count + 1, startIndex]. For example, "hello" with 'l',
        // startIndex 4 and count 3 gives the window "llo" starting at 2. The match at 1 in the
        // window is 3 in the string.
        final int start = startInd - count + 1;
        if (start < 0) {
            throw new ArgumentOutOfRangeException("startIndex - count + 1 < 0");
        }

        // the 'startInd' is the index of the string
        // 'count' is the number of characters to reach the index

        final String sub = str.substring(start, startInd + 1);
        // count - 1 is the last index of the window, so the whole window is searched backwards.
        final int occurence = sub.lastIndexOf(value, count - 1);
        return (occurence >= 0) ? occurence + start : occurence;
    }

    /**
     * Reports the zero-based index of the first occurrence of a string within this instance, searching from the
     * specified position to the end.
     *
     * @param str
     *            string to search.
     * @param value
     *            The string to seek.
     * @param startIndex
     *            The search starting position.
     * @return The starting position of value if that string is found, or -1 if it is not.
     * @throws NullReferenceException
     *             str is null.
     * @throws ArgumentNullException
     *             value is null.
     */

    public static int indexOfFrom(final String str, final String value, final int startIndex)
    {
        if (str != null) {
            return indexOfRange(str, value, startIndex, str.length() - startIndex);
        }
        throw new NullReferenceException();
    }

    public static boolean containsChar(final char[] characters, final char search)
    {
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] == search) {
                return true;
            }
        }

        return false;
    }

    public static int indexOfAny(final String str, final char[] anyOf)
    {
        if (str != null) {
            if (anyOf != null) {
                if (str.length() == 0) {
                    return -1;
                } else {
                    return indexOfAnyFrom(str, anyOf, 0);
                }
            } else {
                throw new ArgumentNullException();
            }
        } else {
            throw new NullReferenceException();
        }
    }

    /**
     * Reports the zero-based index of the first occurrence in this instance of any character in a specified array of
     * Unicode characters. A parameter specifies the starting search position in this instance.
     *
     * @param str
     *            string to search.
     * @param anyOf
     *            A Unicode character array containing one or more characters to seek.
     * @param startIndex
     *            The search starting position.
     * @return The zero-based index position in this instance where any character in anyOf was found; -1 if no character
     *         in anyOf was found.
     */

    public static int indexOfAnyFrom(final String str, final char[] anyOf, final int startIndex)
    {
        if (str != null) {
            if (anyOf != null) {
                if (startIndex >= 0 && startIndex <= str.length()) {
                    // When startIndex equals the length, the range passed below would have count
                    // 0. Such a range and an empty anyOf both give -1.
                    if (isNullOrEmpty(str) || anyOf.length == 0 || startIndex > str.length()) {
                        return -1;
                    } else {
                        return indexOfAnyRange(str, anyOf, startIndex, str.length() - startIndex);
                    }

                } else {
                    throw new ArgumentOutOfRangeException();
                }
            } else {
                throw new ArgumentNullException();
            }
        } else {
            throw new NullReferenceException();
        }
    }

    /**
     * Reports the zero-based index of the first occurrence in this instance of any character in a specified array of
     * Unicode characters. A parameter specifies the starting search position in this instance and a parameter specifies
     * the number of character positions to examine.
     *
     * @param s
     *            string to search.
     * @param anyOf
     *            A Unicode character array containing one or more characters to seek.
     * @param startIndex
     *            The search starting position.
     * @param count
     *            The number of character positions to examine
     * @return The zero-based index position in this instance where any character in anyOf was found; -1 if no character
     *         in anyOf was found.
     */
    public static int indexOfAnyRange(final String s, final char[] anyOf, int startIndex, final int count)
    {
        if (s != null) {
            if (startIndex < 0 || startIndex > s.length()) {
                throw new ArgumentOutOfRangeException();
            }

            // Written as startIndex > length - count so that startIndex + count cannot overflow.
            if (count < 0 || startIndex > s.length() - count) {
                throw new ArgumentOutOfRangeException("count",
                        "Count cannot be negative, and startIndex + count "
                                + "must be less than length of the string.");
            }

            final int stop = startIndex + count;
            // end is the last index in the range. A high surrogate there has no following char in
            // range, so it matches on its own.
            final int end = stop - 1;
            final int len = anyOf.length;
            // A high surrogate that is the last element of anyOf also matches on its own.
            // Otherwise the next char of s must equal the next element of anyOf, so a surrogate
            // pair must be listed adjacent and in order.
            final int lenm1 = len - 1;

            for (; startIndex < stop; startIndex++) {
                final char ch = s.charAt(startIndex);

                for (int v = 0; v < len; v++) {
                    // a high surrogate only matches when the following low surrogate matches too
                    if (anyOf[v] == ch
                            && (startIndex >= end
                                || v >= lenm1
                                || !Character.isHighSurrogate(ch)
                                || anyOf[v + 1] == (s.charAt(startIndex + 1)))) {
                        return startIndex;
                    }
                }
            }
            return -1;
        }

        throw new NullReferenceException();
    }

    /**
     * Returns a new string in which a specified string is inserted at a specified index position.
     *
     * @param str
     *            string to insert into.
     * @param startIndex
     *            char index of the insertion.
     * @param value
     *            The string to insert.
     * @return A new string that is equivalent to this instance with value inserted at startIndex.
     * @throws NullReferenceException
     *             str is null.
     * @throws ArgumentNullException
     *             value is null.
     * @throws ArgumentOutOfRangeException
     *             startIndex is negative or greater than the length of this instance.
     */
    public static String insert2(String str, int startIndex, String value) {
        if (str == null) {
            throw new NullReferenceException();
        }
        String result = null;
        if (value != null) {
            if ((startIndex < 0) ||
                    (startIndex > str.length())) {
                throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative and must be less than or " +
                        "equal to length of string.");
            }
            // An empty value returns str itself. An empty str returns value itself, and startIndex
            // must then be 0.
            if (value.length() == 0) {
                result = str;
            } else if (str.length() == 0) {
                result = value;
            } else {
                StringBuilder sb = new StringBuilder(str);
                sb.insert(startIndex, value);
                result = sb.toString();
            }
        } else {
            throw new ArgumentNullException("value");
        }
        return result;
    }

    /**
     * Retrieves a substring that starts at a specified character position and has a specified length.
     *
     * @param str
     *            string to take the substring from.
     * @param startIndex
     *            char index the substring starts at.
     * @param count
     *            length of the substring.
     * @return The substring, or str itself if it covers the whole string.
     * @throws NullReferenceException
     *             str is null.
     * @throws ArgumentOutOfRangeException
     *             startIndex or count is negative. - or - startIndex + count specifies a position not within this
     *             instance.
     */
    public static String substring(String str, int startIndex, int count) {
        String result = null;

        if (str != null) {
            if (count < 0) {
                throw new ArgumentOutOfRangeException("length", "Cannot be negative.");
            }
            if (startIndex < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative.");
            }
            if (startIndex > str.length()) {
                throw new ArgumentOutOfRangeException("startIndex", "Cannot exceed length of string.");
            }
            // startIndex + count must stay within the string. The check is written as a
            // subtraction so it cannot overflow.
            if (startIndex > str.length() - count) {
                throw new ArgumentOutOfRangeException("length", "startIndex + length cannot exceed length of string.");
            }
            // A range that covers the whole string returns the same instance.
            if (startIndex == 0 && count == str.length()) {
                result = str;
            } else {
                result = str.substring(startIndex, startIndex + count);
            }
        } else {
            throw new NullReferenceException();
        }
        return result;
    }

    /**
     * Returns a new string in which all occurrences of a specified character in the current instance are replaced with
     * another specified character.
     *
     * @param str
     *            string to copy.
     * @param oldChar
     *            The character to be replaced.
     * @param newChar
     *            The character to replace all occurrences of oldChar.
     * @return A string that is equivalent to this instance except that all instances of oldChar are replaced with
     *         newChar.
     * @throws NullReferenceException
     *             str is null.
     */
    public static String replaceChar(final String str, final char oldChar, final char newChar)
    {
        if (str != null) {
            return str.replace(oldChar, newChar);

        }
        throw new NullReferenceException();

    }

    /**
     * Reads decimal digits starting at i[0]; on success stores the position after them in i[0] and returns the value,
     * otherwise returns -1.
     */
    public static int parseInt(final String s, final int[] i)
    {
        int ret;
        int j = i[0];
        int length = s.length();
        int n = 0;
        while (j < length) {
            final char c = s.charAt(j);
            if (c < '0' || '9' < c) {
                break;
            }
            n = BasicCalculations.accumulateDigit(n, 10, c, 48);
            j++;
        }

        // Digits that run to the end of the string count as failure, so on success a character
        // always follows the number. i[0] moves only on success. For example, "{12}" with i[0] = 1
        // returns 12 and sets i[0] to 3.
        if (j == i[0] || j == length) {
            ret = -1;
        } else {
            ret = n;
            i[0] = j;
        }
        return ret;
    }

    /**
     * Appends the result of a composite format to tb and returns tb. When tb is null, it appends
     * to a new builder instead. A format item is "{index[,[-]width][:format]}", and "{{" and "}}"
     * each stand for one literal brace. A null provider falls back to the invariant number format,
     * so numbers never pick up the current culture unless a provider is passed.
     */
    public static TextBuilder formatInto(TextBuilder tb, Adaptable provider, String strFormat, Object... args) {
        if (provider == null) {
            provider = NumberFormatInfo.invariant();
        }

        if (strFormat == null) {
            throw new ArgumentNullException("format");
        }
        if (args == null) {
            throw new ArgumentNullException("args");
        }
        TextBuilder sb;
        if (tb == null) {
            // presize only when every argument is a string
            int c = 0;
            int capacity = 0;
            for (; c < args.length; c++) {
                Object o = args[c];
                String str = o instanceof String ? (String) o : null;

                if (str == null) {
                    break;
                }
                capacity += str.length();
            }
            // Presizing example: with format "{0}-{1}" (7 chars) and args "ab" and "cde", the
            // capacity is 7 + 5 = 12. A single non-string argument stops the sum and leaves the
            // builder at its default size.
            sb = (c == args.length) ? new TextBuilder(strFormat.length() + capacity) : new TextBuilder(null);
        } else {
            sb = tb;
        }

        final String format = strFormat;
        int pos = 0;
        int lastp = 0;

        while (pos < format.length()) {
            final int next = pos + 1;
            final char chr = format.charAt(pos);

            if (chr == '{') {
                // Copies the literal run from lastp up to, but not including, this '{'. The length
                // next - lastp - 1 equals pos - lastp.
                sb.appendSubstring(format, lastp, next - lastp - 1);
                // For "{{", parsing is skipped and control falls to the shared tail, which steps
                // over both braces and leaves lastp on the second one.
                if (next >= format.length() || format.charAt(next) != '{') {
                    final int[] ptr = new int[] { next };
                    final int c2 = format.length();

                    // The argument index must begin right after '{'. A space or sign there makes
                    // parseInt fail, so "{ 0}" is a format error.
                    final int n = parseInt(format, ptr);
                    if (n < 0) {
                        throw new FormatException("Input string was not in a correct format.");
                    }

                    int w;
                    boolean alignLeft;
                    String str;
                    // The alignment part is ',' followed by optional whitespace, an optional '-'
                    // for left alignment, and then the width digits. A ',' without digits is a
                    // format error.
                    if (ptr[0] < c2 && format.charAt(ptr[0]) == ',') {
                        ptr[0]++;
                        while (ptr[0] < c2 && ShapeRenderUtil.isWhiteSpace(format.charAt(ptr[0]))) {
                            ptr[0]++;
                        }
                        final int oldpos = ptr[0];
                        str = substring(format, oldpos, ptr[0] - oldpos);
                        alignLeft = ptr[0] < c2 && format.charAt(ptr[0]) == '-';
                        if (alignLeft) {
                            ptr[0]++;
                        }

                        w = parseInt(format, ptr);
                        if (w < 0) {
                            throw new FormatException("Input string was not in a correct format.");
                        }
                    } else {
                        w = 0;
                        alignLeft = false;
                        str = EMPTY;
                    }
                    String fl = null;
                    // The format string runs up to the first '}'. It has no escape for braces, so
                    // a '}' cannot appear inside it.
                    if (ptr[0] < c2 && format.charAt(ptr[0]) == ':') {
                        final int oldpos = ptr[0] + 1;
                        ptr[0] = oldpos;
                        while (ptr[0] < c2 && format.charAt(ptr[0]) != '}') {
                            ptr[0]++;
                        }
                        fl = concatNonNull(str, substring(format, oldpos, ptr[0] - oldpos));
                    }

                    // The post-increment consumes the closing brace, so pos resumes at the
                    // character after the item.
                    if (ptr[0] >= c2 || format.charAt(ptr[0]++) != '}') {
                        throw new FormatException("Input string was not in a correct format.");
                    }
                    pos = ptr[0];

                    String ss;

                    // The index is range-checked only after the whole item has parsed, so a
                    // malformed item reports the syntax error first. For example, "{5}" with two
                    // args fails here.
                    if (n >= args.length) {
                        throw new FormatException(
                                "Index (zero based) must be greater than or equal to zero and less than"
                                        + " the size of the argument list.");
                    }

                    Object arg = args[n];

                    // The formatter is looked up for every item. When present, it handles every
                    // non-null argument, ahead of the built-in number and NameResolver handling.
                    CustomFormatter cf = (CustomFormatter) provider.getFormat(formatterKey);

                    // A null argument becomes the empty string but is still padded to the width,
                    // so "{0,3}" with null yields three spaces.
                    if (arg == null) {
                        ss = EMPTY;
                    } else if (cf != null) {
                        ss = cf.format(fl, arg, provider);
                    } else if (arg instanceof Byte || arg instanceof Short || arg instanceof Integer
                            || arg instanceof Long || arg instanceof Double || arg instanceof Float
                            || arg instanceof NumericValue) {
                        ss = FormatUtil.formatNumber(arg, fl, provider);
                    } else if (arg instanceof NameResolver) {
                        ss = ((NameResolver) arg).resolve(fl, provider);
                    } else {
                        ss = arg.toString();
                    }

                    if (ss == null) {
                        ss = EMPTY;
                    }
                    // The width is a minimum and longer values are never cut. With "ab", "{0,5}"
                    // gives "   ab" and "{0,-5}" gives "ab   ".
                    if (w > ss.length()) {
                        int fillChars = w - ss.length();
                        if (alignLeft) {
                            sb.appendString(ss);
                            sb.appendRepeated(' ', fillChars);
                        } else {
                            sb.appendRepeated(' ', fillChars);
                            sb.appendString(ss);
                        }
                    } else {
                        sb.appendString(ss);
                    }
                    // Moves lastp past the item so the next literal copy starts after its '}'.
                    lastp = pos;
                    continue;
                }
            } else {
                // A lone '}' is an error. Any other character only advances pos, because literal
                // runs are copied in one piece when the next brace or the end is reached.
                if (chr != '}' || next >= format.length() || format.charAt(next) != '}') {
                    if (chr == '}') {
                        throw new FormatException("Input string was not in a correct format.");
                    }
                    pos = next;
                    continue;
                }
                // Copies the literal text that comes before the first '}' of a "}}" pair.
                sb.appendSubstring(format, lastp, next - lastp - 1);
            }
            // doubled brace: the second one stays as literal text
            pos = next + 1;
            lastp = next;
        }
        // Copies the literal text that follows the last item or brace pair.
        if (lastp < format.length()) {
            sb.appendSubstring(format, lastp, format.length() - lastp);
        }
        return sb;
    }

    public static String format(final String format, final Object... args) {
        if (format == null) {
            throw new ArgumentNullException("format");
        }
        if (args == null) {
            throw new ArgumentNullException("args");
        }
        // A null provider makes formatInto use the invariant number format.
        return formatWithProvider(null, format, args);
    }

    /** The one-character string of value. */
    public static String toStringSafe(final char value) {
        return String.valueOf(value);
    }

    public static String valueOf(final Object value) {
        if (value == null) {
            return EMPTY;
        }
        if (value.getClass() == byte.class) {
            return valueOf((Byte) value);
        }
        return new String(value.toString());
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        return str1 == str2 || (str1 != null && str1.equals(str2));
    }

    public static boolean equalsWithComparison(String a, String b, short comparison) {
        // null equals only null. Two non-null strings are equal when the chosen comparison returns
        // 0.
        return a == b || a != null && b != null && compareWithComparison(a, b, comparison) == 0;
    }

    /**
     * Either null argument is treated as "".
     */
    public static String concatNonNull(String str1, String str2) {
        if (str1 == null) {
            str1 = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        return BasicCalculations.concatSimple(str1, str2);
    }

    public static String concatChar(String str1, char ch) {
        return BasicCalculations.concatChar(str1 == null ? "" : str1, ch);
    }

    public static String concatInt(String str1, int v) {
        return BasicCalculations.concatStringNumber(str1 == null ? "" : str1, v);
    }

    public static String concatWithObject(String str1, Object obj) {
        // A null obj is appended as the text "null" through string concatenation, unlike a null
        // str1, which becomes "".
        return (str1 == null ? "" : str1) + obj;
    }

    public static int lastIndexOfAny(String a, char[] anyOf) {
        if (a == null) {
            throw new NullReferenceException();
        }
        if (anyOf == null) {
            throw new ArgumentNullException();
        }
        if (a.length() == 0) {
            return -1;
        }
        // Scans from the end, so the rightmost char found in anyOf wins.
        for (int i = a.length() - 1; i >= 0; i--) {
            for (int j = 0; j < anyOf.length; j++) {
                if (a.charAt(i) == anyOf[j]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static String repeatChar(char ch, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        } else if (count == 0) {
            return "";
        }
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = ch;
        }
        return new String(chars);
    }

    /** concatStrings */
    public static String concat(final String... strings) {
        return concatStrings(strings);
    }

    /** concatObjects */
    public static String concatAll(final Object... values) {
        return concatObjects(values);
    }

    /** equalsNullSafe */
    public static boolean areEqual(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** compareWithComparison */
    public static int compare(final String a, final String b, final short comparison) {
        return compareWithComparison(a, b, comparison);
    }

    /** split */
    public static String[] splitByChars(final String s, final char[] separator, final short options) {
        return split(s, separator, options);
    }

    /** lastIndexOf */
    public static int lastIndexOf2(final String s, final String value) {
        return lastIndexOf(s, value);
    }

    /** toLower */
    public static String toLowerCase(final String s) {
        return toLower(s);
    }

    /** concatStrings */
    public static String append(String a, String b) {
        return concatStrings(a, b);
    }

    /** concatChar */
    public static String append(String a, char ch) {
        return concatChar(a, ch);
    }

    /** concatChar */
    public static String appendChar(String a, char ch) {
        return concatChar(a, ch);
    }

    /** concatChar */
    public static String concat(String a, char ch) {
        return concatChar(a, ch);
    }

    /** ch before s */
    public static String prependChar(char ch, String s) {
        return concatObjects(ch, s);
    }

    /** concatObjects */
    public static String add(String a, Object b) {
        return concatObjects(a, b);
    }

    /** concatStrings */
    public static String concatPair(String a, String b) {
        return concatStrings(a, b);
    }

    /** concatStrings */
    public static String concatStringIntString(String a, String b) {
        return concatStrings(a, b);
    }

    /** concatObjects */
    public static String concatValues(final Object... values) {
        return concatObjects(values);
    }

    /** concatInt */
    public static String concatNumber(String a, int v) {
        return concatInt(a, v);
    }

    /** repeatChar */
    public static String repeat(char ch, int count) {
        return repeatChar(ch, count);
    }

    /** insert2 */
    public static String insert(String str, int startIndex, String value) {
        return insert2(str, startIndex, value);
    }

    /** fromCharRange */
    public static String newString(char[] value, int startIndex, int length) {
        return fromCharRange(value, startIndex, length);
    }

    /** fromCharArray */
    public static String fromChars(char[] value) {
        return fromCharArray(value);
    }

    /** substringFrom */
    public static String substring(String s, int startIndex) {
        return substringFrom(s, startIndex);
    }

    /** The chars from startIndex up to, not including, endIndex. */
    public static String range(String s, int startIndex, int endIndex) {
        return substring(s, startIndex, endIndex - startIndex);
    }

    /** removeFrom */
    public static String remove(String s, int startIndex) {
        return removeFrom(s, startIndex);
    }

    /** remove */
    public static String removeRange(String s, int startIndex, int count) {
        return remove(s, startIndex, count);
    }

    /** splitChars */
    public static String[] split(String s, char... separator) {
        return splitChars(s, separator);
    }

    /** splitByStrings */
    public static String[] split(String s, String[] separator, int options) {
        return splitByStrings(s, separator, options);
    }

    /** trimChars */
    public static String trim(String s, char... charsToTrim) {
        return trimChars(s, charsToTrim);
    }

    /** indexOfChar */
    public static int indexOf(String s, char value) {
        return indexOfChar(s, value);
    }

    /** indexOfCharFrom */
    public static int indexOf(String s, char value, int startIndex) {
        return indexOfCharFrom(s, value, startIndex);
    }

    /** indexOfFrom */
    public static int indexOf(String s, String value, int startIndex) {
        return indexOfFrom(s, value, startIndex);
    }

    /** lastIndexOfChar */
    public static int lastIndexOf(String s, char value) {
        return lastIndexOfChar(s, value);
    }

    /** compareCurrentCulture, case-sensitive */
    public static int compare(String a, String b) {
        return compareCurrentCulture(a, b, false);
    }

    /** compareRange */
    public static int compare(String strA, int indexA, String strB, int indexB, int length) {
        return compareRange(strA, indexA, strB, indexB, length);
    }

    /** equalsWithComparison */
    public static boolean areEqual(String a, String b, short comparison) {
        return equalsWithComparison(a, b, comparison);
    }

    /** equalsNullSafe */
    public static boolean equals(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** equalsNullSafe */
    public static boolean equal(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** equalsNullSafe */
    public static boolean isEqual(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** equalsNullSafe */
    public static boolean equalsValue(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** equalsNullSafe */
    public static boolean equalsOrdinal(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** equalsNullSafe */
    public static boolean matches(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** Ordinal comparison that ignores case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Equality of two values that may be null. */
    public static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** True when s is null, empty or only white space. */
    public static boolean isWhitespace(String s) {
        return s == null || trim(s).length() == 0;
    }

    /** An empty string for null. */
    public static String ensureNotNull(String s) {
        return s == null ? EMPTY : s;
    }

    /** A string with the same chars as s. */
    public static String copy(String s) {
        if (s == null) throw new ArgumentNullException("str");
        return new String(s);
    }

    public static String intern(String s) {
        return s.intern();
    }

    /** toLowerCulture */
    public static String toLower(String s, CultureInfo culture) {
        return toLowerCulture(s, culture);
    }

    /** toUpper */
    public static String toUpperCase(final String s) {
        return toUpper(s);
    }

    /** formatInto */
    public static TextBuilder appendFormat(TextBuilder tb, Adaptable provider, String format, Object... args) {
        return formatInto(tb, provider, format, args);
    }

}
