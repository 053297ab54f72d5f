package color.icc;

import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Struct describing date and time
 */
public class DateTime extends BaseValue
{
	/**
	 * Year
	 */
	public int year;
	/**
	 * Month
	 */
	public int month;
	/**
	 * Day
	 */
	public int day;
	/**
	 * Hours
	 */
	public int hours;
	/**
	 * Minutes
	 */
	public int minutes;
	/**
	 * Seconds
	 */
	public int seconds;

	@Override
	public Object clone()
	{
		DateTime result = new DateTime();
		this.copyTo(result);
		return (Object)result;
	}

	/**
	 * Returns a Boolean value indicating whether this instance is equal to the specified profile.
	 * 
	 * @param obj Object to compare with the current instance.
	 * @return Returns <c>true</c> if instance is equal to the specified profile
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof DateTime))
			return false;

		DateTime other = ((obj instanceof DateTime) ? (DateTime)obj : (DateTime)null);
		return other.year == this.year && other.month == this.month && other.day == this.day && other.hours == this.hours && other.minutes == this.minutes && other.seconds == this.seconds;
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return Returns a string that represents the current object
	 */
	@Override
	public String toString()
	{
		TextBuilder text = new TextBuilder(null);
		StringUtils.formatInto(text, null, "[Year={0};", (Object)(ObjectConverter.boxInt(this.year)));
		StringUtils.formatInto(text, null, " Month={0};", (Object)this.month);
		StringUtils.formatInto(text, null, " Day={0};", (Object)this.day);
		StringUtils.formatInto(text, null, " Hours={0};", (Object)this.hours);
		StringUtils.formatInto(text, null, " Minutes={0};", (Object)this.minutes);
		StringUtils.formatInto(text, null, " Seconds={0}]", (Object)this.seconds);
		return text.toString();
	}

	/**
	 * Makes a deep copy of the object
	 * 
	 * @return Returns a copy of the object instance
	 */
	@Override
	public Object copyValue()
	{
		DateTime result = new DateTime();
		this.copyTo(result);
		return (Object)result;
	}

	/**
	 * Assigns values of the object to the target destination
	 * 
	 * @param destination DateTime value to fill with current instance values
	 */
	public void copyTo(DateTime destination)
	{
		destination.year = this.year;
		destination.month = this.month;
		destination.day = this.day;
		destination.hours = this.hours;
		destination.minutes = this.minutes;
		destination.seconds = this.seconds;
	}
}
