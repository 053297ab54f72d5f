package app.text;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.registry.BaseValue;

import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time of the proleptic Gregorian calendar, counted in ticks of 100 nanoseconds from
 * 0001-01-01 00:00, with a kind: 0 unspecified, 1 UTC, 2 local time. The default value is
 * MIN_VALUE. Several members have more than one name; each alias says which member it is.
 */
public class DateTimeValue extends BaseValue<DateTimeValue> implements Comparable<DateTimeValue> {
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_SECOND = 10000000L;
    public static final long TICKS_PER_DAY = 864000000000L;
    public static final long MAX_TICKS = 3155378975999999999L;
    /** Ticks of 1601-01-01, where file times start. */
    public static final long FILE_TIME_OFFSET = 504911232000000000L;
    /** Ticks of 1970-01-01, where java.util.Date counts from. */
    public static final long UNIX_EPOCH_TICKS = 621355968000000000L;

    public static final DateTimeValue MIN_VALUE = new DateTimeValue(0L);
    /** MIN_VALUE */
    public static final DateTimeValue MinValue = MIN_VALUE;
    public static final DateTimeValue MAX_VALUE = new DateTimeValue(MAX_TICKS);
    /** MAX_VALUE */
    public static final DateTimeValue MaxValue = MAX_VALUE;
    /** MIN_VALUE, the default value */
    public static final DateTimeValue EMPTY = MIN_VALUE;
    /** MIN_VALUE, the default value */
    public static final DateTimeValue DEFAULT = MIN_VALUE;
    /** MIN_VALUE, the default value */
    public static final DateTimeValue DEFAULT_VALUE = MIN_VALUE;

