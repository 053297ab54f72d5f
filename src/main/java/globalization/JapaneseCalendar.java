/*
 * Japanese calendar with four eras, each an EraEntry inside a CalendarData that does the date
 * conversions. Supported dates start at minDate, 1868-09-08, and run to the end of the
 * DateTimeValue range. createCopy returns a new calendar with the same maxYear, which defaults to
 * 99.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.registry.CalendarData;
import app.codec.registry.EraEntry;
import app.text.DateTimeValue;

public class JapaneseCalendar extends CalendarBase
{
	public static final DateTimeValue minDate = new DateTimeValue(1868, 9, 8);
	/**
	 * Entries run newest first, with era numbers 4 down to 1; getEraCount returns 4 to match.
	 */
	public CalendarData eras = new CalendarData(this, new EraEntry[] {new EraEntry(4, 1989, 1, 8, 1988, 1, 8011), new EraEntry(3, 1926, 12, 25, 1925, 1, 64), new EraEntry(2, 1912, 7, 30, 1911, 1, 15), new EraEntry(1, 1868, 1, 1, 1867, 1, 45)});

	@Override
	public Object createCopy()
	{
		JapaneseCalendar cal = new JapaneseCalendar();
		if (this.maxYear == -1)
		{
			// An unset maxYear defaults to 99 on this instance, the lowest value the range check
			// below accepts.
			this.maxYear = 99;
		}
		int year = this.maxYear;
		cal.checkNotReadOnly();
		// A year outside 99 to eras.maxYear is refused, with year as the argument name.
		if (year < 99 || year > cal.eras.maxYear)
		{
			throw new ArgumentOutOfRangeException("year");
		}
		else
		{
			cal.maxYear = year;
			return cal;
		}
	}

	@Override
	public int getDayOfWeek(DateTimeValue time)
	{
		return this.eras.getDayOfWeek(time);
	}

	@Override
	public int[] getEras()
	{
		return this.eras.getEras();
	}

	@Override
	public int getMonth(DateTimeValue time)
	{
		return this.eras.getMonth(time);
	}

	@Override
	public DateTimeValue getMinSupportedDate()
	{
		return minDate;
	}

	@Override
	public int getYear(DateTimeValue time)
	{
		return this.eras.getYear(time);
	}

	@Override
	public int getEraCount()
	{
		return 4;
	}

	@Override
	public int getDayOfMonth(DateTimeValue time)
	{
		return this.eras.getDayOfMonth(time);
	}

	@Override
	public DateTimeValue getMaxSupportedDate()
	{
		return DateTimeValue.MAX_VALUE.copy();
	}

	@Override
	public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
	{
		return this.eras.toDateTime(year, month, day, hour, minute, second, millisecond, era);
	}

	@Override
	public int getEra(DateTimeValue time)
	{
		return this.eras.getEra(time);
	}
}
