/*
 * Formats a DateTime as text using either a one-letter standard format or a custom pattern built
 * from letter runs. format2 picks a default when the format is empty, turns a single letter into
 * the culture's full pattern through getPattern, and passes the result to formatInternal.
 * formatInternal walks the pattern token by token, using countRepeat to measure each run of the
 * same letter. It renders numbers through appendPadded, appendInt or the per-thread FORMATS array.
 * format and formatSafe wrap format2 and turn any exception into a fixed error string.
 */
package app.codec2;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Has only static members; the only per-thread state is the formatter array in FORMATS.
 */
public final class DateFormatUtil {

    // Marks that no explicit UTC offset was given
    public static final DayPeriod NO_OFFSET = null;

    // --- Public API ---
    public static String format2(DateTime value, String format, CultureDateInfo ci, DayPeriod utcOffset) throws Exception {
        // Turns an empty format into a default and a single letter into a full pattern, then hands
        // off to formatInternal together with the utcOffset argument.
        CultureDateInfo effectiveCi = ci;

        // Default format selection
        boolean isSortable = false;
        // A null or empty format becomes "G", or "s" when the value has no date part and the
        // calendar is one of the listed ids.
        if (format == null || format.length() == 0) {
            // 864000000000 ticks is one day at 10,000,000 ticks per second (86,400 × 10^7), so any
            // value below it lies within the first day.
            if (value.getTicksOnly() < 864000000000L) {
                // Time-only values in these calendars use the invariant culture and the sortable pattern
                int calendarId = effectiveCi.calendar.getDefaultBaseCalendarId();
                switch (calendarId) {
                    case 3: case 4: case 6: case 8: case 13: case 23:
                        isSortable = true;
                        effectiveCi = CultureDateInfo.getInvariant();
                        break;
                    default:
                        break;
                }
            }
            // isSortable becomes true only when both the time-only test and the calendar switch
            // match, so most empty formats end up as "G".
            format = isSortable ? "s" : "G";
        }

        // Any one-character format is treated as standard and expanded into a full pattern, while
        // longer strings are used as custom patterns unchanged. A single letter with no standard
        // meaning makes getPattern throw.
        if (format.length() == 1) {
            // The standard pattern is looked up in patternCi; formatting itself still uses effectiveCi
            CultureDateInfo patternCi = effectiveCi;
            switch (format.charAt(0)) {
                case 'o': case 'O':
                    patternCi = CultureDateInfo.getInvariant();
                    break;
                case 'R': case 'r':
                    value.getKind();
                    patternCi = CultureDateInfo.getInvariant();
                    break;
                case 's':
                    patternCi = CultureDateInfo.getInvariant();
                    break;
                case 'u':
                    value.getKind();
                    patternCi = CultureDateInfo.getInvariant();
                    break;
                case 'U':
                    // For a base calendar id other than 1, the pattern is taken from a copy of the
                    // culture whose calendar is set to Gregorian. The value itself is converted to
                    // universal time in either case.
                    if (effectiveCi.calendar.getBaseCalendarId() != 1) {
                        patternCi = effectiveCi.copy();
                        patternCi.setCalendar(GregorianCalendarSystem.getInstance());
                    }
                    value = value.toUniversalTime();
                    break;
            }
            format = getPattern(format, patternCi);
        }

        // The utcOffset passed in reaches every 'z' and 'K' token and overrides the value's own
        // offset there.
        return formatInternal(value, format, effectiveCi, utcOffset);
    }

    public static String format(DateTime value, String format, CultureDateInfo ci) {
        // No explicit offset is passed, so 'z' and 'K' work it out from the value.
        return formatSafe(value, format, ci);
    }

    public static String formatSafe(DateTime value, String format, CultureDateInfo ci) {
        // Any exception, including a bad pattern or an unknown letter, is returned as the literal
        // text "DateTime error" instead of propagating.
        try {
            return format2(value, format, ci, null);
        } catch (Exception ex) {
            return "DateTime error";
        }
    }

