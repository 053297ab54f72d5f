/*
 * Holds a date and time together with its offset from UTC, stored as two mutable value objects.
 * The constructors check the offset against the date's kind, require whole minutes and a range of
 * ±14 hours, and require the resulting UTC instant to lie between DateTimeValue.MinValue and
 * MaxValue. Ordering goes through getUtcDateTime, while equals and hashCode use both stored
 * fields. toString builds a short-date plus long-time pattern and makes sure it contains a "zzz"
 * offset field before formatting.
 */
package app.text;

import app.helpers.BasicCalculations;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FormatException;
import globalization.DateTimeFormatInfo;

import java.util.TimeZone;

public class OffsetDateTime extends BaseValue implements Comparable
{
	/**
	 * The date and time as given; getUtcDateTime combines it with offset to get the instant.
	 */
	public DateTimeValue dateTime;
	/**
	 * The offset in ticks; the default constructor leaves it at a fresh DurationValue.
	 */
	public DurationValue offset;

	@Override
	public Object clone() {
		// The new instance gets its own field objects, and copyTo then overwrites them in place.
		OffsetDateTime m = new OffsetDateTime();
		this.copyTo(m);
		return m;
	}

	static {
		new OffsetDateTime(DateTimeValue.MaxValue.getValue(), DurationValue.ZERO.copy());
		new OffsetDateTime(DateTimeValue.MinValue.getValue(), DurationValue.ZERO.copy());
	}

