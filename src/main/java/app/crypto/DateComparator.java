package app.crypto;

import app.chart.DateValue;
import app.text.DurationValue;
import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Date helpers of the spreadsheet number formats: comparisons and differences of dates, era
 * patterns, literal runs of a pattern and the month and weekday names of the current locale.
 */
public class DateComparator {
    public static boolean isAfter(DateValue date, DateValue other) {
        return date.compareTo(other) > 0;
    }

    /** Whether date differs from the value that stands for no date. */
    public static boolean isSet(DateValue date, DateValue none) {
        return !date.equals(none);
    }

    /** Whether no span runs forward from start to end: start is not before end. */
    public static boolean isInvalid(DateValue start, DateValue end) {
        return start.compareTo(end) >= 0;
    }

    /** The span from other to date, negative when date is the earlier one. */
    public static DurationValue subtract(DateValue date, DateValue other) {
        return new DurationValue(ChronoUnit.MILLIS.between(other.value, date.value) * DurationValue.TICKS_PER_MILLISECOND);
    }

    /** The era pattern of a run of count g's: "g", "gg", or "ggg" for the full era name. */
    public static String eraPattern(int count) {
        return "ggg".substring(0, Math.min(Math.max(count, 1), 3));
    }

    /**
     * The index past the run of literal letters starting at start: letters that are no date or
     * time letter (d, y, h, m, s, g, e in either case). Returns start when none is there.
     */
    public static int scanLiteral(char[] chars, int start) {
        int end = start;
        while (end < chars.length && ((chars[end] | 0x20) >= 'a' && (chars[end] | 0x20) <= 'z') && "dyhmsge".indexOf(chars[end] | 0x20) < 0) {
            end++;
        }
        return end;
    }

    /** Appends chars from start up to end (exclusive). */
    public static void appendRange(StringBuilder sb, char[] chars, int start, int end) {
        sb.append(chars, start, end - start);
    }

    public static void appendChar(StringBuilder sb, char c) {
        sb.append(c);
    }

    public static String[] loadMonthNames() {
        return names(true, TextStyle.FULL);
    }

    public static String[] loadShortMonthNames() {
        return names(true, TextStyle.SHORT);
    }

    public static String[] loadStandaloneMonthNames() {
        return names(true, TextStyle.FULL_STANDALONE);
    }

    public static String[] loadShortStandaloneMonthNames() {
        return names(true, TextStyle.SHORT_STANDALONE);
    }

    public static String[] useFullMonthNames() {
        return loadMonthNames();
    }

    public static String[] useShortMonthNames() {
        return loadShortMonthNames();
    }

    /** Weekday names from Sunday to Saturday. */
    public static String[] loadWeekdayNames() {
        return names(false, TextStyle.FULL);
    }

    public static String[] loadShortWeekdayNames() {
        return names(false, TextStyle.SHORT);
    }

    public static String[] initFullNames() {
        return loadWeekdayNames();
    }

    public static String[] initShortNames() {
        return loadShortWeekdayNames();
    }

    static String[] names(boolean months, TextStyle style) {
        Locale locale = Locale.getDefault();
        String[] names = new String[months ? 12 : 7];
        for (int i = 0; i < names.length; i++) {
            names[i] = months ? Month.of(i + 1).getDisplayName(style, locale) : DayOfWeek.of(i == 0 ? 7 : i).getDisplayName(style, locale);
        }
        return names;
    }
}