    // --- Custom pattern formatting ---
    public static String formatInternal(DateTime value, String format, CultureDateInfo ci, DayPeriod utcOffset) throws Exception {
        // Each pass of the loop reads one token at pos, appends its text and sets tokenLen to the
        // number of format characters it consumed, and pos then advances by that amount.
        BaseCalendar cal = ci.calendar;
        StringBuilder result = new StringBuilder();

        // When the default base calendar id is 8, days, months and years are printed as plain
        // numbers without padding.
        boolean isJapanese = cal.getDefaultBaseCalendarId() == 8;
        // Cleared once a date component has been written
        boolean timeOnly = true;

        for (int pos = 0; pos < format.length();) {
            char ch = format.charAt(pos);
            int tokenLen;

            switch (ch) {
                case 'H':
                    // A run of H prints the 24-hour value padded to at most two digits, so at 9
                    // o'clock "H" gives "9" and "HH" gives "09".
                    tokenLen = countRepeat(format, pos, 'H');
                    appendPadded(result, value.getHour(), tokenLen);
                    break;

                case 'h':
                    tokenLen = countRepeat(format, pos, 'h');
                    // On the 12-hour clock, hours 0 and 12 both map to 12, and hour 13 maps to 1.
                    int hour12 = value.getHour() % 12;
                    if (hour12 == 0) hour12 = 12;
                    appendPadded(result, hour12, tokenLen);
                    break;

                case 'm':
                    tokenLen = countRepeat(format, pos, 'm');
                    appendPadded(result, value.getMinute(), tokenLen);
                    break;

                case 's':
                    tokenLen = countRepeat(format, pos, 's');
                    appendPadded(result, value.getSecond(), tokenLen);
                    break;

                case 'd':
                    tokenLen = countRepeat(format, pos, 'd');
                    // One or two d print a number, three print an abbreviated day name, and four
                    // or more print the full day name.
                    if (tokenLen <= 2) {
                        int day = cal.getDayOfWeek(value);
                        if (isJapanese) { appendInt(result, day); }
                        else { appendPadded(result, day, tokenLen); }
                    } else {
                        int dow = cal.getDayOfYear(value);
                        String name;
                        if (tokenLen == 3) {
                            name = ci.getAbbreviatedDayName(dow);
                        } else {
                            name = ci.getDayName(dow);
                        }
                        result.append(name);
                    }
                    timeOnly = false;
                    break;

                case 'M':
                    tokenLen = countRepeat(format, pos, 'M');
                    int month = cal.getMonth(value);
                    // One or two M print the month number, while longer runs look up a month name.
                    if (tokenLen <= 2) {
                        if (isJapanese) { appendInt(result, month); }
                        else { appendPadded(result, month, tokenLen); }
                    } else if (isJapanese) {
                        String monthName;
                        if (ci.calendar.isLeapYear(ci.calendar.getYear(value), 0)) {
                            monthName = ci.getMonthName(month);
                        } else {
                            if (month >= 7) month++;
                            if (tokenLen == 3) {
                                monthName = ci.getAbbreviatedMonthName(month);
                            } else {
                                monthName = ci.getMonthName(month);
                            }
                        }
                        result.append(monthName);
                    } else {
                        int flags = ci.computeFlags();
                        String mn;
                        if ((flags & 1) != 0 && tokenLen >= 4) {
                            mn = ci.getMonthName(month);
                        } else {
                            if (tokenLen == 3) {
                                mn = ci.getAbbreviatedMonthName(month);
                            } else {
                                mn = ci.getMonthName(month);
                            }
                        }
                        result.append(mn);
                    }
                    timeOnly = false;
                    break;

                case 'y':
                    int year = cal.getYear(value);
                    tokenLen = countRepeat(format, pos, 'y');
                    // Lunisolar cultures pad the year to at most two digits. Otherwise one or two
                    // y print the year modulo 100, so 2024 with "yy" gives "24" and 2005 with "y"
                    // gives "5". Three or more y give exactly four digits, so 987 gives "0987".
                    if (ci.isLunisolar()) {
                        appendPadded(result, year, Math.min(tokenLen, 2));
                    } else if (isJapanese) {
                        appendInt(result, year);
                    } else {
                        if (tokenLen <= 2) {
                            appendPadded(result, year % 100, tokenLen);
                        } else {
                            String yearsStr = formatDigits(year, 4);
                            result.append(yearsStr);
                        }
                    }
                    timeOnly = false;
                    break;

                case 'g':
                    // The era name is written once, however many g letters are in the run.
                    tokenLen = countRepeat(format, pos, 'g');
                    result.append(ci.getEraName(cal.getEra(value)));
                    break;

                case 't':
                    tokenLen = countRepeat(format, pos, 't');
                    if (tokenLen == 1) {
                        // Single 't' writes only the first character of the designator
                        if (value.getHour() < 12) {
                            if (ci.amDesignator.length() > 0) result.append(ci.amDesignator.charAt(0));
                        } else {
                            if (ci.pmDesignator.length() > 0) result.append(ci.pmDesignator.charAt(0));
                        }
                    } else {
                        // With two or more t, the whole designator is written, and an empty
                        // designator writes nothing.
                        result.append(value.getHour() < 12 ? ci.amDesignator : ci.pmDesignator);
                    }
                    break;

                case 'z':
                    tokenLen = countRepeat(format, pos, 'z');
                    DayPeriod offset = utcOffset;
                    // With no explicit offset, a time-only value within the first day uses the
                    // current local offset and kind 1 uses zero. Any other value uses its own
                    // offset.
                    if (utcOffset == null) {
                        if (timeOnly && value.getTicksOnly() < 864000000000L) {
                            offset = new DayPeriod(DateTime.now().getUtcOffsetTicks());
                        } else if (value.getKind() == 1) {
                            new DateTime(value.getTicksOnly(), 2);
                            offset = DayPeriod.ZERO;
                        } else {
                            offset = new DayPeriod(value.getUtcOffsetTicks());
                        }
                    }
                    // The sign is '-' when hours or minutes are negative. The offset is
                    // then negated so the digits print without a minus, e.g. -5:30 with "zzz"
                    // gives "-05:30".
                    int sign = (offset.getHours() >= 0 && offset.getMinutes() >= 0) ? 1 : -1;
                    if (sign >= 0) result.append('+'); else { result.append('-'); offset = offset.negated(); }
                    // "z" prints the hours without padding ("+5"), "zz" prints two digits ("+05"),
                    // and "zzz" adds the minutes ("+05:30").
                    if (tokenLen <= 1) {
                        appendPadded(result, offset.getHours(), 1);
                    } else {
                        result.append(formatDigits(offset.getHours(), 2));
                        if (tokenLen >= 3) result.append(":" + formatDigits(offset.getMinutes(), 2));
                    }
                    break;

                case 'F':
                case 'f':
                    tokenLen = countRepeat(format, pos, ch);
                    // More than seven f or F letters throw. The fraction is the ticks modulo 10^7,
                    // divided by 10^(7-n) to keep n digits, so 1234567 ticks with "fff" gives
                    // 1234567 / 10000 = 123.
                    if (tokenLen > 7) { throw new Exception("Format_InvalidString"); }
                    long fractionalSecs = value.getTicksOnly() % 10000000L;
                    long divisor = (long) Math.pow(10, 7 - tokenLen);
                    long scaled = fractionalSecs / divisor;
                    if (ch == 'f') {
                        // f: fixed number of fraction digits
                        result.append(DateFormatUtil.FORMATS.get()[tokenLen].format(scaled));
                    } else {
                        // F: trailing zeros are dropped, together with a preceding '.'
                        int remain = tokenLen;
                        // Trailing zero digits are stripped one at a time, so 120 with "FFF"
                        // prints "12". A value of 0 leaves nothing, and a '.' right before it is
                        // removed as well.
                        while (remain > 0 && scaled % 10 == 0) { scaled /= 10; remain--; }
                        if (remain > 0) result.append(DateFormatUtil.FORMATS.get()[remain].format(scaled));
                        else { if (result.length() > 0 && result.charAt(result.length()-1) == '.') result.delete(result.length()-1, result.length()); }
                    }
                    break;

                case 'K':
                    tokenLen = 1;
                    DayPeriod kOffset = utcOffset;
                    // With no offset, the kind decides.
                    // Kind 1 prints "Z", kind 2 prints the value's own offset, and any other kind
                    // prints nothing.
                    if (utcOffset == null) {
                        int kind = (int) value.getKind();
                        if (kind == 1) {
                            result.append("Z");
                            break;
                        } else if (kind != 2) {
                            break;
                        }
                        kOffset = new DayPeriod(value.getUtcOffsetTicks());
                    }
                    // An offset of exactly zero takes the '+' branch.
                    boolean positive = kOffset.getHours() >= 0 && kOffset.getMinutes() >= 0;
                    if (positive) result.append('+'); else { result.append('-'); kOffset = kOffset.negated(); }
                    // Hours and minutes each print as exactly two digits, for example "+05:30" or
                    // "-08:00".
                    result.append(formatDigits(kOffset.getHours(), 2));
                    result.append(":");
                    result.append(formatDigits(kOffset.getMinutes(), 2));
                    break;

                case ':':
                    // ':' and '/' are replaced by the culture's own separators rather than copied
                    // as written.
                    result.append(ci.timeSeparator);
                    tokenLen = 1;
                    break;

                case '/':
                    result.append(ci.dateSeparator);
                    tokenLen = 1;
                    break;

                case '\'':
                case '"':
                    // Text up to the matching quote of the same kind is copied literally, and a
                    // backslash inside takes the next character as it is. tokenLen covers both
                    // quotes, so 'ab' consumes 4 characters.
                    StringBuilder quoted = new StringBuilder();
                    int endPos = format.length();
                    int qpos = pos + 1;
                    boolean closed = false;
                    char quote = format.charAt(pos);
                    while (qpos < endPos) {
                        char qc = format.charAt(qpos++);
                        if (qc == quote) { closed = true; break; }
                        if (qc == '\\') {
                            if (qpos >= endPos) throw new Exception("Format_InvalidString");
                            quoted.append(format.charAt(qpos++));
                        } else {
                            quoted.append(qc);
                        }
                    }
                    // An unclosed quote throws, and so does a backslash at the very end inside the
                    // quote.
                    if (!closed) throw new Exception("Format_BadQuote=" + quote);
                    tokenLen = qpos - pos;
                    result.append(quoted);
                    break;

                case '\\':
                    // nextPos is -1 when the backslash is the last character, which throws.
                    // Otherwise the next character is written literally and two characters are
                    // consumed.
                    int nextPos = pos >= format.length() - 1 ? -1 : format.charAt(pos + 1);
                    if (nextPos < 0) throw new Exception("Format_InvalidString");
                    result.append((char) nextPos);
                    tokenLen = 2;
                    break;

                case '%':
                    // '%' makes the following letter a one-character custom pattern, formatted
                    // recursively, so "%d" prints the day as a number instead of expanding the
                    // standard "d". A trailing '%' or "%%" throws.
                    int nextCh = pos >= format.length() - 1 ? -1 : format.charAt(pos + 1);
                    if (nextCh < 0 || nextCh == '%') throw new Exception("Format_InvalidString");
                    result.append(formatInternal(value, String.valueOf((char) nextCh), ci, utcOffset));
                    tokenLen = 2;
                    break;

                default:
                    // Any character that is not a token letter is copied unchanged.
                    result.append(ch);
                    tokenLen = 1;
                    break;
            }
            pos += tokenLen;
        }

        return result.toString();
    }

