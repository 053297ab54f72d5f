/*
 * A node of type 31, visited through visitCounter, carrying two ints: value, which the constructor
 * sets from its level argument, and level, which starts at 2 and is read through getCount.
 */
package app.layout;

public final class CounterNode extends Node2 implements IndexedSeries, CountHolder
{
	public int value;
	public int level = 2;

	public CounterNode(Document2 document, int level)
	{
		super(document);
		this.value = level;
	}

	@Override
	public final boolean accept(Visitor visitor) throws Exception
	{
		return (Node2.isContinueAction(visitor.visitCounter(this)));
	}

	@Override
	public final int getNodeType()
	{
		return (31);
	}

	@Override
	@Deprecated
	public final int getCount()
	{
		return this.level;
	}

	@Override
	@Deprecated
	public final void setCount(int count)
	{
		this.level = count;
	}

	@Override
	@Deprecated
	public final int getCount6()
	{
		return -1;
	}

	@Override
	@Deprecated
	public final void setCount2(int value)
	{
		this.value = value;
	}

	@Override
	@Deprecated
	public final int getIndex()
	{
		return this.value;
	}

	/**
	 * Ignores its argument; value changes only through the constructor or setCount2.
	 */
	@Override
	@Deprecated
	public final void setIndex(int num)
	{
	}
}
