package app.codec2;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * String and character tests of the Word engine. "Has text" means not null and not empty; a
 * "blank" string is null, empty or white space only. Case-insensitive comparisons use the
 * invariant (root) locale.
 */
public final class StringUtil {
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    /** The fourteen standard PDF fonts that every reader has. */
    private static final String[] STANDARD_FONTS = {
        "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique",
        "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique",
        "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic", "Symbol", "ZapfDingbats"};

    private StringUtil() {
    }

    public static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(String s) {
        return hasText(s);
    }

    public static boolean isNonEmpty(String s) {
        return hasText(s);
    }

    public static boolean isValidName(String s) {
        return hasText(s);
    }

    public static boolean hasValue(String s) {
        return hasText(s);
    }

    public static boolean isPresent(String s) {
        return hasText(s);
    }

    public static boolean isNotNullOrEmpty(String s) {
        return hasText(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return !hasText(s);
    }

    public static boolean isEmpty(String s) {
        return !hasText(s);
    }

    public static boolean isNullOrEmpty(StringBuilder s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isBlankText(String s) {
        return isBlank(s);
    }

    /** Throws when the two names differ (case counts; two nulls are the same name). */
    public static void checkSameName(String name, String other) {
        if (name == null ? other != null : !name.equals(other)) {
            throw new IllegalArgumentException("The names do not match.");
        }
    }

    /** Throws when the argument is null. */
    public static void checkNotNull(String s) {
        if (s == null) {
            throw new IllegalArgumentException("Value cannot be null.");
        }
    }

    public static void checkNotNull(String s, String paramName) {
        if (s == null) {
            throw new IllegalArgumentException("Value cannot be null.\r\nParameter name: " + paramName);
        }
    }

    public static void requireNonNull(String s) {
        checkNotNull(s);
    }

    public static void ensureNotNull(String s) {
        checkNotNull(s);
    }

    /** Throws when the argument is null or empty. */
    public static void requireNonEmpty(String s) {
        checkNotNull(s);
        if (s.length() == 0) {
            throw new IllegalArgumentException("The string cannot be empty.");
        }
    }

    public static void checkNotEmpty(String s) {
        requireNonEmpty(s);
    }

    public static void requireText(String s) {
        requireNonEmpty(s);
    }

    public static void validate(String s) {
        requireNonEmpty(s);
    }

    /** Ordinal equality; two nulls are equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean isSame(String a, String b) {
        return areEqual(a, b);
    }

    /** Equality ignoring case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean sameText(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matchesIgnoreCase(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matches(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean namesEqual(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean namesMatch(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean equalsText(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean isSameKey(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean isSameName(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matchesName(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /** Compares with or without case as asked. */
    public static boolean equalsWithCase(String a, String b, boolean caseSensitive) {
        return caseSensitive ? areEqual(a, b) : equalsIgnoreCase(a, b);
    }

    /** Whether s starts with prefix, ignoring case when asked. */
    public static boolean startsWithIgnoreCase(String s, String prefix, boolean ignoreCase) {
        return s != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWithIgnoreCase(String s, String prefix) {
        return startsWithIgnoreCase(s, prefix, true);
    }

    public static boolean startsWith(String s, String prefix) {
        return s != null && s.startsWith(prefix);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return startsWithIgnoreCase(s, prefix, ignoreCase);
    }

    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null) {
            return false;
        }
        return ignoreCase ? s.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)) : s.contains(part);
    }

    public static boolean containsText(String s, String part) {
        return s != null && s.contains(part);
    }

    public static int indexOf(String s, String part) {
        return s.indexOf(part);
    }

    public static int indexOfChar(String s, char c, int start) {
        return s.indexOf(c, start);
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    /** Formats with {0}-style placeholders. */
    public static String format(String pattern, Object... args) {
        return StringFormatter.format(pattern, args);
    }

    /** The first length characters, or the whole string when shorter. */
    public static String truncate(String s, int length) {
        return s.length() <= length ? s : s.substring(0, length);
    }

    public static String clip(String s, int length) {
        return truncate(s, length);
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static char toLowerCase(char c) {
        return Character.toLowerCase(c);
    }

    public static char toLowerAscii(char c) {
        return c >= 'A' && c <= 'Z' ? (char) (c + 32) : c;
    }

    public static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---- characters ----

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isDigits(String s) {
        if (!hasText(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String s) {
        return isDigits(s);
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static boolean isLetter(int c) {
        return Character.isLetter(c);
    }

    public static boolean isLetterOrDigit(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static boolean isAlphanumeric(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    /** A letter, a digit or an underscore. */
    public static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    public static boolean isWordChar(int c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    public static boolean isWhiteSpace(char c) {
        return isWhitespace(c);
    }

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isSpaceChar(char c) {
        return isWhitespace(c);
    }

    public static boolean isBlankChar(char c) {
        return c == ' ' || c == '\t';
    }

    /** An ASCII letter, the plain character of a CSS name. */
    public static boolean isNameChar(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    /**
     * True when the name can't stand as a CSS identifier: "-" alone, or an ASCII character other than
     * a letter, '_', a digit or '-' (these two not first, a leading '-' aside).
     */
    public static boolean needsEscaping(String name) {
        if ("-".equals(name)) {
            return true;
        }
        int start = name.startsWith("-") ? 1 : 0;
        for (int i = start; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 128 && !isNameChar(c) && c != '_' && (i == start || !isDigit(c) && c != '-')) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHexDigit(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
    }

    /** The value of a hex digit, or -1 when the character is none. */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    public static int hexDigitValue(char c) {
        return hexValue(c);
    }

    /** Position of a letter in the alphabet, from 0 for 'a' or 'A'. */
    public static int letterIndex(char c) {
        return Character.toLowerCase(c) - 'a';
    }

    /** Control and format characters, which draw no glyph. */
    public static boolean isIgnorable(int codePoint) {
        if (codePoint < 0 || codePoint > Character.MAX_CODE_POINT) {
            return false;
        }
        int type = Character.getType(codePoint);
        return type == Character.CONTROL || type == Character.FORMAT;
    }

    public static boolean isStandardFontName(String name) {
        for (String font : STANDARD_FONTS) {
            if (font.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ---- hex ----

    /** Hex digits of count bytes from offset, upper or lower case. */
    public static String toHex(byte[] bytes, int offset, int count, boolean lowerCase) {
        char[] digits = lowerCase ? HEX_LOWER : HEX_UPPER;
        StringBuilder sb = new StringBuilder(count * 2);
        for (int i = offset; i < offset + count; i++) {
            sb.append(digits[bytes[i] >> 4 & 0xF]).append(digits[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String hexOf(byte[] bytes, int offset, int count, boolean lowerCase) {
        return toHex(bytes, offset, count, lowerCase);
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes, 0, bytes.length, false);
    }

    public static char[] toHexChars(byte b) {
        return new char[] {HEX_UPPER[b >> 4 & 0xF], HEX_UPPER[b & 0xF]};
    }

    /** Bytes of a string of hex digit pairs. */
    public static byte[] hexToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (hexValue(hex.charAt(2 * i)) << 4 | hexValue(hex.charAt(2 * i + 1)));
        }
        return result;
    }

    // ---- spaces ----

    public static boolean isSpaceOnly(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    public static int indexOfSpace(String s) {
        return s.indexOf(' ');
    }

    /** Space and tab: the characters that may stand before a closing marker run. */
    public static boolean isTokenChar(char c) {
        return c == ' ' || c == '\t';
    }

    /** The index of the first character that is neither space nor tab, or -1 when there is none. */
    public static int indexOfSeparator(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isTokenChar(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first character from start that differs from c, or -1. */
    public static int indexNotOf(String s, char c, int start) {
        for (int i = start; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                return i;
            }
        }
        return -1;
    }

    /** Drops leading spaces and tabs worth up to width columns (a tab counts 4). */
    public static String removeIndent(String s, int width) {
        int column = 0;
        int i = 0;
        while (i < s.length() && isTokenChar(s.charAt(i))) {
            int next = column + (s.charAt(i) == '\t' ? 4 : 1);
            if (next > width) {
                break;
            }
            column = next;
            i++;
        }
        return s.substring(i);
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean isValidWord(String s) {
        return s != null && !isBlank(s);
    }

    /** The index of the first character that is no space, or the length. */
    public static int firstNonSpace(String s) {
        int i = 0;
        while (i < s.length() && s.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    public static int skipLeadingSpaces(String s) {
        return firstNonSpace(s);
    }

    /** The index just after the last space character: where the text's last word starts; 0 when it holds no space. */
    public static int findWordBreak(String s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (Character.isSpaceChar(s.charAt(i))) {
                return i + 1;
            }
        }
        return 0;
    }

    public static boolean hasWordBreak(String s) {
        return findWordBreak(s) > 0;
    }

    public static String stripSpaces(String s) {
        return s.replace(" ", "");
    }

    /** Removes any of the given characters from both ends. */
    public static String trim(String s, String chars) {
        int start = 0;
        int end = s.length();
        while (start < end && chars.indexOf(s.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && chars.indexOf(s.charAt(end - 1)) >= 0) {
            end--;
        }
        return s.substring(start, end);
    }

    public static String appendIfMissing(String s, String suffix) {
        return s.endsWith(suffix) ? s : s + suffix;
    }

    public static boolean equalsFlag(String a, String b, boolean ignoreCase) {
        return equalsWithCase(a, b, !ignoreCase);
    }

    /** The index of the first letter, or -1. */
    public static int indexOfLetter(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetter(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the colon that ends a URI scheme such as "http:", or -1 when there is none. */
    public static int schemeEndIndex(String uri) {
        int colon = uri.indexOf(':');
        if (colon <= 0 || !isAsciiLetter(uri.charAt(0))) {
            return -1;
        }
        for (int i = 1; i < colon; i++) {
            char c = uri.charAt(i);
            if (!isAsciiLetter(c) && !isDigit(c) && c != '+' && c != '-' && c != '.') {
                return -1;
            }
        }
        return colon;
    }

    private static final java.util.regex.Pattern NUMBER_TEXT = java.util.regex.Pattern.compile(
            "\\s*[+-]?[\\d\\s\u00a0,.']*\\d[\\d\\s\u00a0,.']*([eE][+-]?\\d+)?\\s*");

    /** True for text made of an optional sign, digits with separators and an optional exponent. */
    public static boolean isValidNumber(String s) {
        return s != null && NUMBER_TEXT.matcher(s).matches();
    }

    public static boolean equal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean hasContent(String s) {
        return hasText(s);
    }

    /** Whether s is made of white space only (true for an empty string). */
    public static boolean isWhitespaceOnly(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Base64 text to bytes; line breaks and other characters outside the alphabet are skipped. */
    public static byte[] decodeBase64(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }

    public static String formatBytes(byte[] bytes, int offset, int count, boolean lowerCase) {
        return toHex(bytes, offset, count, lowerCase);
    }

    /** s with the five XML special characters written as entities. */
    public static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Text that can be neither a formula nor a name: empty, or starting with a character no
     * formula or name starts with.
     */
    public static boolean isLiteral(String s) {
        if (s == null) {
            return false;
        }
        if (s.isEmpty()) {
            return true;
        }
        char c = s.charAt(0);
        return !(Character.isLetterOrDigit(c) || c == '(' || c == '-' || c == '+' || c == '.' || c == '_' || c == '=');
    }
}
