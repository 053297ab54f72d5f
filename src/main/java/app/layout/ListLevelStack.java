/*
 * Keeps a fixed-size stack of level counters; the top counter is created lazily as 0.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ListLevelStack
{
	public ReverseStack<IntBox> levels;

	public ListLevelStack(int count)
	{
		levels = new ReverseStack<IntBox>();
		for (int i = 0; i < count + 1; i++)
		{
			levels.push(null);
		}
		levels.size();
	}

	/**
	 * The size stays the same: the top entry, and the one below it when present, are replaced by
	 * one shared new counter.
	 */
	public final void pushLevel(int val)
	{
		levels.size();
		levels.pop();
		IntBox i = new IntBox(val);
		if (levels.size() > 0)
		{
			levels.pop();
			levels.push(i);
		}
		levels.push(i);
		levels.size();
	}
	
	public final IntBox currentLevel()
	{
		levels.size();
		IntBox val = levels.peek();
		if (val == null)
		{
			pushLevel(0);
			val = levels.peek();
		}
		return val;
	}

	public final IntBox getCounter()
	{
		return currentLevel();
	}

	/** Resets the counter to val. */
	public final void apply(int val)
	{
		pushLevel(val);
	}
}