    /**
     * Only the first character is examined, and a null culture falls back to the invariant one.
     * 'o' and 'O' return a fixed round-trip pattern that does not depend on the culture.
     */
    public static String getPattern(String format, CultureDateInfo ci) throws Exception {
        if (ci == null) ci = CultureDateInfo.getInvariant();
        switch (format.charAt(0)) {
            case 'd': return ci.shortDatePattern;
            case 'D': return ci.longDatePattern;
            case 'f': return ci.longDatePattern + " " + ci.shortTimePattern;
            case 'g': return ci.shortDatePattern + " " + ci.shortTimePattern;
            case 'G': return ci.shortDatePattern + " " + ci.longTimePattern;
            case 'r': return ci.rfc1123Pattern;
            case 'R': return ci.rfc1123Pattern;
            case 's': return ci.sortableDateTimePattern;
            case 't': return ci.shortTimePattern;
            case 'T': return ci.longTimePattern;
            case 'u': return ci.universalSortablePattern;
            case 'U': return ci.yearMonthFallback;
            case 'Y': case 'y': return ci.yearMonthPattern;
            case 'M': case 'm': return ci.monthDayPattern;
            case 'o': case 'O': return "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK"; // iso8601 with offset
            case 'F': return ci.yearMonthFallback;
            default: throw new Exception("Format_InvalidString");
        }
    }