    private static final int[] DAYS_TO_MONTH_365 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };
    private static final int[] DAYS_TO_MONTH_366 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };

    public long ticks;
    public int kind;

    public DateTimeValue() {
    }

    public DateTimeValue(long ticks) {
        this(ticks, 0);
    }

    public DateTimeValue(long ticks, long kind) {
        if (ticks < 0 || ticks > MAX_TICKS)
            throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        if (kind < 0 || kind > 2)
            throw new com.aspose.slides.exceptions.ArgumentException("Invalid DateTimeKind value.", "kind");
        this.ticks = ticks;
        this.kind = (int) kind;
    }

    public DateTimeValue(int year, int month, int day) {
        this(dateToTicks(year, month, day));
    }

    public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
        this(dateToTicks(year, month, day) + timeToTicks(hour, minute, second, 0));
    }

    public DateTimeValue(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(dateToTicks(year, month, day) + timeToTicks(hour, minute, second, millisecond));
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    public static int daysInMonth(int year, int month) {
        if (month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("month", "Month must be between one and twelve.");
        int[] days = isLeapYear(year) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        return days[month] - days[month - 1];
    }

    public static long dateToTicks(int year, int month, int day) {
        if (year < 1 || year > 9999 || month < 1 || month > 12)
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        int[] days = isLeapYear(year) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        if (day < 1 || day > days[month] - days[month - 1])
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        int y = year - 1;
        long n = (long) y * 365 + y / 4 - y / 100 + y / 400 + days[month - 1] + day - 1;
        return n * TICKS_PER_DAY;
    }

    public static long timeToTicks(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60)
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        if (millisecond < 0 || millisecond >= 1000)
            throw new ArgumentOutOfRangeException("millisecond", "Valid values are between 0 and 999, inclusive.");
        return ((long) hour * 3600 + minute * 60 + second) * TICKS_PER_SECOND + millisecond * TICKS_PER_MILLISECOND;
    }

    private int datePart(int part) {
        return getDatePart(ticks, part);
    }

    /** A part of the date at ticks: 0 year, 1 day of year (from 1), 2 month, 3 day. */
    public static int getDatePart(long ticks, int part) {
        int n = (int) (ticks / TICKS_PER_DAY);
        int y400 = n / 146097;
        n -= y400 * 146097;
        int y100 = n / 36524;
        if (y100 == 4)
            y100 = 3;
        n -= y100 * 36524;
        int y4 = n / 1461;
        n -= y4 * 1461;
        int y1 = n / 365;
        if (y1 == 4)
            y1 = 3;
        if (part == 0)
            return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;
        n -= y1 * 365;
        if (part == 1)
            return n + 1;
        int[] days = y1 == 3 && (y4 != 24 || y100 == 3) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        int m = (n >> 5) + 1;
        while (n >= days[m])
            m++;
        if (part == 2)
            return m;
        return n - days[m - 1] + 1;
    }

    public long getTicks() {
        return ticks;
    }

    /** getTicks */
    public long ticks() {
        return ticks;
    }

    public int getKind() {
        return kind;
    }

    public int getYear() {
        return datePart(0);
    }

    public int getDayOfYear() {
        return datePart(1);
    }

    public int getMonth() {
        return datePart(2);
    }

    public int getDay() {
        return datePart(3);
    }

    public int getHour() {
        return (int) (ticks / 36000000000L % 24);
    }

    public int getMinute() {
        return (int) (ticks / 600000000L % 60);
    }

    public int getSecond() {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    public int getMillisecond() {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    /** 0 Sunday to 6 Saturday. */
    public int getDayOfWeek() {
        return (int) ((ticks / TICKS_PER_DAY + 1) % 7);
    }

    /** The date at midnight, same kind. */
    public DateTimeValue getDate() {
        return new DateTimeValue(ticks - ticks % TICKS_PER_DAY, kind);
    }

    /** getDate */
    public DateTimeValue getDatePart() {
        return getDate();
    }

    public DurationValue getTimeOfDay() {
        return new DurationValue(ticks % TICKS_PER_DAY);
    }

    /** getTimeOfDay */
    public DurationValue getTimePart() {
        return getTimeOfDay();
    }

    public DateTimeValue addTicks(long value) {
        return new DateTimeValue(ticks + value, kind);
    }

    // Adds value units of scale milliseconds, rounded to the nearest millisecond.
    private DateTimeValue add(double value, int scale) {
        double milliseconds = value * scale + (value >= 0 ? 0.5 : -0.5);
        if (milliseconds <= -315537897600000.0 || milliseconds >= 315537897600000.0)
            throw new ArgumentOutOfRangeException("value", "Value to add was out of range.");
        return addTicks((long) milliseconds * TICKS_PER_MILLISECOND);
    }

    public DateTimeValue addMilliseconds(double value) {
        return add(value, 1);
    }

    public DateTimeValue addSeconds(double value) {
        return add(value, 1000);
    }

    public DateTimeValue addMinutes(double value) {
        return add(value, 60000);
    }

    public DateTimeValue addHours(double value) {
        return add(value, 3600000);
    }

    public DateTimeValue addDays(double value) {
        return add(value, 86400000);
    }

    /** Adds months, keeping the day unless the month is shorter. */
    public DateTimeValue addMonths(int months) {
        if (months < -120000 || months > 120000)
            throw new ArgumentOutOfRangeException("months", "Months value must be between +/-120000.");
        int y = getYear();
        int m = getMonth() - 1 + months;
        y += Math.floorDiv(m, 12);
        m = Math.floorMod(m, 12) + 1;
        int d = Math.min(getDay(), daysInMonth(y, m));
        return new DateTimeValue(dateToTicks(y, m, d) + ticks % TICKS_PER_DAY, kind);
    }

    public DateTimeValue addYears(int years) {
        return addMonths(years * 12);
    }

    public static DateTimeValue addOffset(DateTimeValue date, DurationValue offset) {
        return date.addTicks(offset.ticks);
    }

    public static DurationValue subtract(DateTimeValue a, DateTimeValue b) {
        return new DurationValue(a.ticks - b.ticks);
    }

    /** subtract */
    public static DurationValue difference(DateTimeValue a, DateTimeValue b) {
        return subtract(a, b);
    }

    // ---- parsing

    private static final java.util.regex.Pattern ISO = java.util.regex.Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,7}))?)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");
    private static final java.util.regex.Pattern INVARIANT_DATE = java.util.regex.Pattern.compile(
            "(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?(?:\\s*([AaPp][Mm]))?)?");

    /**
     * Reads an ISO 8601 date and time (yyyy-MM-dd, optionally THH:mm[:ss[.fffffff]] and Z or an
     * offset) or the invariant M/d/yyyy [H:mm[:ss] [AM|PM]]. Surrounding whitespace is ignored. A
     * time with a zone becomes local time, or UTC when styles has 16 (adjust to universal) or, for
     * Z, 128 (round-trip kind); a time without a zone keeps kind unspecified. The culture is not
     * consulted.
     */
    public static DateTimeValue parse(String s, Object culture, int styles) {
        if (s == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("s");
        String text = s.trim();
        java.util.regex.Matcher m = ISO.matcher(text);
        try {
            if (m.matches()) {
                long t = dateToTicks(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                if (m.group(4) != null) {
                    t += timeToTicks(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)),
                            m.group(6) == null ? 0 : Integer.parseInt(m.group(6)), 0);
                    if (m.group(7) != null)
                        t += Long.parseLong((m.group(7) + "000000").substring(0, 7));
                }
                String zone = m.group(8);
                if (zone == null)
                    return new DateTimeValue(t, 0);
                long offsetTicks = 0;
                if (!zone.equals("Z")) {
                    String digits = zone.replace(":", "");
                    int minutes = Integer.parseInt(digits.substring(1, 3)) * 60 + Integer.parseInt(digits.substring(3, 5));
                    offsetTicks = (zone.charAt(0) == '-' ? -minutes : minutes) * 600000000L;
                }
                DateTimeValue utc = new DateTimeValue(t - offsetTicks, 1);
                if ((styles & 16) != 0 || (styles & 128) != 0 && zone.equals("Z"))
                    return utc;
                return utc.toLocalTime();
            }
            m = INVARIANT_DATE.matcher(text);
            if (m.matches()) {
                long t = dateToTicks(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
                if (m.group(4) != null) {
                    int hour = Integer.parseInt(m.group(4));
                    if (m.group(7) != null) {
                        if (hour < 1 || hour > 12)
                            throw new com.aspose.slides.exceptions.FormatException("String was not recognized as a valid DateTime.");
                        hour = hour % 12 + (Character.toUpperCase(m.group(7).charAt(0)) == 'P' ? 12 : 0);
                    }
                    t += timeToTicks(hour, Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)), 0);
                }
                return new DateTimeValue(t, 0);
            }
        } catch (ArgumentOutOfRangeException e) {
            throw new com.aspose.slides.exceptions.FormatException("String was not recognized as a valid DateTime.");
        }
        throw new com.aspose.slides.exceptions.FormatException("String was not recognized as a valid DateTime.");
    }

    /** parse */
    public static DateTimeValue parseDate(String s, Object culture, int styles) {
        return parse(s, culture, styles);
    }

    /** parse */
    public static DateTimeValue parseExact(String s, Object culture, int styles) {
        return parse(s, culture, styles);
    }

    /**
     * Parses s by a custom pattern of numeric y, M, d, H, h, m, s, f and t (AM/PM) specifiers;
     * quoted text, backslash-escaped and other characters must appear as they are. With style 0x40 a
     * time is taken as UTC and comes back as local time unless 0x10 keeps it UTC. Gives false,
     * with MIN_VALUE in result[0], when s does not fit the pattern or names no valid date.
     */
    public static boolean tryParseExact(String s, String format, Object culture, int styles, DateTimeValue[] result) {
        result[0] = MIN_VALUE;
        if (s == null || format == null || format.isEmpty())
            return false;
        StringBuilder regex = new StringBuilder();
        java.util.ArrayList<Character> fields = new java.util.ArrayList<Character>();
        for (int i = 0; i < format.length();) {
            char c = format.charAt(i);
            int n = 1;
            while (i + n < format.length() && format.charAt(i + n) == c)
                n++;
            switch (c) {
                case 'y': case 'M': case 'd': case 'H': case 'h': case 'm': case 's': case 'f':
                    if ((c == 'M' || c == 'd') && n > 2)
                        return false;
                    regex.append(c == 'f' || c == 'y' && n > 2 ? "(\\d{" + n + "})" : n == 1 ? "(\\d{1,2})" : "(\\d{2})");
                    fields.add(c);
                    break;
                case 't':
                    regex.append(n == 1 ? "([AaPp])" : "([AaPp][Mm])");
                    fields.add(c);
                    break;
                case '\'': case '"': {
                    int end = format.indexOf(c, i + 1);
                    if (end < 0)
                        end = format.length();
                    regex.append(java.util.regex.Pattern.quote(format.substring(i + 1, end)));
                    n = end + 1 - i;
                    break;
                }
                case '\\':
                    if (i + 1 < format.length())
                        regex.append(java.util.regex.Pattern.quote(String.valueOf(format.charAt(i + 1))));
                    n = 2;
                    break;
                default:
                    regex.append(java.util.regex.Pattern.quote(format.substring(i, i + n)));
                    break;
            }
            i += n;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex.toString()).matcher(s);
        if (!m.matches())
            return false;
        int year = 1, month = 1, day = 1, hour = 0, minute = 0, second = 0;
        long fraction = 0;
        Boolean pm = null;
        for (int g = 0; g < fields.size(); g++) {
            String v = m.group(g + 1);
            switch (fields.get(g)) {
                case 'y': year = Integer.parseInt(v); if (v.length() <= 2) year += year < 30 ? 2000 : 1900; break;
                case 'M': month = Integer.parseInt(v); break;
                case 'd': day = Integer.parseInt(v); break;
                case 'H': case 'h': hour = Integer.parseInt(v); break;
                case 'm': minute = Integer.parseInt(v); break;
                case 's': second = Integer.parseInt(v); break;
                case 'f': fraction = Long.parseLong((v + "0000000").substring(0, 7)); break;
                default: pm = Character.toUpperCase(v.charAt(0)) == 'P'; break;
            }
        }
        if (pm != null)
            hour = hour % 12 + (pm ? 12 : 0);
        if (month < 1 || month > 12 || day < 1 || year < 1 || year > 9999 || day > daysInMonth(year, month) || hour > 23
                || minute > 59 || second > 59)
            return false;
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second, 0) + fraction;
        DateTimeValue value;
        if ((styles & 0x40) != 0) {
            value = new DateTimeValue(ticks, 1);
            if ((styles & 0x10) == 0)
                value = value.toLocalTime();
        } else {
            value = new DateTimeValue(ticks, 0);
        }
        result[0] = value;
        return true;
    }

    // ---- formatting

    private static final String[] DAY_NAMES = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    private static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December" };

    /**
     * The text of the date by a standard format (d D f F g G m o r s t T u U y, null meaning G)
     * or a custom pattern (d dd ddd dddd, M MM MMM MMMM, y yy yyyy, h hh H HH, m mm, s ss,
     * f.. and F.. fractions, t tt, K, z zz zzz, quoted text and \ escapes). Names and patterns
     * are the invariant culture's; the provider is not consulted.
     */
    public String resolve(String format, Object provider) {
        DateTimeValue value = this;
        String pattern;
        if (format == null || format.isEmpty())
            format = "G";
        if (format.length() == 1) {
            switch (format.charAt(0)) {
                case 'd': pattern = "MM/dd/yyyy"; break;
                case 'D': pattern = "dddd, dd MMMM yyyy"; break;
                case 'f': pattern = "dddd, dd MMMM yyyy HH:mm"; break;
                case 'F': pattern = "dddd, dd MMMM yyyy HH:mm:ss"; break;
                case 'g': pattern = "MM/dd/yyyy HH:mm"; break;
                case 'G': pattern = "MM/dd/yyyy HH:mm:ss"; break;
                case 'm': case 'M': pattern = "MMMM dd"; break;
                case 'o': case 'O': pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK"; break;
                case 'r': case 'R': value = kind == 2 ? toUniversalTime() : this; pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'"; break;
                case 's': pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss"; break;
                case 't': pattern = "HH:mm"; break;
                case 'T': pattern = "HH:mm:ss"; break;
                case 'u': value = kind == 2 ? toUniversalTime() : this; pattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'"; break;
                case 'U': value = toUniversalTime(); pattern = "dddd, dd MMMM yyyy HH:mm:ss"; break;
                case 'y': case 'Y': pattern = "yyyy MMMM"; break;
                default: throw new com.aspose.slides.exceptions.FormatException("Input string was not in a correct format.");
            }
        } else {
            pattern = format;
        }
        return value.formatPattern(pattern);
    }

    /** resolve */
    public String format(String format, Object provider) {
        return resolve(format, provider);
    }

    public String formatPattern(String pattern) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int run = 1;
            while (i + run < pattern.length() && pattern.charAt(i + run) == c)
                run++;
            switch (c) {
                case 'd':
                    if (run == 1) sb.append(getDay());
                    else if (run == 2) sb.append(two(getDay()));
                    else if (run == 3) sb.append(DAY_NAMES[getDayOfWeek()], 0, 3);
                    else sb.append(DAY_NAMES[getDayOfWeek()]);
                    break;
                case 'M':
                    if (run == 1) sb.append(getMonth());
                    else if (run == 2) sb.append(two(getMonth()));
                    else if (run == 3) sb.append(MONTH_NAMES[getMonth() - 1], 0, 3);
                    else sb.append(MONTH_NAMES[getMonth() - 1]);
                    break;
                case 'y': {
                    int year = getYear();
                    if (run == 1) sb.append(year % 100);
                    else if (run == 2) sb.append(two(year % 100));
                    else sb.append(pad(year, run));
                    break;
                }
                case 'h': {
                    int hour = getHour() % 12 == 0 ? 12 : getHour() % 12;
                    sb.append(run == 1 ? Integer.toString(hour) : two(hour));
                    break;
                }
                case 'H': sb.append(run == 1 ? Integer.toString(getHour()) : two(getHour())); break;
                case 'm': sb.append(run == 1 ? Integer.toString(getMinute()) : two(getMinute())); break;
                case 's': sb.append(run == 1 ? Integer.toString(getSecond()) : two(getSecond())); break;
                case 'f':
                case 'F': {
                    if (run > 7)
                        throw new com.aspose.slides.exceptions.FormatException("Input string was not in a correct format.");
                    String digits = pad((int) (ticks % TICKS_PER_SECOND), 7).substring(0, run);
                    if (c == 'F') {
                        int end = digits.length();
                        while (end > 0 && digits.charAt(end - 1) == '0')
                            end--;
                        digits = digits.substring(0, end);
                        if (digits.isEmpty() && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.')
                            sb.setLength(sb.length() - 1);
                    }
                    sb.append(digits);
                    break;
                }
                case 't': {
                    String designator = getHour() < 12 ? "AM" : "PM";
                    sb.append(run == 1 ? designator.substring(0, 1) : designator);
                    break;
                }
                case 'K':
                    if (kind == 1)
                        sb.append('Z');
                    else if (kind == 2)
                        sb.append(offsetText(3));
                    break;
                case 'z':
                    sb.append(offsetText(Math.min(run, 3)));
                    break;
                case '\'':
                case '"': {
                    int end = pattern.indexOf(c, i + 1);
                    if (end < 0)
                        throw new com.aspose.slides.exceptions.FormatException("Cannot find a matching quote character for the character '" + c + "'.");
                    sb.append(pattern, i + 1, end);
                    i = end + 1;
                    continue;
                }
                case '\\':
                    if (i + 1 < pattern.length())
                        sb.append(pattern.charAt(i + 1));
                    i += 2;
                    continue;
                case '%':
                    i++;
                    continue;
                default:
                    for (int n = 0; n < run; n++)
                        sb.append(c);
                    break;
            }
            i += run;
        }
        return sb.toString();
    }

    // The local offset as +h, +hh or +hh:mm.
    private String offsetText(int digits) {
        long millis = ((kind == 1 ? ticks : toUniversalTime().ticks) - UNIX_EPOCH_TICKS) / TICKS_PER_MILLISECOND;
        int minutes = kind == 1 ? 0 : TimeZone.getDefault().getOffset(millis) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        if (digits == 1)
            return sign + Integer.toString(minutes / 60);
        if (digits == 2)
            return sign + two(minutes / 60);
        return sign + two(minutes / 60) + ":" + two(minutes % 60);
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }

    private static String pad(int value, int digits) {
        String text = Integer.toString(value);
        StringBuilder sb = new StringBuilder();
        for (int n = text.length(); n < digits; n++)
            sb.append('0');
        return sb.append(text).toString();
    }

    /** The invariant general form, MM/dd/yyyy HH:mm:ss. */
    @Override
    public String toString() {
        return resolve(null, null);
    }

    // ---- clock and time zones

    public static DateTimeValue now() {
        long utc = UNIX_EPOCH_TICKS + System.currentTimeMillis() * TICKS_PER_MILLISECOND;
        return new DateTimeValue(utc + TimeZone.getDefault().getOffset(System.currentTimeMillis()) * TICKS_PER_MILLISECOND, 2);
    }

    /** now */
    public static DateTimeValue getNow() {
        return now();
    }

    /** now */
    public static DateTimeValue current() {
        return now();
    }

    /** now */
    public static DateTimeValue getCurrent() {
        return now();
    }

    /** now */
    public static DateTimeValue currentTime() {
        return now();
    }

    public static DateTimeValue utcNow() {
        return new DateTimeValue(UNIX_EPOCH_TICKS + System.currentTimeMillis() * TICKS_PER_MILLISECOND, 1);
    }

    /** The same instant in UTC; an unspecified time counts as local. */
    public DateTimeValue toUniversalTime() {
        if (kind == 1)
            return this;
        long millis = (ticks - UNIX_EPOCH_TICKS) / TICKS_PER_MILLISECOND;
        int offset = TimeZone.getDefault().getOffset(millis - TimeZone.getDefault().getRawOffset());
        return new DateTimeValue(Math.max(0, Math.min(MAX_TICKS, ticks - offset * TICKS_PER_MILLISECOND)), 1);
    }

    /** The same instant in local time; an unspecified time counts as UTC. */
    public DateTimeValue toLocalTime() {
        if (kind == 2)
            return this;
        long millis = (ticks - UNIX_EPOCH_TICKS) / TICKS_PER_MILLISECOND;
        int offset = TimeZone.getDefault().getOffset(millis);
        return new DateTimeValue(Math.max(0, Math.min(MAX_TICKS, ticks + offset * TICKS_PER_MILLISECOND)), 2);
    }

    public static DateTimeValue fromTicks(long ticks) {
        return new DateTimeValue(ticks);
    }

    /** The UTC time of a java.util.Date. */
    public static DateTimeValue fromDate(Date date) {
        return new DateTimeValue(UNIX_EPOCH_TICKS + date.getTime() * TICKS_PER_MILLISECOND, 1);
    }

    /** The instant as a java.util.Date; an unspecified time counts as UTC. */
    public Date toDate() {
        long utc = kind == 2 ? toUniversalTime().ticks : ticks;
        return new Date((utc - UNIX_EPOCH_TICKS) / TICKS_PER_MILLISECOND);
    }

    /** toDate */
    public Date ToDate() {
        return toDate();
    }

    /** A file time (100 ns since 1601-01-01 UTC) as local time. */
    public static DateTimeValue fromFileTime(long fileTime) {
        if (fileTime < 0 || fileTime > MAX_TICKS - FILE_TIME_OFFSET)
            throw new ArgumentOutOfRangeException("fileTime", "Not a valid Win32 FileTime.");
        return new DateTimeValue(fileTime + FILE_TIME_OFFSET, 1).toLocalTime();
    }

    public long toFileTime() {
        long utc = kind == 1 ? ticks : toUniversalTime().ticks;
        if (utc < FILE_TIME_OFFSET)
            throw new ArgumentOutOfRangeException(null, "Not a valid Win32 FileTime.");
        return utc - FILE_TIME_OFFSET;
    }

    // ---- copies

    public DateTimeValue copy() {
        DateTimeValue copy = new DateTimeValue();
        copyTo(copy);
        return copy;
    }

    @Override
    public DateTimeValue copyValue() {
        return copy();
    }

    /** copy */
    public DateTimeValue duplicate() {
        return copy();
    }

    public void copyTo(DateTimeValue target) {
        target.ticks = ticks;
        target.kind = kind;
    }

    /** copyTo */
    public void copyInto(DateTimeValue target) {
        copyTo(target);
    }

    public void copyFrom(DateTimeValue source) {
        source.copyTo(this);
    }

    /** The value itself, for callers that unwrap a stored value. */
    public DateTimeValue getValue() {
        return this;
    }

    /** getValue */
    public DateTimeValue toValue() {
        return this;
    }

    /** getValue */
    public DateTimeValue getDateTime() {
        return this;
    }

    /** getValue */
    public DateTimeValue toDateTime() {
        return this;
    }

    // ---- comparison

    @Override
    public int compareTo(DateTimeValue other) {
        return Long.compare(ticks, other.ticks);
    }

    /** Same ticks; the kind is not compared. */
    @Override
    public boolean equals(Object other) {
        return other instanceof DateTimeValue && ((DateTimeValue) other).ticks == ticks;
    }

    @Override
    public int hashCode() {
        return (int) ticks ^ (int) (ticks >> 32);
    }

    public static boolean areEqual(DateTimeValue a, DateTimeValue b) {
        return a.ticks == b.ticks;
    }

    /** areEqual */
    public static boolean isEqualTo(DateTimeValue a, DateTimeValue b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean equalsValue(DateTimeValue a, DateTimeValue b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean isSameDate(DateTimeValue a, DateTimeValue b) {
        return areEqual(a, b);
    }

    public static boolean notEquals(DateTimeValue a, DateTimeValue b) {
        return a.ticks != b.ticks;
    }

    /** notEquals */
    public static boolean notEqual(DateTimeValue a, DateTimeValue b) {
        return notEquals(a, b);
    }

    /** notEquals */
    public static boolean isNotEqual(DateTimeValue a, DateTimeValue b) {
        return notEquals(a, b);
    }

    /** notEquals */
    public static boolean differs(DateTimeValue a, DateTimeValue b) {
        return notEquals(a, b);
    }

    /** notEquals */
    public static boolean isDifferent(DateTimeValue a, DateTimeValue b) {
        return notEquals(a, b);
    }

    public static boolean isBefore(DateTimeValue a, DateTimeValue b) {
        return a.ticks < b.ticks;
    }

    /** isBefore */
    public static boolean lessThan(DateTimeValue a, DateTimeValue b) {
        return isBefore(a, b);
    }

    public static boolean isAfter(DateTimeValue a, DateTimeValue b) {
        return a.ticks > b.ticks;
    }

    /** The earlier of the two. */
    public static DateTimeValue smallerOf(DateTimeValue a, DateTimeValue b) {
        return a.ticks <= b.ticks ? a : b;
    }
}
