/*
 * Converts between tick counts and Gregorian dates shifted by era offsets. Ticks count from the
 * start of year 1 at ten thousand per millisecond, so one day is 864000000000 ticks. getDatePart
 * splits a tick count into year, day of year, month or day. getEra, getEraId and getYearOfEra scan
 * eraRanges for the first era whose startTicks is at or before the date. createDateTime runs the
 * other way, resolving the year through getAbsoluteYear.
 */
package app.codec2;

import app.helpers.Calculations;

public final class EraCalendar {

    public BaseCalendar baseCalendar;
    public int minYear;
    public Era[] eraRanges;
    public int[] eraIds;
    /**
     * Cumulative days before each month in a common year: entry m-1 is the day-of-year offset of
     * month m, the difference of neighbouring entries is a month's length, and entry 12 is the
     * year length.
     */
    public static int[] DAYS_BEFORE_MONTH = { 0, 31, 59, 90,
            120, 151, 181, 212, 243, 273, 304, 334, 365 };
    /**
     * Leap-year version of the same table, one day larger from March onward.
     */
    public static int[] DAYS_BEFORE_MONTH_LEAP = { 0, 31, 60, 91,
            121, 152, 182, 213, 244, 274, 305, 335, 366 };

    /**
     * eraRanges must hold at least one era, since element 0 is read here.
     */
    public EraCalendar(BaseCalendar baseCalendar, Era[] eraRanges) {
        this.minYear = 9999;
        this.eraIds = null;
        this.baseCalendar = baseCalendar;
        this.eraRanges = eraRanges;
        baseCalendar.getMinValue();
        this.minYear = this.eraRanges[0].maxYear;
        int minYear = this.eraRanges[0].minYear;
    }

    /**
     * Returns the era table for a calendar id, with the latest era first. The listed ids get an
     * empty table and any other id throws. The long values fall down each table, which the
     * first-match scans in getEra, getEraId and getYearOfEra rely on.
     */
    public static Era[] createEras(int id) {
        switch (id) {
        case 0:
        case 1:
        case 2:
        case 6:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
            return new Era[0];
        case 3:
            return new Era[] { new Era(4, 627358176000000000L, 1988, 1, 8011),
                    new Era(3, 607779936000000000L, 1925, 1, 64),
                    new Era(2, 603234432000000000L, 1911, 1, 15),
                    new Era(1, 589167648000000000L, 1867, 1, 45) };
        case 4:
            return new Era[] { new Era(1, 603052128000000000L, 1911, 1, 8088) };
        case 5:
            return new Era[] { new Era(1, 0L, -2333, 2334, 12332) };
        case 7:
            return new Era[] { new Era(1, 0L, -543, 544, 10542) };
        case 14:
            return new Era[] { new Era(4, 627358176000000000L, 1988, 1, 8011),
                    new Era(3, 607779936000000000L, 1925, 1, 64) };
        default:
            throw new IllegalArgumentException("Calendar ID");
        }
    }

    /**
     * Returns a year, not an era id: the Gregorian year from getDatePart minus the yearOffset of
     * the first era that began at or before the date. Throws when the date precedes every era.
     */
    public final int getEra(DateTime dateTime) {
        long ticks = dateTime.getTicksOnly();
        int datePart = this.getDatePart(ticks, 0);
        for (int i = 0; i < this.eraRanges.length; ++i) {
            if (ticks >= this.eraRanges[i].startTicks) {
                return datePart - this.eraRanges[i].yearOffset;
            }
        }
        throw new IllegalArgumentException("Argument_NoEra");
    }

