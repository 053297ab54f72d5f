package app.layout;

/** 
 A two-valued number store.
*/
public final class NumberPair
{
	public Object first;
	public Object second;

	public boolean hasSecond()
	{
		return second != null;
	}

	public boolean hasFirst()
	{
		return first != null;
	}

	/**
	 * An absent value reads as 0.0. A present value must be a Double, or the cast fails.
	 */
	public double secondValue()
	{
		return !hasSecond() ? 0.0: ((Double)second);
	}

	public double firstValue()
	{
		return !hasFirst() ? 0.0: ((Double)first);
	}

	/** The start (first) and end (second) values under the names the style readers use. */
	public boolean hasStart()
	{
		return hasFirst();
	}

	public double getStart()
	{
		return firstValue();
	}

	public boolean hasEnd()
	{
		return hasSecond();
	}

	public double getEnd()
	{
		return secondValue();
	}
}
