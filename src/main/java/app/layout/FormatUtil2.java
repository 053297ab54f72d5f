package app.layout;

import app.codec2.Color2;
import java.util.Map;

/**
 * Run property values and their names in WordprocessingML. A format method's flag picks the
 * DOCX name (true) or the Word 2003 XML name (false); the codes are the ones the RTF reader
 * stores for the same properties (RtfStyleTables, ControlWordHandler2).
 */
public final class FormatUtil2 {
    private FormatUtil2() {
    }

    private static final int[] UNDERLINE_CODES = {1, 2, 3, 6, 4, 20, 7, 23, 39, 55, 9, 25, 10, 26, 11, 27, 43, 0};
    private static final String[] UNDERLINE_NAMES = {"single", "words", "double", "thick", "dotted", "dottedHeavy", "dash", "dashedHeavy", "dashLong", "dashLongHeavy", "dotDash", "dashDotHeavy", "dotDotDash", "dashDotDotHeavy", "wave", "wavyHeavy", "wavyDouble", "none"};
    private static final String[] UNDERLINE_NAMES_2003 = {"single", "words", "double", "thick", "dotted", "dotted-heavy", "dash", "dashed-heavy", "dash-long", "dash-long-heavy", "dot-dash", "dash-dot-heavy", "dot-dot-dash", "dash-dot-dot-heavy", "wave", "wavy-heavy", "wavy-double", "none"};

    private static final int[] EFFECT_CODES = {1, 2, 3, 4, 5, 6, 0};
    private static final String[] EFFECT_NAMES = {"lights", "blinkBackground", "sparkle", "antsBlack", "antsRed", "shimmer", "none"};
    private static final String[] EFFECT_NAMES_2003 = {"lights", "blink-background", "sparkle", "ants-black", "ants-red", "shimmer", "none"};

    private static final int[] EMPHASIS_CODES = {1, 2, 3, 4, 0};
    private static final String[] EMPHASIS_NAMES = {"dot", "comma", "circle", "underDot", "none"};
    private static final String[] EMPHASIS_NAMES_2003 = {"dot", "comma", "circle", "under-dot", "none"};

    private static final int[] HINT_CODES = {0, 1, 2};
    private static final String[] HINT_NAMES = {"default", "eastAsia", "cs"};
    private static final String[] HINT_NAMES_2003 = {"default", "fareast", "cs"};

    private static final int[] VERTICAL_CODES = {0, 1, 2};
    private static final String[] VERTICAL_NAMES = {"baseline", "superscript", "subscript"};

    private static final int[] BRACKET_CODES = {0, 1, 2, 3, 4};
    private static final String[] BRACKET_NAMES = {"none", "round", "square", "angle", "curly"};

    private static final int[] CLEAR_CODES = {0, 1, 2, 3};
    private static final String[] CLEAR_NAMES = {"none", "left", "right", "all"};

    private static final int[] RUBY_CODES = {0, 1, 2, 3, 4, 5};
    private static final String[] RUBY_NAMES = {"center", "distributeLetter", "distributeSpace", "left", "right", "rightVertical"};

    /** The 16 highlight colours of Word by name. */
    private static final int[] HIGHLIGHT_COLORS = {0xFF000000, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000080, 0xFF008080, 0xFF008000, 0xFF800080, 0xFF800000, 0xFF808000, 0xFF808080, 0xFFC0C0C0};
    private static final String[] HIGHLIGHT_NAMES = {"black", "blue", "cyan", "green", "magenta", "red", "yellow", "white", "darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"};

    /** Word 2003 XML names of the hyphenation rules 1 to 6 (the .doc hres codes; 0 = none written). */
    private static final String[] HYPHEN_RULE_NAMES_2003 = {"normal", "add-letter-before", "change-letter-before", "delete-letter-before", "change-letter-after", "delete-and-change-letter-before"};

    /**
     * Value names as the run reader looks them up: the hyphenation rule names stand at indexes 91 to 96
     * (rules 1 to 6); the other slots are empty.
     */
    public static final app.codec2.NameTable valueNames = hyphenRuleTable();

    /**
     * Theme font names by the ids the theme-font readers map: 9 to 12 the major set, 13 to 16 the minor set, each in
     * the slots Ascii, Bidi, EastAsia, HAnsi (the names RunPropsWriter.formatThemeFont writes); the other slots are
     * empty.
     */
    public static final app.codec2.NameTable fontNames = themeFontTable();

    private static app.codec2.NameTable themeFontTable() {
        String[] slots = {"Ascii", "Bidi", "EastAsia", "HAnsi"};
        String[] names = new String[17];
        for (int i = 0; i < slots.length; i++) {
            names[9 + i] = "major" + slots[i];
            names[13 + i] = "minor" + slots[i];
        }
        return new app.codec2.NameTable(names);
    }

    private static app.codec2.NameTable hyphenRuleTable() {
        String[] names = new String[91 + HYPHEN_RULE_NAMES_2003.length];
        System.arraycopy(HYPHEN_RULE_NAMES_2003, 0, names, 91, HYPHEN_RULE_NAMES_2003.length);
        return new app.codec2.NameTable(names);
    }

