/*
 * Hijri calendar computed from a lookup table rather than a formula: each row of yearTable gives
 * one year's month lengths and its Gregorian start date. toTicks converts a Hijri date by adding
 * month lengths to the year's start date. getDatePart converts back by finding the row whose start
 * date comes at or before the time, then subtracting month lengths. Supported times run from
 * minDate to maxDate, years from 1318 to 1450, and there is a single era.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.DateTimeValue;
import app.text.DurationValue;

public class HijriCalendar extends CalendarBase
{
	// Per year from 1318: a bit mask of the 30-day months, then the year's first day as year, month, day.
	public static final int[][] yearTable = new int[][] {new int[] {746, 1900, 4, 30}, new int[] {1769, 1901, 4, 19}, new int[] {3794, 1902, 4, 9}, new int[] {3748, 1903, 3, 30}, new int[] {3402, 1904, 3, 18}, new int[] {2710, 1905, 3, 7}, new int[] {1334, 1906, 2, 24}, new int[] {2741, 1907, 2, 13}, new int[] {3498, 1908, 2, 3}, new int[] {2980, 1909, 1, 23}, new int[] {2889, 1910, 1, 12}, new int[] {2707, 1911, 1, 1}, new int[] {1323, 1911, 12, 21}, new int[] {2647, 1912, 12, 9}, new int[] {1206, 1913, 11, 29}, new int[] {2741, 1914, 11, 18}, new int[] {1450, 1915, 11, 8}, new int[] {3413, 1916, 10, 27}, new int[] {3370, 1917, 10, 17}, new int[] {2646, 1918, 10, 6}, new int[] {1198, 1919, 9, 25}, new int[] {2397, 1920, 9, 13}, new int[] {748, 1921, 9, 3}, new int[] {1749, 1922, 8, 23}, new int[] {1706, 1923, 8, 13}, new int[] {1365, 1924, 8, 1}, new int[] {1195, 1925, 7, 21}, new int[] {2395, 1926, 7, 10}, new int[] {698, 1927, 6, 30}, new int[] {1397, 1928, 6, 18}, new int[] {2994, 1929, 6, 8}, new int[] {1892, 1930, 5, 29}, new int[] {1865, 1931, 5, 18}, new int[] {1621, 1932, 5, 6}, new int[] {683, 1933, 4, 25}, new int[] {1371, 1934, 4, 14}, new int[] {2778, 1935, 4, 4}, new int[] {1748, 1936, 3, 24}, new int[] {3785, 1937, 3, 13}, new int[] {3474, 1938, 3, 3}, new int[] {3365, 1939, 2, 20}, new int[] {2637, 1940, 2, 9}, new int[] {685, 1941, 1, 28}, new int[] {1389, 1942, 1, 17}, new int[] {2922, 1943, 1, 7}, new int[] {2898, 1943, 12, 28}, new int[] {2725, 1944, 12, 16}, new int[] {2635, 1945, 12, 5}, new int[] {1175, 1946, 11, 24}, new int[] {2359, 1947, 11, 13}, new int[] {694, 1948, 11, 2}, new int[] {1397, 1949, 10, 22}, new int[] {3434, 1950, 10, 12}, new int[] {3410, 1951, 10, 2}, new int[] {2710, 1952, 9, 20}, new int[] {2349, 1953, 9, 9}, new int[] {605, 1954, 8, 29}, new int[] {1245, 1955, 8, 18}, new int[] {2778, 1956, 8, 7}, new int[] {1492, 1957, 7, 28}, new int[] {3497, 1958, 7, 17}, new int[] {3410, 1959, 7, 7}, new int[] {2730, 1960, 6, 25}, new int[] {1238, 1961, 6, 14}, new int[] {2486, 1962, 6, 3}, new int[] {884, 1963, 5, 24}, new int[] {1897, 1964, 5, 12}, new int[] {1874, 1965, 5, 2}, new int[] {1701, 1966, 4, 21}, new int[] {1355, 1967, 4, 10}, new int[] {2731, 1968, 3, 29}, new int[] {1370, 1969, 3, 19}, new int[] {2773, 1970, 3, 8}, new int[] {3538, 1971, 2, 26}, new int[] {3492, 1972, 2, 16}, new int[] {3401, 1973, 2, 4}, new int[] {2709, 1974, 1, 24}, new int[] {1325, 1975, 1, 13}, new int[] {2653, 1976, 1, 2}, new int[] {1370, 1976, 12, 22}, new int[] {2773, 1977, 12, 11}, new int[] {1706, 1978, 12, 1}, new int[] {1685, 1979, 11, 20}, new int[] {1323, 1980, 11, 8}, new int[] {2647, 1981, 10, 28}, new int[] {1198, 1982, 10, 18}, new int[] {2422, 1983, 10, 7}, new int[] {1388, 1984, 9, 26}, new int[] {2901, 1985, 9, 15}, new int[] {2730, 1986, 9, 5}, new int[] {2645, 1987, 8, 25}, new int[] {1197, 1988, 8, 13}, new int[] {2397, 1989, 8, 2}, new int[] {730, 1990, 7, 23}, new int[] {1497, 1991, 7, 12}, new int[] {3506, 1992, 7, 1}, new int[] {2980, 1993, 6, 21}, new int[] {2890, 1994, 6, 10}, new int[] {2645, 1995, 5, 30}, new int[] {693, 1996, 5, 18}, new int[] {1397, 1997, 5, 7}, new int[] {2922, 1998, 4, 27}, new int[] {3026, 1999, 4, 17}, new int[] {3012, 2000, 4, 6}, new int[] {2953, 2001, 3, 26}, new int[] {2709, 2002, 3, 15}, new int[] {1325, 2003, 3, 4}, new int[] {1453, 2004, 2, 21}, new int[] {2922, 2005, 2, 10}, new int[] {1748, 2006, 1, 31}, new int[] {3529, 2007, 1, 20}, new int[] {3474, 2008, 1, 10}, new int[] {2726, 2008, 12, 29}, new int[] {2390, 2009, 12, 18}, new int[] {686, 2010, 12, 7}, new int[] {1389, 2011, 11, 26}, new int[] {874, 2012, 11, 15}, new int[] {2901, 2013, 11, 4}, new int[] {2730, 2014, 10, 25}, new int[] {2381, 2015, 10, 14}, new int[] {1181, 2016, 10, 2}, new int[] {2397, 2017, 9, 21}, new int[] {698, 2018, 9, 11}, new int[] {1461, 2019, 8, 31}, new int[] {1450, 2020, 8, 20}, new int[] {3413, 2021, 8, 9}, new int[] {2714, 2022, 7, 30}, new int[] {2350, 2023, 7, 19}, new int[] {622, 2024, 7, 7}, new int[] {1373, 2025, 6, 26}, new int[] {2778, 2026, 6, 16}, new int[] {1748, 2027, 6, 6}, new int[] {1701, 2028, 5, 25}, new int[] {0, 2029, 5, 14}};
	/**
	 * The start date of row 0 and the earliest supported instant.
	 */
	public static DateTimeValue minDate = new DateTimeValue(1900, 4, 30);
	public static DateTimeValue maxDate;

	static
	{
		// maxDate is 9999 ticks past 23:59:59.999 on 2029-05-13, which is the last tick before
		// 2029-05-14, the start date in the table's final row.
		DateTimeValue max = new DateTimeValue(2029, 5, 13, 23, 59, 59, 999);
		maxDate = new DateTimeValue(max.getTicks() + 9999);
	}

	/**
	 * Throws when ticks lie outside minDate to maxDate; both ends are allowed.
	 */
	public static void checkTicks(long ticks)
	{
		if ((maxDate.getTicks() < ticks) || (minDate.getTicks() > ticks))
		{
			throw new ArgumentOutOfRangeException("time");
		}
	}

	/**
	 * era may be 0 or 1, year 1318 to 1450, and month 1 to 12. The checks run in that order, so
	 * the exception names the first argument that fails.
	 */
	public static void checkYearMonthEra(int year, int month, int era)
	{
		if ((era < 0) || (era > 1))
		{
			throw new ArgumentOutOfRangeException("era");
		}
		if ((year < 1318) || (year > 1450))
		{
			throw new ArgumentOutOfRangeException("year");
		}
		if ((month < 1) || (month > 12))
		{
			throw new ArgumentOutOfRangeException("month");
		}
	}

	/**
	 * Returns the day number of a Hijri date, meaning whole days from tick zero: the date's ticks
	 * divided by 864,000,000,000 ticks per day. The caller must validate yr first, since yr - 1318
	 * indexes yearTable directly.
	 */
	public static long toTicks(int yr, int month, int day)
	{
		int[] y = new int[1];
		int[] m = new int[1];
		int[] d = new int[1];
		DateTimeValue dt = dateFromArray(yearTable[yr - 1318]);
		int leapYear = yearTable[yr - 1318][0];
		// day becomes an offset from the year's first day, and each earlier month adds 29 days, or
		// 30 when the current low mask bit is set. For example, with mask 5, month 3 and day 10: 9
		// + 30 + 29 = 68 days after the start date.
		day -= 1;
		for (int i = 1; i < month; i++)
		{
			day += 29 + (leapYear & 1);
			leapYear = leapYear >> 1;
		}
		// The offset is added in milliseconds, and the Gregorian date is then read back so that
		// only the date part reaches dateToTicks.
		dt = dt.addMilliseconds((double) day * 86400000);
		y[0] = dt.getYear();
		m[0] = dt.getMonth();
		d[0] = dt.getDay();
		long ticks;
		ticks = DateTimeValue.dateToTicks(y[0], m[0], d[0]) / 864000000000L;
		return ticks;
	}

	@Override
	public int getDayOfWeek(DateTimeValue time)
	{
		// Whole days since tick zero, plus one, modulo 7; for non-negative ticks the result is 0
		// to 6.
		return (int) ((time.getTicks() / 864000000000L + (long) (1)) % ((long) (7)));
	}

	@Override
	public Object createCopy()
	{
		HijriCalendar cal = new HijriCalendar();
		if (this.maxYear == -1)
		{
			// An unset maxYear defaults to 1450 on this instance.
			this.maxYear = 1450;
		}
		int year = this.maxYear;
		// Accepts 99 or any year from 1318 to 1450; every other value throws.
		if (year != 99 && (year < 1318 || year > 1450))
		{
			throw new ArgumentOutOfRangeException("value");
		}
		cal.checkNotReadOnly();
		cal.maxYear = year;
		return cal;
	}

	/**
	 * part selects the result: 0 year, 2 month, 3 day of month, 1 day of year. Any other value
	 * throws, but only after the date has been worked out.
	 */
	public int getDatePart(DateTimeValue time, int part)
	{
		int[] y = new int[1];
		int[] m = new int[1];
		int[] d = new int[1];
		checkTicks(time.getTicks());
		// Initial row guess: whole days since minDate divided by 355. Since a Hijri year has at
		// most 355 days, the guess does not pass the row that holds time.
		int year = (int) ((time.getTicks() - minDate.getTicks()) / 864000000000L) / 355;
		// The loop always steps ahead at least once, then keeps going until a row starts at or
		// after time; if that row starts later, the row before it holds time. For example, when
		// time equals minDate the guess is 0, row 1 starts later, so row 0 is used.
		do
		{
			year++;
		}
		while (time.compareTo(dateFromArray(yearTable[year])) > 0);
		if (time.compareTo(dateFromArray(yearTable[year])) != 0)
		{
			year--;
		}
		// span includes the time of day, so dayCount may have a fraction.
		DurationValue span = DateTimeValue.subtract(time, dateFromArray(yearTable[year]));
		y[0] = 1318 + year;
		m[0] = 1;
		d[0] = 1;
		int leapYear = yearTable[year][0];
		double dayCount = span.getTotalDays();
		// Whole months are removed one at a time using the mask bits. For example, 40.5 days with
		// mask 5: month 1 takes 30, leaving 10.5, which is less than month 2's 29, so the result
		// is month 2, day 11.
		while (dayCount >= (double) (29 + (leapYear & 1)))
		{
			dayCount -= (double) (29 + (leapYear & 1));
			leapYear = leapYear >> 1;
			m[0]++;
		}
		d[0] += (int) (dayCount);
		if (part == 0)
		{
			return y[0];
		}
		else if (part == 2)
		{
			return m[0];
		}
		else if (part == 3)
		{
			return d[0];
		}
		else if (part == 1)
		{
			// Day of year: the day number of this date minus that of month 1, day 1, plus one.
			return (int) (toTicks(y[0], m[0], d[0]) - toTicks(y[0], 1, 1) + 1);
		}
		else
		{
			throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
		}
	}

	@Override
	public int[] getEras()
	{
		return new int[] {1};
	}

	@Override
	public int getMonth(DateTimeValue time)
	{
		return getDatePart(time, 2);
	}

	@Override
	public DateTimeValue getMinSupportedDate()
	{
		// Returns the shared static instance itself, not a copy.
		return minDate;
	}

	@Override
	public int getYear(DateTimeValue time)
	{
		return getDatePart(time, 0);
	}

	@Override
	public int getEraCount()
	{
		return 1;
	}

	@Override
	public int getDayOfMonth(DateTimeValue time)
	{
		return getDatePart(time, 3);
	}

	@Override
	public DateTimeValue getMaxSupportedDate()
	{
		return maxDate;
	}

	@Override
	public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
	{
		// Days 1 to 29 exist in every month, so only year, month and era are checked for them.
		// Otherwise the year check runs first so the table index is valid, and the month's length
		// comes from bit month - 1 of the mask; for example, month 3 tests bit value 4.
		if (day < 1 || day > 29)
		{
			checkYearMonthEra(year, month, era);
			int daysInMonth = (yearTable[year - 1318][0] & 1 << month - 1) != 0 ? 30 : 29;
			if (day < 1 || day > daysInMonth)
			{
				throw new ArgumentOutOfRangeException("day");
			}
		}
		else
		{
			checkYearMonthEra(year, month, era);
		}
		// toTicks returns a day number, which is scaled to ticks and added to the time-of-day
		// ticks.
		long ticks = toTicks(year, month, day);
		if (ticks < 0)
		{
			throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
		}
		return new DateTimeValue(ticks * 864000000000L + timeOfDayToTicks(hour, minute, second, millisecond));
	}

	@Override
	public int getEra(DateTimeValue time)
	{
		// Validates the range, then always returns era 1.
		checkTicks(time.getTicks());
		return 1;
	}

	/**
	 * Builds a row's start date from elements 1 to 3; element 0, the mask, is ignored.
	 */
	public static DateTimeValue dateFromArray(int[] ymd)
	{
		return new DateTimeValue(ymd[1], ymd[2], ymd[3]);
	}
}
