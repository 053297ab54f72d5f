/*
 * Holds a time in milliseconds, keeping the input in rawMillis while normalize may wrap millis.
 * Every minute-based getter divides millis by 60000. toHourFraction and getScaleFactor hand millis
 * to FontUtils.arcMinutesToRad.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.DoubleFormatter;
import app.codec2.FontUtils;

public class CircularTime implements Cloneable
{
	public double millis, rawMillis;

	public CircularTime(double time)
	{
		millis = time;
		rawMillis = time;
	}

	public CircularTime()
	{
		this(0.0);
	}

	public final double toMinutes()
	{
		return millis / 60000.0;
	}

	/** The angle in degrees. */
	public final double toDouble()
	{
		return toMinutes();
	}

	/** The angle in radians. */
	public final double toRadians()
	{
		return Math.toRadians(toMinutes());
	}

	public final double getAngle()
	{
		return toMinutes();
	}

	public final double getRotationDegrees()
	{
		return toMinutes();
	}

	public static CircularTime fromMinutes(double min)
	{
		return new CircularTime(min * 60000.0);
	}

	// Wraps the value into the range [0, 2.16E07).
	public static CircularTime normalize(double ms)
	{
		// Example: 5.0E07 becomes 6.8E06 through the remainder. -1000 skips the remainder and
		// becomes 21599000 through the loop. rawMillis keeps the input.
		CircularTime time = new CircularTime(ms);
		if (Math.abs(time.millis) >= 2.16E07)
		{
			time.millis %= 2.16E07;
		}
		while (time.millis < 0)
		{
			time.millis += 2.16E07;
		}
		return time;
	}

	public final double toHourFraction()
	{
		return FontUtils.arcMinutesToRad(millis);
	}

	/** The angle in radians. */
	public final double getScaleFactor()
	{
		return toHourFraction();
	}

	public final CircularTime copy()
	{
		Object clone;
		try
		{
			// Object.clone copies both fields; the checked exception is rethrown unchecked.
			clone = clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			throw new IllegalStateException(cnse);
		}

		return (CircularTime)clone;
	}

	public final boolean isSameAs(CircularTime other)
	{
		if (RuntimeHelpers.isSameRef(null, other))
		{
			return false;
		}

		if (RuntimeHelpers.isSameRef(this, other))
		{
			return true;
		}

		// Compares millis only, so times with different rawMillis but equal millis count as the
		// same.
		return other.millis == millis;
	}

	@Override
	public boolean equals(Object other)
	{
		if (RuntimeHelpers.isSameRef(null, other))
		{
			return false;
		}

		if (RuntimeHelpers.isSameRef(this, other))
		{
			return true;
		}

		// Requires the exact class, so this equals rejects subclass instances.
		if (other.getClass() != CircularTime.class)
		{
			return false;
		}
		else
		{
			return isSameAs((CircularTime)other);
		}
	}

	@Override
	public int hashCode()
	{
		return DoubleFormatter.hashOf(millis);
	}
}