    private static String nameOf(int[] codes, String[] names, int code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return names[i];
            }
        }
        return null;
    }

    private static int codeOf(int[] codes, String[] names, String name, int defaultCode) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return codes[i];
            }
        }
        return defaultCode;
    }

    /** The Word 2003 XML name of hyphenation rule 1 to 6 (the inverse of valueNames 91 to 96); other rules give null. */
    public static String formatHyphenRule(int value) {
        if (value < 1 || value > HYPHEN_RULE_NAMES_2003.length) {
            return null;
        }
        return HYPHEN_RULE_NAMES_2003[value - 1];
    }

    public static int parseUnderline(String value) {
        return codeOf(UNDERLINE_CODES, UNDERLINE_NAMES, value, 0);
    }

    public static String formatUnderline(int value, boolean docx) {
        return nameOf(UNDERLINE_CODES, docx ? UNDERLINE_NAMES : UNDERLINE_NAMES_2003, value);
    }

    public static int parseEffect(String value) {
        return codeOf(EFFECT_CODES, EFFECT_NAMES, value, 0);
    }

    public static String formatEffect(int value, boolean docx) {
        return nameOf(EFFECT_CODES, docx ? EFFECT_NAMES : EFFECT_NAMES_2003, value);
    }

    public static int parseEmphasis(String value) {
        return codeOf(EMPHASIS_CODES, EMPHASIS_NAMES, value, 0);
    }

    public static String formatEmphasis(int value, boolean docx) {
        return nameOf(EMPHASIS_CODES, docx ? EMPHASIS_NAMES : EMPHASIS_NAMES_2003, value);
    }

    public static int parseHint(String value) {
        return codeOf(HINT_CODES, HINT_NAMES, value, 0);
    }

    public static String formatHint(int value, boolean docx) {
        return nameOf(HINT_CODES, docx ? HINT_NAMES : HINT_NAMES_2003, value);
    }

    public static int parseVerticalAlignment(String value) {
        return codeOf(VERTICAL_CODES, VERTICAL_NAMES, value, 0);
    }

    public static String formatVertAlign(int value) {
        return nameOf(VERTICAL_CODES, VERTICAL_NAMES, value);
    }

    public static int parseBrackets(String value) {
        return codeOf(BRACKET_CODES, BRACKET_NAMES, value, 0);
    }

    public static String formatBrackets(int value) {
        return nameOf(BRACKET_CODES, BRACKET_NAMES, value);
    }

    /** The w:clear value of a text-wrapping break: the line break type 1 left, 2 right, 3 all. */
    public static String formatClear(int value) {
        return nameOf(CLEAR_CODES, CLEAR_NAMES, value);
    }

    public static String getClearValue(int value) {
        return formatClear(value);
    }

    /** The w:type of a break character: 12 page, 14 column, 11 text wrapping. */
    public static String formatBreakType(char breakChar, boolean docx) {
        switch (breakChar) {
            case 12:
                return "page";
            case 14:
                return "column";
            case 11:
                return docx ? "textWrapping" : "text-wrapping";
            default:
                return null;
        }
    }

    public static String getBreakType(char breakChar, boolean docx) {
        return formatBreakType(breakChar, docx);
    }

    public static String formatRubyAlign(int value) {
        return nameOf(RUBY_CODES, RUBY_NAMES, value);
    }

    /** Null or an unknown name gives null: no highlight. */
    public static Color2 parseHighlight(String value) {
        for (int i = 0; i < HIGHLIGHT_NAMES.length; i++) {
            if (HIGHLIGHT_NAMES[i].equals(value)) {
                return new Color2(HIGHLIGHT_COLORS[i]);
            }
        }
        return null;
    }

    /** The name of the highlight colour; "none" for a colour that is not one of them. */
    public static String formatHighlight(Color2 value, boolean docx) {
        if (value != null) {
            for (int i = 0; i < HIGHLIGHT_COLORS.length; i++) {
                if ((HIGHLIGHT_COLORS[i] & 0xFFFFFF) == (value.argb & 0xFFFFFF) && !value.isEmpty()) {
                    return HIGHLIGHT_NAMES[i];
                }
            }
        }
        return "none";
    }

    /** The language id of a culture name ("en-US"), matched exactly or, with ignoreCase, in any case; 0 when unknown. */
    public static int cultureId(String name, boolean ignoreCase) {
        if (name == null) {
            return 0;
        }
        Integer id = globalization.CultureInfo.nameToLcid.get(name);
        if (id == null && ignoreCase) {
            for (Map.Entry<String, Integer> entry : globalization.CultureInfo.nameToLcid.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    id = entry.getValue();
                }
            }
        }
        return id == null ? 0 : id.intValue();
    }

    /** The culture name of a language id; "" when unknown. */
    public static String cultureName(int id, boolean neutralAllowed) {
        String found = "";
        for (Map.Entry<String, Integer> entry : globalization.CultureInfo.nameToLcid.entrySet()) {
            if (entry.getValue().intValue() == id && (neutralAllowed || entry.getKey().indexOf('-') > 0)) {
                found = entry.getKey();
                if (found.indexOf('-') > 0) {
                    break;
                }
            }
        }
        return found;
    }

    public static int parseLanguage(String value, boolean exactCase) {
        return cultureId(value, !exactCase);
    }

    public static int parseLanguageId(String value, boolean exactCase) {
        return parseLanguage(value, exactCase);
    }

    public static int parseIntValue(String value, boolean ignoreCase) {
        return cultureId(value, ignoreCase);
    }

    /** DOCX writes "en-US"; Word 2003 XML writes the name in capitals, "EN-US". Unknown ids give null. */
    public static String formatLanguage(int id, boolean docx) {
        String name = cultureName(id, false);
        if (name.length() == 0) {
            return null;
        }
        return docx ? name : name.toUpperCase(java.util.Locale.ROOT);
    }
}
