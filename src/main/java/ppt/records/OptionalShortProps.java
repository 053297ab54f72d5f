/*
 * Holds two optional short values, each with a presence flag, and exchanges them as Nullable2. A
 * setter given an empty Nullable2 clears the flag but leaves the old short in place. Because the
 * getters check the flag first, they return an empty Nullable2 in that case.
 */
package ppt.records;

import app.text.Nullable2;

public class OptionalShortProps
{
	public final void setValue(Nullable2<Short> value)
	{
		if (value.hasValue)
		{
			// The stored short changes only when a value is present.
			this.value = value.getValueOrThrow();
		}
		this.hasValue = value.hasValue;
	}

	public final void setSecondValue(Nullable2<Short> value)
	{
		if (value.hasValue)
		{
			this.secondValue = value.getValueOrThrow();
		}
		this.hasSecondValue = value.hasValue;
	}

	public final Nullable2<Short> getValue()
	{
		if (!hasValue)
		{
			return new Nullable2<Short>();
		}
		else return new Nullable2<Short>(value);
	}

	public final Nullable2<Short> getSecondValue()
	{
		if (!hasSecondValue)
		{
			return new Nullable2<Short>();
		}
		else return new Nullable2<Short>(secondValue);
	}

	public short value;
	public boolean hasValue;
	public short secondValue;
	public boolean hasSecondValue;
}
