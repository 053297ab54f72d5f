/*
 * Converts between tick-based DateTime values and a table-driven Hijri calendar for years 1318 to
 * 1450. monthTable is indexed by year minus 1318. Each entry pairs a month-length mask with the
 * Gregorian date the year starts on: bit i-1 set gives month i 30 days, and clear gives it 29.
 * toAbsoluteDays and createDateTime go from Hijri to Gregorian by adding month lengths to that
 * start. getDatePart goes back by finding the year's entry and subtracting month lengths. minDate
 * and maxDate bound the ticks that getDatePart accepts.
 */
package app.codec2;

public final class HijriCalendar2 extends BaseCalendar {
    public static IndexedZ[] monthTable = {new IndexedZ(746, 1900, 4, 30), new IndexedZ(1769, 1901, 4, 19), new IndexedZ(3794, 1902, 4, 9), new IndexedZ(3748, 1903, 3, 30), new IndexedZ(3402, 1904, 3, 18), new IndexedZ(2710, 1905, 3, 7), new IndexedZ(1334, 1906, 2, 24), new IndexedZ(2741, 1907, 2, 13), new IndexedZ(3498, 1908, 2, 3), new IndexedZ(2980, 1909, 1, 23), new IndexedZ(2889, 1910, 1, 12), new IndexedZ(2707, 1911, 1, 1), new IndexedZ(1323, 1911, 12, 21), new IndexedZ(2647, 1912, 12, 9), new IndexedZ(1206, 1913, 11, 29), new IndexedZ(2741, 1914, 11, 18), new IndexedZ(1450, 1915, 11, 8), new IndexedZ(3413, 1916, 10, 27), new IndexedZ(3370, 1917, 10, 17), new IndexedZ(2646, 1918, 10, 6), new IndexedZ(1198, 1919, 9, 25), new IndexedZ(2397, 1920, 9, 13), new IndexedZ(748, 1921, 9, 3), new IndexedZ(1749, 1922, 8, 23), new IndexedZ(1706, 1923, 8, 13), new IndexedZ(1365, 1924, 8, 1), new IndexedZ(1195, 1925, 7, 21), new IndexedZ(2395, 1926, 7, 10), new IndexedZ(698, 1927, 6, 30), new IndexedZ(1397, 1928, 6, 18), new IndexedZ(2994, 1929, 6, 8), new IndexedZ(1892, 1930, 5, 29), new IndexedZ(1865, 1931, 5, 18), new IndexedZ(1621, 1932, 5, 6), new IndexedZ(683, 1933, 4, 25), new IndexedZ(1371, 1934, 4, 14), new IndexedZ(2778, 1935, 4, 4), new IndexedZ(1748, 1936, 3, 24), new IndexedZ(3785, 1937, 3, 13), new IndexedZ(3474, 1938, 3, 3), new IndexedZ(3365, 1939, 2, 20), new IndexedZ(2637, 1940, 2, 9), new IndexedZ(685, 1941, 1, 28), new IndexedZ(1389, 1942, 1, 17), new IndexedZ(2922, 1943, 1, 7), new IndexedZ(2898, 1943, 12, 28), new IndexedZ(2725, 1944, 12, 16), new IndexedZ(2635, 1945, 12, 5), new IndexedZ(1175, 1946, 11, 24), new IndexedZ(2359, 1947, 11, 13), new IndexedZ(694, 1948, 11, 2), new IndexedZ(1397, 1949, 10, 22), new IndexedZ(3434, 1950, 10, 12), new IndexedZ(3410, 1951, 10, 2), new IndexedZ(2710, 1952, 9, 20), new IndexedZ(2349, 1953, 9, 9), new IndexedZ(605, 1954, 8, 29), new IndexedZ(1245, 1955, 8, 18), new IndexedZ(2778, 1956, 8, 7), new IndexedZ(1492, 1957, 7, 28), new IndexedZ(3497, 1958, 7, 17), new IndexedZ(3410, 1959, 7, 7), new IndexedZ(2730, 1960, 6, 25), new IndexedZ(1238, 1961, 6, 14), new IndexedZ(2486, 1962, 6, 3), new IndexedZ(884, 1963, 5, 24), new IndexedZ(1897, 1964, 5, 12), new IndexedZ(1874, 1965, 5, 2), new IndexedZ(1701, 1966, 4, 21), new IndexedZ(1355, 1967, 4, 10), new IndexedZ(2731, 1968, 3, 29), new IndexedZ(1370, 1969, 3, 19), new IndexedZ(2773, 1970, 3, 8), new IndexedZ(3538, 1971, 2, 26), new IndexedZ(3492, 1972, 2, 16), new IndexedZ(3401, 1973, 2, 4), new IndexedZ(2709, 1974, 1, 24), new IndexedZ(1325, 1975, 1, 13), new IndexedZ(2653, 1976, 1, 2), new IndexedZ(1370, 1976, 12, 22), new IndexedZ(2773, 1977, 12, 11), new IndexedZ(1706, 1978, 12, 1), new IndexedZ(1685, 1979, 11, 20), new IndexedZ(1323, 1980, 11, 8), new IndexedZ(2647, 1981, 10, 28), new IndexedZ(1198, 1982, 10, 18), new IndexedZ(2422, 1983, 10, 7), new IndexedZ(1388, 1984, 9, 26), new IndexedZ(2901, 1985, 9, 15), new IndexedZ(2730, 1986, 9, 5), new IndexedZ(2645, 1987, 8, 25), new IndexedZ(1197, 1988, 8, 13), new IndexedZ(2397, 1989, 8, 2), new IndexedZ(730, 1990, 7, 23), new IndexedZ(1497, 1991, 7, 12), new IndexedZ(3506, 1992, 7, 1), new IndexedZ(2980, 1993, 6, 21), new IndexedZ(2890, 1994, 6, 10), new IndexedZ(2645, 1995, 5, 30), new IndexedZ(693, 1996, 5, 18), new IndexedZ(1397, 1997, 5, 7), new IndexedZ(2922, 1998, 4, 27), new IndexedZ(3026, 1999, 4, 17), new IndexedZ(3012, 2000, 4, 6), new IndexedZ(2953, 2001, 3, 26), new IndexedZ(2709, 2002, 3, 15), new IndexedZ(1325, 2003, 3, 4), new IndexedZ(1453, 2004, 2, 21), new IndexedZ(2922, 2005, 2, 10), new IndexedZ(1748, 2006, 1, 31), new IndexedZ(3529, 2007, 1, 20), new IndexedZ(3474, 2008, 1, 10), new IndexedZ(2726, 2008, 12, 29), new IndexedZ(2390, 2009, 12, 18), new IndexedZ(686, 2010, 12, 7), new IndexedZ(1389, 2011, 11, 26), new IndexedZ(874, 2012, 11, 15), new IndexedZ(2901, 2013, 11, 4), new IndexedZ(2730, 2014, 10, 25), new IndexedZ(2381, 2015, 10, 14), new IndexedZ(1181, 2016, 10, 2), new IndexedZ(2397, 2017, 9, 21), new IndexedZ(698, 2018, 9, 11), new IndexedZ(1461, 2019, 8, 31), new IndexedZ(1450, 2020, 8, 20), new IndexedZ(3413, 2021, 8, 9), new IndexedZ(2714, 2022, 7, 30), new IndexedZ(2350, 2023, 7, 19), new IndexedZ(622, 2024, 7, 7), new IndexedZ(1373, 2025, 6, 26), new IndexedZ(2778, 2026, 6, 16), new IndexedZ(1748, 2027, 6, 6), new IndexedZ(1701, 2028, 5, 25), new IndexedZ(0, 2029, 5, 14)};
    public static DateTime minDate = new DateTime(1900, 4, 30);
    /**
     * maxDate is the last tick before the final entry's start: the last millisecond of the
     * previous day plus 9999 ticks. One millisecond is 10000 ticks at 864000000000 ticks a day.
     */
    public static DateTime maxDate = new DateTime(new DateTime(2029, 5, 13, 23, 59, 59, 999).getTicksOnly() + 9999L);

