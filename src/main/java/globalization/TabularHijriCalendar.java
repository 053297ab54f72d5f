package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.DateTimeValue;

/**
 * The arithmetic Hijri calendar: 30-year cycles of 10631 days, 11 leap years per cycle (years y
 * with (11y + 14) mod 30 below 11 have 355 days, the others 354), months alternating 30 and 29
 * days. Day 227013 (counting 0001-01-01 as day 1) is the day before 1/1/1.
 */
public class TabularHijriCalendar extends CalendarBase {
    public static final int[] monthDays = { 0, 30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325, 355 };
    public static final DateTimeValue minDate = new DateTimeValue(622, 7, 18);

    public static boolean isLeapYear(int year) {
        return (((year * 11) + 14) % 30) < 11;
    }

    public static int daysInYear(int year) {
        return isLeapYear(year) ? 355 : 354;
    }

    /** Days (from 0001-01-01 as day 1) before the first day of the Hijri year. */
    public static long daysUpToYear(int year) {
        int cycleYears = ((year - 1) / 30) * 30;
        int yearsLeft = year - cycleYears - 1;
        long days = ((cycleYears * 10631L) / 30) + 227013;
        while (yearsLeft > 0) {
            days += daysInYear(yearsLeft);
            yearsLeft--;
        }
        return days;
    }

    /** part: 0 year, 2 month, 3 day (as DateTimeValue.getDatePart). */
    public static int getDatePart(long ticks, int part) {
        long days = ticks / 864000000000L + 1;
        int year = (int) (((days - 227013) * 30) / 10631) + 1;
        long start = daysUpToYear(year);
        int length = daysInYear(year);
        if (days < start) {
            year--;
            start -= daysInYear(year);
        } else if (days == start) {
            year--;
            start -= daysInYear(year);
        } else if (days > start + length) {
            start += length;
            year++;
        }
        if (part == 0) {
            return year;
        }
        days -= start;
        int month = 1;
        while (month <= 12 && days > monthDays[month - 1]) {
            month++;
        }
        month--;
        if (part == 2) {
            return month;
        }
        return (int) (days - monthDays[month - 1]);
    }

    /**
     * An unset maxYear (-1) is first set to 1451 on this instance. The value must lie between 99
     * and 9666, or ArgumentOutOfRangeException is thrown.
     */
    @Override
    public Object createCopy() {
        TabularHijriCalendar cal = new TabularHijriCalendar();
        if (this.maxYear == -1) {
            this.maxYear = 1451;
        }
        int year = this.maxYear;
        cal.checkNotReadOnly();
        if (year < 99 || year > 9666) {
            throw new ArgumentOutOfRangeException("year");
        }
        cal.maxYear = year;
        return cal;
    }

    @Override
    public int[] getEras() {
        return new int[] { 1 };
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public DateTimeValue getMinSupportedDate() {
        return minDate;
    }

    @Override
    public DateTimeValue getMaxSupportedDate() {
        return DateTimeValue.MAX_VALUE.copyValue();
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        return (int) (1L + time.getTicks() / 864000000000L) % 7;
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
        long days = daysUpToYear(year) + monthDays[month - 1] + day - 1;
        return new DateTimeValue(days * 864000000000L + timeOfDayToTicks(hour, minute, second, millisecond));
    }

    @Override
    public int getEra(DateTimeValue time) {
        return 1;
    }

    @Override
    public int getDayOfMonth(DateTimeValue time) {
        return getDatePart(time.getTicks(), 3);
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return getDatePart(time.getTicks(), 2);
    }

    @Override
    public int getYear(DateTimeValue time) {
        return getDatePart(time.getTicks(), 0);
    }
}
