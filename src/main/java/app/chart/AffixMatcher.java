package app.chart;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The words a typed date or time may hold around its numbers, for the format parser: unit signs
 * written right after a number (year, month, day, hour, minute, second), ordinal and hour suffixes,
 * month and weekday names and AM/PM markers, in the parser's locale and in English. Kinds are the
 * parser's: 1 year, 14 month, 16 day, 32 hour, 64 minute, 128 second, 0 a name that is no field.
 * Every match ignores case and must not run on into a letter.
 */
public class AffixMatcher {
    private static final String UNITS = "\u5e74\u6708\u65e5\u6642\u65f6\u5206\u79d2\ub144\uc6d4\uc77c\uc2dc\ubd84\ucd08";
    private static final int[] UNIT_KINDS = {1, 14, 16, 32, 32, 64, 128, 1, 14, 16, 32, 64, 128};
    private static final String[] DATE_SUFFIXES = {"st", "nd", "rd", "th"};
    private static final String[] TIME_SUFFIXES = {"h"};

    public RenderOptions2 config;
    private final String[][] monthNames;
    private final String[][] weekdayNames;
    private final String[] amMarkers;
    private final String[] pmMarkers;

    public AffixMatcher(RenderOptions2 config) {
        this.config = config;
        Locale locale = config != null && config.document != null && config.document.locale != null
                ? config.document.locale : Locale.getDefault();
        DateFormatSymbols local = DateFormatSymbols.getInstance(locale);
        DateFormatSymbols english = DateFormatSymbols.getInstance(Locale.ENGLISH);
        this.monthNames = new String[][] {local.getMonths(), local.getShortMonths(), english.getMonths(), english.getShortMonths()};
        this.weekdayNames = new String[][] {local.getWeekdays(), local.getShortWeekdays(), english.getWeekdays(), english.getShortWeekdays()};
        String[] localMarkers = local.getAmPmStrings();
        this.amMarkers = new String[] {localMarkers[0], "AM", "A"};
        this.pmMarkers = new String[] {localMarkers[1], "PM", "P"};
    }

    /** The unit sign at pos: its kind and the position after it; null when none stands there. */
    public PrintOptions matchUnit(char[] chars, int pos) {
        if (pos >= chars.length) {
            return null;
        }
        int at = UNITS.indexOf(chars[pos]);
        if (at < 0) {
            return null;
        }
        PrintOptions unit = new PrintOptions();
        unit.value = UNIT_KINDS[at];
        unit.start = pos;
        unit.pos = pos + 1;
        unit.text = String.valueOf(chars[pos]);
        return unit;
    }

    /** The length of an ordinal suffix ("st", "nd", "rd", "th") at pos, else 0. */
    public int matchDateSuffix(char[] chars, int pos) {
        return matchAny(chars, pos, DATE_SUFFIXES);
    }

    /** The length of an hour suffix ("h", as in 10h30) at pos, else 0. */
    public int matchTimeSuffix(char[] chars, int pos) {
        return matchAny(chars, pos, TIME_SUFFIXES);
    }

    /**
     * A weekday name at pos (kind 0: the parser skips it); null when none stands there. start is
     * pos and pos the position after the name.
     */
    public PrintOptions matchName(char[] chars, int pos) {
        for (String[] names : this.weekdayNames) {
            for (int i = 0; i < names.length; i++) {
                int length = matchWord(chars, pos, names[i]);
                if (length > 0) {
                    PrintOptions name = new PrintOptions();
                    name.value = 0;
                    name.number = i;
                    name.start = pos;
                    name.pos = pos + length;
                    name.text = names[i];
                    return name;
                }
            }
        }
        return null;
    }

    /** A month name at pos, full or short: the month (1 to 12) in bits 28 to 31 and the length below; 0 when none. */
    public int matchMonthName(char[] chars, int pos) {
        int best = 0;
        int month = 0;
        for (String[] names : this.monthNames) {
            for (int i = 0; i < names.length && i < 12; i++) {
                int length = matchWord(chars, pos, names[i]);
                if (length > best) {
                    best = length;
                    month = i + 1;
                }
            }
        }
        return best == 0 ? 0 : month << 28 | best;
    }

    /** The length of an AM marker at pos, else 0; the format token it stands for goes into token. */
    public int matchAm(char[] chars, int pos, StringBuilder token) {
        return matchMarker(chars, pos, this.amMarkers, token);
    }

    /** The length of a PM marker at pos, else 0; the format token it stands for goes into token. */
    public int matchPm(char[] chars, int pos, StringBuilder token) {
        return matchMarker(chars, pos, this.pmMarkers, token);
    }

    /** The percent sign a number may end with (the number parser then divides by 100). */
    public char[] suffixChars = {'%'};

    /**
     * The length of the currency sign of the parser's locale at pos (atEnd false) or ending at pos
     * (atEnd true), else 0.
     */
    public int matchAffix(char[] chars, int pos, boolean atEnd) {
        Locale locale = this.config != null && this.config.document != null && this.config.document.locale != null
                ? this.config.document.locale : Locale.getDefault();
        String sign = java.text.DecimalFormatSymbols.getInstance(locale).getCurrencySymbol();
        if (sign == null || sign.isEmpty()) {
            return 0;
        }
        int start = atEnd ? pos - sign.length() + 1 : pos;
        if (start < 0 || start + sign.length() > chars.length) {
            return 0;
        }
        for (int i = 0; i < sign.length(); i++) {
            if (chars[start + i] != sign.charAt(i)) {
                return 0;
            }
        }
        return sign.length();
    }

    private static int matchMarker(char[] chars, int pos, String[] markers, StringBuilder token) {
        for (String marker : markers) {
            int length = matchWord(chars, pos, marker);
            if (length > 0) {
                boolean lower = Character.isLowerCase(chars[pos]);
                String text = length == 1 ? "A/P" : "AM/PM";
                token.append(lower ? text.toLowerCase(Locale.ROOT) : text);
                return length;
            }
        }
        return 0;
    }

    private static int matchAny(char[] chars, int pos, String[] words) {
        for (String word : words) {
            int length = matchWord(chars, pos, word);
            if (length > 0) {
                return length;
            }
        }
        return 0;
    }

    /** The length of word at pos (case ignored) when no letter follows it, else 0. */
    private static int matchWord(char[] chars, int pos, String word) {
        if (word == null || word.isEmpty() || pos + word.length() > chars.length) {
            return 0;
        }
        for (int i = 0; i < word.length(); i++) {
            char a = chars[pos + i];
            char b = word.charAt(i);
            if (a != b && Character.toLowerCase(a) != Character.toLowerCase(b)
                    && Character.toUpperCase(a) != Character.toUpperCase(b)) {
                return 0;
            }
        }
        int end = pos + word.length();
        if (end < chars.length && Character.isLetter(chars[end])) {
            return 0;
        }
        return word.length();
    }
}
