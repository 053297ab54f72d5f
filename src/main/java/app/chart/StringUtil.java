package app.chart;

import java.util.ArrayList;

/**
 * Text helpers of the spreadsheet engine. Equality helpers are null-safe and exact unless their
 * name says otherwise; the translations call several of them by different names.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    /** Null, empty or white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmptyText(String value) {
        return isBlank(value);
    }

    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean equalsExact(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean equals(String first, String second) {
        return isEqual(first, second);
    }

    public static boolean isEqual(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean isSame(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean equalsText(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean sameText(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean isSameString(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean matches(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean namesEqual(String first, String second) {
        return areEqual(first, second);
    }

    /** Ordinal order as -1, 0 or 1; null sorts first. */
    public static int compare(String first, String second) {
        return compare(first, second, false);
    }

    public static int compare(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == second ? 0 : first == null ? -1 : 1;
        }
        return Integer.signum(ignoreCase ? first.compareToIgnoreCase(second) : first.compareTo(second));
    }

    public static int compareWithCase(String first, String second, boolean ignoreCase) {
        return compare(first, second, ignoreCase);
    }

    public static int compareStrings(String first, String second) {
        return compare(first, second);
    }

    /** Every occurrence of oldText replaced; an empty oldText leaves the text as it is. */
    public static String replace(String text, String oldText, String newText) {
        if (text == null || oldText == null || oldText.length() == 0) {
            return text;
        }
        return text.replace(oldText, newText == null ? "" : newText);
    }

    public static String replaceText(String text, String oldText, String newText) {
        return replace(text, oldText, newText);
    }

    public static String replaceAllText(String text, String oldText, String newText) {
        return replace(text, oldText, newText);
    }

    /** The parts between separators, empty parts kept. */
    public static String[] split(String text, char... separators) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (indexOf(separators, text.charAt(i)) >= 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] splitOn(String text, char separator) {
        return split(text, separator);
    }

    public static String[] splitAny(String text, char[] separators) {
        return split(text, separators);
    }

    private static int indexOf(char[] chars, char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public static String trim(String text) {
        return text.trim();
    }

    public static String trimLeading(String text) {
        int start = 0;
        while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        return text.substring(start);
    }

    public static String stripLeadingSpaces(String text) {
        return trimLeading(text);
    }

    public static String trimRight(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    public static String trimTrailing(String text) {
        return trimRight(text);
    }

    public static String trimStart(String text, char c) {
        int start = 0;
        while (start < text.length() && text.charAt(start) == c) {
            start++;
        }
        return text.substring(start);
    }

    public static String trimTrailing(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    /** The text without the given char at either end. */
    public static String trimChar(String text, char c) {
        return trimTrailing(trimStart(text, c), c);
    }

    /** The text without any of the given chars at either end. */
    public static String strip(String text, char[] chars) {
        int start = 0, end = text.length();
        while (start < end && indexOf(chars, text.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && indexOf(chars, text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }

    /** The text without one pair of surrounding quotes; doubled quotes inside become single. */
    public static String unquote(String text, char quote) {
        if (text != null && text.length() >= 2 && text.charAt(0) == quote && text.charAt(text.length() - 1) == quote) {
            String q = String.valueOf(quote);
            return text.substring(1, text.length() - 1).replace(q + q, q);
        }
        return text;
    }

    public static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder(Math.max(count, 0));
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }

    /** The text with its line ends ("\r\n" and a lone "\r") made line feeds. */
    public static String normalizeText(String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }
}
