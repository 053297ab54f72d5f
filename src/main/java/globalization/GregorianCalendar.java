/*
 * Gregorian calendar with a single era. It hands every date conversion to a CalendarData built
 * from one EraEntry and passes itself to that object. Supported dates span the whole DateTimeValue
 * range. createCopy returns a new calendar with the same maxYear, which defaults to 4362.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.registry.CalendarData;
import app.codec.registry.EraEntry;
import app.text.DateTimeValue;

public class GregorianCalendar extends CalendarBase
{
	/**
	 * Does the year, month, day, weekday and era work for every delegating method below.
	 */
	public CalendarData eras = new CalendarData(this, new EraEntry[] {new EraEntry(1, 1, 1, 1, -2333, 2334, 12332)});

	@Override
	public Object createCopy()
	{
		GregorianCalendar cal = new GregorianCalendar();
		// An unset maxYear (-1) is first set to 4362 on this instance, so later copies reuse that
		// value.
		if (this.maxYear == -1)
		{
			this.maxYear = 4362;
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
		return DateTimeValue.MIN_VALUE.copy();
	}

	@Override
	public int getYear(DateTimeValue time)
	{
		return this.eras.getYear(time);
	}

	@Override
	public int getEraCount()
	{
		// Fixed at one, matching the single EraEntry.
		return 1;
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
