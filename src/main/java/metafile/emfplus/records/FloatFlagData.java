/*
 * Holds a float amount and an on/off switch, with value equality, a hash and a fixed size.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class FloatFlagData extends ObjectData
{
	public float amount;

	public boolean enabled;

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}

		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		FloatFlagData meta = (FloatFlagData) other;
		return ValueConverter.floatEquals(this.amount, meta.amount)
			&& ValueConverter.booleanEquals(this.enabled, meta.enabled);
	}

	@Override public int size()
	{
		// The size is 8 bytes, with 4 bytes counted for each field, even though enabled is a
		// boolean.
		return 4 * 2;
	}

	@Override public int hashCode()
	{
		// The hash multiplies the float hash by 397 and XORs in 1 when enabled or 0 when not.
		return (ValueConverter.hashFloat(this.amount) * 397) ^ (this.enabled ? 1 : 0);
	}
}