    /**
     * Both bounds are inclusive, and a tick outside them throws IllegalArgumentException.
     */
    public static void checkTicks(long ticks) {
        if (ticks < HijriCalendar2.minDate.getTicksOnly() || ticks > HijriCalendar2.maxDate.getTicksOnly()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
        }
    }

    /**
     * Era 0 and 1 are both accepted, and the year must lie in 1318 to 1450 inclusive. isLeapYear
     * and createDateTime index monthTable with year minus 1318 after this check.
     */
    public static void checkYearAndEra(int year, int era) {
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_InvalidEraValue");
        }
        if (year < 1318 || year > 1450) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
    }

    /**
     * Returns what GregorianCalendarSystem.dateToTicks gives for the Gregorian date reached.
     * Callers treat the result as a day count, either scaling it by ticks per day or subtracting
     * two results. Whether the day fits the month is not checked here.
     */
    public static long toAbsoluteDays(int year, int month, int day) {
        int someYear = 0;
        int someMonth = 0;
        int someDay = 0;
        // Zero-based offset from the year's first day, so day 1 adds nothing.
        int dayOffset = 1 - 1 + day - 1;
        int yearIndex = year - 1318;
        DateTime yearStart = HijriCalendar2.monthTable[yearIndex].zData;
        // Each earlier month adds 29, plus one when its mask bit is set. For month 3, day 5 with
        // only bit 0 set, the offset is 4 + 30 + 29 = 63.
        for (int i = 1; i < month; i++) {
            dayOffset += 29;
            if ((HijriCalendar2.monthTable[yearIndex].index & 1 << i - 1) != 0) {
                dayOffset++;
            }
        }
        DateTime date = yearStart.addDays(dayOffset);
        someYear = date.getYear();
        someMonth = date.getMonth();
        someDay = date.getDay();
        return GregorianCalendarSystem.dateToTicks(someYear, someMonth, someDay);
    }

    @Override
    public final int getYear(DateTime time) {
        // getDatePart part codes: 0 is the year, 1 the day of year, 2 the month and 3 the day of
        // month.
        return getDatePart(time, 0);
    }

    @Override
    public final int getMonth(DateTime time) {
        return getDatePart(time, 2);
    }

    @Override
    public final int getDay(DateTime time) {
        HijriCalendar2.checkTicks(time.getTicksOnly());
        return 1;
    }

    @Override
    public final int getDayOfYear(DateTime time) {
        return (int) (time.getTicksOnly() / 864000000000L + 1L) % 7;
    }

    @Override
    public final int getDayOfWeek(DateTime time) {
        return getDatePart(time, 3);
    }

    /**
     * Days 1 to 29 exist in every month, so that branch checks only year, era and month. Any other
     * day is checked against the month's length from the mask, so day 0, or day 30 in a month
     * whose bit is clear, throws.
     */
    @Override
    public final DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int num = 29;
        if (day > 0 && day <= 29) {
            HijriCalendar2.checkYearAndEra(year, era);
            if (month <= 0 || month > 12) {
                throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Month");
            }
        } else {
            HijriCalendar2.checkYearAndEra(year, era);
            if (month <= 0 || month > 12) {
                throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Month");
            }
            // Bit month-1 selects the month, so month 12 tests bit 11.
            num = (HijriCalendar2.monthTable[year - 1318].index & 1 << month - 1) == 0 ? 29 : 30;
            if (day <= 0 || day > num) {
                throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Day");
            }
        }
        long absoluteDays = HijriCalendar2.toAbsoluteDays(year, month, day);
        // Negative day counts are rejected before they are scaled to ticks.
        if (absoluteDays < 0) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_BadYearMonthDay");
        }
        // The time of day from BaseCalendar.toTicks is added to the day count times 864000000000
        // ticks per day.
        return new DateTime(BaseCalendar.toTicks(hour, minute, second, millisecond) + (absoluteDays * 864000000000L));
    }

    @Override
    public final boolean isLeapYear(int year, int era) {
        // Validation comes first because the year indexes the table.
        HijriCalendar2.checkYearAndEra(year, era);
        int index = HijriCalendar2.monthTable[year - 1318].index;
        int num = 0;
        // Each month contributes 29 plus the mask's low bit, then the mask shifts right. The year
        // is leap only when the total is 355, that is when exactly seven of the twelve low bits
        // are set; six set bits give 354 and false.
        for (int i = 1; i <= 12; i++) {
            num += 29;
            num += index & 1;
            index >>= 1;
        }
        return num == 355;
    }

    @Override
    public final void validateMutable() {
        checkNotReadOnly();
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
    }

    @Override
    public final DateTime getMaxValue() {
        return HijriCalendar2.maxDate;
    }

    @Override
    public final DateTime getMinValue() {
        return HijriCalendar2.minDate;
    }

    public final int getDatePart(DateTime d, int part) {
        // Out-of-range ticks throw before the table is touched.
        HijriCalendar2.checkTicks(d.getTicksOnly());
        // Whole days since minDate, divided by 355, give a starting guess for the year index.
        int yearIndex = (int) ((d.getTicksOnly() - HijriCalendar2.minDate.getTicksOnly()) / 864000000000L) / 355;
        // Because the index is incremented before the first comparison, the search begins one past
        // the guess. It stops at the first entry whose start is not earlier than d, and if d is
        // not exactly on that start, the year is the entry before. For example, with d on the
        // start of entry 5 and a guess of 5, the search stops at entry 6, which starts later, so
        // it steps back to 5.
        do {
            yearIndex++;
        } while (d.compareToValue(HijriCalendar2.monthTable[yearIndex].zData) > 0);
        if (d.compareToValue(HijriCalendar2.monthTable[yearIndex].zData) != 0) {
            --yearIndex;
        }
        DayPeriod span = DateTime.subtract(d, HijriCalendar2.monthTable[yearIndex].zData);
        int year = yearIndex + 1318;
        // ticks to days
        double days = span.ticks * 1.1574074074074074E-12;
        int monthBits = HijriCalendar2.monthTable[yearIndex].index;
        int monthLength = (monthBits & 1) + 29;
        int month = 1;
        // Month lengths are read from the mask's low bit upward. Take 45.5 days into a year whose
        // month 1 has 30 days and month 2 has 29: 15.5 remain after month 1, which is under 29, so
        // the result is month 2, day 16.
        while (days >= monthLength) {
            days -= monthLength;
            monthBits >>= 1;
            monthLength = (monthBits & 1) + 29;
            month++;
        }
        int day = (int) days + 1;
        if (part == 0) {
            return year;
        }
        if (part == 2) {
            return month;
        }
        if (part == 3) {
            return day;
        }
        // Any part code other than 0 to 3 throws.
        if (part != 1) {
            throw new IllegalStateException("InvalidOperation_DateTimeParsing");
        }
        // Day of year is the gap between the date's day count and that of the year's first day,
        // plus one, so the first day of month 1 gives 1.
        return (int) (HijriCalendar2.toAbsoluteDays(year, month, day) - HijriCalendar2.toAbsoluteDays(year, 1, 1) + 1L);
    }

    @Override
    public final int[] getDaysToMonth() {
        return new int[]{1};
    }

    @Override
    public final int getBaseCalendarId() {
        return 6;
    }

    @Override
    public final int getDefaultBaseCalendarId() {
        return 23;
    }
}
