/*
 * Integer key that also carries a settable index, and both take part in comparison.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IntTag extends IntKey implements IndexedValue
{
	public int index;

	@Override
	public final int getIndex()
	{
		return index;
	}

	@Override
	public final void setIndex(int value)
	{
		index = value;
	}

	/**
	 * Matches only another IntTag whose value and index are both equal to this one's; any other
	 * tag type gives false.
	 */
	@Override
	public boolean sameValue(Tag5 zf)
	{
		if (ObjectConverter.isInstanceOfType(zf, IntTag.class))
		{
			IndexedValue be = (IndexedValue)zf;
			if (be == null)
			{
				return false;
			}
			IntTag integerValue = (IntTag)be;
			return this.value == integerValue.value && this.index == integerValue.index;
		}
		return false;
	}

	public IntTag(int value)
	{
		super(value);
	}
}