	@Override
	public int compareTo(Object obj)
	{
		OffsetDateTime baseValue = (OffsetDateTime)obj;
		// Compares UTC instants, not stored fields, so compareTo can return 0 for two values that
		// equals reports as different.
		return this.getUtcDateTime().compareTo(baseValue.getUtcDateTime().getValue());
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here with AssertionError; otherwise the
		// check below returns false.
		assert obj != null;

		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof OffsetDateTime))
		{
			return false;
		}
		OffsetDateTime baseValue = (OffsetDateTime)obj;
		return ValueConverter.objectsEqual(baseValue.dateTime, this.dateTime) && ValueConverter.objectsEqual(baseValue.offset, this.offset);
	}

	@Override
	public int hashCode()
	{
		// XOR of both field hashes, so values that equals accepts, which have equal fields, hash
		// alike.
		return this.dateTime.hashCode() ^ this.offset.hashCode();
	}

	@Override
	public String toString()
	{
		String dateFormat = null;

		DateTimeFormatInfo dateTimeFormatInfo = DateTimeFormatInfo.fromAdaptable(null);

		boolean isUtcFormat = false;

		String dateFormatString = StringUtils.concatStrings(dateTimeFormatInfo.shortDatePattern, " ", dateTimeFormatInfo.longTimePattern);

		// A culture pattern that already contains "zzz" is used unchanged.
		if (dateFormatString.indexOf("zzz") >= 0)
		{
			dateFormat = dateFormatString;
		}

		if (dateFormat == null)
		{
			// Otherwise a "zz", or failing that a "z", found after position 0 is widened to "zzz",
			// and a pattern with neither gets " zzz" appended. For example, "d/M/yyyy h:mm:ss"
			// becomes "d/M/yyyy h:mm:ss zzz".
			dateFormat = dateFormatString.indexOf("zz") > 0 ?
					dateFormatString.replace("zz", "zzz") : (dateFormatString.indexOf("z") > 0 ?
					dateFormatString.replace("z", "zzz") : BasicCalculations.concatSimple(dateFormatString, " zzz"));
		}

		// A one-character pattern is treated as a standard specifier and expanded. The one-element
		// arrays act as out parameters, and utcFlag reports whether the expansion calls for UTC
		// output.
		if (dateFormat.length() == 1)
		{
			char formatChar = dateFormat.charAt(0);
			dateFormat = null;
			try
			{
				boolean[] utcFlag = { false };
				boolean[] kindFlag = { false };

				dateFormatString =  ValueConverter.formatSpecifierPartWithFlag(
						formatChar,
						dateTimeFormatInfo,
						utcFlag,
						kindFlag,
						true);

				isUtcFormat = utcFlag[0];
				dateFormat = dateFormatString;
			}
			catch (com.aspose.slides.exceptions.Exception ex)
			{
			}

			// If the expansion threw, dateFormat is still null at this point, which turns the
			// failure into a FormatException.
			if (dateFormat == null)
				throw new FormatException("format is not one of the format specifier characters defined for DateTimeFormatInfo");

		}

		DateTimeValue dateTimeValue;
		DurationValue timeSpanValue;

		// UTC formats print the UTC instant with a zero offset. Other formats print the stored
		// ticks, rebuilt with kind 0, together with the stored offset.
		if (isUtcFormat)
		{
			dateTimeValue = this.getUtcDateTime().getValue();
			timeSpanValue = DurationValue.ZERO;
		}
		else
		{
			DateTimeValue dt = this.dateTime.getValue();
			dateTimeValue = new DateTimeValue(dt.getTicks(), 0L).getValue();
			timeSpanValue = this.offset;
		}

		return ValueConverter.formatCustomDateTime(dateTimeValue, timeSpanValue.copy(), dateFormat, dateTimeFormatInfo, false);
	}

	@Override
	public Object copyValue()
	{
		// Same result as clone: a new instance filled through copyTo.
		OffsetDateTime baseValue = new OffsetDateTime();
		this.copyTo(baseValue);
		return baseValue;
	}

	public DateTimeValue getUtcDateTime()
	{
		// Builds a new value on each call and leaves both fields untouched.
		DateTimeValue utcDateTime =  DateTimeValue.addOffset(this.dateTime, this.offset).getValue();
		// kind 1 is UTC
		return new DateTimeValue(utcDateTime.getTicks(), 1L);
	}

	public void copyTo(OffsetDateTime destination)
	{
		// Writes into the destination's existing field objects instead of replacing them, so the
		// destination must already hold non-null fields, as every constructor here provides.
		this.dateTime.copyInto(destination.dateTime);
		destination.offset.setTicks(this.offset.getTicks());
	}

	/**
	 * Derives the offset from the kind. A UTC date gets a zero offset; any other kind gets the
	 * default time zone's offset at that moment.
	 */
	public OffsetDateTime(DateTimeValue destination)
	{
		this.dateTime = new DateTimeValue();

		this.offset = new DurationValue();

		destination.copyInto(this.dateTime);

		// kind 1 is UTC
		DurationValue dt = destination.getKind() == 1L ? DurationValue.ZERO :
			ValueConverter.toTimeZoneOffset(TimeZone.getDefault(), destination.getValue());
		this.offset.setTicks(dt.getTicks());

		// The range check comes after both fields are set, because getUtcDateTime reads them.
		if (DateTimeValue.isBefore(this.getUtcDateTime(), DateTimeValue.MinValue) || DateTimeValue.isAfter(this.getUtcDateTime(), DateTimeValue.MaxValue))
		{
			throw new ArgumentOutOfRangeException("The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
		}
	}

	/**
	 * Checks run in order: kind against offset, whole minutes, then the ±14 hour range. Only after
	 * those are the fields filled and the UTC instant checked.
	 */
	public OffsetDateTime(DateTimeValue destination, DurationValue offsetValue)
	{
		dateTime = new DateTimeValue();

		offset = new DurationValue();

		// kind 1 is UTC, kind 2 is local
		if (destination.getKind() == 1L && offsetValue.getTicks() != DurationValue.ZERO.getTicks())
		{
			throw new ArgumentException("dateTime.Kind equals Utc and offset does not equal zero.");
		}

		if (destination.getKind() == 2L && offsetValue.getTicks() != ValueConverter.toTimeZoneOffset(TimeZone.getDefault(), destination.getValue()).getTicks())
		{
			throw new ArgumentException("dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
		}

		// The divisor is one minute in ticks, as the message states, so an offset of 1 hour 30
		// minutes passes and one with leftover seconds throws.
		if (offsetValue.getTicks() % 600000000L != 0L)
		{
			throw new ArgumentException("offset is not specified in whole minutes.");
		}

		// Both comparisons are strict, so an offset of exactly -14 or +14 hours is accepted.
		if ((DurationValue.isLessThan(offsetValue, new DurationValue(-14, 0, 0)) || offsetValue.getTicks() > (new DurationValue(14, 0, 0)).getTicks()))
		{
			throw new ArgumentOutOfRangeException("offset is less than -14 hours or greater than 14 hours.");
		}

		destination.copyInto(this.dateTime);

		this.offset.setTicks(offsetValue.getTicks());

		if (DateTimeValue.isBefore(this.getUtcDateTime(), DateTimeValue.MinValue) || DateTimeValue.isAfter(this.getUtcDateTime(), DateTimeValue.MaxValue))
		{
			throw new ArgumentOutOfRangeException("The UtcDateTime property is earlier than MinValue or later than MaxValue.");
		}
	}

	public OffsetDateTime()
	{
		this.dateTime = new DateTimeValue();

		this.offset = new DurationValue();
	}

	/**
	 * Wraps the raw ticks and a copy of the offset, then runs all the checks of the two-argument
	 * constructor.
	 */
	public OffsetDateTime(long ticks, DurationValue offset) {
		this(new DateTimeValue(ticks), offset.copy());
	}

	public DurationValue getOffset()
	{
		// Returns the live field, so a caller that changes it changes this value and its hash.
		return this.offset;
	}
}
