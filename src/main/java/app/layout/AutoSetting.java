/*
 * Holds a double that is either automatic or a fixed value; while auto is set, equality, hashing
 * and text all ignore the value.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.DateTime;
import app.codec2.DoubleFormatter;
import app.codec2.NumberFormats;

public final class AutoSetting
{
	/**
	 * Assigned in the static block, so it is non-null once the class is initialized; it is a
	 * shared, mutable instance.
	 */
	public static AutoSetting AUTO = null;

	static
	{
		DateTime DATE_EXTERN_MAX = new DateTime(100, 1, 1);
		DATE_EXTERN_MAX = DateTime.MaxValue;
		AutoSetting.AUTO = new AutoSetting();
	}

	public boolean auto;

	public double value;

	public AutoSetting()
	{
		this.auto = true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (RuntimeHelpers.isSameRef(null, obj))
		{
			return false;
		}
		if (RuntimeHelpers.isSameRef(this, obj))
		{
			return true;
		}
		if (obj.getClass() != AutoSetting.class)
		{
			return false;
		}
		AutoSetting w = (AutoSetting) (obj);
		// Two auto settings are equal whatever their values; two fixed settings compare values
		// with ==, so NaN never equals NaN.
		return (this.auto == w.auto) && (this.auto || (this.value == w.value));
	}

	@Override
	public int hashCode()
	{
		// Matches equals: auto instances hash from the flag alone, so differing stored values
		// cannot give differing hashes.
		return ((DoubleFormatter.hashBoolean(this.auto) * 397) ^ (this.auto ? 0 : DoubleFormatter.hashDouble(this.value)));
	}

	@Override
	public String toString()
	{
		// A fixed value strictly between the two bounds is printed with DateTime.fromOADate's
		// result in parentheses; any other value uses the adaptive number format.
		if (this.auto)
		{
			return "Auto";
		}
		else if ((this.value > -657435) && (this.value < 2958466))
		{
			return (this.value + (" (" + (DateTime.fromOADate(this.value) + ")")));
		}
		else
		{
			return (NumberFormats.formatAdaptive(this.value));
		}
	}

	/**
	 * Leaves auto false, so this value takes part in equals, hashCode and toString.
	 */
	public AutoSetting(double value)
	{
		this.value = value;
	}

}
