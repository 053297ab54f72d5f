/*
 * Base for calendars: subclasses read date fields from a DateTime, build DateTime values and
 * decide leap years. This class converts a time of day to ticks, offers a create that does not
 * throw, maps the base calendar id to a cached calendar id, and blocks changes while m_isReadOnly
 * is set; cloneWritable gives an editable copy.
 */
package app.codec2;

public abstract class BaseCalendar implements Cloneable
{
	public int calendarId = -1;
	public boolean m_isReadOnly = false;

	/**
	 * Hour, minute and second are checked before the millisecond, so a call where both are bad
	 * reports the hour error. A millisecond is 10000 ticks: 5 ms adds 50000 to DayPeriod's ticks
	 * for the h:m:s part. The long cast happens before the multiply.
	 */
	public final static long toTicks(int hour, int minute, int second, int millisecond)
	{
		if(hour >= 0 && hour < 24 && minute >= 0 && minute < 60 && second >= 0 && second < 60)
		{
			if(millisecond < 0 || millisecond >= 1000)
				throw new IllegalArgumentException("ArgumentOutOfRange_Range");
			else return ((long)millisecond * 10000L) + DayPeriod.timeToTicks(hour, minute, second);
		} // if
		else throw new IllegalArgumentException("ArgumentOutOfRange_BadHourMinuteSecond");
	} // toTicks

	/**
	 * Era is always passed as 0. Any exception from createDateTime becomes DateTime.MIN_VALUE, so
	 * a caller cannot tell a rejected date from a real minimum value.
	 */
	public final DateTime tryCreate(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		try
		{
			return this.createDateTime(year, month, day, hour, minute, second, 0, millisecond);
		} // try block
		catch(Exception ex)
		{
			return DateTime.MIN_VALUE;
		} // catch
	} // tryCreate

	public void validateMutable()
	{
		this.checkNotReadOnly();
	} // validateMutable

	public final int getCalendarId()
	{
		// Computed once and then cached. An unknown base id throws and leaves the field at -1, so
		// the next call tries again. Base id 0 gives 0, 3 gives 4, and 1, 2 and 4 to 23 give 1.
		// With the default base id of -1 this throws unless a subclass overrides one of the id
		// methods.
		if(this.calendarId == -1)
		{
			switch(this.getBaseCalendarId())
			{
				case 0:
					this.calendarId = 0;
					break;

				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					this.calendarId = 1;
					break;

				case 3:
					this.calendarId = 4;
					break;

				default:
					throw new IllegalArgumentException("BaseCalendarID");
			} // switch
		} // if
		return this.calendarId;
	} // getCalendarId

	public abstract int getYear(DateTime time);

	public abstract int getMonth(DateTime time);

	public abstract int getDay(DateTime time);

	public abstract int getDayOfYear(DateTime time);

	public abstract int getDayOfWeek(DateTime time);

	public abstract DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int era, int millisecond);

	public abstract boolean isLeapYear(int year, int era);

	public int getDefaultBaseCalendarId()
	{
		return -1;
	} // getDefaultBaseCalendarId

	public int getBaseCalendarId()
	{
		return this.getDefaultBaseCalendarId();
	} // getBaseCalendarId

	public abstract int[] getDaysToMonth();

	/** The era of the date, which getDay answers. */
	public int getEra(DateTime time)
	{
		return this.getDay(time);
	}

	/** The day of the month, which getDayOfWeek answers. */
	public final int getDayOfMonth(DateTime time)
	{
		return this.getDayOfWeek(time);
	}

	/** The year of the date, as getYear. */
	public final int yearOf(DateTime time)
	{
		return this.getYear(time);
	}

	public DateTime getMaxValue()
	{
		return DateTime.MAX_VALUE;
	} // getMaxValue

	public DateTime getMinValue()
	{
		return DateTime.MIN_VALUE;
	} // getMinValue

	public final void checkNotReadOnly()
	{
		if(this.m_isReadOnly)
			throw new IllegalStateException("InvalidOperation_ReadOnly");
	} // checkNotReadOnly

	public final Object cloneWritable()
	{
		Object result = null;

		try
		{
			result = this.clone();
		} // try block
		catch(CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		} // catch

		BaseCalendar calendar = (BaseCalendar)result;
		// Only the copy loses the read-only flag; the original keeps it.
		calendar.m_isReadOnly = false;
		return result;
	} // cloneWritable

} // BaseCalendar
