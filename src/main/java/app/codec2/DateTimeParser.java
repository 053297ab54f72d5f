package app.codec2;

/**
 * Reads dates and times written with the engine's custom date patterns (d, dd, ddd, dddd, M..MMMM,
 * y.., h, H, m, s, f, F, t, tt, z, K, quoted text) or its one-letter standard patterns, under
 * the names, designators and separators of a CultureDateInfo. Styles follow the flags of DateTime
 * parsing: 8 (no current date default) leaves a time-only text on 0001-01-01 instead of today,
 * 16 (adjust to universal) keeps a parsed offset's time in UTC instead of local time.
 */
public final class DateTimeParser {
    private static final String FAILED = "String was not recognized as a valid DateTime.";
    private static final String[] STANDARD = {"G", "g", "F", "f", "D", "d", "T", "t", "s", "u", "r", "o", "M", "Y"};
    private static final String[] ISO = {"yyyy-MM-ddTHH:mm:ss.FFFFFFFK", "yyyy-MM-ddTHH:mm:ssK", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd", "HH:mm:ss", "HH:mm"};

    private final String text;
    private final CultureDateInfo info;
    private int pos;
    private int year = -1, month = -1, day = -1, hour, minute, second;
    private long fraction;
    private int pm = -1;
    private boolean hour12;
    private Integer offsetMinutes;

    private DateTimeParser(String text, CultureDateInfo info) {
        this.text = text;
        this.info = info;
    }

    public static DateTime parseExact(String s, String[] formats, CultureDateInfo info, int styles) {
        if (s == null || formats == null) {
            throw new NullPointerException(s == null ? "s" : "formats");
        }
        for (String format : formats) {
            DateTime result = tryParse(s, format, info, styles);
            if (result != null) {
                return result;
            }
        }
        throw new IllegalArgumentException(FAILED);
    }

    /** Tries the culture's standard patterns, then the ISO forms, then the invariant culture's patterns. */
    public static DateTime parse(String s, CultureDateInfo info, int styles) {
        if (s == null) {
            throw new NullPointerException("s");
        }
        CultureDateInfo[] cultures = {info, CultureDateInfo.getInvariant()};
        for (CultureDateInfo culture : cultures) {
            for (String format : STANDARD) {
                DateTime result = tryParse(s, format, culture, styles);
                if (result != null) return result;
            }
        }
        for (String format : ISO) {
            DateTime result = tryParse(s, format, info, styles);
            if (result != null) return result;
        }
        throw new IllegalArgumentException(FAILED);
    }

    /** The date, or null when the text does not follow the pattern. */
    public static DateTime tryParse(String s, String format, CultureDateInfo info, int styles) {
        if (info == null) info = CultureDateInfo.getInvariant();
        try {
            String pattern = format.length() == 1 ? DateFormatUtil.getPattern(format, info) : format;
            DateTimeParser parser = new DateTimeParser(s.trim(), info);
            if (!parser.match(pattern)) return null;
            return parser.build(styles);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean match(String pattern) {
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int n = DateFormatUtil.countRepeat(pattern, i, c);
            switch (c) {
            case 'd':
                if (n <= 2) { day = number(n, 2); if (day < 0) return false; }
                else if (name(n == 3 ? info.abbreviatedDayNames : info.dayNames) < 0) return false;
                break;
            case 'M':
                if (n <= 2) month = number(n, 2);
                else {
                    month = name(n == 3 ? info.abbreviatedMonthNames : info.monthNames) + 1;
                    if (month == 0) month = name(info.monthGenitiveNames) + 1;
                    if (month == 0 && n > 3) month = name(info.abbreviatedMonthNames) + 1;
                }
                if (month <= 0) return false;
                break;
            case 'y': {
                // A one- or two-letter year takes four digits when no number field follows it.
                boolean fieldNext = i + n < pattern.length() && "dMyhHmsfF".indexOf(pattern.charAt(i + n)) >= 0;
                int start = pos;
                year = number(n <= 2 ? 1 : n, n <= 2 && fieldNext ? 2 : Math.max(n, 4));
                if (year < 0) return false;
                if (pos - start <= 2) year += year <= 29 ? 2000 : 1900;
                break;
            }
            case 'h': case 'H':
                hour = number(1, 2); hour12 |= c == 'h';
                if (hour < 0) return false;
                break;
            case 'm':
                minute = number(1, 2);
                if (minute < 0) return false;
                break;
            case 's':
                second = number(1, 2);
                if (second < 0) return false;
                break;
            case 'f': case 'F': {
                int start = pos;
                int digits = number(c == 'F' ? 0 : n, n);
                if (digits < 0) return false;
                int count = pos - start;
                fraction = count == 0 ? 0 : (long) (digits * Math.pow(10, 7 - count));
                break;
            }
            case 't': {
                String am = info.amDesignator, pmText = info.pmDesignator;
                if (n == 1) { am = first(am); pmText = first(pmText); }
                if (am.length() > 0 && text.regionMatches(true, pos, am, 0, am.length())) { pm = 0; pos += am.length(); }
                else if (pmText.length() > 0 && text.regionMatches(true, pos, pmText, 0, pmText.length())) { pm = 1; pos += pmText.length(); }
                break;
            }
            case 'z': case 'K':
                if (!offset(c == 'K')) return false;
                break;
            case ':':
                if (!literal(info.timeSeparator) && !literal(":")) return false;
                break;
            case '/':
                if (!literal(info.dateSeparator) && !literal("/")) return false;
                break;
            case '\'': case '"': {
                int end = pattern.indexOf(c, i + 1);
                if (end < 0) return false;
                String quoted = pattern.substring(i + 1, end);
                skipSpaces();
                if (!literal(quoted.trim())) return false;
                i = end + 1;
                continue;
            }
            case '\\':
                if (i + 1 >= pattern.length() || !literal(String.valueOf(pattern.charAt(i + 1)))) return false;
                i += 2;
                continue;
            case '%':
                i++;
                continue;
            default:
                if (Character.isWhitespace(c)) skipSpaces();
                else {
                    skipSpaces();
                    if (!literal(String.valueOf(c))) return false;
                }
                i++;
                continue;
            }
            i += n;
        }
        skipSpaces();
        return pos == text.length();
    }

    private static String first(String s) {
        return s == null || s.length() == 0 ? "" : s.substring(0, 1);
    }

    private void skipSpaces() {
        while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == '\u00a0')) pos++;
    }

