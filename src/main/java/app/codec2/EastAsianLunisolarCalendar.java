package app.codec2;

import android.icu.util.Calendar;

/**
 * Base of the lunisolar calendars (Chinese, Japanese, Korean, Taiwan). A subclass describes each
 * lunar year by a row of getYearValue: column 0 the month the leap month follows (0 in a year
 * without one), columns 1 and 2 the Gregorian month and day of the lunar new year, column 3 the
 * month lengths (bit 16 - m set when month m, leap month counted in order, has 30 days). Years
 * are numbered by the Gregorian year in which they begin; the era methods map them to era years.
 */
public abstract class EastAsianLunisolarCalendar extends BaseCalendar {
    public static final long TICKS_PER_DAY = 864000000000L;
    /** Julian day number of 0001-01-01 in the proleptic Gregorian calendar, tick 0. */
    public static final int JULIAN_DAY_OF_TICK_ZERO = 1721426;

    public abstract int getMinYear();

    public abstract int getMaxYear();

    /** The id of the calendar whose eras it uses. */
    public abstract int getCycleCount();

    /** The calendar's own id. */
    public abstract int getSizeOfTable();

    public abstract int getYearValue(int year, int index);

    public abstract DateTime getMaxDate();

    public abstract DateTime getMinDate();

    /** The era of a date. */
    public abstract int getOrdinal(DateTime time);

    /** The eras. */
    public abstract int[] getLeapMonths();

    public abstract DateTime getLatestDate();

    public abstract DateTime getEarliestDate();

    /** The era year of a lunar year (Gregorian-numbered) at the given date. */
    public abstract int getYearLength(int year, DateTime time);

    /** The Gregorian-numbered lunar year of an era year. */
    public abstract int getDaysInMonth(int year, int era);

    @Override
    public int getDefaultBaseCalendarId() {
        return getSizeOfTable();
    }

    @Override
    public int getBaseCalendarId() {
        return getCycleCount();
    }

    @Override
    public DateTime getMaxValue() {
        return getMaxDate();
    }

    @Override
    public DateTime getMinValue() {
        return getMinDate();
    }

    @Override
    public int[] getDaysToMonth() {
        return getLeapMonths();
    }

    public final int monthsInYear(int lunarYear) {
        return getYearValue(lunarYear, 0) == 0 ? 12 : 13;
    }

    public final int daysInMonth(int lunarYear, int month) {
        return (getYearValue(lunarYear, 3) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    public final long newYearDay(int lunarYear) {
        return new DateTime(lunarYear, getYearValue(lunarYear, 1), getYearValue(lunarYear, 2)).getTicksOnly() / TICKS_PER_DAY;
    }

    /** {lunar year, month, day of month} of a tick count. */
    public final int[] lunarDate(long ticks) {
        if (ticks < getMinDate().getTicksOnly() || ticks > getMaxDate().getTicksOnly()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
        }
        long day = ticks / TICKS_PER_DAY;
        int year = GregorianCalendarSystem.partFromTicks(ticks, 0);
        if (year > getMaxYear() || day < newYearDay(year)) {
            year--;
        }
        int days = (int) (day - newYearDay(year));
        int month = 1;
        while (days >= daysInMonth(year, month)) {
            days -= daysInMonth(year, month);
            month++;
        }
        return new int[] {year, month, days + 1};
    }

    @Override
    public int getYear(DateTime time) {
        return getYearLength(lunarDate(time.getTicksOnly())[0], time);
    }

    @Override
    public int getMonth(DateTime time) {
        return lunarDate(time.getTicksOnly())[1];
    }

    @Override
    public int getDay(DateTime time) {
        return getOrdinal(time);
    }

    @Override
    public int getDayOfYear(DateTime time) {
        return (int) ((time.getTicksOnly() / TICKS_PER_DAY + 1L) % 7L);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        return lunarDate(time.getTicksOnly())[2];
    }

    @Override
    public DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int lunarYear = getDaysInMonth(year, era);
        if (lunarYear < getMinYear() || lunarYear > getMaxYear()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
        if (month < 1 || month > monthsInYear(lunarYear)) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Month");
        }
        if (day < 1 || day > daysInMonth(lunarYear, month)) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Day");
        }
        long days = newYearDay(lunarYear) + day - 1;
        for (int m = 1; m < month; m++) {
            days += daysInMonth(lunarYear, m);
        }
        long ticks = days * TICKS_PER_DAY + BaseCalendar.toTicks(hour, minute, second, millisecond);
        if (ticks < getMinDate().getTicksOnly() || ticks > getMaxDate().getTicksOnly()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
        }
        return new DateTime(ticks);
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        int lunarYear = getDaysInMonth(year, era);
        if (lunarYear < getMinYear() || lunarYear > getMaxYear()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
        return getYearValue(lunarYear, 0) != 0;
    }

    /**
     * The year row of the lunar year that begins in a Gregorian year, read from an ICU Chinese-style
     * calendar (ChineseCalendar or DangiCalendar).
     */
    public static int[] rowOf(Calendar prototype, int gregorianYear) {
        Calendar cal = (Calendar) prototype.clone();
        cal.clear();
        cal.set(Calendar.JULIAN_DAY, (int) (new DateTime(gregorianYear, 7, 1).getTicksOnly() / TICKS_PER_DAY) + JULIAN_DAY_OF_TICK_ZERO);
        int extendedYear = cal.get(Calendar.EXTENDED_YEAR);
        cal.clear();
        cal.set(Calendar.EXTENDED_YEAR, extendedYear);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.IS_LEAP_MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int julianDay = cal.get(Calendar.JULIAN_DAY);
        DateTime newYear = new DateTime((long) (julianDay - JULIAN_DAY_OF_TICK_ZERO) * TICKS_PER_DAY);
        int leapMonth = 0;
        int bits = 0;
        for (int index = 1; index <= 13; index++) {
            cal.clear();
            cal.set(Calendar.JULIAN_DAY, julianDay);
            if (cal.get(Calendar.EXTENDED_YEAR) != extendedYear) {
                break;
            }
            if (cal.get(Calendar.IS_LEAP_MONTH) == 1) {
                leapMonth = cal.get(Calendar.MONTH) + 1;
            }
            int length = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (length == 30) {
                bits |= 0x10000 >> index;
            }
            julianDay += length;
        }
        long ticks = newYear.getTicksOnly();
        return new int[] {leapMonth, GregorianCalendarSystem.partFromTicks(ticks, 2), GregorianCalendarSystem.partFromTicks(ticks, 3), bits};
    }
}
