package app.codec.registry;

import globalization.CalendarBase;
import globalization.CultureInfo;
import globalization.TypedGregorianCalendar;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Culture data for the culture ids of CultureInfo, taken from the formats the platform knows for
 * the matching locale: separators, symbols, day and month names and the date and time patterns
 * (rewritten into the runtime's pattern letters). Every culture uses the Gregorian calendar. The
 * resource-based registry of the runtime (ViewerLayer) has no pattern data to read here.
 */
public final class CodecRegistry {
    private CodecRegistry() {
    }

    /** A neutral culture id to the id of its default specific culture. */
    public static final HashMap<Integer, Integer> alternateCodes = new HashMap<Integer, Integer>();
    /** The optional calendars of a culture id; none are registered. */
    public static final HashMap<Integer, CalendarBase[]> handlerChains = new HashMap<Integer, CalendarBase[]>();

    private static final HashMap<Integer, CacheEntry> entries = new HashMap<Integer, CacheEntry>();

    static {
        // A neutral id is a primary language alone; its default culture adds sub-language 1.
        for (int lcid = 1; lcid < 0x400; lcid++)
            alternateCodes.put(lcid, lcid | 0x400);
        alternateCodes.put(4, 2052);
        alternateCodes.put(0x7c04, 3076);
        alternateCodes.put(0x7c1a, 2074);
    }

    public static CalendarBase getHandler(int lcid) {
        return new TypedGregorianCalendar(1);
    }

    /** The data of the culture id, or null when CultureInfo knows no name for it. */
    public static CacheEntry getEntry(int lcid) {
        synchronized (entries) {
            CacheEntry entry = entries.get(lcid);
            if (entry == null && !entries.containsKey(lcid)) {
                String name = nameOf(lcid);
                entry = name == null ? null : new CacheEntry(name, !name.isEmpty() && name.indexOf('-') < 0, dataOf(name));
                entries.put(lcid, entry);
            }
            return entry;
        }
    }

    private static String nameOf(int lcid) {
        for (Map.Entry<String, Integer> pair : CultureInfo.nameToLcid.entrySet())
            if (pair.getValue() == lcid)
                return pair.getKey();
        return null;
    }

    private static CultureData dataOf(String name) {
        Locale locale = name.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(name);
        CultureData d = new CultureData();

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        d.numberDecimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        d.numberGroupSeparator = String.valueOf(symbols.getGroupingSeparator());
        d.currencyDecimalSeparator = String.valueOf(symbols.getMonetaryDecimalSeparator());
        d.currencyGroupSeparator = d.numberGroupSeparator;
        d.percentDecimalSeparator = d.numberDecimalSeparator;
        d.percentGroupSeparator = d.numberGroupSeparator;
        d.numberGroupSizes = new int[] { 3 };
        d.currencyGroupSizes = new int[] { 3 };
        d.percentGroupSizes = new int[] { 3 };
        d.negativeSign = String.valueOf(symbols.getMinusSign());
        d.positiveSign = "+";
        d.percentSymbol = String.valueOf(symbols.getPercent());
        d.perMilleSymbol = String.valueOf(symbols.getPerMill());
        d.nanSymbol = symbols.getNaN();
        d.positiveInfinitySymbol = symbols.getInfinity();
        d.negativeInfinitySymbol = d.negativeSign + symbols.getInfinity();
        d.currencySymbol = symbols.getCurrencySymbol();
        d.nativeDigits = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
        d.numberDecimalDigits = 2;
        d.percentDecimalDigits = 2;
        d.numberNegativePattern = 1;
        NumberFormat currency = NumberFormat.getCurrencyInstance(locale);
        d.currencyDecimalDigits = currency.getMaximumFractionDigits();
        boolean symbolFirst = true;
        boolean spaced = false;
        if (currency instanceof DecimalFormat) {
            String prefix = ((DecimalFormat) currency).getPositivePrefix();
            symbolFirst = !prefix.isEmpty();
            String suffix = ((DecimalFormat) currency).getPositiveSuffix();
            spaced = symbolFirst ? prefix.endsWith(" ") || prefix.endsWith("\u00A0") : suffix.startsWith(" ") || suffix.startsWith("\u00A0");
        }
        // Patterns: 0 "$n", 1 "n$", 2 "$ n", 3 "n $"; negative 1 "-$n", 5 "-n$", 9 "-$ n", 8 "-n $".
        d.currencyPositivePattern = symbolFirst ? (spaced ? 2 : 0) : (spaced ? 3 : 1);
        d.currencyNegativePattern = symbolFirst ? (spaced ? 9 : 1) : (spaced ? 8 : 5);
        NumberFormat percent = NumberFormat.getPercentInstance(locale);
        boolean percentSpaced = percent instanceof DecimalFormat
                && (((DecimalFormat) percent).getPositiveSuffix().startsWith(" ") || ((DecimalFormat) percent).getPositiveSuffix().startsWith("\u00A0"));
        // 0 "n %", 1 "n%"; negative 0 "-n %", 1 "-n%".
        d.percentPositivePattern = percentSpaced ? 0 : 1;
        d.percentNegativePattern = percentSpaced ? 0 : 1;

        Calendar calendar = Calendar.getInstance(locale);
        d.firstDayOfWeek = calendar.getFirstDayOfWeek() - 1;
        int minimalDays = calendar.getMinimalDaysInFirstWeek();
        d.calendarWeekRule = minimalDays >= 7 ? 1 : minimalDays >= 4 ? 2 : 0;
        DateFormatSymbols dates = DateFormatSymbols.getInstance(locale);
        String[] eras = dates.getEras();
        d.eraNames = new String[] { eras[eras.length - 1] };
        d.abbreviatedEraNames = d.eraNames;
        d.dayNames = days(dates.getWeekdays());
        d.abbreviatedDayNames = days(dates.getShortWeekdays());
        d.shortestDayNames = d.abbreviatedDayNames;
        d.standaloneDayNames = d.dayNames;
        d.monthNames = months(dates.getMonths());
        d.abbreviatedMonthNames = months(dates.getShortMonths());
        d.genitiveMonthNames = d.monthNames;
        String[] amPm = dates.getAmPmStrings();
        d.amDesignator = amPm[0];
        d.pmDesignator = amPm[1];

        d.shortDatePattern = fullYear(pattern(DateFormat.getDateInstance(DateFormat.SHORT, locale), "MM/dd/yyyy"));
        d.longDatePattern = pattern(DateFormat.getDateInstance(DateFormat.FULL, locale), "dddd, dd MMMM yyyy");
        d.shortTimePattern = pattern(DateFormat.getTimeInstance(DateFormat.SHORT, locale), "HH:mm");
        d.longTimePattern = pattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale), "HH:mm:ss");
        d.fullDateTimePattern = d.longDatePattern + " " + d.longTimePattern;
        d.generalShortTimePattern = d.shortDatePattern + " " + d.shortTimePattern;
        d.generalLongTimePattern = d.shortDatePattern + " " + d.longTimePattern;
        d.dateTimeOffsetPattern = d.generalLongTimePattern + " zzz";
        d.monthDayPattern = "MMMM d";
        d.yearMonthPattern = "MMMM yyyy";
        d.monthDayPatterns = new String[] { d.monthDayPattern };
        d.yearMonthPatterns = new String[] { d.yearMonthPattern };
        d.dateSeparator = separator(d.shortDatePattern, "/");
        d.timeSeparator = separator(d.longTimePattern, ":");
        return d;
    }

    // The platform lists week days from index 1 (Sunday); the runtime from 0.
    private static String[] days(String[] names) {
        String[] result = new String[7];
        System.arraycopy(names, 1, result, 0, 7);
        return result;
    }

    // Twelve month names and an empty thirteenth.
    private static String[] months(String[] names) {
        String[] result = new String[13];
        for (int i = 0; i < 13; i++)
            result[i] = i < names.length && names[i] != null ? names[i] : "";
        return result;
    }

    private static String pattern(DateFormat format, String fallback) {
        return format instanceof SimpleDateFormat ? convert(((SimpleDateFormat) format).toPattern()) : fallback;
    }

    private static String fullYear(String pattern) {
        return pattern.replaceAll("(?<!y)y{1,3}(?!y)", "yyyy");
    }

    /** The first character between the fields of a pattern, or fallback. */
    private static String separator(String pattern, String fallback) {
        boolean quoted = false;
        for (int i = 1; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && !Character.isLetter(c) && c != ' ' && Character.isLetter(pattern.charAt(i - 1)))
                return String.valueOf(c);
        }
        return fallback;
    }

    /** Rewrites a platform date pattern into the runtime's letters (dddd, MMMM, yyyy, tt, zzz ...). */
    static String convert(String pattern) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                int end = pattern.indexOf('\'', i + 1);
                if (end < 0)
                    end = pattern.length() - 1;
                sb.append(pattern, i, end + 1);
                i = end + 1;
                continue;
            }
            int run = 1;
            while (i + run < pattern.length() && pattern.charAt(i + run) == c)
                run++;
            switch (c) {
                case 'y':
                case 'u':
                    sb.append(run == 2 ? "yy" : "yyyy");
                    break;
                case 'M':
                case 'L':
                    sb.append(repeat('M', Math.min(run, 4)));
                    break;
                case 'd':
                case 'H':
                case 'h':
                case 'm':
                case 's':
                    sb.append(repeat(c, Math.min(run, 2)));
                    break;
                case 'k':
                    sb.append(repeat('H', Math.min(run, 2)));
                    break;
                case 'K':
                    sb.append(repeat('h', Math.min(run, 2)));
                    break;
                case 'E':
                case 'c':
                    sb.append(run >= 4 ? "dddd" : "ddd");
                    break;
                case 'a':
                    sb.append("tt");
                    break;
                case 'S':
                    sb.append(repeat('f', Math.min(run, 7)));
                    break;
                case 'z':
                case 'Z':
                case 'X':
                case 'x':
                case 'v':
                case 'V':
                    sb.append("zzz");
                    break;
                case 'G':
                    sb.append("g");
                    break;
                default:
                    if (Character.isLetter(c))
                        sb.append('\'').append(repeat(c, run)).append('\'');
                    else
                        sb.append(repeat(c, run));
                    break;
            }
            i += run;
        }
        return sb.toString();
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++)
            sb.append(c);
        return sb.toString();
    }
}
