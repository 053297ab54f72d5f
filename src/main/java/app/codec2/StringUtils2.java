package app.codec2;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The string helpers of StringFormatter under the name most of the Word engine calls, with the
 * few members only those callers use.
 */
public class StringUtils2 extends StringFormatter {

    public static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(String s) {
        return hasText(s);
    }

    public static boolean isHexDigit(char c) {
        return StringUtil.isHexDigit(c);
    }

    /** Ordinal equality; two nulls are equal. */
    public static boolean areEqual(String a, String b) {
        return equalsNullSafe(a, b);
    }

    /** Throws when the two strings differ. */
    public static void checkEquals(String actual, String expected) {
        if (!equalsNullSafe(actual, expected)) {
            throw new IllegalStateException("Expected '" + expected + "' but was '" + actual + "'.");
        }
    }

    /** Culture comparison without case; null sorts first. */
    public static int compareStrings(String a, String b) {
        return compareNullSafe(a, b);
    }

    public static void checkNotNull(String s) {
        StringUtil.checkNotNull(s);
    }

    public static void checkNotEmpty(String s) {
        StringUtil.requireNonEmpty(s);
    }

    public static void validate(String s) {
        StringUtil.requireNonEmpty(s);
    }

    /** Removes every trailing c. */
    public static String trimTrailingChar(String s, char c) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(0, end);
    }

    /** Removes every leading c. */
    public static String trimStart(String s, char c) {
        int start = 0;
        while (start < s.length() && s.charAt(start) == c) {
            start++;
        }
        return s.substring(start);
    }

    /** Removes c from both ends. */
    public static String trim(String s, char c) {
        return trimStart(trimTrailingChar(s, c), c);
    }

    /** Removes white space from both ends. */
    public static String trim(String s) {
        return trimWhitespace(s);
    }

    public static String trimStart(String s) {
        return trimLeadingWhitespace(s);
    }

    public static String trimEnd(String s) {
        return trimTrailingWhitespace(s);
    }

    /** Removes any of the given characters from both ends. */
    public static String trimAny(String s, char[] chars) {
        return trimChars(s, chars);
    }

    /** Drops every occurrence of the given characters. */
    public static String removeChars(String s, char[] chars) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (!containsChar(chars, s.charAt(i))) {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    public static String toLowerInvariant(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** The lookup key of a name: upper case, so that keys match without regard to case. */
    public static String toKey(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    /** A keyword as a lookup expects it: trimmed and lower case. */
    public static String normalize(String s) {
        return s.trim().toLowerCase(Locale.ROOT);
    }

    public static String normalizeKeyword(String s) {
        return normalize(s);
    }

    /** Text in Unicode composed form (NFC). */
    public static String normalizeText(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFC);
    }

    /** Adds the suffix unless the string ends with it already (ignoring case). */
    public static String ensureSuffix(String s, String suffix) {
        return s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length()) ? s : s + suffix;
    }

    /** Appends a field switch to a field instruction, with one space between them. */
    public static String appendSwitch(String instruction, String fieldSwitch) {
        return instruction.endsWith(" ") ? instruction + fieldSwitch : instruction + " " + fieldSwitch;
    }

    public static String appendChar(String s, String c) {
        return s + c;
    }

    public static String concatPair(String a, String b) {
        return concat(a, b);
    }

    /** The text without the leading run of any of the characters. */
    public static String stripLeadingChars(String s, char[] chars) {
        int i = 0;
        while (i < s.length() && new String(chars).indexOf(s.charAt(i)) >= 0) {
            i++;
        }
        return s.substring(i);
    }

    /**
     * The case group of each string comparison kind, by the kind's ordinal (current culture, current culture ignoring
     * case, invariant culture, invariant culture ignoring case, ordinal, ordinal ignoring case): 1 to 3 compare exactly,
     * 4 to 6 ignore case.
     */
    public static final class ComparisonMap {
        public static final int[] modes = {1, 4, 2, 5, 3, 6};

        private ComparisonMap() {
        }
    }
}
