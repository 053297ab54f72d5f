/*
 * Provides Gregorian calendar arithmetic for years 1 to 9999 behind the BaseCalendar overrides.
 * dateToTicks turns a year, month and day into a day count from 0001-01-01. partFromTicks goes the
 * other way: it peels 400-, 100-, 4- and 1-year cycles off a tick value to recover the year, the
 * day of year, the month or the day of month. Both use the cumulative month tables, choosing the
 * 366-day table for leap years. getInstance builds one shared instance lazily.
 */
package app.codec2;

public final class GregorianCalendarSystem extends BaseCalendar {
    /**
     * Entry m holds the days before month m + 1, and entry 12 holds the year length, so a month's
     * length is days[month] - days[month - 1].
     */
    public static int[] daysToMonth365 = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    public static int[] daysToMonth366 = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};
    public static BaseCalendar instance = null;
    public int monthsInYear;

    public GregorianCalendarSystem() {
        this.monthsInYear = 1;
    }

    // Number of days from 0001-01-01 to the given date
    public static long dateToTicks(int year, int month, int day) {
        int[] days;
        if (year <= 0 || year > 9999 || month <= 0 || month > 12) {
            throw new IllegalArgumentException("ArgumentOutOfRange_BadYearMonthDay");
        }
        // A year is common unless it is divisible by 4, and a century year is leap only when it is
        // divisible by 400: 1900 is common, 2000 is leap.
        if (year % 4 != 0 || (year % 100 == 0 && year % 400 != 0)) {
            days = daysToMonth365;
        } else {
            days = daysToMonth366;
        }
        if (day <= 0 || day > days[month] - days[month - 1]) {
            throw new IllegalArgumentException("ArgumentOutOfRange_BadYearMonthDay");
        }
        int y = year - 1;
        // Adds the days before the month, 365 for each past year and the leap days among them,
        // then subtracts 1 so 0001-01-01 gives 0. For 2000-03-01: 60 + 729635 + 499 + 1 + 4 - 19 -
        // 1 = 730179.
        return (((long) (days[month - 1] + (y * 365) + (y / 4) + day)) + ((long) (y / 400))) - ((long) (y / 100)) - 1;
    }

    // part: 0 = year, 1 = day of year, 2 = month, 3 = day of month
    public static int partFromTicks(long ticks, int part) {
        // 864000000000 is 86,400 × 10,000,000, so ticks count 100 ns units and n is whole days;
        // the time of day is dropped.
        int n = (int) (ticks / 864000000000L);
        int y400 = n / 146097;
        int dayIn400Years = n - (y400 * 146097);
        int y100 = dayIn400Years / 36524;
        // The last day of a 400-year cycle would yield a fifth century; clamping to 3 keeps it as
        // day 36524 of the final century.
        if (y100 == 4) {
            y100 = 3;
        }
        int dayIn100Years = dayIn400Years - (y100 * 36524);
        int y4 = dayIn100Years / 1461;
        int dayIn4Years = dayIn100Years - (y4 * 1461);
        int y1 = dayIn4Years / 365;
        // Likewise, the 1461st day of a 4-year group is kept as day 365 of its leap year.
        if (y1 == 4) {
            y1 = 3;
        }
        if (part == 0) {
            return (y400 * 400) + (y100 * 100) + (y4 * 4) + y1 + 1;
        }
        int dayOfYear = dayIn4Years - (y1 * 365);
        if (part == 1) {
            return dayOfYear + 1;
        }
        // Only year y1 == 3 of a group is leap, except a century's last group (y4 == 24) unless
        // y100 == 3. Example: n = 730179 gives y400 4, y100 3, y4 24, y1 3, so year 2000,
        // dayOfYear 60, the leap table, month 3 and day 1.
        int[] days = (y1 != 3 || (y4 == 24 && y100 != 3)) ? daysToMonth365 : daysToMonth366;
        // dayOfYear / 64 never overshoots, since no month exceeds 31 days. The loop stops at the 1-based
        // month. For example, dayOfYear = 59 in a common year gives month 3, day 1.
        int m = dayOfYear >> 6;
        while (dayOfYear >= days[m]) {
            m++;
        }
        if (part == 2) {
            return m;
        }
        return (dayOfYear - days[m - 1]) + 1;
    }

    public static BaseCalendar getInstance() {
        // Created on first call with the no-argument constructor, then returned unchanged on every
        // later call.
        if (instance == null) {
            instance = new GregorianCalendarSystem();
        }
        return instance;
    }

    @Override
    public final int[] getDaysToMonth() {
        return new int[]{1};
    }

    @Override
    public final int getYear(DateTime time) {
        return partFromTicks(time.getTicksOnly(), 0);
    }

    @Override
    public final int getMonth(DateTime time) {
        return partFromTicks(time.getTicksOnly(), 2);
    }

    @Override
    public final int getDay(DateTime time) {
        return 1;
    }

    @Override
    public final int getDayOfYear(DateTime time) {
        return (int) ((time.getTicksOnly() / 864000000000L + 1L) % 7L);
    }

    @Override
    public final int getDayOfWeek(DateTime time) {
        return partFromTicks(time.getTicksOnly(), 3);
    }

    @Override
    public final DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        // Only era values 0 and 1 are accepted; the era is not passed on to DateTime.
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("ArgumentOutOfRange_InvalidEraValue");
        }
        return new DateTime(year, month, day, hour, minute, second, millisecond);
    }

    @Override
    public final boolean isLeapYear(int year, int era) {
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("ArgumentOutOfRange_InvalidEraValue");
        } else if (year > 0 && year <= 9999) {
            return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        } else {
            throw new IllegalArgumentException("ArgumentOutOfRange_Range");
        }
    }

    @Override
    public final void validateMutable() {
        checkNotReadOnly();
    }

    @Override
    public final int getDefaultBaseCalendarId() {
        return this.monthsInYear;
    }

    @Override
    public final DateTime getMaxValue() {
        return DateTime.MaxValue;
    }

    @Override
    public final DateTime getMinValue() {
        return DateTime.MinValue;
    }

    public GregorianCalendarSystem(int monthsInYear) {
        // Accepts 1 to 12; getDefaultBaseCalendarId returns this value, and the no-argument
        // constructor uses 1.
        if (monthsInYear <= 0 || monthsInYear > 12) {
            throw new IllegalArgumentException("ArgumentOutOfRange_Range");
        }
        this.monthsInYear = monthsInYear;
    }
}