    // --- Helpers ---
    public static int countRepeat(String s, int pos, char ch) {
        // Counts the run of ch that starts at pos, assuming the character at pos is ch, so the
        // result is at least 1. For example, "yyyyMM" at 0 with 'y' gives 4.
        int end = pos + 1;
        int len = s.length();
        while (end < len && s.charAt(end) == ch) end++;
        return end - pos;
    }

    public static void appendPadded(StringBuilder sb, int value, int width) {
        // The width is capped at 2, and longer numbers are never cut, so (7, 2) gives "07", (7, 5)
        // gives "07" and (123, 2) gives "123".
        if (width > 2) width = 2;
        char[] buf = new char[16];
        int pos = buf.length;
        do {
            // Digits are filled from the end of the buffer, right to left, so that zero padding
            // can be prepended after them.
            buf[--pos] = (char) ('0' + (value % 10));
            value /= 10;
        } while (value != 0 && pos > 0);
        int len = buf.length - pos;
        while (len < width && pos > 0) { buf[--pos] = '0'; len++; }
        for (int i = 0; i < len; i++) sb.append(buf[pos + i]);
    }

    public static void appendInt(StringBuilder sb, int value) {
        sb.append(value);
    }

    public static String formatDigits(int value, int digits) {
        // The formatter both pads and truncates to exactly that many digits, so (5, 2) gives "05"
        // and (2024, 2) gives "24". The digit count must be between 0 and 7, or the array index
        // fails.
        return DateFormatUtil.FORMATS.get()[digits].format((long) value);
    }

    // Per-thread number formats, indexed by the number of integer digits
    public static final ThreadLocal<DecimalFormat[]> FORMATS = new ThreadLocal<DecimalFormat[]>() {
        protected DecimalFormat[] initialValue() {
            // Eight formatters cover digit counts 0 to 7, which matches the limit of seven for f
            // and F. Each one is a clone, so its settings change only that thread's own instance.
            DecimalFormat[] arr = new DecimalFormat[8];
            for (int i = 0; i < 8; i++) {
                arr[i] = (DecimalFormat) SymbolSource.numberFormats.forLocale(Locale.US).clone();
                arr[i].setMaximumIntegerDigits(i);
                arr[i].setMinimumIntegerDigits(i);
                arr[i].setDecimalSeparatorAlwaysShown(false);
                arr[i].setGroupingUsed(false);
            }
            return arr;
        }
    };

    /**
     * This is the number of ticks per second, the same value as the 10000000L used for fractions
     * above.
     */
    public static long FRACTION_TICKS = 10000000L;
}