    public final int getMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicksOnly(), 2);
    }

    /**
     * Same first-match scan as getEra but returns the era's id; unlike getEra it never reaches
     * checkRange.
     */
    public final int getEraId(DateTime dateTime) {
        long ticks = dateTime.getTicksOnly();
        for (int i = 0; i < this.eraRanges.length; ++i) {
            if (ticks >= this.eraRanges[i].startTicks) {
                return this.eraRanges[i].eraId;
            }
        }
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Era");
    }

    public final int getDayOfWeek(final DateTime dateTime) {
        this.checkRange(dateTime.getTicksOnly());
        // Whole days since tick 0 plus one, modulo 7, so day 0 yields 1 and day 6 yields 0.
        return (int) ((dateTime.getTicksOnly() / 864000000000L + 1L) % 7L);
    }

    public final int getDayOfMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicksOnly(), 3);
    }

    /**
     * Returns a part of the date: 0 year, 1 day of year, 2 month, 3 day of month.
     */
    public final int getDatePart(long ticks, int part) {
        this.checkRange(ticks);
        // Whole days since tick 0; the int cast holds for dates up to year 9999, about 3.65
        // million days.
        int days = (int) (ticks / 864000000000L);
        // Peels off full 400-year cycles of 146097 days, then centuries of 36524, 4-year groups of
        // 1461 and single years of 365.
        int n400 = days / 146097;
        days -= n400 * 146097;
        int n100 = days / 36524;
        // Only the last day of a 400-year cycle gives 4 here (146096 / 36524), and that day
        // belongs to the final century, so it is clamped to 3. The same applies to n1 on the last
        // day of a leap group (1460 / 365).
        if (n100 == 4) {
            n100 = 3;
        }
        days -= n100 * 36524;
        int n4 = days / 1461;
        days -= n4 * 1461;
        int n1 = days / 365;
        if (n1 == 4) {
            n1 = 3;
        }
        if (part == 0) {
            return n400 * 400 + n100 * 100 + n4 * 4 + n1 + 1;
        }
        days -= n1 * 365;
        if (part == 1) {
            return days + 1;
        }
        // The year is leap when it is the fourth of its 4-year group, unless that group is the
        // last of a century (n4 24) and the century is not the 400th-year one (n100 3).
        final int[] daysToMonth = ((n1 == 3 && (n4 != 24 || n100 == 3)) ? EraCalendar.DAYS_BEFORE_MONTH_LEAP
                : EraCalendar.DAYS_BEFORE_MONTH);
        int month;
        // days >> 6 is days / 64, which never passes the right month since no month reaches 64
        // days; the loop then advances while days is at or past the running total. Example:
        // day-of-year index 40 starts at 0, passes 0 and 31, stops at 59 with month 2, and part 3
        // gives 40 - 31 + 1 = 10.
        for (month = days >> 6; days >= daysToMonth[month]; ++month) {
        }
        if (part == 2) {
            return month;
        }
        return days - daysToMonth[month - 1] + 1;
    }

    /**
     * Subtracts the yearOffset of the first era starting at or before dateTime from the given
     * year; the year comes from the caller, not from dateTime.
     */
    public final int getYearOfEra(int year, DateTime dateTime) {
        long ticks = dateTime.getTicksOnly();
        for (int i = 0; i < this.eraRanges.length; ++i) {
            if (ticks >= this.eraRanges[i].startTicks) {
                return year - this.eraRanges[i].yearOffset;
            }
        }
        throw new IllegalArgumentException("Argument_NoEra");
    }

    public final DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int absoluteYear = this.getAbsoluteYear(year, era);
        // A bad year or month, or a day beyond the month's length, falls through to the
        // BadYearMonthDay exception at the end; the time fields are checked only once the date is
        // valid.
        if (absoluteYear > 0 && absoluteYear <= 9999 && month > 0 && month <= 12) {
            int[] daysToMonth;
            if (absoluteYear % 4 == 0 && (absoluteYear % 100 != 0 || absoluteYear % 400 == 0)) {
                daysToMonth = EraCalendar.DAYS_BEFORE_MONTH_LEAP;
            } else {
                daysToMonth = EraCalendar.DAYS_BEFORE_MONTH;
            }
            if (day > 0 && day <= daysToMonth[month] - daysToMonth[month - 1]) {
                int previousYear = absoluteYear - 1;
                // Days before absoluteYear: 365 per earlier year plus leap days counted as years /
                // 4 minus years / 100, with years / 400 added on the next line.
                int days = previousYear / 4 + previousYear * 365 - previousYear / 100;
                final long dateTicks = Calculations.sumFourInts(previousYear / 400 + days, daysToMonth[month - 1], day, -1) * 864000000000L;
                if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
                    throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_BadHourMinuteSecond");
                }
                if (millisecond < 0 || millisecond >= 1000) {
                    throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
                }
                // Ten thousand ticks per millisecond; the total is range-checked before the
                // DateTime is built.
                final long ticks = millisecond * 10000L + DayPeriod.timeToTicks(hour, minute, second) + dateTicks;
                this.checkRange(ticks);
                return new DateTime(ticks);
            }
        }
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_BadYearMonthDay");
    }

    public final void checkRange(final long ticks) {
        if (ticks < this.baseCalendar.getMinValue().getTicksOnly() || ticks > this.baseCalendar.getMaxValue().getTicksOnly()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
        }
    }

    /**
     * Maps an era-relative year to a Gregorian year by adding the matching era's yearOffset, so
     * year 5 with a yearOffset of 1988 gives 1993. The year must lie between that era's minYear
     * and maxYear.
     */
    public final int getAbsoluteYear(int year, int era) {
        if (year < 0) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_NeedNonNegNum");
        }
        // Era 0 is replaced by baseCalendar's calendar id before the lookup.
        if (era == 0) {
            era = this.baseCalendar.getCalendarId();
        }
        for (int i = 0; i < this.eraRanges.length; ++i) {
            if (era == this.eraRanges[i].eraId) {
                if (year < this.eraRanges[i].minYear || year > this.eraRanges[i].maxYear) {
                    throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
                }
                return this.eraRanges[i].yearOffset + year;
            }
        }
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_InvalidEraValue");
    }

    public final boolean isLeapYear(final int year, final int era) {
        final int absoluteYear = this.getAbsoluteYear(year, era);
        return absoluteYear % 4 == 0 && (absoluteYear % 100 != 0 || absoluteYear % 400 == 0);
    }

    /**
     * Builds the id array on the first call and caches it. Callers get a clone, so changes to the
     * returned array never reach the cache.
     */
    public final int[] getEraIds() {
        if (this.eraIds == null) {
            this.eraIds = new int[this.eraRanges.length];
            for (int i = 0; i < this.eraRanges.length; ++i) {
                this.eraIds[i] = this.eraRanges[i].eraId;
            }
        }
        return this.eraIds.clone();
    }

}
