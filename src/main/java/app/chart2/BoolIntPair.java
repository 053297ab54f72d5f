/*
 * An integer key that also carries a level and a hidden flag; flag is the field behind isHidden
 * and setHidden.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class BoolIntPair extends IntKey implements LevelledHideable
{
	public int level;
	public boolean flag;

	public BoolIntPair(int id)
	{
		super(id);
	}

	@Override
	public final int getLevel()
	{
		return this.level;
	}

	@Override
	public final void setLevel(int value)
	{
		this.level = value;
	}

	@Override
	public final boolean isHidden()
	{
		return this.flag;
	}

	@Override
	public final void setHidden(boolean value)
	{
		this.flag = value;
	}

	/**
	 * Returns true only when other is a BoolIntPair whose inherited value, level and flag all
	 * match this one; any other type gives false.
	 */
	@Override
	public boolean sameValue(Tag5 other)
	{
		if (ObjectConverter.isInstanceOfType(other, BoolIntPair.class))
		{
			LevelledHideable obj = (LevelledHideable)other;
			if (obj != null)
			{
				BoolIntPair pair2 = (BoolIntPair)obj;
				return this.value == pair2.value && this.level == pair2.level && this.flag == pair2.flag;
			}
		}

		return false;
	}
}
