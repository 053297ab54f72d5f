package app.codec2;

import android.icu.text.DateTimePatternGenerator;
import android.icu.util.ULocale;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The culture table: builds the CultureInfo of a culture name ("en-US", "de", "ar-SA") from the
 * platform's locale data (java.text and android.icu), once per name. The invariant culture holds
 * the fixed culture-independent patterns.
 */
public final class DefaultCalendar {
    private static final String RFC1123 = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
    private static final String SORTABLE = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
    private static final String UNIVERSAL = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
    private static final Map<String, CultureInfo> cultures = new ConcurrentHashMap<String, CultureInfo>();

    /** The invariant culture, under each name its callers use. */
    public static final CultureInfo INSTANCE = invariantCulture();
    public static final CultureInfo invariant = INSTANCE;
    public static final CultureInfo instance = INSTANCE;
    public static final CultureInfo calendar = INSTANCE;
    /** What new CultureInfo(name) copies when the name is unknown. */
    public static CultureInfo fallback = INSTANCE;
    public static CultureInfo defaultCulture = INSTANCE;
    /** Windows language ids to culture names, for the ids whose letters depend on the culture. */
    public static final Map<Integer, String> cultureMap = new HashMap<Integer, String>();

    static {
        cultureMap.put(30, "th-TH");
        cultureMap.put(1033, "en-US");
        cultureMap.put(1049, "ru-RU");
        cultureMap.put(1055, "tr-TR");
    }

    private static CultureInfo invariantCulture() {
        CultureInfo c = CultureInfo.create("Invariant", "Invariant Language (Invariant Country)", "dddd, dd MMMM yyyy", "HH:mm:ss",
                "MM/dd/yyyy", "HH:mm", "MMMM dd", "yyyy MMMM", "/", ":", "dddd, dd MMMM yyyy HH:mm:ss", "PM", "AM",
                RFC1123, SORTABLE, UNIVERSAL, "", 127, 1, "3");
        c.extra.listSeparator = ",";
        return c;
    }

    /** Null for a null, empty or unknown name; "Invariant" gives the invariant culture. */
    public static CultureInfo lookup(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        if ("Invariant".equals(name)) {
            return INSTANCE;
        }
        CultureInfo culture = cultures.get(name);
        if (culture == null) {
            Locale locale = Locale.forLanguageTag(name.replace('_', '-'));
            if (!isKnown(locale)) {
                return null;
            }
            culture = build(name, locale);
            cultures.put(name, culture);
        }
        return culture;
    }

    /** Makes the named culture the current one (an unknown name gives the invariant culture). */
    public static void setCulture(String name) {
        ChronologyRegistry.register(new CultureInfo(name));
    }

    private static boolean isKnown(Locale locale) {
        String language = locale.getLanguage();
        if (language.length() == 0) {
            return false;
        }
        for (String iso : Locale.getISOLanguages()) {
            if (iso.equals(language)) {
                return true;
            }
        }
        return false;
    }

    private static CultureInfo build(String name, Locale locale) {
        String shortDate = toNetPattern(pattern(DateFormat.getDateInstance(DateFormat.SHORT, locale)));
        String shortTime = toNetPattern(pattern(DateFormat.getTimeInstance(DateFormat.SHORT, locale)));
        String longDate = toNetPattern(pattern(DateFormat.getDateInstance(DateFormat.FULL, locale)));
        String longTime = toNetPattern(pattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)));
        DateTimePatternGenerator generator = DateTimePatternGenerator.getInstance(ULocale.forLocale(locale));
        String monthDay = toNetPattern(generator.getBestPattern("MMMMd"));
        String yearMonth = toNetPattern(generator.getBestPattern("yMMMM"));
        String[] amPm = new DateFormatSymbols(locale).getAmPmStrings();
        DecimalFormatSymbols numbers = DecimalFormatSymbols.getInstance(locale);
        int calendarId = calendarIdOf(locale);
        String displayName = locale.getDisplayName(Locale.ENGLISH);
        CultureInfo c = CultureInfo.create(name, displayName, longDate, longTime, shortDate, shortTime, monthDay, yearMonth,
                separatorOf(shortDate, "dMy", "/"), separatorOf(shortTime, "Hhms", ":"), longDate + " " + longTime,
                amPm[1], amPm[0], RFC1123, SORTABLE, UNIVERSAL, name, calendarId, calendarId, "3");
        // Cultures whose decimal separator is a comma separate lists with a semicolon.
        c.extra.listSeparator = numbers.getDecimalSeparator() == ',' ? ";" : ",";
        return c;
    }

    private static String pattern(DateFormat format) {
        return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "";
    }

    /** The calendar id (BaseCalendar.getDefaultBaseCalendarId numbering) of the locale's default calendar. */
    private static int calendarIdOf(Locale locale) {
        String type = android.icu.util.Calendar.getInstance(ULocale.forLocale(locale)).getType();
        if ("buddhist".equals(type)) return 7;
        if ("japanese".equals(type)) return 3;
        if ("roc".equals(type)) return 4;
        if ("hebrew".equals(type)) return 8;
        if ("persian".equals(type)) return 22;
        if ("islamic-umalqura".equals(type)) return 23;
        if (type.startsWith("islamic")) return 6;
        return 1;
    }

    /** The first separator that follows one of the field letters in pattern. */
    private static String separatorOf(String pattern, String fields, String fallbackSeparator) {
        boolean quoted = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && fields.indexOf(c) >= 0) {
                int j = i;
                while (j < pattern.length() && pattern.charAt(j) == c) j++;
                int k = j;
                while (k < pattern.length() && !Character.isLetter(pattern.charAt(k)) && pattern.charAt(k) != '\'') k++;
                String sep = pattern.substring(j, k).trim();
                if (sep.length() > 0) {
                    return sep;
                }
                i = j - 1;
            }
        }
        return fallbackSeparator;
    }

    /** Turns an ICU/java.text date pattern into the dd/MMM/yyyy, dddd and tt letters the engine formats with. */
    public static String toNetPattern(String pattern) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < pattern.length(); ) {
            char c = pattern.charAt(i);
            int j = i;
            while (j < pattern.length() && pattern.charAt(j) == c) j++;
            int n = j - i;
            if (c == '\'') {
                quoted = n % 2 == 1 ? !quoted : quoted;
                for (int k = 0; k < n; k++) sb.append(c);
            } else if (quoted) {
                for (int k = 0; k < n; k++) sb.append(c);
            } else if (c == 'E' || c == 'c') {
                sb.append(n >= 4 ? "dddd" : "ddd");
            } else if (c == 'y' || c == 'u') {
                sb.append(n == 2 ? "yy" : "yyyy");
            } else if (c == 'a' || c == 'b' || c == 'B') {
                sb.append("tt");
            } else if (c == 'L') {
                for (int k = 0; k < n; k++) sb.append('M');
            } else if (c == 'G') {
                // Era names stay out: the cultures built here count years in the Gregorian era.
                while (j < pattern.length() && pattern.charAt(j) == ' ') j++;
            } else if (c == 'S') {
                for (int k = 0; k < n; k++) sb.append('f');
            } else if (c == 'z' || c == 'Z' || c == 'v' || c == 'V' || c == 'O' || c == 'X' || c == 'x') {
                sb.append("zzz");
            } else if (c == 'k') {
                for (int k = 0; k < Math.min(n, 2); k++) sb.append('H');
            } else if (c == 'K') {
                for (int k = 0; k < Math.min(n, 2); k++) sb.append('h');
            } else {
                for (int k = 0; k < n; k++) sb.append(c);
            }
            i = j;
        }
        return sb.toString();
    }
}
