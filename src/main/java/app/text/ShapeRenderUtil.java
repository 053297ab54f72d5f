package app.text;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.OverflowException;

import java.util.Locale;

/**
 * Character and integer helpers of the runtime: Unicode categories numbered as the runtime
 * numbers them (0 uppercase letter ... 11 space separator, 12 line separator, 13 paragraph
 * separator, 14 control ... 29 not assigned), invariant case mapping, range checks and the
 * hexadecimal forms "X" and "x" with an optional digit count.
 */
public final class ShapeRenderUtil {
    private ShapeRenderUtil() {
    }

    public static String charToString(char c) {
        return String.valueOf(c);
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String formatInt64Invariant(long value) {
        return Long.toString(value);
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }

    /** Hexadecimal ("X8", "x4") or decimal ("D2") text of the value. */
    public static String format(long value, String format) {
        if (format == null || format.isEmpty())
            return Long.toString(value);
        char kind = format.charAt(0);
        int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        String text;
        if (kind == 'X' || kind == 'x') {
            text = Long.toHexString(value);
            if (kind == 'X')
                text = text.toUpperCase(Locale.ROOT);
        } else if (kind == 'D' || kind == 'd') {
            text = Long.toString(Math.abs(value));
        } else {
            throw new FormatException("Format specifier was invalid.");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < digits; i++)
            sb.append('0');
        sb.append(text);
        return value < 0 && (kind == 'D' || kind == 'd') ? "-" + sb : sb.toString();
    }

    /** format for a 32-bit value: hexadecimal of its 32 bits, decimal with its sign. */
    public static String format(int value, String format) {
        boolean decimal = format != null && !format.isEmpty() && (format.charAt(0) == 'D' || format.charAt(0) == 'd');
        return format(decimal ? (long) value : value & 0xFFFFFFFFL, format);
    }

    /** format */
    public static String formatPadded(int value, String format) {
        return format(value, format);
    }

    /** format */
    public static String formatPadded(long value, String format) {
        return format(value, format);
    }

    /** format */
    public static String formatInt64WithSpec(long value, String format) {
        return format(value, format);
    }

    public static void checkUInt16Range(int value) {
        if (value < 0 || value > 0xFFFF)
            throw new OverflowException("Value was either too large or too small for a UInt16.");
    }

    public static void checkUInt32Range(long value) {
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new OverflowException("Value was either too large or too small for a UInt32.");
    }

    public static int compareCodePoints(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Parses hexadecimal digits when style has 0x200 set, else an optional sign and decimal digits. */
    public static long parseLongRadix(String s, int style) {
        if (s == null)
            throw new ArgumentNullException("s");
        String text = s.trim();
        try {
            if ((style & 0x200) != 0) {
                if (text.isEmpty() || !text.matches("[0-9A-Fa-f]+"))
                    throw new FormatException("Input string was not in a correct format.");
                return Long.parseUnsignedLong(text, 16);
            }
            if (!text.matches("[+-]?\\d+"))
                throw new FormatException("Input string was not in a correct format.");
            return Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            throw new OverflowException("Value was either too large or too small for an Int64.");
        }
    }

    /** parseLongRadix for a 32-bit value; hexadecimal text keeps its 32 bits. */
    public static int parseIntRadix(String s, int style) {
        long value = parseLongRadix(s, style);
        if ((style & 0x200) != 0 ? Long.compareUnsigned(value, 0xFFFFFFFFL) > 0 : value > Integer.MAX_VALUE || value < Integer.MIN_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value;
    }

    public static boolean tryParseLong(String s, long[] result) {
        result[0] = 0;
        if (s == null)
            return false;
        try {
            result[0] = parseLongRadix(s, 7);
            return true;
        } catch (FormatException | OverflowException e) {
            return false;
        }
    }

    // ---- characters

    /** The Unicode category of the character, numbered as the runtime numbers them. */
    public static int getCharCategory(char c) {
        switch (Character.getType(c)) {
            case Character.UPPERCASE_LETTER: return 0;
            case Character.LOWERCASE_LETTER: return 1;
            case Character.TITLECASE_LETTER: return 2;
            case Character.MODIFIER_LETTER: return 3;
            case Character.OTHER_LETTER: return 4;
            case Character.NON_SPACING_MARK: return 5;
            case Character.COMBINING_SPACING_MARK: return 6;
            case Character.ENCLOSING_MARK: return 7;
            case Character.DECIMAL_DIGIT_NUMBER: return 8;
            case Character.LETTER_NUMBER: return 9;
            case Character.OTHER_NUMBER: return 10;
            case Character.SPACE_SEPARATOR: return 11;
            case Character.LINE_SEPARATOR: return 12;
            case Character.PARAGRAPH_SEPARATOR: return 13;
            case Character.CONTROL: return 14;
            case Character.FORMAT: return 15;
            case Character.SURROGATE: return 16;
            case Character.PRIVATE_USE: return 17;
            case Character.CONNECTOR_PUNCTUATION: return 18;
            case Character.DASH_PUNCTUATION: return 19;
            case Character.START_PUNCTUATION: return 20;
            case Character.END_PUNCTUATION: return 21;
            case Character.INITIAL_QUOTE_PUNCTUATION: return 22;
            case Character.FINAL_QUOTE_PUNCTUATION: return 23;
            case Character.OTHER_PUNCTUATION: return 24;
            case Character.MATH_SYMBOL: return 25;
            case Character.CURRENCY_SYMBOL: return 26;
            case Character.MODIFIER_SYMBOL: return 27;
            case Character.OTHER_SYMBOL: return 28;
            default: return 29;
        }
    }

    /** Category 8, a decimal digit: every caller takes it so (number scanning, format codes, references). */
    public static boolean isSpaceCategory(char c) {
        return getCharCategory(c) == 8;
    }

    /** Category 12 or 13, a line or paragraph separator. */
    public static boolean isNewlineCategory(char c) {
        int category = getCharCategory(c);
        return category == 12 || category == 13;
    }

    /** Categories 0 to 4. */
    public static boolean isLetterCategory(char c) {
        return getCharCategory(c) <= 4;
    }

    public static boolean isLetter(char c) {
        return isLetterCategory(c);
    }

    /** Categories 0 to 7, a letter or a mark. */
    public static boolean isLetterOrMark(char c) {
        return getCharCategory(c) <= 7;
    }

    /** Categories 18 to 24. */
    public static boolean isPunctuationCategory(char c) {
        int category = getCharCategory(c);
        return category >= 18 && category <= 24;
    }

    public static boolean isDigit(char c) {
        return getCharCategory(c) == 8;
    }

    public static boolean isLowerCaseLetter(char c) {
        return getCharCategory(c) == 1;
    }

    public static boolean isUpperCaseLetter(char c) {
        return getCharCategory(c) == 0;
    }

    /** Space, line and paragraph separators, the controls TAB to CR, and NEL. */
    public static boolean isWhiteSpace(char c) {
        if (c == ' ' || (c >= '\t' && c <= '\r') || c == '\u0085')
            return true;
        int category = getCharCategory(c);
        return category == 11 || category == 12 || category == 13;
    }

    /** isWhiteSpace */
    public static boolean isWhitespace(char c) {
        return isWhiteSpace(c);
    }

    /** isWhiteSpace */
    public static boolean isWhitespaceChar(char c) {
        return isWhiteSpace(c);
    }

    /** isWhiteSpace */
    public static boolean isBlank(char c) {
        return isWhiteSpace(c);
    }

    /** The Unicode script of c, as the ordinal of its Character.UnicodeScript. */
    public static int getScript(char c) {
        return Character.UnicodeScript.of(c).ordinal();
    }

    /** Whether c has a bidi class of its own (is not unassigned). */
    public static boolean isDirectional(char c) {
        return Character.getDirectionality(c) != Character.DIRECTIONALITY_UNDEFINED;
    }

    public static boolean isMirrorable(char c) {
        return Character.isMirrored(c);
    }

    public static boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    public static boolean isSurrogate(char c) {
        return Character.isSurrogate(c);
    }

    public static boolean isSurrogatePair(char high, char low) {
        return Character.isSurrogatePair(high, low);
    }

    public static int toCodePoint(char high, char low) {
        if (!Character.isSurrogatePair(high, low))
            throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException(Character.isHighSurrogate(high) ? "lowSurrogate" : "highSurrogate");
        return Character.toCodePoint(high, low);
    }

    public static char toUpperInvariant(char c) {
        return Character.toUpperCase(c);
    }

    /** The invariant upper case; the culture is not consulted. */
    public static char toUpperWithTable(char c, Object culture) {
        return Character.toUpperCase(c);
    }

    /** toUpperWithTable */
    public static char toUpperWithCulture(char c, Object culture) {
        return Character.toUpperCase(c);
    }
}
