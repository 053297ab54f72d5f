/*
 * A synced value that holds a byte flag box and an optional array of TimeValue children loaded
 * from a CellFormatKey. Equality goes through isSameAs and copying through copyFrom, and dispose
 * and render do nothing.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ValueArrayHolder extends SyncedValue
{
	public ValueBox<Byte> values;
	public TimeValue[] children;
	public LookupMap<String,Integer> names;

	public ValueArrayHolder()
	{
		this.values = new ValueBox<Byte>();
		this.children = null;
		this.values = new ValueBox<Byte>((byte)-1);
	}

	@Override
	public void load(Object source)
	{
		this.loadFrom((CellFormatKey) source);
	}

	public void loadFrom(CellFormatKey fkey)
	{
		this.values.setIfDifferent(fkey.flags);

		// A flag of -1 keeps the existing children. Otherwise a null item array clears them, and a
		// non-null one is rebuilt with one TimeValue per item in the same order.
		if (fkey.flags != -1)
		{
			if (fkey.items == null)
			{
				this.children = null;
			}
			else
			{
				this.children = new TimeValue[fkey.items.length];
				for (int i = 0; i < children.length; i++)
				{
					this.children[i] = new TimeValue(fkey.items[i]);
				}
			}
		}
	}

	@Override
	public void dispose(StyleHost host)
	{
	}

	@Override
	public void render(StyleHost inputArray, StylePair parent)
	{
	}

	@Override
	public boolean isEqualTo(SyncedValue src)
	{
		return this.isSameAs((ValueArrayHolder) src);
	}

	@Override
	public void assignFrom(SyncedValue src)
	{
		this.copyFrom((ValueArrayHolder) src);
	}

	public boolean isSameAs(ValueArrayHolder instance1)
	{
		if (instance1 == null)
		{
			return false;
		}

		// A runtime exception during the comparison, such as a null boxed value, gives false
		// instead of propagating.
		try
		{
			if (ValueConverter.referenceEquals(this, instance1))
			{
				return true;
			}

			if (!ArrayHelper.objectArraysEqual(this.children, instance1.children))
			{
				return false;
			}

			if (!this.values.value.equals(instance1.values.copy().value))
			{
				return false;
			}

			if (instance1.names != null)
			{
				return false;
			}

			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	public void copyFrom(ValueArrayHolder instance1)
	{
		this.values.value = instance1.values.copy().value;
		// The children array reference is shared with the source and not duplicated; names is left
		// as it was.
		this.children = instance1.children;
	}
}
