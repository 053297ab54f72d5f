/*
 * Base for calendars that convert between DateTimeValue and year, month, day and era numbers, with
 * each subclass supplying the conversions. It adds tick arithmetic for a time of day, a read-only
 * guard and a default supported range covering all of DateTimeValue. clone asks the subclass's
 * createCopy for a new calendar and marks that copy writable.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.DateTimeValue;
import app.text.ValueProvider;

public abstract class CalendarBase implements ValueProvider, Cloneable
{
	/**
	 * The value -1 means unset; each subclass's createCopy replaces it with that calendar's
	 * default year.
	 */
	public int maxYear = -1;
	public boolean readOnly;

	public static long timeOfDayToTicks(int hour, int minute, int second, int millisecond)
	{
		// Hour, minute and second are checked together, with no parameter name in the exception;
		// millisecond is checked separately.
		if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60)
		{
			throw new ArgumentOutOfRangeException(null);
		}
		if (millisecond < 0 || millisecond >= 1000)
		{
			throw new ArgumentOutOfRangeException("millisecond");
		}
		long seconds = (long) (hour) * 3600L + (long) (minute) * 60L + (long) (second);
		if ((seconds > 922337203685L) || (seconds < -922337203685L))
		{
			throw new ArgumentOutOfRangeException("Overflow_TimeSpanTooLong");
		}
		// There are ten million ticks per second and ten thousand per millisecond. For example,
		// 1:02:03.004 gives 3723 seconds, so 37,230,000,000 + 40,000 = 37,230,040,000 ticks.
		return seconds * 10000000L + (long) (millisecond) * 10000L;
	}

	@Override
	public Object clone()
	{
		// The copy comes from the subclass and is made writable whatever the state of this
		// calendar.
		CalendarBase calendarClone = (CalendarBase) createCopy();
		calendarClone.readOnly = false;
		return calendarClone;
	}

	public abstract int getDayOfWeek(DateTimeValue time);

	public abstract int[] getEras();

	public abstract int getMonth(DateTimeValue time);

	public DateTimeValue getMinSupportedDate()
	{
		return DateTimeValue.MIN_VALUE.copy();
	}

	public abstract int getYear(DateTimeValue time);

	public abstract int getEraCount();

	/**
	 * Throws InvalidOperationException when the calendar is read-only.
	 */
	public void checkNotReadOnly()
	{
		if (readOnly)
		{
			throw new InvalidOperationException("InvalidOperation_ReadOnly");
		}
	}

	public abstract int getDayOfMonth(DateTimeValue time);

	public abstract DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);

	public abstract int getEra(DateTimeValue time);

	public DateTimeValue getMaxSupportedDate()
	{
		return DateTimeValue.MAX_VALUE.copy();
	}
}