    private boolean literal(String s) {
        if (s == null) return false;
        if (text.regionMatches(true, pos, s, 0, s.length())) {
            pos += s.length();
            return true;
        }
        return false;
    }

    /** Reads min to max digits; -1 when fewer than min are there. */
    private int number(int min, int max) {
        int start = pos;
        int value = 0;
        while (pos < text.length() && pos - start < max && Character.isDigit(text.charAt(pos))) {
            value = value * 10 + Character.digit(text.charAt(pos), 10);
            pos++;
        }
        return pos - start < min ? -1 : value;
    }

    /** The index of the longest name that stands at the position, or -1. */
    private int name(String[] names) {
        int best = -1, bestLength = 0;
        if (names != null) {
            for (int k = 0; k < names.length; k++) {
                String name = names[k];
                if (name != null && name.length() > bestLength && text.regionMatches(true, pos, name, 0, name.length())) {
                    best = k;
                    bestLength = name.length();
                }
            }
        }
        pos += bestLength;
        return best;
    }

    private boolean offset(boolean optional) {
        if (pos < text.length() && (text.charAt(pos) == 'Z' || text.charAt(pos) == 'z')) {
            pos++;
            offsetMinutes = 0;
            return true;
        }
        if (pos >= text.length() || (text.charAt(pos) != '+' && text.charAt(pos) != '-')) {
            return optional;
        }
        int sign = text.charAt(pos++) == '-' ? -1 : 1;
        int hours = number(1, 2);
        if (hours < 0) return false;
        int minutes = 0;
        if (literal(":") || (pos < text.length() && Character.isDigit(text.charAt(pos)))) {
            minutes = number(2, 2);
            if (minutes < 0) return false;
        }
        offsetMinutes = sign * (hours * 60 + minutes);
        return true;
    }

    private DateTime build(int styles) {
        if (hour12) {
            if (hour > 12) return null;
            if (pm == 1 && hour < 12) hour += 12;
            else if (pm == 0 && hour == 12) hour = 0;
        } else if (pm == 1 && hour < 12) {
            hour += 12;
        }
        BaseCalendar calendar = info.calendar != null ? info.calendar : GregorianCalendarSystem.getInstance();
        if (year < 0 && month < 0 && day < 0) {
            if ((styles & 8) != 0) {
                year = 1; month = 1; day = 1;
                calendar = GregorianCalendarSystem.getInstance();
            } else {
                DateTime today = DateTime.now();
                year = calendar.getYear(today);
                month = calendar.getMonth(today);
                day = calendar.getDayOfWeek(today);
            }
        }
        if (year < 0) year = calendar.getYear(DateTime.now());
        if (month < 0) month = 1;
        if (day < 0) day = 1;
        DateTime date = calendar.createDateTime(year, month, day, hour, minute, second, 0, 0);
        long ticks = date.getTicksOnly() + fraction;
        if (offsetMinutes == null) {
            return new DateTime(ticks);
        }
        long utc = ticks - offsetMinutes * 600000000L;
        if ((styles & 16) != 0) {
            return new DateTime(utc, 1);
        }
        long millis = (utc - 621355968000000000L) / 10000L;
        return new DateTime(utc + java.util.TimeZone.getDefault().getOffset(millis) * 10000L, 2);
    }
}
