package app.codec2;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.HebrewCalendar;
import android.icu.util.ULocale;
import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * The day and month names of one culture, laid out as the engine reads them: seven day names from
 * Sunday, thirteen month names (the last empty in twelve-month calendars). The native names of the
 * cultures the engine treats specially are taken from the platform's ICU data.
 */
public final class FormatSymbolsData {
    private static final int FORMAT = android.icu.text.DateFormatSymbols.FORMAT;
    private static final int STANDALONE = android.icu.text.DateFormatSymbols.STANDALONE;
    private static final int WIDE = android.icu.text.DateFormatSymbols.WIDE;
    private static final int ABBREVIATED = android.icu.text.DateFormatSymbols.ABBREVIATED;
    private static final int SHORT = android.icu.text.DateFormatSymbols.SHORT;

    public static final String[] HEBREW_DAY_NAMES = days("he", FORMAT, WIDE);
    public static final String[] HEBREW_SHORT_DAY_NAMES = days("he", FORMAT, SHORT);
    public static final String[] HEBREW_ABBREV_DAY_NAMES = days("he", FORMAT, ABBREVIATED);
    /** The months of the Hebrew calendar, in Hebrew. */
    public static final String[] HIJRI_MONTH_NAMES = months(new HebrewCalendar(), "he", FORMAT, WIDE);
    public static final String[] GREGORIAN_ABBREV_MONTH_NAMES = months(new GregorianCalendar(), "he", FORMAT, ABBREVIATED);
    public static final String[] HEBREW_MONTH_GENITIVE_NAMES = months(new GregorianCalendar(), "he", FORMAT, WIDE);
    public static final String[] ARABIC_DAY_NAMES = days("ar", FORMAT, WIDE);
    /** Arabic names of the Gregorian months, the calendar the platform gives Arabic cultures. */
    public static final String[] ARABIC_MONTH_NAMES = months(new GregorianCalendar(), "ar", STANDALONE, WIDE);
    public static final String[] ARABIC_MONTH_GENITIVE_NAMES = months(new GregorianCalendar(), "ar", FORMAT, WIDE);
    public static final String[] RUSSIAN_DAY_NAMES = days("ru", STANDALONE, WIDE);
    public static final String[] RUSSIAN_ABBREV_DAY_NAMES = days("ru", STANDALONE, SHORT);
    public static final String[] RUSSIAN_ABBREV_MONTH_NAMES = months(new GregorianCalendar(), "ru", STANDALONE, ABBREVIATED);
    public static final String[] RUSSIAN_MONTH_NAMES = months(new GregorianCalendar(), "ru", STANDALONE, WIDE);
    public static final String[] HINDI_ABBREV_DAY_NAMES = days("hi", FORMAT, ABBREVIATED);
    public static final String[] FINNISH_DAY_NAMES = days("fi", STANDALONE, WIDE);
    public static final String[] UKRAINIAN_DAY_NAMES = days("uk", STANDALONE, WIDE);
    public static final String[] GERMAN_ABBREV_MONTH_NAMES = months(new GregorianCalendar(), "de", STANDALONE, ABBREVIATED);

    public String[] dayNames;
    public String[] fallbackDayNames;
    public String[] abbreviatedDayNames;
    public String[] monthNames;
    public String[] abbreviatedMonthNames;
    public String[] monthGenitiveNames;

    /** The names of a java.text symbol set; the short day names stand in for the shortest ones. */
    public static FormatSymbolsData fromSymbols(DateFormatSymbols symbols) {
        FormatSymbolsData data = new FormatSymbolsData();
        data.dayNames = fromWeekdays(symbols.getWeekdays());
        data.abbreviatedDayNames = fromWeekdays(symbols.getShortWeekdays());
        data.fallbackDayNames = data.abbreviatedDayNames;
        data.monthNames = toMonthGenitive(symbols.getMonths());
        data.abbreviatedMonthNames = toMonthGenitive(symbols.getShortMonths());
        data.monthGenitiveNames = data.monthNames;
        return data;
    }

    /** The month names of a java.text symbol set (format forms) as thirteen entries, empty ones at the end. */
    public static String[] toMonthGenitive(String[] months) {
        String[] result = Arrays.copyOf(months, 13);
        for (int i = 0; i < result.length; i++) {
            if (result[i] == null) result[i] = "";
        }
        return result;
    }

    /** java.text weekdays are indexed by Calendar.SUNDAY (1) to SATURDAY (7). */
    private static String[] fromWeekdays(String[] weekdays) {
        return Arrays.copyOfRange(weekdays, 1, 8);
    }

    private static String[] days(String language, int context, int width) {
        android.icu.text.DateFormatSymbols symbols = new android.icu.text.DateFormatSymbols(new GregorianCalendar(), new ULocale(language));
        return fromWeekdays(symbols.getWeekdays(context, width));
    }

    private static String[] months(Calendar calendar, String language, int context, int width) {
        android.icu.text.DateFormatSymbols symbols = new android.icu.text.DateFormatSymbols(calendar, new ULocale(language));
        return toMonthGenitive(symbols.getMonths(context, width));
    }
}
