package app.layout;

/**
 * Argument checks and the quoting of field code arguments.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T requireNotNull(T value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Value cannot be null. Parameter name: " + paramName);
        }
        return value;
    }

    /** Throws NullPointerException when the node the caller goes on to use is missing. */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A field code argument in double quotes. Inside the quotes a backslash and a double quote are
     * escaped with a backslash, as field codes read them.
     */
    public static String quote(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 2);
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.append('"').toString();
    }

    public static String quoteSwitchArg(String text) {
        return quote(text);
    }

    public static String formatArgument(String text) {
        return quote(text);
    }

    public static String escapePath(String path) {
        return quote(path);
    }

    /** True for text that starts and ends with a double quote. */
    public static boolean isQuoted(String text) {
        return text != null && text.length() >= 2 && text.charAt(0) == '"' && text.charAt(text.length() - 1) == '"';
    }

    /** Shading pattern 1 is solid foreground. */
    public static boolean isSolid(int pattern) {
        return pattern == 1;
    }

    /**
     * The story type (6 to 11) under which a header or footer of the given type is kept: types 0 to 5
     * (even header, primary header, even footer, primary footer, first header, first footer) map to
     * 6 to 11, the modes the layout gives header and footer edges.
     */
    public static int encodeAlignment(int headerFooterType) {
        return headerFooterType + 6;
    }

    /** The header/footer type (0 to 5) of a header/footer story type (6 to 11). */
    public static int decodeAlignment(int storyType) {
        return storyType - 6;
    }

    /**
     * A field operand as formula text: the enclosing double quotes of a quoted operand are dropped,
     * any other operand is taken as it stands.
     */
    public static String toExpression(String text) {
        return isQuoted(text) ? text.substring(1, text.length() - 1) : text;
    }

    /**
     * A field operand as compared text: a quoted operand loses its quotes and the backslash
     * escapes quote() writes; any other operand is taken as it stands.
     */
    public static String normalizeText(String text) {
        if (!isQuoted(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 1; i < text.length() - 1; i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() - 1) {
                c = text.charAt(++i);
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Whether a paragraph that its fields left empty may be dropped: something still follows it in its story or
     * cell, so the container keeps a closing paragraph.
     */
    public static boolean isSectionStart(Paragraph paragraph) {
        return paragraph.nextSibling != null;
    }

    /** Line breaks as DocumentBuilder.writeLines splits them: "\r\n" and "\n" both become "\r". */
    public static String normalize(String text) {
        return text.replace("\r\n", "\r").replace('\n', '\r');
    }

    /**
     * The font slot a character of a run takes, numbered as CharacterProperties.getTextByType reads
     * them: 3 ascii, 0 high ANSI, 1 East Asian, 2 complex script. Right-to-left (265) and
     * complex-script (268) runs take the complex-script slot; an East Asian hint (400 = 1) moves
     * characters of no particular script to the East Asian slot.
     */
    public static int getCharCategory(int codePoint, CharacterProperties props) {
        if (props.isEmbossed() || props.isFlag268()) {
            return 2;
        }
        if (codePoint < 0x80) {
            return 3;
        }
        switch (Character.UnicodeScript.of(codePoint)) {
            case HAN:
            case HIRAGANA:
            case KATAKANA:
            case HANGUL:
            case BOPOMOFO:
            case YI:
                return 1;
            case HEBREW:
            case ARABIC:
            case SYRIAC:
            case THAANA:
            case NKO:
            case DEVANAGARI:
            case BENGALI:
            case GURMUKHI:
            case GUJARATI:
            case ORIYA:
            case TAMIL:
            case TELUGU:
            case KANNADA:
            case MALAYALAM:
            case SINHALA:
            case THAI:
            case LAO:
            case TIBETAN:
            case MYANMAR:
            case KHMER:
                return 2;
            case COMMON:
            case INHERITED:
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                if (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) {
                    return 1;
                }
                Object hint = props.getProperty(400);
                return hint instanceof Integer && (Integer) hint == 1 ? 1 : 0;
            default:
                return 0;
        }
    }

    /**
     * The font name of a font slot, numbered as getCharCategory numbers them: 1 East Asian,
     * 2 complex script, 0 high ANSI (the fourth name), anything else ascii.
     */
    public static String selectFontName(int slot, String ascii, String eastAsia, String complexScript, String highAnsi) {
        switch (slot) {
            case 1:
                return eastAsia;
            case 2:
                return complexScript;
            case 0:
                return highAnsi;
            default:
                return ascii;
        }
    }

    /**
     * The font slot a character takes by its script alone, numbered as getCharCategory numbers
     * them (3 ascii, 1 East Asian, 2 complex script, 0 other), without a run's flags or hint.
     */
    public static int classify(int codePoint) {
        if (codePoint < 0x80) {
            return 3;
        }
        switch (Character.UnicodeScript.of(codePoint)) {
            case HAN: case HIRAGANA: case KATAKANA: case HANGUL: case BOPOMOFO: case YI:
                return 1;
            case HEBREW: case ARABIC: case SYRIAC: case THAANA: case NKO: case DEVANAGARI: case BENGALI:
            case GURMUKHI: case GUJARATI: case ORIYA: case TAMIL: case TELUGU: case KANNADA: case MALAYALAM:
            case SINHALA: case THAI: case LAO: case TIBETAN: case MYANMAR: case KHMER:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A date shown in a date picker's display format: date and time pattern letters, with
     * "AM/PM" taken as the designator ("tt"). The names come from the culture current on the
     * thread, which callers set from the language first.
     */
    public static String formatDate(app.codec2.DateTime date, String format, int language) {
        return date.toStringFormat(app.codec2.NameMatcher.replaceToken(format, "AM/PM", "tt", 66));
    }

    /**
     * A date field's text when no date formatter gave one: the user's picture as formatDate reads
     * it, or the short date form M/d/yyyy without a picture. The calendar index the formatters take
     * is not used here.
     */
    public static String formatFallback(app.codec2.DateTime date, String format, int language, int calendar) {
        return formatDate(date, format != null && format.length() != 0 ? format : "M/d/yyyy", language);
    }
}
