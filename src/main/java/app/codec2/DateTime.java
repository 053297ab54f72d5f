/*
 * Represents a date and time as a count of 100-nanosecond ticks from 0001-01-01 00:00 in the
 * proleptic Gregorian calendar, up to the last tick of 9999-12-31, with a kind code 0–2 packed
 * into the top two bits of the same long. Constructors and dateToTicks/timeToTicks build the count
 * from calendar fields, getDatePart splits it back through 400-, 100-, 4- and 1-year cycles, and
 * the add methods change the tick part while carrying the kind bits over. Equality, ordering and
 * hashing look at ticks only, so equal instants of different kinds compare equal. Conversions to
 * Date, Unix milliseconds, file times and OA day numbers shift by fixed tick offsets, and
 * toUniversalTime/toLocalTime shift by the offset of the zone from ChronologyRegistry.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.Date;

public final class DateTime implements Comparable<Object> {
    /**
     * Days before the start of each month in a common year, indexed by month 1–12, with index 0 as
     * zero and index 12 as the year length; days[m] - days[m-1] is the length of month m, e.g. 59
     * - 31 = 28 for February.
     */
    public static final int[] DAYS_TO_MONTH_365;
    /**
     * Same table for a leap year, one day larger from March on.
     */
    public static final int[] DAYS_TO_MONTH_366;
    public static final DateTime MAX_VALUE;
    public static final DateTime MIN_VALUE;
    /** The same values under the names some callers use. */
    public static final DateTime MaxValue;
    public static final DateTime MinValue;
    /** The default date, 0001-01-01 00:00, which stands for "no date"; the same as MinValue. */
    public static final DateTime EMPTY;
    public static final DateTime minValue;
    public static final DateTime DEFAULT;
    /**
     * Start of 1582-10-05 with kind 0; toDate converts values before it by a separate day-shift
     * rule.
     */
    public static DateTime gregorianCutover;
    // Upper two bits hold the kind, the lower 62 bits the ticks.
    public long ticks;

    public DateTime() {
        this.ticks = 0;
    }

    /**
     * Accepts only 0 up to the maximum tick count and leaves the kind bits at 0.
     */
    public DateTime(long ticks) {
        if (ticks >= 0 && ticks <= 3155378975999999999L) {
            this.ticks = ticks;
            return;
        }
        throw new IllegalArgumentException("ticks");
    }

    /**
     * The kind is shifted into bits 62–63, so kind 1 gives the flag 4611686018427387904 that
     * toUniversalTime tests and kind 2 gives the sign bit that toLocalTime tests.
     */
    public DateTime(long ticks, long kind) {
        if (ticks < 0 || ticks > 3155378975999999999L) {
            throw new IllegalArgumentException("ticks");
        } else if (kind < 0 || kind > 2) {
            throw new IllegalArgumentException("kind");
        } else {
            this.ticks = ticks | (kind << 62);
        }
    }

    /**
     * Validates the 24-hour clock fields here and leaves the tick arithmetic to DayPeriod.
     */
    public static long timeToTicks(int hour, int minute, int second) {
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new IllegalArgumentException("ArgumentOutOfRange_BadHourMinuteSecond");
        }
        return DayPeriod.timeToTicks(hour, minute, second);
    }

    public static long dateToTicks(int year, int month, int day) {
        if (year <= 0 || year > 9999 || month <= 0 || month > 12) {
            throw new IllegalArgumentException("Year = " + year + ", Month = " + month);
        }
        boolean isLeapYear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        int[] days = isLeapYear ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        // The day is checked against the month length from the leap or common table, so 2001-02-29
        // is rejected while 2000-02-29 passes.
        if (day > 0 && day <= days[month] - days[month - 1]) {
            // Days since 0001-01-01 are the days of all earlier years (365 each plus leap days by
            // the 4/100/400 rule), plus days before the month, plus day - 1, times 864000000000
            // ticks per day. For 2000-03-01: 1999*365 + 499 - 19 + 4 = 730119, plus 60 + 1 - 1
            // gives 730179 days.
            year--;
            return ((((days[month - 1] + day) - 1) + (((year * 365) + (year / 4)) - (year / 100))) + (year / 400)) * 864000000000L;
        }
        throw new IllegalArgumentException("Year = " + year + ", Month = " + month);
    }

    /**
     * Kind 1 values come back unchanged; any other kind is read as local wall time, the zone
     * offset at that moment is subtracted, and the result is clamped to the valid range and marked
     * kind 1 instead of throwing.
     */
    public final DateTime toUniversalTime() {
        if (getKindFlags() == 4611686018427387904L) {
            return this;
        }
        long utcTicks = getTicksOnly() - getUtcOffsetTicks();
        if (utcTicks > 3155378975999999999L) {
            return new DateTime(3155378975999999999L, 1);
        }
        if (utcTicks < 0) {
            return new DateTime(0, 1);
        }
        return new DateTime(utcTicks, 1);
    }

    public final Date toDate() {
        long unixMilliseconds;
        // Any value with zero ticks maps to this fixed Date whatever its kind, since equals
        // ignores kind.
        if (MIN_VALUE.equals(this)) {
            return new Date(-62135769599766L);
        }
        // Before the cutover the tick count is moved by (year/100 - year/400) days, with January
        // and February counted in the previous year, and then measured from a fixed millisecond
        // base; no zone offset is applied on this path. For 1500-05-10 the shift is 15 - 3 = 12
        // days.
        if (getTicksOnly() < gregorianCutover.getTicksOnly()) {
            int year = getDatePart(0);
            if (getDatePart(2) < 3) {
                year--;
            }
            unixMilliseconds = -62135769599766L + (getTicksOnly() + (((year / 100) - (year / 400)) * 864000000000L)) / 10000;
        } else {
            unixMilliseconds = toUnixMilliseconds();
            // Values not of kind 1 are read as local wall time, so the zone offset at that moment
            // is subtracted to reach UTC milliseconds.
            if (getKindFlags() != 4611686018427387904L) {
                unixMilliseconds -= (long) ChronologyRegistry.getTimeZone().getOffset(unixMilliseconds);
            }
        }
        return new Date(unixMilliseconds);
    }

    public final long toUnixMilliseconds() {
        // 62135596800000 is the milliseconds from 0001-01-01 to 1970-01-01, so 1970-01-01 00:00
        // maps to 0 and tick 0 to that negative; sub-millisecond ticks are dropped.
        return (getTicksOnly() / 10000) - 62135596800000L;
    }

    public final long getUtcOffsetTicks() {
        // The zone offset in milliseconds is scaled by 10000 ticks per millisecond; the kind is
        // not consulted.
        return ((long) ChronologyRegistry.getTimeZone().getOffset(toUnixMilliseconds())) * 10000;
    }

    /**
     * Mirror of toUniversalTime: kind 2 is returned as is, anything else is read as UTC, shifted
     * forward by the offset, clamped and marked kind 2.
     */
    public final DateTime toLocalTime() {
        if (getKindFlags() == Long.MIN_VALUE) {
            return this;
        }
        long localTicks = getTicksOnly() + getUtcOffsetTicks();
        if (localTicks > 3155378975999999999L) {
            return new DateTime(3155378975999999999L, 2);
        }
        if (localTicks < 0) {
            return new DateTime(0, 2);
        }
        return new DateTime(localTicks, 2);
    }

    public final long getKind() {
        long k = getKindFlags();
        // Flags 0 map to kind 0 and the bit-62 flag to 1; the sign-bit flag and the pattern with
        // both bits set both map to 2.
        return k == 0 ? 0 : k == 4611686018427387904L ? 1 : 2;
    }

    public final long getKindFlags() {
        return this.ticks & 0xC000000000000000L;
    }

    public final long getTicksOnly() {
        return this.ticks & 4611686018427387903L;
    }

    public final long getTicks() {
        return getTicksOnly();
    }

    public final int getDay() {
        return getDatePart(3);
    }

    public final int getDayOfWeek() {
        // Day 0 (0001-01-01) gives 1, a Monday when 0 is Sunday, and each later day adds 1 modulo
        // 7.
        return (int) (((getTicksOnly() / 864000000000L) + 1) % 7);
    }

    public final DateTime getDate() {
        long ticks = getTicksOnly();
        // Truncates to a whole day count and keeps the kind flags, so 10:30 on any day becomes
        // 00:00 of that day.
        return fromTicks((864000000000L * (ticks / 864000000000L)) | getKindFlags());
    }

    public final int getHour() {
        // 36000000000, 600000000 and 10000000 are the ticks per hour, minute and second; dividing
        // and taking the remainder picks one field out of the whole count.
        return (int) ((getTicksOnly() / 36000000000L) % 24);
    }

    public final int getMinute() {
        return (int) ((getTicksOnly() / 600000000L) % 60);
    }

    public final int getSecond() {
        return (int) ((getTicksOnly() / 10000000L) % 60);
    }

    public final int getMonth() {
        return getDatePart(2);
    }

    public final int getYear() {
        return getDatePart(0);
    }

    // part: 0 = year, 1 = day of year, 2 = month, 3 = day of month
    public final int getDatePart(int part) {
        int day;
        boolean isLeapYear;
        int[] days;
        // Whole days since 0001-01-01; the int cast holds because the maximum is about 3.65
        // million days.
        int t = (int) (getTicksOnly() / 864000000000L);
        int y400val = t / 146097;
        // 146097 days per 400 years, 36524 per century, 1461 per 4 years and 365 per year are
        // peeled off in turn.
        t -= y400val * 146097;
        int y100 = t / 36524;
        // The last day of a 400-year cycle (remainder 146096) would count as a fifth century;
        // clamping to 3 keeps it as the 366th day of the cycle's final, leap year.
        if (y100 == 4) {
            y100 = 3;
        }
        t -= y100 * 36524;
        int y4 = t / 1461;
        t -= y4 * 1461;
        int y1 = t / 365;
        // Likewise day 1460 of a 4-year group is the 366th day of its leap year, not a fifth year.
        if (y1 == 4) {
            y1 = 3;
        }
        if (part == 0) {
            return (((y400val * 400) + (y100 * 100)) + (y4 * 4)) + y1 + 1;
        }
        day = t - (y1 * 365);
        if (part == 1) {
            return day + 1;
        }
        // Only the fourth year of a 4-year group can be leap, except in the last group of a
        // century (y4 == 24), which is leap only in the fourth century of the 400 years, as 2000
        // is and 1900 is not.
        if (y1 == 3 && (y4 != 24 || y100 == 3)) {
            isLeapYear = true;
        } else {
            isLeapYear = false;
        }
        if (isLeapYear) {
            days = DAYS_TO_MONTH_366;
        } else {
            days = DAYS_TO_MONTH_365;
        }
        int m;
        // Starting at day>>6 never overshoots because a month has at most 31 days; the loop stops
        // at the first month whose cumulative start exceeds the day, giving the 1-based month. For
        // day index 59 of a common year m runs 0, 1, 2 and stops at 3 (March), and part 3 gives 59
        // - 59 + 1 = 1.
        for (m = day >> 6; day >= days[m]; m++) {
        }
        if (part == 2) {
            return m;
        }
        return (day - days[m - 1]) + 1;
    }

    @Override
    public final int compareTo(Object obj) {
        // null sorts before every value and a non-DateTime argument throws; only the tick part is
        // compared, so kind never affects order.
        if (obj == null) {
            return 1;
        }
        boolean isDateTime;
        if (obj instanceof DateTime) {
            isDateTime = true;
        } else {
            isDateTime = false;
        }
        if (isDateTime) {
            long otherTicks = ((DateTime) obj).getTicksOnly();
            long ticks = getTicksOnly();
            if (ticks > otherTicks) {
                return 1;
            }
            if (ticks < otherTicks) {
                return -1;
            }
            return 0;
        }
        throw new IllegalArgumentException("Arg_MustBeDateTime");
    }

    public final int compareToValue(DateTime other) {
        long otherTicks = other.getTicksOnly();
        long ticks = getTicksOnly();
        if (ticks > otherTicks) {
            return 1;
        }
        if (ticks < otherTicks) {
            return -1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Values of different kinds with the same ticks are equal, consistent with hashCode, which
        // also masks the kind.
        if (other instanceof DateTime) {
            return isEqual(this, (DateTime) other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long ticks = getTicksOnly();
        // Folds the upper and lower 32 bits of the tick part together.
        return ((int) ticks) ^ ((int) (ticks >> 32));
    }

    public static boolean isLeapYear(int year) {
        // Years outside 1–9999 throw, which also makes daysInMonth throw for them.
        if (year > 0 && year <= 9999) {
            return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        } else {
            throw new IllegalArgumentException("year");
        }
    }

    public static boolean areEqual(DateTime d1, DateTime d2) {
        return isEqual(d1, d2);
    }

    /** True when d1 is not later than d2. */
    public static boolean lessOrEqual(DateTime d1, DateTime d2) {
        return d1.getTicksOnly() <= d2.getTicksOnly();
    }

    /** The day of the week, 0 for Sunday. */
    public final int getWeekday() {
        return getDayOfWeek();
    }

    public final String formatWith(String format, CultureDateInfo info) {
        return DateFormatUtil.formatSafe(this, format, info);
    }

    public static boolean isEqual(DateTime d1, DateTime d2) {
        // The reference check makes two nulls equal, while a single null is unequal.
        if (d1 == d2) {
            return true;
        }
        if (d1 == null || d2 == null || d1.getTicksOnly() != d2.getTicksOnly()) {
            return false;
        }
        return true;
    }

    public static boolean isLessOrEqual(DateTime d1, DateTime d2) {
        // The same instance, including two nulls, counts as less or equal; a single null gives
        // false rather than an exception.
        if (d1 == d2) {
            return true;
        }
        return d1 != null && d2 != null && d1.getTicksOnly() <= d2.getTicksOnly();
    }

    public static DateTime fromFileTime(long fileTime) {
        // File times count ticks from 1601-01-01, which is 504911232000000000 ticks (584388 days)
        // after tick 0; the upper bound is the maximum tick count minus that offset, so the sum
        // stays in range. The result is kind 1.
        if (fileTime < 0 || fileTime > 2650467743999999999L) {
            throw new IllegalArgumentException("fileTime");
        }
        return new DateTime(fileTime + 504911232000000000L, 1);
    }

    public static DateTime fromTicks(long ticks) {
        // Stores the raw long with no range or kind check, so callers combine the kind flags
        // themselves, as getDate and addTicks do.
        DateTime dt = new DateTime();
        dt.ticks = ticks;
        return dt;
    }

    public static DateTime fromOADate(double d) {
        if (d >= 2.958466E6d || d <= -657435.0d) {
            throw new IllegalArgumentException("Arg_OleAutDateInvalid");
        }
        // Rounds the day number to whole milliseconds half away from zero; 59926435200000 ms is
        // 1899-12-30 00:00, day 0 of this scale.
        long millis = (long) ((86400000.0d * d) + (d >= 0.0d ? 0.5d : -0.5d));
        // For negative values the whole part counts days backward but the fraction counts time
        // forward, so the fraction is flipped: -1.25 gives -108000000 ms, remainder -21600000, and
        // -108000000 + 43200000 = -64800000, which is 06:00 on 1899-12-29.
        long adjusted = (millis < 0 ? millis - millis % 86400000 * 2 : millis) + 59926435200000L;
        if (adjusted < 0 || adjusted >= 315537897600000L) {
            throw new IllegalArgumentException("Arg_OleAutDateScale");
        }
        return new DateTime(adjusted * 10000, 0);
    }

    public final float toOADate() {
        long ticks = getTicksOnly();
        if (ticks == 0) {
            return 0.0f;
        }
        // A value below one day is a bare time of day and is placed on 1899-12-30, so it converts
        // to a pure fraction such as 0.5 for noon.
        if (ticks < 864000000000L) {
            ticks += 599264352000000000L;
        }
        // Values before 0100-01-01 (31241376000000000 ticks) are rejected.
        if (ticks < 31241376000000000L) {
            throw new IllegalStateException("Arg_OleAutDateInvalid");
        }
        ticks = (ticks - 599264352000000000L) / 10000;
        // Inverse of the negative rule in fromOADate: -64800000 ms has fraction -64800000, so
        // 172800000 - 129600000 = 43200000 is subtracted, giving -108000000 ms, or -1.25 days.
        if (ticks < 0) {
            long fraction = ticks % 86400000;
            if (fraction != 0) {
                ticks -= 172800000 + (2 * fraction);
            }
        }
        return (float) (ticks / 86400000.0d);
    }

    public static DayPeriod subtract(DateTime d1, DateTime d2) {
        // Subtracts tick parts only; kind is ignored and the difference may be negative.
        return new DayPeriod(d1.getTicksOnly() - d2.getTicksOnly());
    }

    public final DateTime addTicks(long value) {
        long ticks = getTicksOnly();
        // Compares against the remaining headroom instead of adding first, so the check itself
        // cannot overflow; the result keeps the kind flags.
        if (value > 3155378975999999999L - ticks || value < 0 - ticks) {
            throw new IllegalArgumentException("value");
        }
        return fromTicks(ticks + value | getKindFlags());
    }

    public final DateTime addUnits(double value, int scale) {
        // scale is milliseconds per unit; the product is rounded half away from zero and bounded
        // by the whole range in milliseconds before becoming ticks, and addTicks still rejects a
        // result outside the range.
        long millis = (long) ((((double) scale) * value) + (value >= 0.0d ? 0.5d : -0.5d));
        if (millis <= -315537897600000L || millis >= 315537897600000L) {
            throw new IllegalArgumentException("value");
        }
        return addTicks(10000 * millis);
    }

    public final DateTime addDays(double value) {
        return addUnits(value, 86400000);
    }

    public final DateTime addYears(int years) {
        // ±10000 years is ±120000 months, the addMonths limit.
        if (years >= -10000 && years <= 10000) {
            return addMonths(years * 12);
        }
        throw new IllegalArgumentException("years");
    }

    public final DateTime addMonths(int months) {
        if (months < -120000 || months > 120000) {
            throw new IllegalArgumentException("months");
        }
        int y = getDatePart(0);
        int m = getDatePart(2);
        int d = getDatePart(3);
        // i is the zero-based month count from January of year y; for negative i, (i+1)%12 + 12
        // and (i-11)/12 round toward the earlier month, so i = -1 gives December of y-1 and i =
        // -12 gives January of y-1.
        int i = (m - 1) + months;
        if (i >= 0) {
            m = (i % 12) + 1;
            y += i / 12;
        } else {
            m = (i + 1) % 12;
            y += (i - 11) / 12;
            m += 12;
        }
        if (y <= 0 || y > 9999) {
            throw new IllegalArgumentException("months");
        }
        int days = daysInMonth(y, m);
        // The day is clamped to the target month, so January 31 plus one month gives February 28
        // or 29.
        if (d > days) {
            d = days;
        }
        // The original time of day and kind flags are carried onto the new date.
        return fromTicks(getKindFlags() | ((getTicksOnly() % 864000000000L) + dateToTicks(y, m, d)));
    }

    public static int daysInMonth(int year, int month) {
        if (month <= 0 || month > 12) {
            throw new IllegalArgumentException("month");
        }
        int[] days;
        if (isLeapYear(year)) {
            days = DAYS_TO_MONTH_366;
        } else {
            days = DAYS_TO_MONTH_365;
        }
        return days[month] - days[month - 1];
    }

    public static DateTime now() {
        // The system clock gives UTC milliseconds since 1970; adding the epoch offset and scaling
        // by 10000 gives ticks, which are flagged kind 1 and then shifted to local time.
        long millis = System.currentTimeMillis() + 62135596800000L;
        if (millis < 0) {
            millis = 0;
        }
        return fromTicks(4611686018427387904L | (10000 * millis)).toLocalTime();
    }

    public static DateTime specifyKind(DateTime value, int kind) {
        // Keeps the ticks and replaces the kind; a kind outside 0–2 throws in the constructor.
        return new DateTime(value.getTicksOnly(), kind);
    }

    public final String format(String str, Marker style) {
        return DateFormatUtil.formatSafe(this, str, CultureDateInfo.getInstance(style));
    }

    public static DateTime parse(String s, Marker style, int styles) {
        return ByteUtil.parseDateTime(s, CultureDateInfo.getInstance(style), styles);
    }

    public static DateTime parseExact(String s, String[] formats, Marker style) {
        return ByteUtil.parseDateTimeExact(s, formats, CultureDateInfo.getInstance(style), 16);
    }

    public final String toStringFormat(String str) {
        return DateFormatUtil.formatSafe(this, str, CultureDateInfo.getCurrent());
    }

    @Override
    public final String toString() {
        // Any formatting exception is swallowed and a fixed text returned instead.
        try {
            return DateFormatUtil.formatSafe(this, null, CultureDateInfo.getCurrent());
        } catch (Exception e) {
            return "DateTime wrong";
        }
    }

    public static DateTime fromDate(Date date) {
        // Same conversion as now(): the Date's UTC milliseconds become kind 1 ticks, then local
        // time of kind 2; instants before 0001-01-01 clamp to tick 0.
        long ticks = date.getTime() + 62135596800000L;
        if (ticks < 0) {
            ticks = 0;
        }
        ticks = 10000 * ticks;
        return new DateTime(ticks, 1).toLocalTime();
    }

    public DateTime(int year, int month, int day) {
        this.ticks = dateToTicks(year, month, day);
    }

    /**
     * No range check is needed: the latest date plus 23:59:59 is still below the maximum tick
     * count. The kind stays 0.
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this.ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
        if (millisecond < 0 || millisecond >= 1000) {
            throw new IllegalArgumentException("millisecond");
        }
        // Each millisecond adds 10000 ticks; without a kind argument the kind bits stay 0.
        long total = ((long) millisecond) * 10000 + ticks;
        if (total < 0 || total > 3155378975999999999L) {
            throw new IllegalArgumentException("Arg_DateTimeRange");
        }
        this.ticks = total;
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, long kind) {
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
        if (millisecond < 0 || millisecond >= 1000) {
            throw new IllegalArgumentException("millisecond");
        }
        long total = ((long) millisecond) * 10000 + ticks;
        if (total < 0 || total > 3155378975999999999L) {
            throw new IllegalArgumentException("Arg_DateTimeRange");
        } else if (kind < 0 || kind > 2) {
            throw new IllegalArgumentException("Argument_InvalidDateTimeKind");
        } else {
            this.ticks = total | (kind << 62);
        }
    }

    static {
        // Order matters here: the month tables must exist before dateToTicks builds
        // gregorianCutover, and MIN_VALUE and MAX_VALUE before the aliases copy them.
        int[] days = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
        DAYS_TO_MONTH_365 = days;
        days = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};
        DAYS_TO_MONTH_366 = days;
        MIN_VALUE = new DateTime(0, 0);
        MAX_VALUE = new DateTime(3155378975999999999L, 0);
        MinValue = MIN_VALUE;
        MaxValue = MAX_VALUE;
        EMPTY = MIN_VALUE;
        minValue = MIN_VALUE;
        DEFAULT = MIN_VALUE;
        gregorianCutover = new DateTime(1582, 10, 5);
    }
}
